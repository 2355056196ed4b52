package com.prilaria.cam.scanner;

/**
 * Posted when a WeChat mini program returns files to open.
 */
public final class WxEvent {
    public final WxBean wxBean;

    public WxEvent(WxBean wxBean) {
        this.wxBean = wxBean;
    }
}
