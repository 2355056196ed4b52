package com.umeng.commonsdk.listener;

/** Stand-in for Umeng's OnGetOaidListener (not served by the registry). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
