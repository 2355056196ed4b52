/*
 * Rotates the page shown in the pager a further 90 degrees each time it runs. It takes the file
 * name at the pager's current index from the adapter's JSON "img" array. It resolves the path with
 * the temp helper when the open list path equals the camera directory, and with the JSON helper
 * otherwise. Only the "_edit" and "_crop" variants of that path are read, and the rotated result
 * is always written to "_edit".
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler4;

import app.util.ImageFileUtils;

import app.util.ImageUtils;

import android.os.Handler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Rotates the current page image by 90 degrees in the background,
 * then notifies the handler.
 */
public final class ImageEditThread extends Thread {
    public final ImageListTwoV5 imageList;
    public final Handler handler;

    public ImageEditThread(ImageListTwoV5 imageListTwoV5, ImageListHandler4 editHandler) {
        this.imageList = imageListTwoV5;
        this.handler = editHandler;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String imagePath;
        try {
            JSONArray images = this.imageList.pagerAdapter.listJson.getJSONArray("img");
            int currentItem = this.imageList.viewPager.getCurrentItem();
            if (this.imageList.openListPath.equals(this.imageList.cameraDir)) {
                imagePath = ImageFileUtils.getTempImagePath(images.getString(currentItem));
            } else {
                imagePath = ImageFileUtils.getJsonImagePath(images.getString(currentItem));
            }
            String editPath = imagePath + "_edit";
            if (new File(editPath).exists()) {
                // Rotates the edit file and writes it back over itself, so the turns add up: four
                // runs bring the page back to its starting orientation.
                ImageFileUtils.saveBitmap100(editPath, ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(editPath), 90.0f, false));
            } else {
                // No edited image yet: rotate the cropped one and store it as the edited image
                String cropPath = imagePath + "_crop";
                if (new File(cropPath).exists()) {
                    ImageFileUtils.saveBitmap100(editPath, ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(cropPath), 90.0f, false));
                }
            }
            // Sent even when neither the "_edit" nor the "_crop" file exists, so the handler is
            // told to refresh without anything having changed.
            this.handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
