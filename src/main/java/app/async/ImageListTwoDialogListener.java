/*
 * Confirm handler for a check dialog on the ImageListTwo screen. It marks the current page's image
 * with filter -1, clears "img_change" in the list JSON and saves it to openListPath, then opens
 * the image clip screen. Cancel does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;

import com.obmeren.publicklib.dialog.DialogCheck;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

public final class ImageListTwoDialogListener implements DialogCheck.ButtonListener {
    public final ImageListTwo activity;

    public ImageListTwoDialogListener(ImageListTwo imageListTwo) {
        this.activity = imageListTwo;
    }

    @Override // com.obmeren.publicklib.dialog.DialogCheck.ButtonListener
    public final void onCancle() {
    }

    @Override // com.obmeren.publicklib.dialog.DialogCheck.ButtonListener
    public final void onDone() {
        final ImageListTwo imageListTwo = this.activity;
        try {
            // 从viewPager取出图片名称
            int index = imageListTwo.viewPager.getCurrentItem();
            // A missing "img" array or an index past its end throws JSONException, which is caught
            // below and skips every later step, including opening the clip screen.
            final String name = imageListTwo.imageListJson.getJSONArray(
                    "img").getString(index);
            final JSONObject listJson = imageListTwo.imageListJson;
            final String path = imageListTwo.openListPath;
            try {
                // The cleared img_change is written at once, so it is saved even if building the
                // filter entry later fails.
                listJson.put("img_change", new JSONObject());
                ImageFileUtils.writeFileData(path, listJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 获取或初始化滤镜标识
            JSONObject filterObj = ImageFileUtils.getFilterObject(
                    imageListTwo.imageListJson);
            filterObj.put(name, -1);
            imageListTwo.imageListJson.put("filter", filterObj);
            // 保存配置文件
            ImageFileUtils.writeFileData(imageListTwo.openListPath,
                    imageListTwo.imageListJson.toString());
            ImageListTwo.openImageClip(imageListTwo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
