package com.qq.e.comm.pi;

import java.util.Map;

/** Stand-in for Tencent GDT ads' LADI (not served by the registry): a loaded ad's state. */
public interface LADI {
    boolean isValid();

    Map<String, Object> getExtraInfo();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
