/*
 * Handles the image viewer's popup menu. Each choice acts on the path of the page currently shown,
 * read from pagerAdapter.paths at viewPager's current item. Index 0 shares it and 1 saves it to
 * the gallery, both only when checkVip passes. Index 2 opens a rename dialog and 3 opens a delete
 * confirmation. The rename and delete dialogs only collect input; the work is left to
 * RenameInputListener and DeleteImageListener.
 */
package app.async;

import android.content.Context;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DeleteImageListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RenameInputListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import app.dialogs.PopupListDialog;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class ImageViewMenuListener
        implements PopupListDialog.ItemSelectListener {
    public final ImageViewActivity activity;

    public ImageViewMenuListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int i) {
        // The index is the position in the popup list. An index outside 0 to 3 does nothing.
        if (i == 0) {
            // When checkVip returns false, nothing happens here.
            if (activity.checkVip()) {
                final String currentImage = activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem());
                final ArrayList<String> imageList = new ArrayList<>();
                imageList.add(currentImage);
                // The image is wrapped in a one-element list because shareImages takes a list.
                activity.shareImages(imageList);
            }
        }
        if (i == 1) {
            if (activity.checkVip()) {
                final String currentImage =
                        activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem());
                ImageFileUtils.saveToGallery(activity,currentImage);
                // The success toast is shown after saveToGallery returns; no result from it is
                // checked.
                Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (i == 2) {
            final String currentImage =
                    activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem());
            File file = new File(currentImage);
            String imageFileName = ImageFileUtils.getLastSegment(currentImage);
            // The extension is the part from the last dot. For example, "scan.01.jpg" gives ext
            // ".jpg" and baseName "scan.01"; a name without a dot has no extension.
            String[] nameParts = imageFileName.split("\\.");
            String ext = imageFileName.lastIndexOf('.') >= 0 ? imageFileName.substring(imageFileName.lastIndexOf('.')) : "";
            final String baseName = imageFileName.substring(0, imageFileName.length() - ext.length()
            );
            final DialogInputMore dialog = new DialogInputMore(activity);
            dialog.titleText = activity.getString(R.string.text_rename);
            // A directory gets the new-folder hint and a file gets the file-name hint. Either way,
            // the field is prefilled with the name without its extension.
            dialog.addItem(activity.getString(file.isDirectory() ? R.string.input_hint_new_folder :
                                                      R.string.input_hint_file_name), baseName);
            // The listener receives ext along with the original path, so the user edits only the
            // base name while the old extension stays available to it.
            final RenameInputListener mRenameListener = new RenameInputListener(activity, ext
                    , currentImage, file, dialog);
            dialog.listener = mRenameListener;
            dialog.show();
        }
        if (i == 3) {
            final String currentImage =
                    activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem());
            final DialogCheck dialog = new DialogCheck((Context) activity);
            dialog.setDialogTitle(activity.getString(R.string.pop_doc_remove_title));
            dialog.setContent(activity.getString(R.string.pop_doc_remove_content));
            // Only the path captured now is passed, so the image deleted on confirm is the one
            // current when the menu was used.
            final DeleteImageListener mListener =
                    new DeleteImageListener(activity,currentImage);
            dialog.listener = mListener;
            dialog.show();
        }
    }
}
