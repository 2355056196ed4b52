/*
 * Dispatches the "more" menu of ImageListTwo by item index. 0 retakes the current image, 1 asks
 * for confirmation before deleting, 2 shares, 3 saves the current page to the gallery, and any
 * other index opens the reorder screen. Each branch logs its event before acting. The save path
 * maps the pager position back to an image name in the adapter's listJson. It then picks the file
 * location from where the list was opened and prefers the edited copy of the image.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageDeleteListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOrderActivity;

import app.base2.VipConfig;
import app.config.AppConfig;
import app.dialogs.PopupListDialog;
import app.util.GalleryHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageListMenuListener3 implements PopupListDialog.ItemSelectListener {
    public final ImageListTwo two;

    public ImageListMenuListener3(ImageListTwo two) {
        this.two = two;
    }

    @Override
    public final void onSelect(int index) {
        ImageListTwo two = this.two;
        if (index == 0) {
            // 重拍
            two.logEvent("click_page2_menu_more_chongpai");
            two.retakeCurrentImage();
        } else if (index == 1) {
            // 删除图片
            two.logEvent("click_page2_menu_more_delete");
            DialogCheck dialog = new DialogCheck((Context) two);
            dialog.setDialogTitle(two.getString(R.string.pop_doc_remove_title));
            dialog.setContent(two.getString(R.string.pop_doc_remove_content));
            dialog.listener = new ImageDeleteListener(two);
            dialog.show();
        } else if (index == 2) {
            // 分享图片
            two.logEvent("click_page2_menu_more_share");
            two.shareImages();
        } else if (index == 3) {
            two.logEvent("click_page2_menu_more_save2album");
            // The save runs only when the VIP gate is off or checkVip() returns true. Otherwise
            // only the event is logged.
            if (!VipConfig.checkVip || two.checkVip()) {
                JSONObject obj = two.adapter.listJson;
                // The adapter count is treated as twice the image count, so positions in the upper
                // half are shifted back. For example, count 10 gives originCount 5: position 7
                // reads image 2 and position 3 reads image 3.
                int originCount = two.adapter.getCount() / 2;
                int currentItem = two.viewPager.getCurrentItem() >= originCount ? two.viewPager.getCurrentItem() - originCount : two.viewPager.getCurrentItem();
                try {
                    JSONArray imgArr = obj.getJSONArray("img");
                    String imgName = imgArr.getString(currentItem);
                    // Lists opened from the camera directory resolve images through the temp path.
                    // All others use the document image path.
                    String path = two.openListPath.equals(two.cameraFileDir) ? ImageFileUtils.getTempImagePath(imgName) : ImageFileUtils.getJsonImagePath(imgName);
                    String editPath = path + "_edit";
                    // The "_edit" variant is saved when it exists on disk; otherwise the plain
                    // image is used.
                    String finalPath = new File(editPath).exists() ? editPath : path;
                    int saveLimit = AppConfig.maxImageWidth;
                    // The image is decoded under AppConfig.maxImageWidth. The bitmap may be null,
                    // so it is checked before being recycled after the save.
                    Bitmap bitmap = ImageFileUtils.decodeSampled(saveLimit, finalPath);
                    GalleryHelper.saveToGallery(two, bitmap);
                    ToastUtil.showResToastLong(R.string.alert_succ, two);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every index outside 0–3, negatives included, lands here.
            two.logEvent("click_page2_menu_more_sort");
            two.startActivity(new Intent(two, ImageOrderActivity.class));
        }
    }


}
