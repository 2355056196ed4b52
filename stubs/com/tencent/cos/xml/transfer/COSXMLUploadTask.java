package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

/** Stand-in for Tencent COS's COSXMLUploadTask (not served by the registry): uploads one file. */
public class COSXMLUploadTask extends COSXMLTask {
    private final CosXmlService service;
    private final String srcPath;

    /** Stand-in for COSXMLUploadTask.COSXMLUploadTaskResult. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        super(new CosXmlRequest(bucket, cosPath));
        this.service = service;
        this.srcPath = srcPath;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        // The whole file goes up in one PUT, where the COS SDK's transfer manager splits large
        // files into a multipart upload.
        service.putObject(request.getBucket(), request.getCosPath(), new File(srcPath));
        return new COSXMLUploadTaskResult();
    }
}
