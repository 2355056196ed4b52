/*
 * Implements AdapterEventListener and only holds the PreviewPhotosAdapter passed to its
 * constructor.
 */
package com.huantansheng.easyphotos.ui.adapter;

import listener.AdapterEventListener;

public final class PreviewAdapterListener implements AdapterEventListener {

    public final PreviewPhotosAdapter adapter;

    public PreviewAdapterListener(PreviewPhotosAdapter adapter) {
        this.adapter = adapter;
    }

}
