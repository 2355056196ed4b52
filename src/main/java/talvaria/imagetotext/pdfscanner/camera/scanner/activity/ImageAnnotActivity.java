/*
 * Shows a list of scanned images as swipeable pages and lets the user draw on them, erase, pick
 * pen colours, add text, and save the result. onCreate resolves each image name to a file on disk,
 * builds one PageModel per image, and hands them to a ViewPager whose adapter creates an
 * AnnotPageView per page. The fields penColor, panEnabled, tumoMode and absorbMode hold the shared
 * drawing state. setPanMode, toggleTumoMode, toggleAbsorbMode and applyPenColor push that state
 * onto the current page view and restyle the toolbar to match. onClick routes every toolbar button
 * into those methods, and touch callbacks from the page views refresh the undo and redo icons.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageAnnotColorListener;
import top.defaults.colorpicker.ColorPickerPopup;
import app.async.ImageAnnotSaveHandler;
import app.async.ImageAnnotSaveThread;
import app.async.StringUtils;
import app.async.ViewHelper;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageAnnotActivity extends BaseActivity implements View.OnClickListener {

    public String cameraFile = null;
    public static final int defaultPageIndex = 0;
    public SeekBar strokeSeekBar;
    public NormalViewPager viewPager;

    /**
     * Raw list of AnnotPageView.PageModel objects, one per page in pager order; the adapter casts
     * each entry back when it builds a page.
     */
    public ArrayList pageItems;
    public boolean tumoMode;
    public boolean absorbMode;
    /**
     * Image names passed in through the "image_clip_list" param. When this list is non-empty it
     * replaces the JSON "img" array as the page source and also drives the page counter.
     */
    public List<String> clipList;
    /**
     * Read from the "tumo_color" extra; the value 1 switches the starting pen to white, and any
     * other value keeps the black default.
     */
    public int tumoColor;
    /**
     * Undo and redo icons tinted with the skin's main colour once in onCreate, then reused by
     * updateUndoRedoIcons to show that an action is available.
     */
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public int penColor = Color.BLACK;
    public boolean panEnabled = true;
    /**
     * Set when a save thread is started, so repeated taps on the save button cannot start a second
     * save while the first is running.
     */
    public boolean vipLoading;
    public String openListPath;
    public boolean showTumoOnStart;
    public JSONObject listJson;
    public DialogInk textDialog;
    public DialogInk inkDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);

        tumoColor = getIntent().getIntExtra("tumo_color", 0);
        showTumoOnStart = getIntent().getBooleanExtra("show_tumo", false);

        // The swatch uf shows the current pen colour, so it is repainted whenever the starting pen
        // changes to white.
        if (tumoColor == 1) {
            penColor = Color.WHITE;
            findViewById(R.id.uf).setBackgroundColor(penColor);
        }

        Bitmap leftIcon = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gleft);
        leftBitmap = PdfBitmapUtils.tintBitmap(leftIcon, (SkinUtils.resolveSkinValue(this, "color_main_function")));

        Bitmap rightIcon = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gright);
        rightBitmap = PdfBitmapUtils.tintBitmap(rightIcon, SkinUtils.resolveSkinValue(this, "color_main_function"));

        // When the list being opened is this temp camera file, the images are resolved from temp
        // storage instead of the JSON image folder.
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        int currentIndex = 0;
        // The current-page param is optional; without it the pager opens on page 0.
        if (MainActivity.getParams(this).get("image_list_current") != null) {
            currentIndex = (int) MainActivity.getParams(this).get("image_list_current");
        }
        List<String> clips = new ArrayList<>();
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clips = (List<String>) MainActivity.getParams(this).get("image_clip_list");
        }
        clipList = clips;
        pageItems = new ArrayList();
        String listText = ImageFileUtils.readFileText(openListPath);
        try {
            listJson = new JSONObject(listText);
            JSONArray imageNames = listJson.getJSONArray("img");
            // The "img" array is still read first, and the clip names replace it only when clips
            // were passed in.
            if (!clipList.isEmpty()) {
                imageNames = new JSONArray();
                for (String clipName : clipList) {
                    imageNames.put(clipName);
                }
            }
            for (int i = 0; i < imageNames.length(); i++) {
                String imageName = imageNames.getString(i);
                String localPath;
                if (openListPath.equals(cameraFile)) {
                    localPath = ImageFileUtils.getTempImagePath(imageName);
                } else {
                    localPath = ImageFileUtils.getJsonImagePath(imageName);
                }
                // Prefers the "_edit" variant of the image, then "_sj", then the plain path,
                // taking the first file that exists on disk.
                localPath = (new File(localPath + "_edit").exists()) ? (localPath + "_edit") : ((new File(localPath + "_sj").exists()) ? (localPath + "_sj") : localPath);
                // A sibling "_temp" file (image-list flow) or "_crop" file (camera flow), built
                // from stripSuffix of the chosen path, wins over the variants above when it
                // exists.
                if (isFromImageList()) {
                    String siblingPath = ImageFileUtils.stripSuffix(localPath) + "_temp";
                    if (new File(siblingPath).exists()) {
                        localPath = siblingPath;
                    }
                } else if (isFromCamera()) {
                    String siblingPath = ImageFileUtils.stripSuffix(localPath) + "_crop";
                    if (new File(siblingPath).exists()) {
                        localPath = siblingPath;
                    }
                }

                LogFacade.debug("ImageAnnotActivity: " + localPath);

                AnnotPageView.PageModel item = new AnnotPageView.PageModel(localPath);
                pageItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImageButton back = (ImageButton) findViewById(com.yalantis.ucrop.R.id.btn_back);
        ImageButton left = (ImageButton) findViewById(R.id.gy);
        ImageButton right = (ImageButton) findViewById(R.id.h1);
        TextView title = (TextView) findViewById(com.yalantis.ucrop.R.id.text_title);
        viewPager = (NormalViewPager) findViewById(R.id.ahj);

        viewPager.setAdapter(new ImagePagerAdapter());
        // Setting the offscreen limit to the page count keeps every page view alive, so drawings
        // on a page are not lost when it scrolls out of view.
        viewPager.setOffscreenPageLimit(pageItems.size());
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(currentIndex);
        // Returning tumoMode consumes the pager's own touches while tumo mode is on, so swipes
        // that reach the pager cannot turn the page during drawing.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return tumoMode;
            }
        });

        // Called by hand because setCurrentItem may not fire the listener, for example when the
        // index is already 0, and the "n/total" label must be filled either way.
        pageListener.onPageSelected(viewPager.getCurrentItem());

        strokeSeekBar = (SeekBar) findViewById(R.id.a7z);
        // The progress range is 0 to 20; on API 26 and later a helper also adjusts the bar before
        // the default value is set.
        strokeSeekBar.setMax(20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewHelper.setMinToOne(strokeSeekBar);
        }
        // The label is set together with the progress because the change listener is attached only
        // afterwards and would not update it for this first value.
        strokeSeekBar.setProgress(5);
        ((TextView) findViewById(R.id.aac)).setText(String.valueOf(5));
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(R.id.aac)).setText("" + progress);
                ((AnnotPageView) StringUtils.nonNull(viewPager)).setDrawStyle(penColor, getStrokeWidth(), panEnabled);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        textDialog = new DialogInk(this);
        // Text from this dialog updates existing text on the current page through updateText at
        // the given position and colour.
        textDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int colorValue, float x, float y) {
                ((AnnotPageView) StringUtils.nonNull(viewPager)).updateText(text, colorValue, x, y);
            }

        };
        // Second dialog for new text items, preset to width 30 and opacity 100 and cleared after
        // confirming; its submissions are added with addTextItem.
        inkDialog = new DialogInk(this);
        inkDialog.defaultWidth = 30;
        inkDialog.defaultOpacity = 100;
        inkDialog.clearOnConfirm = true;
        inkDialog.hint = getString(com.me.maccount.R.string.image_ink_text);
        inkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int colorValue, float x, float y) {
                ((AnnotPageView) StringUtils.nonNull(viewPager)).addTextItem(text, colorValue, x, y);
            }

        };

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f4).setOnClickListener(this);
        findViewById(R.id.gy).setOnClickListener(this);
        findViewById(R.id.h1).setOnClickListener(this);
        findViewById(R.id.kh).setOnClickListener(this);
        findViewById(R.id.e6).setOnClickListener(this);
        findViewById(R.id.e5).setOnClickListener(this);
        findViewById(R.id.e8).setOnClickListener(this);
        findViewById(R.id.ue).setOnClickListener(this);
        findViewById(R.id.uh).setOnClickListener(this);
        findViewById(R.id.u5).setOnClickListener(this);
        findViewById(R.id.u6).setOnClickListener(this);
        findViewById(R.id.u7).setOnClickListener(this);
        findViewById(R.id.u8).setOnClickListener(this);
        findViewById(R.id.u9).setOnClickListener(this);
        findViewById(R.id.u_).setOnClickListener(this);
        findViewById(R.id.ua).setOnClickListener(this);
        findViewById(R.id.ia).setOnClickListener(this);
        findViewById(R.id.l5).setOnClickListener(this);

        // Waits 500 ms on a background thread, then switches to the UI thread to enter tumo mode
        // if the "show_tumo" extra asked for it. The delay lets the pages built above be set up
        // before the mode change reaches the current page.
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (showTumoOnStart) {
                                toggleTumoMode();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the view sq is hidden as soon as the user has VIP status,
        // even if it was gained while the screen was in the background.
        if (UserResultData.isVip()) {
            findViewById(R.id.sq).setVisibility(View.GONE);
        }
    }

    //页面滑动监听
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Shows a 1-based position over the total; for example position 0 with three pages
            // reads "1/3". The clip list is counted when present, otherwise the parsed pages.
            int migeshu = (clipList.isEmpty() ? pageItems : clipList).size();
            ((TextView) findViewById(R.id.aa9)).setText(position + 1 + "/" + migeshu);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Maps the seek bar to a stroke width in pixels between 1 dp and 60 dp. Progress is divided by
     * 50 while the bar's maximum is 20, so the fraction passed to StringUtils.interpolate runs
     * from 0 to 0.4. The default progress of 5 gives 0.1.
     */
    public final float getStrokeWidth() {
        final int minDp = 1;
        final int maxDp = 60;
        final float minWidth = PubDevice.dip2px(this, minDp);
        final float maxWidth = PubDevice.dip2px(this, maxDp);
        final int seekRange = 50;
        float curRef = strokeSeekBar.getProgress() / (float) seekRange;
        return StringUtils.interpolate(maxWidth, minWidth, curRef, minWidth);
    }

    /**
     * Flips tumo mode and restyles the screen. Entering turns on page scaling and reapplies the
     * current pan or erase tool, highlights the tumo button, shows the tool panel nr and the
     * undo/redo buttons, sets the cancel icon, and hides the bottom bar. Leaving reverses all of
     * that, puts the page back into the Normal state and clears its draw view.
     */
    public final void toggleTumoMode() {
        tumoMode = !tumoMode;
        AnnotPageView currentView = ((AnnotPageView) StringUtils.nonNull(viewPager));
        if (tumoMode) {
            if (currentView != null) {
                currentView.setScaleAble(true);
                // Reapplying the saved tool sets the page's draw style and state, so the page is
                // ready to draw in Pan or Xiangpi state as soon as the mode opens.
                setPanMode(panEnabled);
            }
            BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_tumo);
            ((ImageView) findViewById(R.id.tw)).setColorFilter((SkinUtils.resolveSkinValue(this, "color_main_function")));
            ((TextView) findViewById(R.id.agz)).setTextColor((SkinUtils.resolveSkinValue(this, "color_main_function")));
            findViewById(R.id.nr).setVisibility(View.VISIBLE);
            ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.annot_tumo);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_cancle);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.gy).setVisibility(View.VISIBLE);
            findViewById(R.id.h1).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.tw)).setColorFilter((SkinUtils.resolveSkinValue(this, "color_third_text")));
            ((TextView) findViewById(R.id.agz)).setTextColor((SkinUtils.resolveSkinValue(this, "color_third_text")));
            findViewById(R.id.nr).setVisibility(View.GONE);
            ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.image_list_annot);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_back_black);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.gy).setVisibility(View.GONE);
            findViewById(R.id.h1).setVisibility(View.GONE);
            // Clearing the draw view on exit discards strokes that were not committed; the save
            // button commits them with addDrawingItem before it leaves the mode.
            if (currentView != null) {
                currentView.setScaleAble(false);
                currentView.setPageState(AnnotPageView.PageState.Normal);
                currentView.drawView.clear();
            }
        }
        // The icon refresh reads strokes from the current page, so it runs only when a page view
        // was found.
        if (currentView != null) {
            updateUndoRedoIcons();
        }
    }

    /**
     * Stores the tool choice and applies it to the current page: the pen colour and width always
     * go in first. True selects the Pan state, highlights button ia and shows the extra panel nq.
     * False selects Xiangpi, highlights l5 and hides nq.
     */
    public final void setPanMode(boolean panMode) {
        panEnabled = panMode;
        AnnotPageView currentView = ((AnnotPageView) StringUtils.nonNull(viewPager));
        currentView.setDrawStyle(penColor, getStrokeWidth(), panEnabled);
        if (panEnabled) {
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func);
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.ia)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.l5)).setTextColor((SkinUtils.resolveSkinValue(this, "color_second_text")));
            findViewById(R.id.nq).setVisibility(View.VISIBLE);
            currentView.setPageState(AnnotPageView.PageState.Pan);
        } else {
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func);
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.l5)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.ia)).setTextColor((SkinUtils.resolveSkinValue(this, "color_second_text")));
            findViewById(R.id.nq).setVisibility(View.GONE);
            currentView.setPageState(AnnotPageView.PageState.Xiangpi);
        }
    }

    /**
     * Turning absorb on puts the page in the Xiguan state and tints button uh. Turning it off goes
     * back through setPanMode, so the page returns to whichever of Pan or Xiangpi was chosen
     * before.
     */
    public final void toggleAbsorbMode() {
        absorbMode = !absorbMode;
        AnnotPageView currentView = ((AnnotPageView) StringUtils.nonNull(viewPager));
        if (absorbMode) {
            ((ImageView) findViewById(R.id.uh)).setColorFilter((SkinUtils.resolveSkinValue(this, "color_main_function")));
            currentView.setPageState(AnnotPageView.PageState.Xiguan);
        } else {
            ((ImageView) findViewById(R.id.uh)).setColorFilter((SkinUtils.resolveSkinValue(this, "color_third_text")));
            setPanMode(panEnabled);
        }
    }

    /**
     * Scans the current page's strokes: any active stroke makes undo available, and any inactive
     * one makes redo available. For example, three strokes with one undone tint both icons. With
     * no strokes, both show the plain resource icons.
     */
    public final void updateUndoRedoIcons() {
        boolean canUndoColor = false;
        boolean canRedoColor = false;
        for (AnnotDrawView.Stroke p : ((AnnotPageView) StringUtils.nonNull(viewPager)).getPaths()) {
            if (p.active) {
                canUndoColor = true;
            } else {
                canRedoColor = true;
            }
        }
        if (canUndoColor) {
            ((ImageView) findViewById(R.id.gy)).setImageBitmap(leftBitmap);
        } else {
            ((ImageView) findViewById(R.id.gy)).setImageResource(com.me.maccount.R.drawable.ic_gleft);
        }
        if (canRedoColor) {
            ((ImageView) findViewById(R.id.h1)).setImageBitmap(rightBitmap);
        } else {
            ((ImageView) findViewById(R.id.h1)).setImageResource(com.me.maccount.R.drawable.ic_gright);
        }
    }

    /**
     * Updates the swatch, the stored pen colour and the current page's draw style together, so the
     * next stroke uses the new colour at the current width.
     */
    public final void applyPenColor(int color) {
        findViewById(R.id.uf).setBackgroundColor(color);
        this.penColor = color;
        ((AnnotPageView) StringUtils.nonNull(viewPager)).setDrawStyle(penColor, getStrokeWidth(), panEnabled);
    }

    /**
     * Each preset swatch is a LinearLayout whose first child has a ColorDrawable background, and
     * that colour becomes the pen colour. A swatch laid out differently would fail the cast.
     */
    public final void applyColorFromView(int id) {
        LinearLayout linearlayout = (LinearLayout) findViewById(id);
        ColorDrawable bitmapDrawable = (ColorDrawable) linearlayout.getChildAt(0).getBackground();
        int color = bitmapDrawable.getColor();
        applyPenColor(color);
    }

    //View 操作
    public final AnnotPageView.AnnotPageListener annotPageListener = new AnnotPageView.AnnotPageListener() {

        @Override
        public void onTouchUp() {
            // Absorb mode lasts for one touch: lifting the finger ends it and restores the
            // previous tool.
            if (absorbMode) {
                toggleAbsorbMode();
            }
        }

        // Forwards the colour picked up from the page to the pen.
        @Override
        public void onColorPicked(int tumoColor) {
            applyPenColor(tumoColor);
        }

    };

    public final AnnotDrawView.AnnotTouchListener annotDrawListener = new AnnotDrawView.AnnotTouchListener() {

        @Override
        public void onAnnotTouch(MotionEvent event) {
            // Only a finished stroke refreshes the undo and redo icons; other touch actions are
            // ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    updateUndoRedoIcons();
                    break;
            }
        }

    };

    /**
     * Builds one AnnotPageView per entry in pageItems. instantiateItem returns the view itself as
     * the page key, which is why isViewFromObject compares by identity.
     */
    public final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AnnotPageView.PageModel item = (AnnotPageView.PageModel) pageItems.get(position);
            AnnotPageView pageView = new AnnotPageView(container.getContext());
            // The position tag marks which page model this view belongs to.
            pageView.setTag(position);
            pageView.setAnnotPageListner(annotPageListener);
            pageView.setAnnotDrawListner(annotDrawListener);
            container.addView(pageView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

            // The model is applied in a runnable posted to the view, so it runs after the view has
            // been added to the container.
            pageView.post(new AnnotPageModelRunnable(pageView, item));
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((android.view.View) object);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the whole pager width.
            return 1f;
        }

    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        // In tumo mode, back first ends absorb mode and then leaves tumo mode, staying on the
        // screen; only outside tumo mode does it close the activity.
        if (tumoMode) {
            if (absorbMode) {
                toggleAbsorbMode();
            }
            toggleTumoMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The button checks are separate ifs rather than an else chain. A single click can
        // therefore also reach the absorb-mode check further down.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        // The save button logs its event on every tap. In tumo mode it commits the drawing to the
        // page and leaves the mode. Otherwise, non-VIP users only get a tracking event, and VIP
        // users start the background save once under the vipLoading guard.
        if (v.getId() == R.id.f4) {
            PaySEventUtils.onEvent("VIP_FROM_IMAGE_ANNOT", true);
            AnnotPageView currentView = ((AnnotPageView) StringUtils.nonNull(viewPager));
            if (tumoMode) {
                currentView.addDrawingItem();
                toggleTumoMode();
            } else if (!checkVip()) {
                logEvent("tovip_edit_tumo");
            } else if (!vipLoading) {
                vipLoading = true;
                showLoading();
                new ImageAnnotSaveThread(this, new ImageAnnotSaveHandler(this)).start();
            }
        }
        // Undo and redo act on the current page's draw view, then refresh both icons because
        // either one can change state.
        if (v.getId() == R.id.gy) {
            ((AnnotPageView) StringUtils.nonNull(viewPager)).drawView.undo();
            updateUndoRedoIcons();
        }
        if (v.getId() == R.id.h1) {
            ((AnnotPageView) StringUtils.nonNull(viewPager)).drawView.redo();
            updateUndoRedoIcons();
        }
        if (v.getId() == R.id.kh) {
            toggleTumoMode();
        }
        if (v.getId() == R.id.e6) {
            textDialog.showLive(true);
        }
        if (v.getId() == R.id.e5) {
        }
        if (v.getId() == R.id.e8) {
            inkDialog.showLive(false);
        }
        // Opens a colour picker that starts from the current pen colour; the chosen colour comes
        // back through ImageAnnotColorListener.
        if (v.getId() == R.id.ue) {
            AnnotPageView.PageModel pageModel = ((AnnotPageView.PageModel) pageItems.get(viewPager.getCurrentItem()));
            ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
            builder.initialColor(penColor);
            builder.enableBrightness(true);
            builder.okTitle(getString(com.me.maccount.R.string.btn_correct));
            builder.cancelTitle(getString(com.yalantis.ucrop.R.string.btn_cancle));
            builder.showIndicator(true);
            builder.showValue(true);
            ColorPickerPopup colorPicker = builder.build();
            colorPicker.show(new ImageAnnotColorListener(this));
        }
        // Button uh toggles absorb mode. Any other click switches absorb mode off first, so
        // choosing a colour or a tool never leaves a pending pick.
        if (v.getId() == R.id.uh) {
            toggleAbsorbMode();
        } else {
            if (absorbMode) {
                toggleAbsorbMode();
            }
        }
        // Each preset swatch button applies the colour found in its own layout.
        if (v.getId() == R.id.u5) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.u6) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.u7) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.u8) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.u9) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.u_) {
            applyColorFromView(v.getId());
        }
        if (v.getId() == R.id.ua) {
            applyColorFromView(v.getId());
        }
        // ia selects Pan and l5 selects Xiangpi.
        if (v.getId() == R.id.ia) {
            setPanMode(true);
        }
        if (v.getId() == R.id.l5) {
            setPanMode(false);
        }
    }
}
