/*
 * Decodes each path, skipping any that fail, and draws the pictures stacked on a white canvas as
 * wide as the widest one; each is scaled to that width keeping its ratio and recycled once drawn.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins pictures top to bottom into one long picture, each scaled to the width of the widest.
 */
public class ImageStitcher {

    public static Bitmap stitch(List<String> paths) {
        List<Bitmap> parts = new ArrayList<>();
        // Starting at 1 turns an empty or wholly undecodable list into a 1×1 white bitmap.
        int width = 1;
        for (String path : paths) {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b == null) continue;
            parts.add(b);
            width = Math.max(width, b.getWidth());
        }
        int height = 0;
        // Integer maths: a 400×300 picture in an 800-wide result takes 300*800/400 = 600 rows.
        for (Bitmap b : parts) height += b.getHeight() * width / b.getWidth();
        Bitmap result = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : parts) {
            int h = b.getHeight() * width / b.getWidth();
            canvas.drawBitmap(b, null, new Rect(0, top, width, top + h), null);
            top += h;
            b.recycle();
        }
        return result;
    }
}
