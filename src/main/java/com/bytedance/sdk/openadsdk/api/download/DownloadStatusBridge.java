/*
 * Maps each download status callback to its own event code on the wrapped EventListener: 223600
 * idle, 223601 start, 223602 active, 223603 paused, 223604 failed, 223605 installed, 223606
 * finished. A payload is built only when a listener is set; the download info is wrapped in a
 * DownloadInfoBridge under key 223607, and the progress percent, where the callback gives one,
 * goes under 223608.
 */
package com.bytedance.sdk.openadsdk.api.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.EventListenerBridge;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import valueset.EventResult;
import valueset.ValueSetBuilder;

/**
 * 处理下载状态信息的 Bridge
 */
public class DownloadStatusBridge extends EventListenerBridge implements DownloadStatusChangeListener {

    public DownloadStatusBridge(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadInfo, int percent) {
        // When isListenerNull is true, ad stays null and notifyEvent is still called with the
        // event code.
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            // Active and paused share this layout, info under 223607 and percent under 223608, so
            // a receiver tells them apart only by event code, 223602 versus 223603.
            builder.values.put(223607, new DownloadInfoBridge(downloadInfo));
            builder.putInt(223608, percent);
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223602, ad);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadInfo) {
        // Failed, finished and installed send the info alone with no percent entry; they differ
        // only in event code.
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.values.put(223607, new DownloadInfoBridge(downloadInfo));
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223604, ad);
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadInfo) {
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.values.put(223607, new DownloadInfoBridge(downloadInfo));
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223606, ad);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadInfo, int percent) {
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.values.put(223607, new DownloadInfoBridge(downloadInfo));
            builder.putInt(223608, percent);
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223603, ad);
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            // Start carries the model and controller instead of download info, under the same keys
            // DownloadItemClickBridge uses; the controller is marked nullable, so this
            // DownloadControllerBridge may wrap null.
            builder.values.put(223201, new DownloadModelBridge(downloadModel));
            builder.values.put(223203, new DownloadControllerBridge(downloadController));
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223601, ad);
    }

    @Override
    public void onIdle() {
        // Idle has no payload, so the single-argument notifyEvent overload is used and no listener
        // check is made here.
        notifyEvent(223600);
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadInfo) {
        EventResult ad = null;
        if (!isListenerNull()) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.values.put(223607, new DownloadInfoBridge(downloadInfo));
            ad = new EventResult(false, -1, null, builder.build());
        }
        notifyEvent(223605, ad);
    }
}
