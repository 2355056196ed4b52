/*
 * Opens the album picker for up to 9 pictures, draws the chosen ones into one collage bitmap,
 * saves it as a new JPEG and opens it in the preview. The screen has no layout of its own. It
 * finishes after the picker returns, whether or not anything was picked.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.PicturePreviewActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import image.loader.GlideImageLoader;

/**
 * A collage: up to 9 pictures from the album laid out two to a row in square cells (each
 * centre-cropped), saved and shown in the preview.
 */
public class StartPuzzleActivity extends BaseActivity {
    /**
     * Side in pixels of each square cell, so the collage is 1080 pixels wide.
     */
    static final int CELL = 540;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance()).setCount(9).start(999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null && photos.size() > 0) {
                // Rows round up: 5 pictures give 3 rows and a 1080 by 1620 bitmap, and the last
                // right-hand cell stays white.
                int rows = (photos.size() + 1) / 2;
                Bitmap collage = Bitmap.createBitmap(CELL * 2, CELL * rows, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(collage);
                canvas.drawColor(Color.WHITE);
                for (int i = 0; i < photos.size(); i++) {
                    Bitmap b = BitmapFactory.decodeFile(photos.get(i).path);
                    // A file that can't be decoded is skipped, which leaves its cell white.
                    if (b == null) continue;
                    // Crops the centre to the largest square. A 4000 by 3000 photo gives side
                    // 3000, x 500 and y 0, and that square is scaled into a 540-pixel cell.
                    int side = Math.min(b.getWidth(), b.getHeight());
                    int x = (b.getWidth() - side) / 2, y = (b.getHeight() - side) / 2;
                    // Picture i goes to column i % 2 and row i / 2, so i = 3 lands at left 540,
                    // top 540.
                    int left = (i % 2) * CELL, top = (i / 2) * CELL;
                    canvas.drawBitmap(b, new Rect(x, y, x + side, y + side), new Rect(left, top, left + CELL, top + CELL), null);
                    // Each source is recycled right after drawing, so at most one full photo is
                    // held at a time besides the collage.
                    b.recycle();
                }
                String path = FileHelper.getFilePath(FileHelper.newFileName() + ".jpg");
                FileHelper.saveBitmap(collage, path);
                collage.recycle();
                PicturePreviewActivity.start2(this, path);
            }
        }
        finish();
    }
}
