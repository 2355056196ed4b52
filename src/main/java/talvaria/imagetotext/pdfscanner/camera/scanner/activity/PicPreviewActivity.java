/*
 * Full-screen pager over a list of image paths that opens at a given index. The paths and index
 * come from the extras PicCompressResultActivity sets. The close button and Back both finish it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Bundle;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PhotoPagerAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ViewPagerFixed;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;

/**
 * @Description: 预览多图
 */
public class PicPreviewActivity extends BaseActivity implements PhotoPagerAdapter.OnPhotoTapListener {
    public ViewPagerFixed viewPager;
    public ArrayList<String> photoPaths;
    public int startIndex=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bi);

        viewPager = (ViewPagerFixed) findViewById(R.id.ai0);
        findViewById(R.id.vv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoPaths = new ArrayList<>();
        // The extra is copied into a fresh list, so a missing extra leaves an empty pager rather
        // than a null list.
        ArrayList<String> photoPath=getIntent().getStringArrayListExtra("extra_photos");
        if (photoPath != null) {
            photoPaths.addAll(photoPath);
        }
        startIndex=getIntent().getIntExtra("extra_current_item",0);
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, photoPaths);
        // Tap events from pages are sent back to this activity.
        photoPagerAdapter.tapListener = this;
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(startIndex);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new NoOpPageChangeListener());

    }

    @Override
    public final void onBackPressed() {
        finish();
    }


}
