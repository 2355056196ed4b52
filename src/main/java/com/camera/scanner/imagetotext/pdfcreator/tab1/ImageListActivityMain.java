/*
 * Opens ImageListActivity right after creation through the parent's startActivity helper, passing
 * null as the second argument.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.os.Bundle;

import com.camera.scanner.imagetotext.pdfcreator.BaseNavigationActivity;

public class ImageListActivityMain extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(ImageListActivity.class, null);
    }
}
