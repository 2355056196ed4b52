/*
 * Loads a page image into a ResizeImageView and prefers the edited copy saved beside it under the
 * "_edit" suffix. It then gives the view the page's stored width, height and scale and asks it to
 * update its layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.StringUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ResizeImageView;

import java.io.File;

public final class ImageLoadRunnable implements Runnable {
    public final ImageResizeActivity.PageItem info;
    public final ResizeImageView view;

    public ImageLoadRunnable(ImageResizeActivity.PageItem info, ResizeImageView view) {
        this.info = info;
        this.view = view;
    }

    @Override
    public final void run() {
        String imagePath;
        imagePath = this.info.path;

        // The existence check builds path + "_edit". Only if that file exists does the path switch
        // to the suffixed one.
        if (new File(StringUtils.joinBuilder(new StringBuilder(), imagePath, "_edit")).exists()) {
            imagePath = StringUtils.appendSuffix(imagePath, "_edit");
        }

        this.view.setImage(imagePath);

        int w = this.info.width;
        int h = this.info.height;
        float scale = this.info.scale;
        this.view.imageWidth = w;
        this.view.imageHeight = h;
        this.view.scale = scale;
        this.view.updateLayout();
    }
}
