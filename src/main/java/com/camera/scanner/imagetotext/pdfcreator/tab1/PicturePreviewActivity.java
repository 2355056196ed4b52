/*
 * Shows one image full screen and lets the user share it. start2 puts the image path in the "item"
 * extra; initViews reads it, loads it with Glide into the zoomable PhotoView, and wires the back
 * button and the share row, which sends that single path through sendFiles. pv and navigation must
 * already be set when initViews runs, since it uses them without checks.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.github.chrisbanes.photoview.PhotoView;

public class PicturePreviewActivity extends BaseActivity {

    @BindView(R.id.pv)
    PhotoView pv;
    @BindView(R.id.navigation)
    Navigation navigation;

    private String imagePath;

    /**
     * Called from onCreate after setContentView, so the layout's views exist.
     */
    protected void initViews() {

        navigation.titleView.setText(R.string.con_pre);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A null extra is passed on to Glide and to the share action unchanged.
        imagePath = getIntent().getStringExtra("item");
        Glide.with(this).load(imagePath).into(pv);

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFiles(new String[]{imagePath});
            }
        });

    }

    /**
     * Starts this screen for one image path, stored under the "item" extra that initViews reads.
     */
    public static void start2(Activity activity, String data) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra("item", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturepreview);

        initViews();
    }
}
