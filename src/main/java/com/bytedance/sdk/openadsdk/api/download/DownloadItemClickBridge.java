/*
 * Forwards a download item click to the wrapped EventListener as event 223200, with the model,
 * event config and controller each wrapped in its own bridge object.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBridge;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import valueset.EventResult;
import valueset.ValueSetBuilder;

/**
 * 下载项目点击的回调接收者 Bridge
 */
public class DownloadItemClickBridge extends EventListenerBridge implements OnItemClickListener {

    public DownloadItemClickBridge(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onItemClick(DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            // Object values go into builder.values directly under keys 223201 to 223203;
            // DownloadStatusBridge.onDownloadStart reuses 223201 and 223203 for the same model and
            // controller bridges, so receivers can read both events the same way.
            builder.values.put(223201, new DownloadModelBridge(model));
            builder.values.put(223202, new DownloadConfigBridge(eventConfig));
            builder.values.put(223203, new DownloadControllerBridge(controller));
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223200, ad);
    }
}
