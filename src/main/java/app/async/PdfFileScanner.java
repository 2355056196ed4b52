/*
 * Runs on a background thread, querying the external MediaStore files table for rows whose data
 * path ends in .pdf. One message goes to the handler for each row, then a final empty message with
 * what 1. Each message's obj is a JSON object with the path, its last segment as name and selected
 * set to 0. If the query returns null, only the final message is sent.
 */
package app.async;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import app.util.ImageFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PdfFileScanner extends Thread {
    public final DocListV5Activity activity;
    public final Handler handler;

    public PdfFileScanner(DocListV5Activity activity, PdfListUpdateHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {

        Cursor cursor;
        int dataColumn = 0;


        String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATA};


        // SQLite's LIKE ignores ASCII case, so a path ending in .PDF is selected too.
        String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')";

        Uri uri = MediaStore.Files.getContentUri("external");

        cursor = activity.getContentResolver().query(uri, projection, selection, null, null);


        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the data column is missing
            // from the result.
            dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

        }

        if (cursor != null) {

            // Each found PDF is posted to the handler as its own message
            while (cursor.moveToNext()) {

                String path = cursor.getString(dataColumn);
                System.out.println("CURSOR IS : " + path);

                JSONObject pdfObj = new JSONObject();
                try {
                    pdfObj.put("path", path);
                    pdfObj.put("name", ImageFileUtils.getLastSegment(path));
                    pdfObj.put("selected", 0);
                    // A new Message keeps what at 0, which sets these apart from the final what 1.
                    Message message = new Message();
                    message.obj = pdfObj;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }

        // what == 1 signals that the scan has finished
        handler.sendEmptyMessage(1);
    }
}
