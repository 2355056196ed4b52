/*
 * Background worker that crops the clip layout's bitmap to its four points, runs
 * SmartCropper.zengqiangV2Color and then PdfBitmapUtils.recolorWhitePixels on the result, and
 * saves it as PNG over the path of the image at currentIndex. It then sends message 0 to the
 * handler and, if the layout's points are locked, uploads them for that path.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignImageHandler;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.auto.crop.SmartCropper;

import app.util.ImageFileUtils;

/**
 * 编辑提取界面的剪切保存线程
 */
public final class CropSaveThread extends Thread {

    public final ImageClipSignActivity activity;
    public final Handler handler;

    public CropSaveThread(ImageClipSignActivity activity, SignImageHandler signImageHandler) {
        this.activity = activity;
        handler = signImageHandler;
    }

    @Override
    public final void run() {
        ImageClipSignActivity activity = this.activity;
        Bitmap srcBitmap = activity.clipLayout.getBitmap();
        final Point[] points = activity.clipLayout.getPointArray();
        // 裁切图片
        final Bitmap dstBitmap = SmartCropper.crop(srcBitmap, points);
        final Bitmap newDstBitmap = SmartCropper.zengqiangV2Color(dstBitmap);
        Bitmap resultMap= PdfBitmapUtils.recolorWhitePixels(
                newDstBitmap
        );

        final String jsonImagePath = ImageFileUtils.getJsonImagePath(activity.imagePaths.get(activity.currentIndex));
        ImageFileUtils.saveBitmapPng(
                jsonImagePath, resultMap);
        handler.sendEmptyMessage(0);
        // 更新裁切点
        if (activity.clipLayout.pointsLocked) {
            ImageClipSignActivity.uploadClipPoints(activity, jsonImagePath,
                    points);
        }
    }
}
