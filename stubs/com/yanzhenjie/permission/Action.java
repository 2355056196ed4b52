package com.yanzhenjie.permission;

/** Stand-in for AndPermission's com.yanzhenjie.permission.Action (the library is not served by the registry). */
public interface Action<T> {
    void onAction(T data);
}
