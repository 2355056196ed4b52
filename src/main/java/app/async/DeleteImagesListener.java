/*
 * Confirm-button handler for deleting the images picked in the list activity. On confirm it
 * rebuilds the document's "img" array without the selected names and deletes each dropped image's
 * file along with its crop and edit variants. It also resets "word" to an empty array. If no image
 * is left it deletes the whole document; otherwise it merges the updated JSON back. Either way it
 * reloads the list. Cancel does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeleteImagesListener implements DialogCheck.ButtonListener {
    public final ImageListOne activity;

    public DeleteImagesListener(ImageListOne imageListOne) {
        this.activity = imageListOne;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        List<String> selectedNames = activity.getSelectedImageNames();

        try {
            JSONArray images = activity.listJson.getJSONArray("img");
            JSONArray keptImages = new JSONArray();
            // Each document entry is checked against every selected name. A match drops the entry
            // and deletes its files once per matching entry, and selected names that are not in
            // the array are ignored.
            for (int i1 = 0; i1 < images.length(); i1++) {
                boolean keep = true;
                for (String imageName : selectedNames) {
                    if (imageName.equals(images.getString(i1))) {
                        keep = false;
                        String path = ImageFileUtils.getJsonImagePath(imageName);
                        ImageFileUtils.deleteFile(path);
                        ImageFileUtils.deleteCrop(path);
                        ImageFileUtils.deleteEdit(path);
                    }
                }
                if (keep) {
                    keptImages.put(images.getString(i1));
                }
            }
            activity.listJson.put("img", keptImages);
            activity.listJson.put("word", new JSONArray());
            if (keptImages.length() == 0) {
                ImageFileUtils.deleteDocFiles(activity.listPath);
            } else {
                ImageFileUtils.mergeDocJson(activity.listPath, activity.listJson);
            }
            activity.loadImages(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
