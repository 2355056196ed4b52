/*
 * Confirm callback that deletes the page currently shown in ImageListActivity's imagePager. When
 * orderedImages is empty, the page is dropped from docJson's img array and the document is saved.
 * Otherwise it is removed from orderedImages and its image and crop files are deleted. In both
 * modes the screen finishes when no page would remain, and otherwise reloads through
 * loadImages(false).
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import app.log.LogFacade;
import app.util.ImageFileUtils;

import com.obmeren.publicklib.dialog.DialogCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveImageConfirmListener implements DialogCheck.ButtonListener {
    public final ImageListActivity activity;

    public RemoveImageConfirmListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {

        final ImageListActivity activity = this.activity;
        try {
            if (activity.orderedImages.isEmpty()) {
                LogFacade.debugObject("removeImageRun11111");
                JSONArray img = activity.docJson.getJSONArray("img");

                // Removing the only page moves the document file to a temp name and closes the
                // screen, instead of saving an empty img array.
                if (img.length() <= 1) {
                    String oPath = activity.docPath;
                    ImageFileUtils.moveFileAndDelete(oPath, ImageFileUtils.genTempName(oPath));
                    activity.finish();
                } else {
                    // The array is rebuilt without the pager's current index. For example, [a, b,
                    // c] with current item 1 becomes [a, c].
                    JSONArray newImg = new JSONArray();
                    int currentItem = 0;

                    while (currentItem < img.length()) {
                        String imgName = img.getString(currentItem);

                        if (currentItem != activity.imagePager.getCurrentItem()) {
                            newImg.put(imgName);
                        }

                        ++currentItem;
                    }

                    activity.docJson.put("img", newImg);
                    JSONObject data = activity.docJson;
                    ImageFileUtils.saveDocJson(activity.docPath, data);
                    activity.loadImages(false);
                }
            } else {
                LogFacade.debugObject("removeImageRun22222");
                // The pager position doubles as the index into orderedImages.
                String imgName = activity.orderedImages.get(activity.imagePager.getCurrentItem());

                int lineNum = activity.imagePager.getCurrentItem();
                int i = activity.orderedImages.size() - 1;
                // Removing the last item lowers currentPage by one. For example, with 4 images and
                // position 3, the page index moves back to stay in range.
                if (lineNum == i) {
                    --activity.currentPage;
                }

                activity.orderedImages.remove(lineNum);
                ImageFileUtils.deleteFile(ImageFileUtils.getJsonImagePath(imgName));
                ImageFileUtils.deleteCrop(ImageFileUtils.getJsonImagePath(imgName));

                if (activity.orderedImages.isEmpty()) {
                    LogFacade.debugObject("removeImageRun33333");
                    String is_replace = activity.getIntent().getStringExtra("is_replace");
                    // Without the is_replace extra, the whole document tree is deleted once no
                    // image remains. With it, the screen simply closes.
                    if (is_replace == null) {
                        ImageFileUtils.deleteDocTree(activity.docPath);
                    }

                    activity.finish();
                } else {
                    activity.loadImages(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
