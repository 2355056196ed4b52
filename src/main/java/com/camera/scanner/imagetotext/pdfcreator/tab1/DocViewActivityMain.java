/*
 * Launches DocViewActivity through BaseNavigationActivity's startActivity, passing null, as soon
 * as its own creation finishes.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.os.Bundle;

import com.camera.scanner.imagetotext.pdfcreator.BaseNavigationActivity;

public class DocViewActivityMain extends BaseNavigationActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        startActivity(DocViewActivity.class, null);
    }
}
