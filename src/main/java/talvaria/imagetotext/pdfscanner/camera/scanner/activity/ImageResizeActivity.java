/*
 * Lets the user pick a paper size for each page of a document and preview the image on that page,
 * one page per ViewPager screen. onCreate builds a PageItem for each image path, taken from the
 * document's JSON list or from a passed clip list, and opens the pager at the index given in the
 * shared params. In onClick, the size buttons call selectPageType to highlight and record the
 * choice, then applyPageSize to store the size in millimetres and push it into the visible page
 * view. Both methods act only on the pager's current item, so the pager position and the items
 * list must stay in step. The confirm button shows a loading indicator and hands this activity to
 * an ImageResizeThread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.FinishHandler;
import app.async.StringUtils;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ResizeImageView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageResizeActivity extends BaseActivity implements View.OnClickListener {
    public NormalViewPager viewPager;
    public String cameraFile = null;
    public String openListPath;
    /**
     * One entry per page, in pager order: index i describes pager page i.
     */
    public ArrayList<PageItem> items;

    /**
     * Per-page settings; width and height are in millimetres, and 0 means no fixed size.
     */
    public final class PageItem {
        /**
         * Image file shown on this page, chosen once in onCreate.
         */
        public final String path;
        public int pageType;//纸张类型
        public int width, height;
        public float scale;//放大比例

        /**
         * scale starts at 1 and is reset to 1 whenever a size is applied. pageType stays 0 until a
         * type is chosen, and selectPageType treats 0 as the auto type.
         */
        public PageItem(String path) {
            this.path = path;
            scale = 1;
        }
    }

    /** Lets a page view write the scale its corner handles set into this screen's page items. */
    public class ScaleListenerAdapter implements ResizeImageView.ScaleListener {
        /**
         * Holds the enclosing activity as a field, so listener code can reach its page items.
         */
        public final ImageResizeActivity activity = ImageResizeActivity.this;
    }

    /**
     * One shared listener instance is handed to every page view that PageAdapter creates.
     */
    public final ResizeImageView.ScaleListener scaleListener = new ScaleListenerAdapter() {
    };
    //裁剪
    public List<String> clipList;
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Updates the current/total counter, for example "2/5" on the second of five pages, and
        // re-highlights the type stored for that page. It reads getCurrentItem rather than
        // position, and onCreate also calls it directly.
        public void onPageSelected(int position) {
            ((TextView) findViewById(R.id.aa9)).setText((position + 1) + "/" + items.size());
            PageItem item = items.get(viewPager.getCurrentItem());
            selectPageType(item.pageType);
        }
    };

    /**
     * Builds a new ResizeImageView for each page the pager requests and removes it when the pager
     * drops it; no views are cached.
     */
    public final class PageAdapter extends PagerAdapter {

        public int getCount() {
            return items.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            PageItem item = items.get(position);
            ResizeImageView resizeView = new ResizeImageView(container.getContext());
            // The tag records which page position the view belongs to.
            resizeView.setTag(position);
            resizeView.setScaleListner(scaleListener);
            container.addView(resizeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The load is posted to the view, so it runs later on the UI thread, after the view
            // has been added to the container.
            resizeView.post(new ImageLoadRunnable(item, resizeView));
            return resizeView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so an identity check is enough.
            return view == object;
        }

        public float getPageWidth(int position) {
            // A value of 1.0 makes each page fill the pager's width.
            return 1.0F;//如果要多个显示一点调这个
        }
    }


    public final void selectPageType(int id) {
        //切换高亮
        if (id == 0) {
            id = R.id.ta;
        }
        // The three arrays are parallel: index i pairs a button view with its icon and its label,
        // so they must keep the same length and order.
        int[] pageids = new int[]{R.id.ta, R.id.t7, R.id.t6, R.id.t5, R.id.t4, R.id.t9, R.id.t8};
        int[] iconids = new int[]{com.me.maccount.R.drawable.page_auto, com.me.maccount.R.drawable.page_a4_v, com.me.maccount.R.drawable.page_a4_h, com.me.maccount.R.drawable.page_a3_v, com.me.maccount.R.drawable.page_a3_h, com.me.maccount.R.drawable.page_a5_v, com.me.maccount.R.drawable.page_a5_h};
        int[] txtids = new int[]{R.id.agc, R.id.ag9, R.id.ag8, R.id.ag7, R.id.ag6, R.id.aga, R.id.ag_};
        for (int i = 0; i < pageids.length; i++) {
            // The matching entry gets its icon tinted and its label coloured with colorPrimary.
            // Every other entry is reset to its plain icon and gray text, so at most one stays
            // highlighted.
            if (id == pageids[i]) {
                Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), iconids[i]);
                ((ImageView) findViewById(pageids[i])).setImageBitmap(PdfBitmapUtils.tintBitmap(bmp, this.getResources().getColor(com.me.maccount.R.color.colorPrimary)));
                ((TextView) findViewById(txtids[i])).setTextColor(this.getResources().getColor(com.me.maccount.R.color.colorPrimary));
            } else {
                ((ImageView) findViewById(pageids[i])).setImageResource(iconids[i]);
                ((TextView) findViewById(txtids[i])).setTextColor(0xFF5B5B5B);
            }
        }
        // Stores the normalised id, so a page that held 0 now holds the auto type's id.
        items.get(viewPager.getCurrentItem()).pageType = id;
    }

    /**
     * Sets the current page to w by h millimetres and resets its scale to 1. It then copies the
     * same values into the page view returned by StringUtils.getPageView and lays that view out
     * again.
     */
    public final void applyPageSize(int w, int h) {
        PageItem item = items.get(viewPager.getCurrentItem());
        item.width = w;
        item.height = h;
        item.scale = 1;
        ResizeImageView resizeView = (ResizeImageView) StringUtils.getPageView(viewPager);
        resizeView.imageWidth = item.width;
        resizeView.imageHeight = item.height;
        resizeView.scale = item.scale;
        resizeView.updateLayout();
        ((TextView) findViewById(R.id.aac)).setText(w + "mm X " + h + "mm");
        // The size label is shown only when both sides are positive, so the auto choice (0, 0)
        // hides it; 210 and 297 show "210mm X 297mm".
        findViewById(R.id.aac).setVisibility(w > 0 && h > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        //打开的列表
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        // The value is unboxed to int, so "image_list_current" must be present in the params.
        int current = (Integer) MainActivity.getParams(this).get("image_list_current");
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clipList = (List<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            clipList = new ArrayList<>();
        }

        items = new ArrayList<PageItem>();
        JSONObject listJson;
        String jsonStr = ImageFileUtils.readFileText(openListPath);
        try {
            listJson = new JSONObject(jsonStr);
            JSONArray imgs = listJson.getJSONArray("img");

            // A non-empty clip list replaces the stored names, as in ImageOrderActivity.
            if (!clipList.isEmpty()) {
                //裁剪
                imgs = new JSONArray();
                for (String imgPath : clipList) {
                    imgs.put(imgPath);
                }
            }
            for (int index = 0; index < imgs.length(); index++) {
                String image = imgs.getString(index);
                String path;
                // Camera lists resolve names in the temp image folder and all others in the
                // document image folder. A "_temp" copy is used when it exists; unlike
                // ImageOrderActivity, there is no edited-file fallback here.
                if (openListPath.equals(cameraFile)) {
                    path = ImageFileUtils.getTempImagePath(image);
                } else {
                    path = ImageFileUtils.getJsonImagePath(image);
                }

                if (new File(path + "_temp").exists()) {
                    path = path + "_temp";
                }
                PageItem item = new PageItem(path);
                items.add(item);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        viewPager = (NormalViewPager) findViewById(R.id.ahj);
        viewPager.setCanMove(true);
        // The adapter must be set before setCurrentItem, because ViewPager ignores setCurrentItem
        // while it has no adapter or pages.
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(current);
        // ViewPager calls onPageSelected only when the item actually changes, so opening at page 0
        // would leave the counter and highlight unset; this direct call covers that case.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f4).setOnClickListener(this);
        findViewById(R.id.el).setOnClickListener(this);
        findViewById(R.id.dy).setOnClickListener(this);
        findViewById(R.id.dz).setOnClickListener(this);
        findViewById(R.id.dw).setOnClickListener(this);
        findViewById(R.id.dx).setOnClickListener(this);
        findViewById(R.id.e0).setOnClickListener(this);
        findViewById(R.id.e1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        }

        if (v.getId() == R.id.f4) {
            showLoading();
            // The work runs on a new thread, with a FinishHandler bound to this activity, so the
            // UI thread is not blocked.
            new ImageResizeThread(this, new FinishHandler(this)).start();
        }

        // Each size button first highlights its type and then applies its size. Sizes are width by
        // height in millimetres, in portrait and landscape to match the page_a4, page_a3 and
        // page_a5 icons; el is the auto type with size 0 by 0.
        if (v.getId() == R.id.el) {
            selectPageType(R.id.ta);
            applyPageSize(0, 0);
        }

        if (v.getId() == R.id.dz) {
            selectPageType(R.id.t7);
            applyPageSize(210, 297);
        }

        if (v.getId() == R.id.dy) {
            selectPageType(R.id.t6);
            applyPageSize(297, 210);
        }

        if (v.getId() == R.id.dx) {
            selectPageType(R.id.t5);
            applyPageSize(297, 420);
        }

        if (v.getId() == R.id.dw) {
            selectPageType(R.id.t4);
            applyPageSize(420, 297);
        }

        if (v.getId() == R.id.e1) {
            selectPageType(R.id.t9);
            applyPageSize(148, 210);
        }

        if (v.getId() == R.id.e0) {
            selectPageType(R.id.t8);
            applyPageSize(210, 148);
        }
    }
}
