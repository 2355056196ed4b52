/*
 * Background thread that queries MediaStore's external files table for entries whose data path
 * ends in .pdf. It reports each one to resultHandler as a JSONObject with a path, a name and an
 * unselected flag. Per-file messages keep the default what of 0, and a final empty message with
 * what 1 marks the end of the scan, so the receiver can tell the two apart.
 */
package app.async;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PdfScanThread extends Thread {

    public final DocListV2Activity activity;
    public final Handler resultHandler;

    public PdfScanThread(DocListV2Activity activity, DocListReloadHandler handler) {
        this.activity = activity;
        this.resultHandler = handler;
    }

    @Override
    public void run() {
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
        };


        // No selection arguments or sort order are given, so rows arrive in the provider's default
        // order.
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                "(_data LIKE '%.pdf')",
                null,
                null);

        int columnIndex = 0;

        // A null cursor skips the loop, so only the completion message is sent.
        if (cursor != null) {
            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(columnIndex);
                System.out.println("CURSOR IS : " + filePath);
                JSONObject fileObj = new JSONObject();
                try {
                    fileObj.put("path", filePath);
                    fileObj.put("name", ImageFileUtils.getLastSegment(filePath));
                    fileObj.put("selected", 0);
                    Message msg = new Message();
                    msg.obj = fileObj;
                    this.resultHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed after the last row and before the completion message goes out.
            cursor.close();
        }

        // Signals that the scan has finished
        resultHandler.sendEmptyMessage(1);
    }


}
