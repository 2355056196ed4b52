/*
 * Runs on a background thread and queries the external media store for files whose path ends in
 * .pdf. Each match is sent to the handler as a JSON object with path, name and selected fields. A
 * final empty message marks the end of the scan.
 */
package app.async;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the media store for PDF files and posts each one as a JSON item;
 * message 1 signals that the scan is finished.
 */
public final class PdfFileScanThread extends Thread {

    public final DocListV4Activity activity;
    public final Handler handler;

    public PdfFileScanThread(DocListV4Activity activity, JsonListHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Five columns are requested, but only _data is read.
        String[] projection = new String[]{"_id", "mime_type", "_size", "date_modified", "_data"};
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection, "(_data LIKE '%.pdf')", null, null);

        int dataIndex = 0;
        // A null cursor yields no items, but the end message is still sent.
        if (cursor != null) {
            dataIndex = cursor.getColumnIndexOrThrow("_data");
        }

        Handler mainHandler = this.handler;

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                System.out.println("CURSOR IS : " + path);
                JSONObject item = new JSONObject();
                try {
                    item.put("path", path);
                    item.put("name", ImageFileUtils.getLastSegment(path));
                    // Every item starts unselected with the value 0.
                    item.put("selected", 0);
                    // These messages keep the default what value of 0, so the handler tells items
                    // apart from the end signal, which has a what value of 1.
                    Message msg = new Message();
                    msg.obj = item;
                    mainHandler.sendMessage(msg);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            cursor.close();
        }
        // This is sent after the cursor is closed, so it arrives after every item message queued
        // on the same handler.
        mainHandler.sendEmptyMessage(1);
    }
}
