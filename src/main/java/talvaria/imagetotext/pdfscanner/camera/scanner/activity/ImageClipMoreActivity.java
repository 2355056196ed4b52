/*
 * Lets the user adjust the crop corners, rotation and mirroring of several images, one page at a
 * time, in a pager. onCreate reads the document JSON at the "open_list_path" parameter. It picks
 * the image names from its "img" array, or from the selected items, or from the clip list, and
 * wraps each resolved path in an ImageClipItem whose index matches its pager position. The adapter
 * builds one ScannerImageLayout per page and tags it with keyForPage, and the activity uses that
 * tag to find the current page's view. Saving first copies the visible page's corner points into
 * its item, then hands off to SaveCropThread with a ClipMoreHandler.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ClipMoreHandler;
import app.async.DelayedPageRefreshThread;
import app.async.StringUtils;

import app.ui.statusbar.StatusBarUtils;

import app.util.ImageUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多页裁切
 */
public class ImageClipMoreActivity extends BaseActivity implements View.OnClickListener {

    public NormalViewPager pager;

    /**
     * Holds ImageClipItem objects, one per page, so images.get(pager.getCurrentItem()) is always
     * the item for the visible page.
     */
    public ArrayList images;

    /**
     * Compared with openListPath in onCreate: when they are equal, image names are resolved as
     * temp image paths; otherwise they are resolved as JSON image paths.
     */
    public String cameraFilePath = null;
    public String openListPath;
    public boolean submitting;

    public JSONObject json;

    /**
     * Drives the fit-all icon and label in setFitAll and is forced back to true whenever the user
     * steps to a neighbouring page.
     */
    public boolean fitAll = true;

    /**
     * A single flag for the whole activity, toggled by the mirror button; it is not stored per
     * ImageClipItem.
     */
    public boolean flipped;


    /**
     * When non-empty, it replaces both the "img" array and the "image_selected_item" list as the
     * source of page names.
     */
    public ArrayList<String> clipList;

    /**
     * Replaced by the "end_edit" parameter when present, which in turn decides isJsonUpdate.
     */
    public String editSuffix = "_edit";

    /** Saving into the pages' "_edit" images (not a staging suffix) also resets their filters. */
    public final boolean isJsonUpdate() {
        return "_edit".equals(editSuffix);
    }


