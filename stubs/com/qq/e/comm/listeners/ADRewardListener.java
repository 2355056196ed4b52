package com.qq.e.comm.listeners;

import java.util.Map;

/** Stand-in for Tencent GDT ads' ADRewardListener (not served by the registry). */
public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
