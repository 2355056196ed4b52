/*
 * Receives image-processing progress for an ImageListActivity and, when processing ends, decides
 * which screen comes next. Any what value other than -1 is taken as the number of images handled
 * so far and shown against the image list size. -1 marks completion: loading is hidden and the
 * next screen is chosen by a fixed order of checks, which are special doc type, then the to_pdf
 * extra, then a call from the puzzle screen, then the image count in docJson. Every completion
 * branch finishes the activity.
 */
package app.async;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import app.util.ChannelUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片处理进度回调，处理完成后跳转
 */
public final class ImageListHandler6 extends Handler {

    public final ImageListActivity activity;

    public ImageListHandler6(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        int i = msg.what;

        // -1 is the completion signal. For example, what = 3 with 5 images shows 3/5 in the
        // loading text and returns without navigating.
        if (i != -1) {
            // 文档处理中...
            this.activity.showLoadingText(String.format("正在处理 %d/%d", i, this.activity.imageList.size()));
            return;
        }

        this.activity.hiddenLoading();

        final ImageListActivity activity = this.activity;

        // This check runs first, so a special doc type goes to the puzzle screen even when to_pdf
        // is set.
        if (activity.isSpecialDocType()) {
            activity.startActivity(new Intent(activity, ImagePintuActivity.class));
            activity.finish(); // 完成
        } else if (activity.getIntent().getBooleanExtra("to_pdf", false)) { // 跳转pdf预览界面
            Intent intent = new Intent(activity, PDFPreviewRecycleActivity.class);

            activity.startActivity(intent);
            activity.finish();
        } else if(activity.getCallingClassName().equals(ImagePintuActivity.class.getName())) {
            // 拼图界面来的，直接回到拼图界面
            activity.finish();
        } else {
            // 处理完图片后跳转到下一个界面
            try {
                JSONArray img = activity.docJson.getJSONArray("img");
                // A single image opens the one-image editor, V2 or not by channel, and marks it as
                // a new document. Otherwise the list screen opens with RESULT_OK.
                if (img.length() == 1) {
                    // from_camera = 1 is written into MainActivity's params map before the editor
                    // starts.
                    MainActivity.getParams(activity).put("from_camera", 1);
                    Intent intent = new Intent(activity, ChannelUtils.isV2Channel(activity) ? ImageOnlyOneV2Activity.class : ImageOnlyOneActivity.class);
                    intent.putExtra("isNewDoc", true);

                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, ImageListOne.class));
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();

                activity.startActivity(new Intent(activity, ImageListOne.class));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
