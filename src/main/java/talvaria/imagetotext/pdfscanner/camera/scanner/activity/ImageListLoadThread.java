/*
 * Loads the document's page list on a background thread, then fills the pager on the UI thread. It
 * parses the JSON file at docPath and takes its "img" array, or the activity's orderedImages when
 * that list is not empty. Each entry is resolved to a path, preferring an existing _temp file,
 * then an existing _crop file, then the resolved image itself. Each path becomes an ImageItem
 * appended to imageList and an element of the array later passed to the pager. A JSONException is
 * only printed, so nothing is posted to the UI thread in that case.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.log.LogFacade;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageListLoadThread extends Thread {
    /**
     * When true, the UI step moves to the last loaded page before showing it.
     */
    public final boolean selectLast;
    public final ImageListActivity activity;
    public ImageListLoadThread(ImageListActivity activity, boolean jumpToLast) {
        this.activity = activity;
        this.selectLast = jumpToLast;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void run() {
        super.run();
        ImageListActivity activity = this.activity;
        // finish() only asks the activity to close; this method still goes on to read docPath.
        if (!new File(activity.docPath).exists()) {
            activity.finish();
        }
        String docText = ImageFileUtils.readFileText(activity.docPath);
        try {
            activity.docJson = new JSONObject(docText);
            JSONArray images = activity.docJson.getJSONArray("img");
            if (images.length() == 0) {
                activity.finish();
            }
            if (!activity.orderedImages.isEmpty()) {
                images = new JSONArray();
                Iterator it = activity.orderedImages.iterator();
                while (it.hasNext()) {
                    images.put((String) it.next());
                }
            }
            int imageCount = images.length();
            String[] imagePaths = new String[imageCount];
            for (int i = 0; i < images.length(); i++) {
                // Entries are resolved with getTempImagePath when the document is the camera file,
                // and with getJsonImagePath otherwise.
                String originalImagePath = activity.docPath.equals(activity.cameraFilePath) ? ImageFileUtils.getTempImagePath(images.getString(i)) : ImageFileUtils.getJsonImagePath(images.getString(i));
                String tmpPath = ImageFileUtils.stripSuffix(originalImagePath) + "_temp";
                if (!new File(tmpPath).exists()) {
                    tmpPath = ImageFileUtils.stripSuffix(originalImagePath) + "_crop";
                    if (new File(tmpPath).exists()) {
                        originalImagePath = tmpPath;
                    }
                } else {
                    originalImagePath = tmpPath;
                }
                imagePaths[i] = originalImagePath;
                activity.imageList.add(activity.new ImageItem(originalImagePath));
            }
            LogFacade.debugObject("reloadData: " + activity.imageList.toString());
            activity.pageCount = imageCount;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    StringBuilder sb = new StringBuilder();
                    // The counter uses currentPage before the jump to the last page and the clamp
                    // below, so it shows the index held when this runnable starts.
                    sb.append(activity.currentPage + 1);
                    sb.append("/");
                    sb.append(activity.pageCount);
                    ((TextView) activity.findViewById(R.id.aa9)).setText(sb.toString());
                    activity.showLoading2(false);
                    if (selectLast) {
                        activity.currentPage = imagePaths.length - 1;
                    }
                    // Keeps currentPage inside imageList; for example, a currentPage of 5 with 3
                    // items becomes 2.
                    if (activity.currentPage > activity.imageList.size() - 1) {
                        activity.currentPage = activity.imageList.size() - 1;
                    }
                    ImageListActivity.showPage(activity, activity.currentPage, false);
                    activity.imagePager.setImages(imagePaths, activity.currentPage);
                    LogFacade.debugObject("images: " + imagePaths.length);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
