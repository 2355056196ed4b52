package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

/** Stand-in for XUpdate's OnUpdateFailureListener (not served by the registry). */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
