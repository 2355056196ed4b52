package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;

import app.log.LogFacade;
import app.util.ImageFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread for saving the signed page.
 * Converting the current view into an image and writing it to disk
 * is time-consuming and is executed asynchronously.
 */
public final class SignSaveThread extends Thread {

    /** The parent {@link SignActivity} instance, for Bitmap extraction and context. */
    public final SignActivity activity;
    
    /** The handler to communicate completion back to the main thread. */
    public final Handler handler;

    /**
     * Constructor for the background thread.
     * @param activity The parent activity.
     * @param handler The handler to communicate with the main thread.
     */
    public SignSaveThread(SignActivity activity, SignHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Executes the bitmap saving and persistence logic in the background.
     */
    @Override
    public void run() {
        // Retrieve the Bitmap representation of the current page.
        Bitmap bitmap = activity.annotPageView.composeBitmap();
        // A null export skips saving and the JSON update, but the handler is still told so that
        // the screen closes.
        if (bitmap != null)
        {
            String imgId = activity.annotPageView.getModel().imagePath;
            
            String tmpPath = ImageFileUtils.getTempPath(imgId);
            
            // Sign-all writes to the temp path for imgId; otherwise the image's edit path is
            // overwritten.
            if (activity.isFromImageList())
            {
                ImageFileUtils.saveBitmapPng(tmpPath, bitmap);
            }else{
                ImageFileUtils.saveBitmapPng(ImageFileUtils.getEditPath(imgId), bitmap);
            }
            try{
                // Get the path of the list that is currently open.
                String openListPath = (String) MainActivity.getParams(activity).get("open_list_path");
                // "open_list_path" must already be set; FileRenameListener2 keeps it current after
                // a rename. If the file text does not parse as JSON, the mark is skipped and
                // logged.
                String openListText = ImageFileUtils.readFileText(openListPath);
                
                // Mark the image as changed in the open list's JSON data.
                ImageFileUtils.markImgChanged(imgId, openListPath, new JSONObject(openListText));
            }catch(JSONException e){
                e.printStackTrace();
            }

            LogFacade.debugObject("signResult:".concat(imgId));
        }
        // Always sent, whether or not anything was saved, so SignHandler clears vipRequesting and
        // finishes.
        handler.sendEmptyMessage(0);
    }


}
