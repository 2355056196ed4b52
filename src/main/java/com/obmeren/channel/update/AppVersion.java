/*
 * Holds the update description from the server and decides whether the installed version must
 * update.
 */
package com.obmeren.channel.update;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.log.LogFacade;

/**
 * 新版本实体
 */

public class AppVersion {

    public int version_code;
    public String version_name;
    public String msg;
    public String url;
    public String title;
    public String type;
    public boolean force;
    public String force_upload_version;

    /**
     * 判断是否是强制更新
     */
    public boolean isForceUploadVersion(int currentVersionCode) {
        if (force) {
            return true;
        }
        if (TextUtils.isEmpty(force_upload_version)) {
            return false;
        }
        // force_upload_version holds one version code or a comma list. "12,15" with current 15
        // gives true, but "12, 15" does not, because " 15" is compared without trimming.
        if (force_upload_version.indexOf(',') == -1) {
            return String.valueOf(currentVersionCode).equals(force_upload_version);
        }
        List<String> vArr = Arrays.asList(force_upload_version.split(","));
        boolean result = vArr.contains(String.valueOf(currentVersionCode));
        LogFacade.debugObject("force = " + force 
                + ", force_upload_version = " + force_upload_version 
                + ", vArr=" + vArr
                + ", currentVersion= " + currentVersionCode);
        return result;
    }
}
