package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

/** Stand-in for Tencent COS's COSXMLDownloadTask (not served by the registry): pulls one object into a file. */
public class COSXMLDownloadTask extends COSXMLTask {
    private final CosXmlService service;
    private final File target;

    /** Stand-in for COSXMLDownloadTask.COSXMLDownloadTaskResult. */
    public static class COSXMLDownloadTaskResult extends CosXmlResult {
    }

    COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, File target) {
        super(new CosXmlRequest(bucket, cosPath));
        this.service = service;
        this.target = target;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        // One getObject call brings the whole object, with no progress reports as the COS SDK's
        // task gives.
        service.getObject(request.getBucket(), request.getCosPath(), target);
        return new COSXMLDownloadTaskResult();
    }
}
