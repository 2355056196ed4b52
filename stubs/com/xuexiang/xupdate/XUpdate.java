package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for XUpdate's com.xuexiang.xupdate.XUpdate (the library is not served by the
 * registry): the global update settings, and newBuild() for one version check.
 */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    boolean debug;
    boolean isGet = true;
    final Map<String, Object> params = new TreeMap<>();
    IUpdateHttpService httpService;
    OnUpdateFailureListener failureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** The check runs when asked, on any network: the two switches below change nothing. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean get) {
        isGet = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** The package is always installed through the system installer. */
    public XUpdate supportSilentInstall(boolean silent) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public void init(Application application) {
    }

    void log(String message) {
        if (debug) {
            Log.d("[XUpdate]", message);
        }
    }

    void fail(UpdateError error) {
        log("update failed: " + error.getDetailMsg());
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }
}
