/*
 * Turns the server's update JSON into an XUpdate UpdateEntity by parsing it into AppVersion and
 * comparing it with the installed version code. Both parseJson overloads go through
 * getParseResult, and the callback form hands over the same result. isAsyncParser returns false.
 */
package com.obmeren.channel.update;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;

import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * 自定义版本更新解析器
 */

public class CustomUpdateParser implements IUpdateParser {
    private Context context;
    public CustomUpdateParser(Context context){this.context = context;}
    /**
     * Gson returns null for null or empty input, so this returns null in that case. A remote code
     * of 13 against an installed 12 sets hasUpdate, and equal codes report no update. Force is
     * decided separately, through isForceUploadVersion.
     */
    private UpdateEntity getParseResult(String json) {
        Gson gson = new Gson();
        AppVersion appVersion = gson.fromJson(json, AppVersion.class);
        if (appVersion != null) {
            return new UpdateEntity()
                    .setHasUpdate(appVersion.version_code > getVersionCode(context))
                    .setForce(appVersion.isForceUploadVersion(getVersionCode(context)))
                    .setVersionCode(appVersion.version_code)
                    .setVersionName(appVersion.version_name)
                    .setUpdateContent(appVersion.msg)
                    .setDownloadType(appVersion.type)
                    .setDownloadUrl(appVersion.url)
                    .setSize(0);
        }
        return null;
    }

    /**
     * @return 获取当前程序的版本号
     */
    public static int getVersionCode(Context mContext) {
        // Stays 0 if the package lookup fails, so any positive remote code then counts as an
        // update.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应 AndroidManifest.xml defaultConfig versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public boolean isAsyncParser() {
        return false;
    }

    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    public void parseJson(String json, @NonNull IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(getParseResult(json));
    }
}
