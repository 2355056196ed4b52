/*
 * Turns the download library's compliance-dialog callbacks into events on the wrapped
 * EventListener. The agreement choice travels as a boolean in a value set, and the market-failure
 * callback sends its event code alone.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBridge;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

import valueset.EventResult;
import valueset.ValueSetBuilder;

/**
 * 下载按钮信息 Bridge
 */
public class DownloadButtonBridge extends EventListenerBridge implements IDownloadButtonClickListener {

    public DownloadButtonBridge(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void handleComplianceDialog(boolean isAgree) {
        // The payload is only built when a listener is set; otherwise ad stays null and still goes
        // to notifyEvent with event 223100.
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.putBoolean(223101, isAgree);
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223100, ad);
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        notifyEvent(223110);
    }
}
