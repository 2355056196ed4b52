/*
 * Listener that carries a ZjzSelectColorV2Activity, which ZjzColorAdapter casts to in order to
 * reach that activity when a colour is picked.
 */
package com.module.zjz;

public final class ColorSelectActivityListener implements ZjzColorAdapter.OnColorSelectListener {
    public final ZjzSelectColorV2Activity activity;

    public ColorSelectActivityListener(ZjzSelectColorV2Activity activity) {
        this.activity = activity;
    }
}
