/*
 * Decodes the image file at imagePath and adds it to the preview activity's buttonLayout as an
 * ImageView that is as wide as the activity's webView, with its height scaled to keep the image's
 * aspect ratio. Because it adds views, run() has to run on the UI thread.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;

public final class AddBitmapRunnable implements Runnable {
    public final ExcelPreviewActivity activity;
    public final String imagePath;

    public AddBitmapRunnable(ExcelPreviewActivity excelPreviewActivity, String imagePath) {
        this.activity = excelPreviewActivity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        ExcelPreviewActivity excelPreviewActivity = this.activity;
        // scale the image to the preview width, keeping its aspect ratio
        float width = excelPreviewActivity.webView.getWidth();
        // Example: a webView 1080 pixels wide and a 2160 x 3000 bitmap give a scale of 0.5 and a
        // height of 1500. The int casts in the layout params then drop any fraction.
        float scale = width / (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight() * scale;
        ImageView imageView = new ImageView(excelPreviewActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
        excelPreviewActivity.buttonLayout.addView(imageView);
        imageView.setImageBitmap(bitmap);
    }
}
