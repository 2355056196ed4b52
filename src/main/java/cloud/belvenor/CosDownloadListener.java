package cloud.belvenor;

import app.log.LogFacade;
import app.util.AppUtils;
import app.util.BelveNorManager;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;

import miniprogram.Outcome;

/**
 * 腾讯云COS下载结果回调
 */
public final class CosDownloadListener implements CosXmlResultListener {

    public final CosUploader.UploadMarker callback;
    public final String filePath;

    public CosDownloadListener(CosUploader.UploadMarker obj, String filePath) {
        this.callback = obj;
        this.filePath = filePath;
    }

    /**
     * Both callbacks bump the shared counter and post an Outcome for filePath, flagged true on
     * success and false on failure, so consumers can tell the two apart.
     */
    @Override // com.tencent.cos.xml.listener.CosXmlResultListener
    public final void onFail(CosXmlRequest cOSXMLDownloadTaskRequest,
                             CosXmlClientException cOSXMLDownloadTaskResult,
                             CosXmlServiceException e2) {
        BelveNorManager.deletedCount++;
        AppUtils.post(new Outcome(false, filePath));
        // The SDK supplies either a client-side or a service-side exception; log the message of
        // whichever one is present.
        if (cOSXMLDownloadTaskResult != null) {
            LogFacade.debugObject("SYN: cosDownload Failed ："
                    + cOSXMLDownloadTaskResult.getMessage());
        } else {
            LogFacade.debugObject("SYN: cosDownload Failed ：" + e2.getMessage());
        }
    }

    @Override // com.tencent.cos.xml.listener.CosXmlResultListener
    public final void onSuccess(CosXmlRequest cOSXMLDownloadTaskRequest,
                                CosXmlResult cOSXMLDownloadTaskResult) {
        COSXMLDownloadTask.COSXMLDownloadTaskResult cosDownloadTaskResult =
                (COSXMLDownloadTask.COSXMLDownloadTaskResult) cOSXMLDownloadTaskResult;
        LogFacade.debugObject("SYN: cosDownload Success");
        BelveNorManager.deletedCount++;
        AppUtils.post(new Outcome(true, filePath));
    }
}
