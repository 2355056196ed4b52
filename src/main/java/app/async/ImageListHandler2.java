/*
 * Handles results for the image list screen. A what of -1, while the current image is not edited,
 * either applies the selected filter to all images or refreshes the current pager image. That
 * refresh reads the image's "_temp" file, or starts ImageListDrawThread when the file is missing.
 * Every other message carries a bitmap for the ImageColorItem whose view id equals what.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListDrawThread;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageColorItem;

import java.util.ArrayList;

import app.util.ImageFileUtils;

/**
 * 图片编辑页图片处理回调Handler，主要是预览模式
 */
public final class ImageListHandler2 extends Handler {

    public final ImageListActivity activity;
    /**
     * When true and the activity's useToAll is set, a -1 message reapplies the selected filter
     * instead of refreshing the pager image.
     */
    public final boolean checkSelected;


    public ImageListHandler2(ImageListActivity activity, boolean checkSelected) {
        this.activity = activity;
        this.checkSelected = checkSelected;

    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        if (message.what == -1
                && !activity.isCurrentEdited()) {
            if (checkSelected && activity.useToAll) {
                ImageColorItem imageColorItem = activity.selectedItem;
                if (imageColorItem != null) {
                    activity.selectFilter(imageColorItem, false);
                }
            } else {
                // needsRefresh guards against overlapping refreshes, since a second -1 message
                // returns at once while it is true. It is cleared here only when the temp file
                // exists; in the thread branch it stays set after this method returns.
                if (activity.needsRefresh) {
                    return;
                }
                activity.needsRefresh = true;
                int currentPosition = activity.imagePager.getCurrentItem();// 当前修改的图片位置
                ImageListActivity.ImageItem item = activity.imageList.get(currentPosition);
                String stripImagePath = ImageFileUtils.stripSuffix(item.imagePath);
                String tempImagePath = stripImagePath + "_temp";
                if (StringUtils.fileExists(tempImagePath)) {
                    StringUtils.log("drawPagerImage tempFile.exists: ", tempImagePath);
                    ArrayList<String> clipList = activity.clipList;
                    // 获取修正好的的图，并刷新ImageView
                    if (!clipList.contains(item.imagePath)) {
                        // clipList records images already loaded from their temp file, so an image
                        // already in it is not decoded again.
                        Bitmap srcBitmap = ImageFileUtils.decodeSampled(2448,
                                tempImagePath);
                        activity.updateImageView(currentPosition, srcBitmap);
                        clipList.add(item.imagePath);
                    }
                    activity.needsRefresh = false;
                } else {// 重新走一遍图片算法流程
                    activity.showLoading2(true);
                    ImageLoadHandler drawHandler
                            = new ImageLoadHandler(activity);
                    ImageListDrawThread drawThread = new ImageListDrawThread(activity, drawHandler);
                    drawThread.start();
                }
            }
        } else {
            // Here what is used as a view id, including -1 when the current image is edited; if no
            // view matches, the bitmap is ignored.
            Bitmap srcBitmap = (Bitmap) message.obj;
            ImageColorItem imageColorItem = (ImageColorItem) activity.findViewById(
                    message.what);
            if (imageColorItem != null) {
                imageColorItem.setImageBitmap(srcBitmap);
            }
        }
    }
}
