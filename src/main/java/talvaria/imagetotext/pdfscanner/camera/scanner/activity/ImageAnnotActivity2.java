/*
 * Shows the image paths passed in the intent as pages of a pager and lets the user annotate the
 * current page with strokes, text and a watermark, then saves on a background thread. Each page is
 * an AnnotPageView created by the inner adapter; every tool goes through
 * StringUtils.currentPage(viewPager) to reach the visible page. The fields penColor, panMode and
 * the stroke seek bar together feed setDrawStyle, and tumoMode and xiguanMode switch the page and
 * toolbar between states. The xiguan state is always turned off before tumoMode is toggled, and
 * leaving it falls back to the pen or eraser state chosen by panMode.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageAnnot2ColorListener;
import app.async.ImageAnnot2SaveHandler;
import app.async.ImageAnnot2SaveThread;
import app.async.StringUtils;
import app.async.ViewHelper;
import app.async.WatermarkListener;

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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.WatermarkHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import top.defaults.colorpicker.ColorPickerPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAnnotActivity2 extends BaseActivity implements View.OnClickListener {

    public static final int defaultIndex = 0;
    /**
     * One model per incoming path, in intent order; the adapter and the page counter both size
     * themselves from this list.
     */
    public ArrayList<AnnotPageView.PageModel> annotPages;
    /**
     * Set when a save thread is started so a second tap cannot start another one while it runs.
     */
    public boolean saving;
    /**
     * Tinted copies of the undo and redo icons, built once in onCreate and reused by
     * updateUndoRedoIcons whenever the matching action is available.
     */
    public Bitmap undoBitmap;
    public Bitmap redoBitmap;
    /**
     * Mode flags: tumoMode is the drawing state, xiguanMode a sub-state inside it, and panMode
     * picks between the Pan and Xiangpi page states when xiguan is off.
     */
    public boolean xiguanMode = false;
    public boolean tumoMode = false;
    public boolean panMode = true;
    public int penColor = Color.BLACK;

    public WatermarkHelper watermarkHelper;

    public NormalViewPager viewPager;

    public SeekBar strokeSeekBar;

    public DialogInk inkDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);

        // Decodes and tints the icons once here instead of on every stroke.
        undoBitmap = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gleft);
        undoBitmap = PdfBitmapUtils.tintBitmap(undoBitmap, SkinUtils.resolveSkinValue(this,
                "color_main_function"));

        redoBitmap = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gright);
        redoBitmap = PdfBitmapUtils.tintBitmap(redoBitmap, SkinUtils.resolveSkinValue(this,
                "color_main_function"));

        ImageFileUtils.getTempImagePath("camera_file");

        // When the "image_list" extra is absent, annotPages stays null.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_list");

        if (paths != null) {
            annotPages = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);

                // prefer the edited copy of the image when one exists
                if (!path.endsWith("_edit") && new File(path + "_edit").exists())
                    path += "_edit";

                // The path chosen above, possibly with the "_edit" suffix, is what the page will
                // load.
                annotPages.add(new AnnotPageView.PageModel(path));
            }
        }

        ImageButton cancelImageView = (ImageButton) findViewById(com.yalantis.ucrop.R.id.btn_back);
        ImageButton gleftImageView = (ImageButton) findViewById(R.id.gy);
        ImageButton grightImageView = (ImageButton) findViewById(R.id.h1);

        TextView titleTextView = (TextView) findViewById(com.yalantis.ucrop.R.id.text_title);

        viewPager = (NormalViewPager) findViewById(R.id.ahj);
        viewPager.setAdapter(new ImagePagerAdapter());
        // With the limit equal to the page count, the pager does not destroy pages while swiping,
        // so each AnnotPageView keeps its annotations until the activity ends.
        viewPager.setOffscreenPageLimit(annotPages.size());
        viewPager.addOnPageChangeListener(pageChangeListener);

        // "current" picks the starting page and defaults to 0 when the extra is missing.
        final int currentIndex = getIntent().getIntExtra("current", 0);
        viewPager.setCurrentItem(currentIndex);
        // Returns tumoMode, so while drawing the listener consumes touches that reach the pager
        // itself instead of letting its own touch handling run.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return tumoMode;
            }
        });

        // setCurrentItem(0) on a fresh pager is already the current item, so the counter would not
        // be written; calling the listener directly always fills it, for example "1/3" for three
        // pages opened at 0.
        pageChangeListener.onPageSelected(currentIndex);

        // Stroke range is 0–100, and on API 26+ the minimum is raised so the width never reaches
        // the low end at zero; the default is 10.
        strokeSeekBar = (SeekBar) findViewById(R.id.a7z);
        strokeSeekBar.setMax(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewHelper.setMinToOne(strokeSeekBar);
        }

        strokeSeekBar.setProgress(10);
        //默认 10
        ((TextView) findViewById(R.id.aac)).setText("" + 10);

        // Each change updates the number label and reapplies colour, width and pan mode to the
        // visible page.
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(R.id.aac)).setText("" + progress);
                ((AnnotPageView) StringUtils.currentPage(viewPager)).setDrawStyle(penColor, getStrokeWidth(), panMode);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // This dialog edits the text of an existing item through updateText, unlike inkDialog
        // below, which adds new items.
        DialogInk addInkDialog = new DialogInk(this);
        addInkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int inkColor, float strokeWidth, float opacity) {
                ((AnnotPageView) StringUtils.currentPage(viewPager)).updateText(text, inkColor, strokeWidth, opacity);
            }
        };

        // Dialog for new text items: opens at width 30 and opacity 100 and clears its input after
        // confirm.
        inkDialog = new DialogInk(this);
        inkDialog.defaultWidth = 30;
        inkDialog.defaultOpacity = 100;
        inkDialog.clearOnConfirm = true;
        inkDialog.hint = getString(com.me.maccount.R.string.image_ink_text);

        inkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int inkColor, float strokeWidth, float opacity) {
                ((AnnotPageView) StringUtils.currentPage(viewPager)).addTextItem(text, inkColor, strokeWidth, opacity);
            }
        };

        // One listener for every toolbar control; onClick tells them apart by view id.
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


        LogFacade.log("ImageAnnotActivity2");
        // Watermark panel bound to its container view; its results go back through
        // WatermarkListener.
        watermarkHelper = new WatermarkHelper(this, findViewById(R.id.ahr));
        watermarkHelper.callback = new WatermarkListener(this);
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume so the view hides as soon as VIP status is gained, without
        // restarting the activity.
        if (UserResultData.isVip())
            findViewById(R.id.sq).setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // In drawing mode, back leaves that mode instead of closing the activity, ending xiguan
        // first so the page returns to its pen or eraser state.
        if (tumoMode) {
            if (xiguanMode)
                toggleXiguanMode();
            toggleTumoMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, not else-if, so more than one block can run for a
        // click; the xiguan block further down runs for every click.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        // In drawing mode this commits the current strokes with addDrawingItem and leaves the
        // mode; otherwise it starts a save.
        if (v.getId() == R.id.f4) {
            PaySEventUtils.onEvent("VIP_FROM_IMAGE_ANNOT", true);
            AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);
            if (tumoMode) {
                annotPageView.addDrawingItem();
                if (xiguanMode)
                    toggleXiguanMode();
                toggleTumoMode();
            } else {
                // checkVip() runs before the flag is tested; only when both allow it is the flag
                // set, loading shown and the save thread started with a handler for its result.
                if (checkVip() && !saving) {
                    saving = true;
                    showLoading();
                    ImageAnnot2SaveHandler saveHandler = new ImageAnnot2SaveHandler(this);
                    Thread saveThread = new ImageAnnot2SaveThread(this, saveHandler);
                    saveThread.start();
                }
            }
        }

        // Undo and redo act on the visible page's draw view, then the icons are refreshed from its
        // stroke list.
        if (v.getId() == R.id.gy) {
            AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);
            annotPageView.drawView.undo();
            updateUndoRedoIcons();
        }

        if (v.getId() == R.id.h1) {
            AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);
            annotPageView.drawView.redo();
            updateUndoRedoIcons();
        }

        if (v.getId() == R.id.kh) {
            if (xiguanMode)
                toggleXiguanMode();
            toggleTumoMode();
        }

        // init() is only run on API 26+; the panel is shown either way.
        if (v.getId() == R.id.e6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                watermarkHelper.init();
            }
            watermarkHelper.view.setVisibility(View.VISIBLE);
        }
        if (v.getId() == R.id.e5) {

        }
        if (v.getId() == R.id.e8) {
            inkDialog.show();
        }
        // Opens a colour picker starting from the current pen colour; the chosen colour comes back
        // through ImageAnnot2ColorListener.
        if (v.getId() == R.id.ue) {
            AnnotPageView.PageModel model = annotPages.get(viewPager.getCurrentItem());

            ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
            builder.initialColor(penColor);
            builder.enableBrightness(true);
            builder.okTitle(getString(com.me.maccount.R.string.btn_correct));
            builder.cancelTitle(getString(com.yalantis.ucrop.R.string.btn_cancle));
            builder.showIndicator(true);
            builder.showValue(true);
            builder.build().show(new ImageAnnot2ColorListener(this));
        }

        // Tapping uh toggles xiguan; tapping any other control turns it off if it was on.
        if (v.getId() == R.id.uh) {
            toggleXiguanMode();
        } else {
            if (xiguanMode)
                toggleXiguanMode();
        }

        // Each preset swatch applies the colour of its own background.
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
        // ia selects pan mode and l5 selects the Xiangpi state.
        if (v.getId() == R.id.ia) {
            setPanMode(true);
        }
        if (v.getId() == R.id.l5) {
            setPanMode(false);
        }
    }


    /**
     * The swatch must be a LinearLayout whose first child has a ColorDrawable background,
     * otherwise the casts throw; its colour goes through appleColor like a picked colour.
     */
    public final void applyColorFromView(int id) {
        LinearLayout swatch = (LinearLayout) findViewById(id);
        View swatchChild = swatch.getChildAt(0);
        ColorDrawable swatchColor = (ColorDrawable) swatchChild.getBackground();
        appleColor(swatchColor.getColor());
    }

    /**
     * Flips drawing mode and rebuilds the toolbar: entering enables scaling, reapplies the pen or
     * eraser state, highlights the tool, shows panel nr and undo/redo, and hides bot_layout;
     * leaving reverses each of these.
     */
    public final void toggleTumoMode() {
        tumoMode = !tumoMode;
        AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);

        if (tumoMode) {
            if (annotPageView != null) {
                annotPageView.setScaleAble(true);
                setPanMode(panMode);
            }
            Bitmap tumoIcon = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_tumo);
            ((ImageView) findViewById(R.id.tw)).setImageBitmap(PdfBitmapUtils.tintBitmap(tumoIcon, getResources().getColor(com.me.maccount.R.color.colorPrimary)));
            ((TextView) findViewById(R.id.agz)).setTextColor(getResources().getColor(com.me.maccount.R.color.colorPrimary));
            findViewById(R.id.nr).setVisibility(View.VISIBLE);

            ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.annot_tumo);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_cancle);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.gy).setVisibility(View.VISIBLE);
            findViewById(R.id.h1).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.tw)).setImageResource(com.me.maccount.R.drawable.ic_tumo);
            ((TextView) findViewById(R.id.agz)).setTextColor(0xff5b5b5b);
            findViewById(R.id.nr).setVisibility(View.GONE);

            ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.image_list_annot);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_back_black);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.gy).setVisibility(View.GONE);
            findViewById(R.id.h1).setVisibility(View.GONE);
            // Leaving resets the page to Normal and clears its draw view; the f4 branch calls
            // addDrawingItem before this, while back does not.
            if (annotPageView != null) {
                annotPageView.setScaleAble(false);
                annotPageView.setPageState(AnnotPageView.PageState.Normal);
                annotPageView.drawView.clear();
            }
        }

        // Icons are refreshed in both directions so the visible page's stroke state is shown on
        // entering drawing mode.
        updateUndoRedoIcons();
    }

    /**
     * Stores the choice and pushes colour, width and mode to the visible page, which must exist
     * since it is not null-checked. Pan highlights ia, shows nq and sets state Pan; otherwise l5
     * is highlighted, nq hidden and state Xiangpi set.
     */
    public final void setPanMode(boolean usePan) {
        panMode = usePan;
        AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);
        annotPageView.setDrawStyle(penColor, getStrokeWidth(), panMode);

        if (usePan) {
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shap_btn_blue);
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.ia)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.l5)).setTextColor(0xff494949);
            findViewById(R.id.nq).setVisibility(View.VISIBLE);
            annotPageView.setPageState(AnnotPageView.PageState.Pan);
        } else {
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shap_btn_blue);
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.l5)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.ia)).setTextColor(0xff494949);
            findViewById(R.id.nq).setVisibility(View.GONE);
            annotPageView.setPageState(AnnotPageView.PageState.Xiangpi);
        }
    }

    /**
     * Turning on tints the uh icon and puts the page in the Xiguan state; turning off restores the
     * icon and reapplies setPanMode, which returns the page to Pan or Xiangpi.
     */
    public final void toggleXiguanMode() {
        xiguanMode = !xiguanMode;
        AnnotPageView annotPageView = (AnnotPageView) StringUtils.currentPage(viewPager);

        if (xiguanMode) {
            Bitmap xiguanIcon = BitmapFactory.decodeResource(this.getResources(), com.me.maccount.R.drawable.ic_xiguan);
            ((ImageView) findViewById(R.id.uh)).setImageBitmap(PdfBitmapUtils.tintBitmap(xiguanIcon, getResources().getColor(com.me.maccount.R.color.colorPrimary)));
            annotPageView.setPageState(AnnotPageView.PageState.Xiguan);
        } else {
            ((ImageView) findViewById(R.id.uh)).setImageResource(com.me.maccount.R.drawable.ic_xiguan);
            setPanMode(panMode);
        }
    }

    /**
     * Shared by swatches, the picker and colours picked on the page: updates the uf preview,
     * stores the colour and reapplies the draw style.
     */
    public final void appleColor(int color) {
        findViewById(R.id.uf).setBackgroundColor(color);
        penColor = color;
        ((AnnotPageView) StringUtils.currentPage(viewPager)).setDrawStyle(penColor, getStrokeWidth(), panMode);
    }

    /**
     * Converts the bounds 1dp and 60dp to pixels and passes them with the fraction progress/100
     * (0.1 at the default 10) to StringUtils.lerp.
     */
    public final float getStrokeWidth() {
        float minWidth = PubDevice.dip2px(this, 1.0F);
        float maxWidth = PubDevice.dip2px(this, 60.0F);
        return StringUtils.lerp(maxWidth, minWidth, strokeSeekBar.getProgress() / 100f, minWidth);
    }

    /**
     * Scans the visible page's strokes: any active stroke makes undo available and any inactive
     * one makes redo available. Strokes [active, inactive] tint both icons; an empty list or no
     * page leaves both as plain resources.
     */
    public final void updateUndoRedoIcons() {
        boolean undoVisible = false;
        boolean redoVisible = false;
        AnnotPageView currentPage = (AnnotPageView) StringUtils.currentPage(viewPager);
        List<AnnotDrawView.Stroke> paths = currentPage != null ? currentPage.getPaths() : new ArrayList<AnnotDrawView.Stroke>();
        for (AnnotDrawView.Stroke stroke : paths) {
            if (stroke.active) {
                undoVisible = true;
            } else {
                redoVisible = true;
            }
        }

        if (undoVisible)
            ((ImageView) findViewById(R.id.gy)).setImageBitmap(undoBitmap);
        else
            ((ImageView) findViewById(R.id.gy)).setImageResource(com.me.maccount.R.drawable.ic_gleft);

        if (redoVisible)
            ((ImageView) findViewById(R.id.h1)).setImageBitmap(redoBitmap);
        else
            ((ImageView) findViewById(R.id.h1)).setImageResource(com.me.maccount.R.drawable.ic_gright);

    }

    /**
     * Only page selection matters here: it writes the 1-based "position/total" counter.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ((TextView) findViewById(R.id.aa9)).setText((position + 1) + "/" + annotPages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * A touch-up on the page ends xiguan mode, so it lasts for one touch; a colour picked on the
     * page becomes the pen colour.
     */
    public final AnnotPageView.AnnotPageListener annotPageListener = new AnnotPageView.AnnotPageListener() {
        @Override
        public void onTouchUp() {
            if (xiguanMode)
                toggleXiguanMode();
        }

        @Override
        public void onColorPicked(int color) {
            appleColor(color);
        }
    };

    /**
     * Refreshes undo and redo only when a touch ends, once the stroke is complete, not on every
     * move.
     */
    public final AnnotDrawView.AnnotTouchListener annotDrawListener = new AnnotDrawView.AnnotTouchListener() {
        @Override
        public void onAnnotTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                updateUndoRedoIcons();
            }
        }
    };

    /**
     * Builds one AnnotPageView per model, each a full pager width.
     */
    public final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return annotPages.size();
        }

        @Override
        public float getPageWidth(int position) {
            return 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AnnotPageView.PageModel pageModel = annotPages.get(position);
            AnnotPageView gestureImageView = new AnnotPageView(container.getContext());
            // Tags the view with its position and wires the page and draw listeners before adding
            // it at full size.
            gestureImageView.setTag(position);
            gestureImageView.setAnnotPageListner(annotPageListener);
            gestureImageView.setAnnotDrawListner(annotDrawListener);
            container.addView(gestureImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The model is loaded through a task posted to the view's queue, so it runs after the
            // view has been added to the container.
            gestureImageView.post(new AnnotPageModelTask(gestureImageView, pageModel));
            return gestureImageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view, so removing it from the container is the whole cleanup.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
