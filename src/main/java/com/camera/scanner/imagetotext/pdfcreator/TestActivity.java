/*
 * Test screen that decodes the ic_check drawable, shows it in the source view and prints its size.
 * It then prints the values ScanActivity.getPoints returns and shows the BitmapRotator result in
 * the result view.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.camera.scanner.imagetotext.pdfcreator.views.BitmapRotator;
import com.scanlibrary.ScanActivity;

public class TestActivity extends Activity {
    ImageView sourceView;
    ImageView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        sourceView = findViewById(R.id.source);
        resultView = findViewById(R.id.result);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_check);
        sourceView.setImageBitmap(bitmap);
        System.out.println(bitmap.getWidth()+","+bitmap.getHeight());

        ScanActivity scanActivity=new ScanActivity();
        // The points are printed in pairs, index i with index i plus 4, for i from 0 to 3, so
        // eight values are read.
        float[] pts= scanActivity.getPoints(bitmap);

        System.out.println(pts[0]+","+pts[4]);
        System.out.println(pts[1]+","+pts[5]);
        System.out.println(pts[2]+","+pts[6]);
        System.out.println(pts[3]+","+pts[7]);

        // prepare runs before rotate, and the rotated bitmap replaces the local reference before
        // it is shown.
        bitmap=BitmapRotator.rotate(20,BitmapRotator.prepare(bitmap));
        resultView.setImageBitmap(bitmap);
    }


}
