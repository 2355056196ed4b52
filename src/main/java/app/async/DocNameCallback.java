/*
 * Merges several documents into one new document under the name the user confirms. Each image of
 * every source gets a fresh id and its own file copy, and the ids are collected into one "img"
 * array. The array is written to the folder being shown. Sources can be deleted only after that
 * write. The merged document is then opened in ImageListOne and the list is refreshed.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocNameCallback implements DialogInputMore.OnConfirmListener {
    public final DocListMoreActivity activity;
    public final DialogInputMore dialog;
    public final List items;
    public final boolean deleteSource;

    public DocNameCallback(DocListMoreActivity activity, DialogInputMore dialog, List items, boolean deleteSource) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.deleteSource = deleteSource;
    }

    @Override
    public void onConfirm(ArrayList params) {
        // The first entry is the name typed into the dialog; it is used unchanged as the file
        // name.
        String name = (String) params.get(0);
        dialog.dismiss();
        final List sources = items;
        DocListMoreActivity self = activity;

        try {
            JSONObject root = new JSONObject();
            JSONArray images = new JSONArray();
            final List<String> toDelete = new ArrayList<>();
            // Copy the images of every source document into one new document
            for (final Object item : sources) {
                // Each item is a JSONObject whose "path" points to a document JSON file.
                JSONObject itemJson = (JSONObject) item;
                String path = itemJson.getString("path");
                JSONObject src = new JSONObject(ImageFileUtils.readFileText(path));
                JSONArray sourceImages = src.getJSONArray("img");
                for (int i = 0; i < sourceImages.length(); i++) {
                    String imageId = sourceImages.getString(i);
                    String imgPath = ImageFileUtils.getJsonImagePath(imageId);
                    // Every image is copied under a fresh id, so the merged document still has its
                    // images when the sources are deleted afterwards. Two sources with 2 and 3
                    // images give a document with 5 new ids, in source order.
                    String newImageId = ImageFileUtils.generateId();
                    String newImagePath = ImageFileUtils.getJsonImagePath(newImageId);
                    ImageFileUtils.copyFile(imgPath, newImagePath);
                    images.put(newImageId);
                }
                // A source tree is deleted only after the merged document has been written.
                if (deleteSource) {
                    toDelete.add(path);
                }
            }

            root.put("img", images);
            root.put("text", new JSONObject());
            root.put("type", 2);
            String savePath = self.currentPath + "/" + name;
            ImageFileUtils.writeFileData(savePath, root.toString());
            for (String sourcePath : toDelete) {
                // A source that the merged document has replaced under the same name is kept.
                if (!new File(sourcePath).equals(new File(savePath))) {
                    ImageFileUtils.deleteDocTree(sourcePath);
                }
            }

            // from_camera is set to 1 for ImageListOne before it is opened on the merged document.
            MainActivity.getParams(self).put("open_list_path", savePath);
            MainActivity.getParams(self).put("from_camera", 1);
            final Intent intent = new Intent(self, ImageListOne.class);
            self.startActivity(intent);
            self.setEditModeUi(false);
            self.refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