    public final ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            ((TextView) findViewById(R.id.aa9)).setText((position + 1) + "/" + images.size());
            // A deferred refresh starts only for pages whose key is not yet in loadedKeys, so
            // revisiting a loaded page does nothing extra.
            if (!loadedKeys.contains(keyForPage(position))) {
                DelayedPageRefreshThread thread = new DelayedPageRefreshThread(ImageClipMoreActivity.this);
                thread.start();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Holds page keys in the same form keyForPage produces, so a key lookup matches only if both
     * sides use that method.
     */
    public final ArrayList loadedKeys = new ArrayList<>();

    /**
     * The same string serves as the page view's tag and as its loadedKeys entry, so both lookups
     * agree; page 2, for example, maps to concat("clicp", 2).
     */
    public static String keyForPage(int pageIndex) {
        return StringUtils.concat("clicp", pageIndex);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ab);
        if (MainActivity.getParams(this).get("end_edit") != null) {
            editSuffix = (String) MainActivity.getParams(this).get("end_edit");
        }

        loadedKeys.clear();

        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");

        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        // The value is cast and unboxed to int, so this parameter must be present and must be an
        // Integer.
        int imageListCurrent = (int) MainActivity.getParams(this).get("image_list_current");
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clipList = (ArrayList<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            clipList = new ArrayList<>();
        }

        images = new ArrayList<>();

        // A JSONException while parsing or reading names is only printed; images keeps any items
        // already added, possibly none.
        final String listText = ImageFileUtils.readFileText(openListPath);
        try {

            this.json = new JSONObject(listText);


            JSONArray imageNames = this.json.getJSONArray("img");
            // Order of precedence: "img" is overridden by "image_selected_item", which is in turn
            // overridden by a non-empty clipList.
            if (MainActivity.getParams(this).get("image_selected_item") != null) {
                List imageSelectedItem = (List) MainActivity.getParams(this).get("image_selected_item");
                imageNames = new JSONArray();
                for (Object imageName : imageSelectedItem) {
                    imageNames.put((String) imageName);
                }
            }

            if (!clipList.isEmpty()) {
                imageNames = new JSONArray();
                for (String imageName : clipList) {
                    imageNames.put(imageName);
                }
            }

            for (int i = 0; i < imageNames.length(); i++) {
                String imgPath = imageNames.getString(i);
                if (openListPath.equals(cameraFilePath)) {

                    imgPath = ImageFileUtils.getTempImagePath(imgPath);
                } else {

                    imgPath = ImageFileUtils.getJsonImagePath(imgPath);
                }

                ImageClipItem item = new ImageClipItem(imgPath);

                images.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pager = (NormalViewPager) findViewById(R.id.ahj);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(this.pageChangeListener);
        // For page 0, ViewPager reports no selection change on its first layout. The direct
        // onPageSelected call below sets the counter and triggers loading for whichever page the
        // screen opens on.
        pager.setCurrentItem(imageListCurrent);
        this.pageChangeListener.onPageSelected(imageListCurrent);


        this.findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);

        this.findViewById(R.id.f4).setOnClickListener(this);

        this.findViewById(R.id.i7).setOnClickListener(this);

        this.findViewById(R.id.i8).setOnClickListener(this);

        this.findViewById(R.id.hd).setOnClickListener(this);

        this.findViewById(R.id.iz).setOnClickListener(this);

        this.findViewById(R.id.gc).setOnClickListener(this);

        this.findViewById(R.id.el).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the selection from the shared params so that a later opening of this screen falls
        // back to "img" or the clip list.
        MainActivity.getParams(this).remove("image_selected_item");
    }

    /**
     * Relies on the current page's view existing under its tag; the view from findViewWithTag is
     * dereferenced without a null check.
     */
    public final void saveCurrentPoints() {
        ScannerImageLayout layout = this.pager.findViewWithTag(keyForPage(this.pager.getCurrentItem()));
        ImageClipItem item = (ImageClipItem) images.get(this.pager.getCurrentItem());

        item.points = layout.getPoints();

    }

    /**
     * Only updates the flag, icon and label; the corners are changed by the caller
     * (autoDetectCorners or resetCorners), not here.
     */
    public final void setFitAll(boolean fitAll) {
        this.fitAll = fitAll;

        ((ImageView) this.findViewById(R.id.s8)).setImageResource(fitAll ? com.me.maccount.R.drawable.ic_bound_out : com.me.maccount.R.drawable.ic_bound_in);
        ((TextView) this.findViewById(R.id.a_s)).setText(fitAll ? com.me.maccount.R.string.image_clip_all : com.me.maccount.R.string.image_clip_auto);
    }

    public final void rotateCurrent(float rotation) {
        ScannerImageLayout layout = this.pager.findViewWithTag(keyForPage(this.pager.getCurrentItem()));
        // Rotates the displayed bitmap and rescans it; the file on disk is not touched here.
        layout.setImageAndScan(ImageUtils.rotateBitmap(layout.getBitmap(), rotation, false));

        ImageClipItem item = (ImageClipItem) images.get(this.pager.getCurrentItem());

        // Saved corners belong to the old orientation, so they are discarded and must be taken
        // again from the layout.
        item.points = null;

        item.rotation += rotation;

        // Keeps rotation between -360 and 360 exclusive. For example, four -90 turns give -90,
        // -180, -270, then -360, which becomes 0; and 270 + 90 = 360 also becomes 0.
        if (Math.abs(item.rotation) >= 360) {
            item.rotation += item.rotation > 0 ? -360 : 360;
        }

    }


    @Override
    public void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(ImageClipMoreActivity.this, "color_toolbar_top"));
        this.getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(ImageClipMoreActivity.this, "color_toolbar_top"));
    }

    @Override
    public void onClick(View view) {

        // The checks are separate ifs, not else-ifs, but because the ids are distinct, only one
        // branch matches a click.
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {

            finish();
        }

        if (view.getId() == R.id.f4) {
            // The guard stops a second tap from starting another save; nothing in this class
            // clears it again.
            if (!submitting) {
                submitting = true;

                // Other pages had their points stored when the user navigated away, so only the
                // visible page still needs capturing before the save thread reads the items.
                saveCurrentPoints();
                showLoading();
                ClipMoreHandler saveHandler = new ClipMoreHandler(this);
                SaveCropThread saveThread = new SaveCropThread(this, saveHandler);
                saveThread.start();
            }

        }

        if (view.getId() == R.id.i7) {
            // Points are stored before the page changes, because after the switch getCurrentItem
            // no longer refers to this page.
            if (this.pager.getCurrentItem() != 0) {
                setFitAll(true);
                saveCurrentPoints();

                this.pager.setCurrentItem(this.pager.getCurrentItem() == 0 ? 0 : this.pager.getCurrentItem() - 1, true);
            }

        }

        if (view.getId() == R.id.i8) {
            // The last page is at images.size() - 1; with an empty list this is -1, so the branch
            // still runs.
            if (this.pager.getCurrentItem() != this.images.size() - 1) {
                setFitAll(true);
                saveCurrentPoints();

                this.pager.setCurrentItem(this.pager.getCurrentItem() == this.images.size() - 1 ? this.images.size() - 1 : this.pager.getCurrentItem() + 1, true);
            }

        }

        if (view.getId() == R.id.hd) {
            this.rotateCurrent(-90);
        }

        if (view.getId() == R.id.iz) {
            this.rotateCurrent(90);
        }

        if (view.getId() == R.id.gc) {
            ScannerImageLayout layout = this.pager.findViewWithTag(keyForPage(this.pager.getCurrentItem()));
            // Unlike rotateCurrent, this leaves item.points and item.rotation unchanged; only the
            // activity-wide flipped flag tracks the change.
            Bitmap bitmap = ImageUtils.rotateBitmap(layout.getBitmap(), 0, true);

            this.flipped = !this.flipped;

            layout.setImageAndScan(bitmap);
        }

        if (view.getId() == R.id.el) {
            ScannerImageLayout layout = this.pager.findViewWithTag(keyForPage(this.pager.getCurrentItem()));

            // Toggles are ignored while the layout is still scanning, so corner detection is not
            // restarted mid-scan.
            if (!layout.scanning) {
                this.fitAll = !this.fitAll;

                // true means auto-detected corners, false means corners reset; setFitAll below
                // then syncs the icon to the new state.
                if (fitAll) {
                    layout.autoDetectCorners();
                } else {
                    layout.resetCorners();
                }

                setFitAll(fitAll);
            }

        }
    }

    /**
     * Per-page edit state: path is fixed at creation, rotation accumulates from the rotate
     * buttons, and points stays null until saveCurrentPoints stores it or a rotation clears it.
     */
    public final class ImageClipItem {

        public final String path;

        public float rotation;

        public float[] points = null;

        public ImageClipItem(String path) {
            this.path = path;
        }
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        public final ImageClipMoreActivity activity = ImageClipMoreActivity.this;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            final ImageClipItem item = (ImageClipItem) images.get(position);

            ScannerImageLayout layout = new ScannerImageLayout(viewGroup.getContext());
            // This tag is what saveCurrentPoints, rotateCurrent and onClick use to find the page's
            // view.
            layout.setTag(keyForPage(position));
            viewGroup.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Loading is deferred with post so it runs on the UI thread after the view has been
            // added to the pager.
            layout.post(new LayoutImageLoadRunnable(this, item, layout));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Pages far from the current one are removed from the pager, so findViewWithTag only
            // finds pages the pager currently holds.
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return 1;
        }
    }

}
