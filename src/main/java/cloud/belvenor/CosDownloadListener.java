/*
 * Receives the COS SDK's result for one download and reports it to the app. Each result, success
 * or failure, increments BelveNorManager.deletedCount and posts an Outcome for filePath through
 * AppUtils. The marker passed in is kept in callback.
 */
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

    public CosDownloadListener(CosUploader.UploadMarker marker, String filePath) {
        this.callback = marker;
        this.filePath = filePath;
    }

    /**
     * Both callbacks bump the shared counter and post an Outcome for filePath, flagged true on
     * success and false on failure, so consumers can tell the two apart.
     */
    @Override // com.tencent.cos.xml.listener.CosXmlResultListener
    public final void onFail(CosXmlRequest request,
                             CosXmlClientException clientException,
                             CosXmlServiceException serviceException) {
        // Also counted on failure, so the counter tallies finished downloads, not successful ones.
        BelveNorManager.deletedCount++;
        AppUtils.post(new Outcome(false, filePath));
        // The client exception is logged when present; otherwise the message comes from the
        // service exception.
        if (clientException != null) {
            LogFacade.debugObject("SYN: cosDownload Failed ："
                    + clientException.getMessage());
        } else {
            LogFacade.debugObject("SYN: cosDownload Failed ：" + serviceException.getMessage());
        }
    }

    @Override // com.tencent.cos.xml.listener.CosXmlResultListener
    public final void onSuccess(CosXmlRequest request,
                                CosXmlResult result) {
        // The cast expects a download task result. Any other CosXmlResult type throws
        // ClassCastException here, before the counter or the Outcome is updated.
        COSXMLDownloadTask.COSXMLDownloadTaskResult cosDownloadTaskResult =
                (COSXMLDownloadTask.COSXMLDownloadTaskResult) result;
        LogFacade.debugObject("SYN: cosDownload Success");
        BelveNorManager.deletedCount++;
        AppUtils.post(new Outcome(true, filePath));
    }
}
