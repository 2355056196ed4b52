package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Confirm listener that removes the selected pages from the open document, deleting their files.
 */
public final class DeleteImagesListener implements DialogCheck.ButtonListener {
    public final ImageListOne two;

    public DeleteImagesListener(ImageListOne two) {
        this.two = two;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        List<String> imageList = two.getSelectedImageNames();

        try {
            JSONArray img = two.listJson.getJSONArray("img");
            JSONArray jsonArray1 = new JSONArray();
            // Rebuilds "img" from names not selected. Each selected match has its image, crop and
            // edit files deleted.
            for (int i1 = 0; i1 < img.length(); i1++) {
                boolean copy = true;
                for (String image_name : imageList) {
                    if (image_name.equals(img.getString(i1))) {
                        copy = false;
                        String path = ImageFileUtils.getJsonImagePath(image_name);
                        ImageFileUtils.deleteFile(path);
                        ImageFileUtils.deleteCrop(path);
                        ImageFileUtils.deleteEdit(path);
                    }
                }
                if (copy) {
                    jsonArray1.put(img.getString(i1));
                }
            }
            two.listJson.put("img", jsonArray1);
            // Any deletion clears "word" entirely.
            two.listJson.put("word", new JSONArray());
            // When no pages remain, the document's files are removed instead of saving an empty
            // list.
            if (jsonArray1.length() == 0) {
                ImageFileUtils.deleteDocFiles(two.listPath);
            } else {
                ImageFileUtils.mergeDocJson(two.listPath, two.listJson);
            }
            two.loadImages(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
