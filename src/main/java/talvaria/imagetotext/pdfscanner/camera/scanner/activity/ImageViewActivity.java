/*
 * Full-screen pager of images, one PhotoView per page, started either with an "image_path" extra
 * or, when that is missing or empty, with the list and current image from MainActivity's shared
 * params. The "show_function" extra chooses between the title-and-menu controls and the og view.
 * Selecting a page updates the title from that page's path, and the menu button opens a share,
 * save, rename and remove popup handled by ImageViewMenuListener. With no images at all the
 * activity finishes at once.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageViewMenuListener;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dialogs.PopupListDialog;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;

import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    public List<String> imagePaths;
    public NormalViewPager viewPager;
    public ImageListAdapter pagerAdapter;
    public String currentImage;
    public boolean showFunction = true;
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            // The title only changes while the function controls are shown; otherwise it stays
            // hidden and untouched.
            if (showFunction) {
                ((TextView) findViewById(R.id.text_title)).setText(ImageFileUtils.getLastSegment(pagerAdapter.paths.get(position)));
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ho) {
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(com.me.maccount.R.string.image_list_share));
            items.add(getString(com.me.maccount.R.string.text_save_photo));
            items.add(getString(com.me.maccount.R.string.text_rename));
            items.add(getString(com.me.maccount.R.string.btn_remove));
            // The popup is placed at the menu button's center.
            Point point = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho));
            PopupListDialog dialog = new PopupListDialog(this, items, -1, point.x, point.y);
            dialog.listener = new ImageViewMenuListener(this);
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Start page: 0 unless the shared params name a current image found in the list; a list
        // from the intent extra always starts at 0.
        int defaultIndex = 0;
        imagePaths = getIntent().getStringArrayListExtra("image_path");
        showFunction = getIntent().getBooleanExtra("show_function", true);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.aw);
        if (showFunction) {
            // The function controls and the og view are always shown opposite to each other.
            findViewById(R.id.text_title).setVisibility(View.VISIBLE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setVisibility(View.VISIBLE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.og).setVisibility(View.GONE);
        } else {
            findViewById(R.id.text_title).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.og).setVisibility(View.VISIBLE);
        }
        if (imagePaths == null || imagePaths.size() == 0) {
            imagePaths = (List) MainActivity.getParams(this).get("image_view_list");
            currentImage = (String) MainActivity.getParams(this).get("image_view_current");
            // Compared by equals on the full path string; no match leaves index 0.
            for (int i = 0; imagePaths != null && currentImage != null && i < imagePaths.size(); i++) {
                if (currentImage.equals(imagePaths.get(i))) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        if (imagePaths != null && imagePaths.size() != 0) {
            viewPager = (NormalViewPager) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ahj);
            viewPager.setCanMove(true);
            pagerAdapter = new ImageListAdapter(imagePaths);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(defaultIndex);
            // Called directly so the title is set for the start page even when setCurrentItem does
            // not report a change, as for index 0.
            pageChangeListener.onPageSelected(defaultIndex);
            findViewById(R.id.btn_back).setOnClickListener(this);
            // The menu listener is attached only with function controls, matching the visibility
            // set above.
            if (showFunction) {
                findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setOnClickListener(this);
            }
        } else {
            finish();
        }
    }

    /**
     * Builds pages on demand: instantiateItem decodes the path into a new PhotoView tagged with
     * its position and adds it to the container, and destroyItem removes that view, so a page's
     * bitmap is decoded again each time the pager recreates it.
     */
    public static final class ImageListAdapter extends PagerAdapter {
        public final List<String> paths;

        public ImageListAdapter(List<String> list) {
            this.paths = list;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return this.paths.size();
        }

        @Override
        public final float getPageWidth(int position) {
            return 1.0f;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            PhotoView photoView = new PhotoView(viewGroup.getContext());
            photoView.setTag(Integer.valueOf(position));
            photoView.setImageBitmap(ImageFileUtils.decodeLimited(this.paths.get(position)));
            viewGroup.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }
    }
}
