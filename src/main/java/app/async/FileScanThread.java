/*
 * Runs on its own thread and queries MediaStore's external files table for entries whose path ends
 * with the activity's file extension, reporting each hit to a handler. Each row becomes a JSON
 * object with path, name and selected = 0. It is sent with what = 0, and also as a separate copy
 * with what = 1 if the path contains "WeiXin" and what = 2 if it contains "qq". After the scan, or
 * when the query returns no cursor, what = 100 is sent once to mark the end.
 */
package app.async;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import app.util.ImageFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileScanThread extends Thread {
     /**
      * Messages are queued to this handler's thread, so receivers run there and not on this scan
      * thread.
      */
     public final Handler handler;
     public final PdfSelectInterfaceActivity activity;
     public FileScanThread(PdfSelectInterfaceActivity activity, PdfSelectHandler handler) {
          this.activity = activity;
          this.handler = handler;
     }

     @Override
     public void run() {
          String[] projection = new String[]{
                  MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA
          };
          // The selection clause starts as "(_data LIKE '%." and appendAndBuild gets
          // activity.fileExt and "')" to close it. If both are appended in that order, fileExt
          // "pdf" gives (_data LIKE '%.pdf'), which matches any path ending in ".pdf".
          StringBuilder selectionBuilder = new StringBuilder("(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.");
          String pdfSelection = StringUtils.appendAndBuild(selectionBuilder, activity.fileExt, "')");
          Cursor cursor = activity.getContentResolver()
                                  .query(MediaStore.Files.getContentUri("external"), projection,
                                         pdfSelection, null, null);
          int dataColumn = 0;
          // The column index is looked up once, outside the loop, and reused for every row.
          if (cursor != null)
               dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
          if (cursor != null) {
               System.out.println("CURSOR IS NOT NULL");
               while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    System.out.println("CURSOR IS : " + path);
                    JSONObject fileJson = new JSONObject();
                    try {
                         fileJson.put("path", path);
                         fileJson.put("name", ImageFileUtils.getLastSegment(path));
                         // Each entry starts unselected. Receivers can change this field on the
                         // object they are given.
                         fileJson.put("selected", 0);
                         Message msg = new Message();
                         msg.what = 0;
                         msg.obj = fileJson;
                         handler.sendMessage(msg);
                         System.out.println("CURSOR PATH:" + path);
                         // The checks are case-sensitive substring tests and are independent. A
                         // path containing both "WeiXin" and "qq" produces three messages: 0, 1
                         // and 2.
                         if (path.matches("(.*)" + "WeiXin" + "(.*)")) {
                              Message msgWx = new Message();
                              msgWx.what = 1;
                              // Each extra message gets its own parsed copy of fileJson, so a receiver
                              // changing "selected" on one message does not affect the others.
                              msgWx.obj =new JSONObject(fileJson.toString());
                              handler.sendMessage(msgWx);
                         }
                         if (path.matches("(.*)" + "qq" + "(.*)")) {
                              Message msgWx = new Message();
                              msgWx.what = 2;
                              msgWx.obj =new JSONObject(fileJson.toString());
                              handler.sendMessage(msgWx);
                         }
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }
               }
               cursor.close();
          } else {
               System.out.println("CURSOR IS NULL");

          }

          // This is sent on both branches, so the handler always gets the completion code, even
          // when nothing was found.
          handler.sendEmptyMessage(100);
     }
}
