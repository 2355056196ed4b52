/*
 * Runs a landscape signature pad. The user draws on an AnnotDrawView in pen or eraser mode, picks
 * a color from swatches or a picker popup, and sets the stroke width with a seek bar. penColor,
 * penWidth, eraserWidth and drawMode are the shared state, and each change copies color, width and
 * the smooth flag into drawView and invalidates it. On confirm, the bounding box of the active
 * smooth strokes is cropped from the view's bitmap, saved as a PNG, copied to a sign path, and
 * returned as the signPath result. onCreate must run first, because it assigns seekBar and
 * drawView.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ConfirmDeleteListener;
import top.defaults.colorpicker.ColorPickerPopup;
import app.async.SignColorListener;
import app.async.StringUtils;
import app.async.ViewHelper;

import app.ui.statusbar.StatusBarUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.log.LogFacade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

public class MakeSignActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_ARG = 0;
    /**
     * Refreshes the undo and redo icons only when a touch ends (ACTION_UP). The icons then follow
     * each finished stroke rather than every move event.
     */
    public final AnnotDrawView.AnnotTouchListener annotListener;

    /**
     * Undo and redo arrows tinted with the skin's color_main_function in onCreate.
     * updateUndoRedoIcons shows them when the matching action has strokes to act on, and the plain
     * drawables otherwise.
     */
    public Bitmap rightArrowBitmap;
    public Bitmap leftArrowBitmap;
    // 画图相关
    public AnnotDrawView drawView;
    /**
     * Opaque black in ARGB. It is also the starting color of the picker popup.
     */
    public int penColor = 0xFF000000;
    public SeekBar seekBar;
    /**
     * Seek-bar progress remembered per mode. penWidth starts at 8 in the constructor and
     * eraserWidth at 30, the seek bar's maximum. onProgressChanged writes back to whichever field
     * matches drawMode.
     */
    public int penWidth;
    public int eraserWidth = 30;
    public boolean drawMode = true; // 是否画笔

    /**
     * annotListener is final, so it is built in the constructor.
     */
    public MakeSignActivity() {
        penWidth = 8;
        annotListener = new AnnotDrawView.AnnotTouchListener() {
            @Override
            public final void onAnnotTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateUndoRedoIcons();
                }
            }
        };
    }

    /**
     * fraction is progress over 100. The max is 30, so fraction never exceeds 0.3; progress 8
     * gives 0.08. The range ends are 1dp and 60dp in pixels.
     */
    public final float getPenSize() {
        float min = PubDevice.dip2px(this, 1);
        float max = PubDevice.dip2px(this, 60);
        float fraction = seekBar.getProgress() / 100f;
        return StringUtils.interpolate(max, min, fraction, min);
    }

    /**
     * Switches between pen (true) and eraser (false). The mode's saved width must be restored into
     * the seek bar before getPenSize runs, because getPenSize reads the bar's progress. For
     * example, switching to eraser with eraserWidth 30 sets progress 30, so the width comes from
     * fraction 0.3.
     */
    public final void setDrawMode(boolean draw) {
        drawMode = draw;
        seekBar.setProgress(drawMode ? penWidth : eraserWidth);
        drawView.color = penColor;
        drawView.strokeWidth = getPenSize();
        drawView.smooth = drawMode;
        drawView.invalidate();
        // The selected button (ia for pen, l5 for eraser) gets the filled shape_btn_func
        // background and white text. The other button gets the bordered shape and the skin's
        // color_second_text.
        if (drawMode) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setBackgroundResource(R.drawable.shape_btn_func);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l5).setBackgroundResource(R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia)).setTextColor(Color.WHITE);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l5)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));
        } else {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l5).setBackgroundResource(R.drawable.shape_btn_func);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setBackgroundResource(R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l5)).setTextColor(Color.WHITE);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));
        }
    }

    /**
     * Any active stroke lights the undo button (gy), and any inactive stroke lights redo (h1). For
     * example, two strokes with one undone make both show tinted bitmaps. An empty stroke list
     * leaves both on their plain drawables.
     */
    public final void updateUndoRedoIcons() {
        boolean hasActiveStroke = false;
        boolean hasUndoneStroke = false;
        for (AnnotDrawView.Stroke s : drawView.strokes) {
            if (s.active) {
                hasActiveStroke = true;
            } else {
                hasUndoneStroke = true;
            }
        }
        if (hasActiveStroke) {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gy)).setImageBitmap(leftArrowBitmap);
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gy)).setImageResource(R.drawable.ic_gleft);
        }
        if (hasUndoneStroke) {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h1)).setImageBitmap(rightArrowBitmap);
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h1)).setImageResource(R.drawable.ic_gright);
        }
    }

    /**
     * id must be a swatch LinearLayout whose first child has a ColorDrawable background, or the
     * cast fails. The color goes to the uf preview, penColor and drawView. drawMode is left
     * unchanged, so picking a color while erasing keeps the eraser.
     */
    public final void selectColor(int id) {
        ColorDrawable drawable = (ColorDrawable) ((LinearLayout) findViewById(id)).getChildAt(0).getBackground();
        int color = drawable.getColor();
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.uf).setBackgroundColor(color);
        penColor = color;
        drawView.color = color;
        drawView.strokeWidth = getPenSize();
        drawView.smooth = drawMode;
        drawView.invalidate();
    }

    /**
     * Paints both the status bar and the navigation bar with the skin's color_toolbar_top.
     */
    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches by view id. f4 confirms the signature, gy and h1 undo and redo, and ue opens the
     * color picker. u5 through ua are color swatches, ia and l5 choose pen or eraser, and ve asks
     * to delete the entry whose id is the view's String tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) onBackPressed();
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f4) {
            String path = null;
            // The min values start high and the max values at 0, so the first point sets the box.
            // For example, points (100,50) and (300,120) with stroke width 9 (halfWidth 4) give x
            // 96..304 and y 46..124, a 208×78 crop.
            int minX = 99999;
            int minY = 99999;
            int maxX = 0;
            int maxY = 0;
            // Counts points across all measured strokes, not strokes.
            int total = 0;
            for (AnnotDrawView.Stroke s : drawView.strokes) {
                // Only strokes still active (not undone) with smooth set are measured. drawView
                // receives smooth = drawMode each time state is pushed.
                if (s.active && s.smooth) {
                    // Half the stroke width pads the box so thick lines are not cut, e.g. width 9
                    // gives halfWidth 4.
                    int halfWidth = (int) (s.width / 2);
                    for (Point p : s.points) {
                        minX = Math.min(minX, p.x - halfWidth);
                        maxX = Math.max(maxX, p.x + halfWidth);
                        minY = Math.min(minY, p.y - halfWidth);
                        maxY = Math.max(maxY, p.y + halfWidth);
                        ++total;
                    }
                }
            }
            // With fewer than three points in total, no image is written and path stays null when
            // the result is built.
            if (total < 3) {
                drawView.clear();
            } else {
                // Crop the drawing to the bounding box of the strokes and save it
                int w = maxX - minX;
                int h = maxY - minY;
                Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                // Drawing at (-minX, -minY) moves the box's top-left corner to the output's
                // origin, so only the box lands in the bitmap.
                canvas.drawBitmap(drawView.bitmap, -minX, -minY, new Paint());
                String name = ImageFileUtils.generateId();
                path = ImageFileUtils.getTempImagePath(name);
                ImageFileUtils.saveBitmapPng(path, output);
                int padding = PubDevice.dip2px(this, 12);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w + padding * 2, h + padding * 2);
                params.leftMargin = minX - padding;
                params.topMargin = minY - padding;
                // The pad is cleared only after the crop, because the crop reads drawView.bitmap.
                drawView.clear();
            }
            LogFacade.debugObject("sign path :" + path);
            // The saved file's name is reused under the directory from getSignPath, and the PNG is
            // copied there. The result extra carries the temp path, not the copy.
            String fileName = ImageFileUtils.getLastSegment(path);
            String sign = ImageFileUtils.getSignPath(MakeSignActivity.this, fileName);
            ImageFileUtils.copyFile(path, sign);
            Intent intent = new Intent();
            intent.putExtra("signPath", path);
            setResult(RESULT_OK, intent);
            finish();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.gy) {
            drawView.undo();
            updateUndoRedoIcons();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.h1) {
            drawView.redo();
            updateUndoRedoIcons();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ue) {
            // The popup starts at the current pen color, and SignColorListener receives the chosen
            // color.
            ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(MakeSignActivity.this);
            builder.initialColor(penColor);
            builder.enableBrightness(true);
            builder.okTitle(getString(R.string.btn_correct));
            builder.cancelTitle(getString(com.yalantis.ucrop.R.string.btn_cancle));
            builder.showIndicator(true);
            builder.showValue(true);
            ColorPickerPopup colorPicker = builder.build();
            colorPicker.show(new SignColorListener(this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u5) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u6) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u7) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u8) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u9) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.u_) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ua) selectColor(v.getId());
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ia) setDrawMode(true);
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.l5) setDrawMode(false);
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ve) {
            // The view's tag must be a String id. It is handed to ConfirmDeleteListener, which the
            // confirm dialog calls.
            String id = (String) v.getTag();
            DialogCheck dialogCheck = new DialogCheck((Context) this);
            dialogCheck.setDialogTitle(getString(R.string.pop_sign_remove_title));
            dialogCheck.setContent(getString(R.string.pop_sign_remove_content));
            dialogCheck.listener = (new ConfirmDeleteListener(id));
            dialogCheck.show();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, which Android enforces. Orientation is
     * forced to landscape here and set back to portrait in onDestroy.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.b3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Bitmap leftArrow = BitmapFactory.decodeResource(MakeSignActivity.this.getResources(), R.drawable.ic_gleft);
        leftArrowBitmap = PdfBitmapUtils.tintBitmap(leftArrow, SkinUtils.resolveSkinValue(this, "color_main_function"));
        Bitmap rightArrow = BitmapFactory.decodeResource(MakeSignActivity.this.getResources(), R.drawable.ic_gright);
        rightArrowBitmap = PdfBitmapUtils.tintBitmap(rightArrow, SkinUtils.resolveSkinValue(this, "color_main_function"));
        ImageButton backView = findViewById(com.yalantis.ucrop.R.id.btn_back);
        ImageButton undoView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gy);
        ImageButton redoView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h1);
        TextView title_textView = findViewById(com.yalantis.ucrop.R.id.text_title);
        seekBar = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7z);
        // A maximum of 30 matches the 0.3 fraction ceiling noted on getPenSize.
        seekBar.setMax(30);
        // The helper call runs only on Android O (API 26) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewHelper.setMinToOne(seekBar);
        }
        // The progress is set before the change listener is attached and before drawView is looked
        // up. This call therefore cannot reach the listener while drawView is still null.
        seekBar.setProgress(drawMode ? penWidth : eraserWidth);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aac)).setText(penWidth + "");
        // Each change updates the aac number label, pushes the new width to drawView, and stores
        // progress as penWidth or eraserWidth depending on drawMode.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aac)).setText(progress + "");
                drawView.color = penColor;
                drawView.strokeWidth = getPenSize();
                drawView.smooth = drawMode;
                drawView.invalidate();
                if (drawMode) {
                    penWidth = progress;
                } else {
                    eraserWidth = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        drawView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pm);
        drawView.setAnnotDrawListner(annotListener);

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f4).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gy).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h1).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ue).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u5).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u7).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u8).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u9).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.u_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ua).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l5).setOnClickListener(this);
        // Enables drawing and pushes the initial pen state: black at progress 8.
        drawView.setCanDraw(true);
        drawView.color = penColor;
        drawView.strokeWidth = getPenSize();
        drawView.smooth = drawMode;
        drawView.invalidate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the current_sign_path entry from MainActivity's shared params when this screen
        // goes away.
        if (MainActivity.getParams(this).containsKey("current_sign_path")) {
            MainActivity.getParams(this).remove("current_sign_path");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // VIP users get the sq view hidden. The check runs on each resume, so a status change
        // shows on return.
        if (UserResultData.isVip()) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sq).setVisibility(View.GONE);
        }
    }
}
