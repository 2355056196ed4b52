package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The older version's document sync and downloads. No sync server is named anywhere in the older
 * version, so this is a plain stand-in for the sync service: a sync, run while auto sync is on and
 * a user is logged in, records each document of the three data folders as synced at its current
 * modification time; a document changed, moved or deleted since then (syncPath/removePath/scanFile)
 * drops its record.
 */
public class AppInitializer {
    public interface SyncListener {
        void onSyncFinished();
    }

    static Context appContext;
    static Object activeListener;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static SharedPreferences records(Context context) {
        return context.getSharedPreferences("scanner_old_sync", Context.MODE_PRIVATE);
    }

    /** Syncs in the background, then tells the caller, if it listens and did not stop meanwhile. */
    public static void startSync(final Context context) {
        activeListener = context;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                if (DocRepository.getInt(context, "auto_syn") == 1 && !DocRepository.getString(context, "openid").equals("")) {
                    for (String kind : new String[]{"0", "1", "2"}) record(context, new File(FileHelper.getDataPath(kind)));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activeListener == context && context instanceof SyncListener) {
                            ((SyncListener) context).onSyncFinished();
                        }
                    }
                });
            }
        }.start();
    }

    static void record(Context context, File file) {
        File[] children = file.listFiles();
        if (children == null) {
            records(context).edit().putLong(file.getAbsolutePath(), file.lastModified()).apply();
            return;
        }
        for (File child : children) record(context, child);
    }

    public static void stopSync(Context context) {
        if (activeListener == context) activeListener = null;
    }

    public static void applyAutoSyncSetting(Context context) {
        if (DocRepository.getInt(context, "auto_syn") == 1) startSync(context);
        else stopSync(context);
    }

    public static boolean isSynced(Context context, String path) {
        File file = new File(path);
        return file.exists() && records(context).getLong(path, -1) == file.lastModified();
    }

    public static boolean containsPath(Context context, String path) {
        return isSynced(context, path);
    }

    public static boolean isStarred(Context context, String path) {
        return isSynced(context, path);
    }

    public static void removePath(Context context, String path) {
        records(context).edit().remove(path).apply();
    }

    public static void syncPath(Context context, String path) {
        removePath(context, path);
    }

    public static void scanFile(Context context, String path) {
        removePath(context, path);
    }

    /** Fetches url into path; blocks, so it runs off the main thread. Nothing is written on failure. */
    public static void download(String url, String path) {
        try (Response response = ApiClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            new File(path).delete();
        }
    }
}
