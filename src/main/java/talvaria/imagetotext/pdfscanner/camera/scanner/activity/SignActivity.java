/*
 * Lets the user place signatures and stamps on a page image, or draw a new signature by hand,
 * before saving. onCreate reads and consumes the "sign_image" path from the shared
 * MainActivity.getParams map, picks an edited, cropped or temporary variant of it, and shows it in
 * an AnnotPageView. Thumbnails from one of four sign directories, chosen by selectedIndex, fill a
 * strip; tapping one places it on the page. Landscape mode is a handwriting mode whose strokes
 * become a new sign file, while portrait confirm starts a SignSaveThread. Pen and the other draw
 * mode each remember their own stroke thickness, and zoom is a temporary page state that most
 * interactions turn off.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.StringUtils;
import app.async.SignColorListener2;
import app.async.SignConfirmListener;
import app.async.SignHandler;
import app.async.SignSaveThread;
import app.async.SignTabListener;
import app.async.ViewHelper;

import app.dialogs.PopupListDialog;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.FileModifiedComparator;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.android.material.tabs.TabLayout;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.defaults.colorpicker.ColorPickerPopup;

public class SignActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Hosts the page image and the annotation layer; its drawView holds the strokes used by undo,
     * redo and clear.
     */
    public AnnotPageView annotPageView;
    /**
     * Current stroke colour, always passed to setDrawStyle together with the width from
     * computeStrokeWidth.
     */
    public int penColor = Color.BLACK;
    /**
     * Set just before the save thread starts, so repeated taps of the confirm button while it is
     * set start no further thread.
     */
    public boolean vipRequesting;
    /**
     * True while in handwriting mode, toggled only by toggleOrientation; it changes what the
     * confirm and back actions do.
     */
    public boolean landscapeMode;
    /**
     * While true the page is in the Xiguan state; a touch-up on the page or any click other than
     * the zoom button turns it off again.
     */
    public boolean zoomActive;
    public String signImagePath;
    public AnnotPageView.PageModel annotPageModel;
    /**
     * Set when a sign is added while selectedIndex is 3; onBackPressed then finalizes it with
     * createQfzBean instead of leaving.
     */
    public boolean crossPageMode = false;
    public LinearLayout signThumbnailContainer;
    /**
     * Four directory paths in a fixed order, indexed by selectedIndex; index 3 is the one
     * addSignToPage treats specially.
     */
    public ArrayList signDirectories;
    /**
     * Range 0 to 100; its progress is the thickness for the current mode and feeds
     * computeStrokeWidth.
     */
    public SeekBar sizeSeekBar;
    /**
     * Remembered progress for pen mode (penModeActive true), restored by setPenMode; starts at 8.
     */
    public int normalThickness = 8;
    /**
     * Remembered progress for the other mode (penModeActive false, page state Xiangpi); starts at
     * 30.
     */
    public int panThickness = 30;
    /**
     * Registered under "image_clip_listner" by launchCamera; each clipped name is turned into a
     * JSON image path, placed on the page and copied into the sign directory. A null list does
     * nothing.
     */
    public final ImageClipActivity.ClipCallback imageClipListener = new ImageClipActivity.ClipCallback() {
        @Override
        public void onClipped(List<String> paths) {
            if (paths != null) {
                for (String name : paths) {
                    String path = ImageFileUtils.getJsonImagePath(name);
                    addSignToPage(path);
                    saveSign(path);
                }
            }
        }

        @Override
        public void onClipCancelled() {
        }
    };
    public int selectedIndex = 0;
    /**
     * Tinted copies of the arrow icons, built once in onCreate and shown by updateUndoRedoIcons
     * when undo or redo is possible.
     */
    public Bitmap leftArrowBitmap;
    public Bitmap rightArrowBitmap;

    /**
     * A touch-up on the page ends zoom, and a colour picked from the page becomes the pen colour.
     */
    public final AnnotPageView.AnnotPageListener annotPageListener = new AnnotPageView.AnnotPageListener() {
        @Override
        public void onTouchUp() {
            if (zoomActive) {
                toggleZoom();
            }
        }

        @Override
        public void onColorPicked(int color) {
            setPenColor(color);
        }
    };

    /**
     * Copies the file into the sign directory under its own last path segment, then rebuilds the
     * strip so the new sign shows at once.
     */
    public final void saveSign(String path) {
        LogFacade.debugObject("sign path :" + path);
        ImageFileUtils.copyFile(path, ImageFileUtils.getSignPath(this, ImageFileUtils.getLastSegment(path)));
        reloadSignThumbnails();
    }

    /**
     * Normalizes progress to 0..1 and hands it to StringUtils.interpolate with bounds of 1dp and
     * 60dp in pixels; for example progress 8 gives a normalized value of 0.08.
     */
    public final float computeStrokeWidth() {
        int progress = sizeSeekBar.getProgress();
        float min = PubDevice.dip2px(this, 1);
        float max = PubDevice.dip2px(this, 60);
        float normalized = progress / (float) 100;

        return StringUtils.interpolate(max, min, normalized, min);
    }

    /**
     * Lifting the finger ends a stroke, which changes what undo and redo can do, so the icons are
     * refreshed then.
     */
    public final AnnotDrawView.AnnotTouchListener annotDrawListener = new AnnotDrawView.AnnotTouchListener() {
        @Override
        public void onAnnotTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                updateUndoRedoIcons();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bq);
        signDirectories = new ArrayList();
        signDirectories.add(ImageFileUtils.getSignFilePath(""));
        signDirectories.add(ImageFileUtils.getSignYzPath());
        signDirectories.add(ImageFileUtils.getSignLogoPath());
        signDirectories.add(ImageFileUtils.getSignQfzPath());
        // The key is removed right after reading, so the path is consumed once.
        signImagePath = (String) MainActivity.getParams(this).get("sign_image");
        LogFacade.debugObject("sign image:" + signImagePath);
        LogFacade.debugObject("getCallActivity:" + getCallingClassName());
        MainActivity.getParams(this).remove("sign_image");
        // The arrows are tinted with the skin's main function colour; updateUndoRedoIcons swaps
        // between these and the plain resources.
        leftArrowBitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gleft), SkinUtils.resolveSkinValue(this, "color_main_function"));
        rightArrowBitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gright), SkinUtils.resolveSkinValue(this, "color_main_function"));
        ImageButton backBtn = findViewById(com.yalantis.ucrop.R.id.btn_back);
        ImageButton btnTodo = findViewById(R.id.gy);
        ImageButton btnTodo1 = findViewById(R.id.h1);
        TextView title = findViewById(com.yalantis.ucrop.R.id.text_title);
        signThumbnailContainer = findViewById(R.id.a7r);
        sizeSeekBar = (SeekBar) findViewById(R.id.a7z);
        sizeSeekBar.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewHelper.setMinToOne(sizeSeekBar);
        }
        // penModeActive is initialized true at its declaration, before onCreate runs, so the bar
        // starts at normalThickness, 8, matching the label set next.
        sizeSeekBar.setProgress(penModeActive ? normalThickness : panThickness);
        ((TextView) findViewById(R.id.aac)).setText("" + normalThickness);
        // Every change, including setProgress calls from setPenMode, reapplies the draw style and
        // stores the value as the thickness of the mode now active.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(R.id.aac)).setText("" + progress);
                annotPageView.setDrawStyle(penColor, computeStrokeWidth(), penModeActive);
                if (penModeActive) {
                    normalThickness = progress;
                } else {
                    panThickness = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Prefer the edited, then the cropped version of the page image
        String imagePath = signImagePath;
        if (new File(StringUtils.addSuffix(imagePath, "_edit")).exists()) {
            imagePath = StringUtils.addSuffix(imagePath, "_edit");
        } else if (new File(StringUtils.addSuffix(imagePath, "_crop")).exists()) {
            imagePath = StringUtils.addSuffix(imagePath, "_crop");
        }
        // The _temp check is applied to the path already chosen above, so from the image list a
        // temp copy of the edited or cropped file wins over it.
        if (isFromImageList()) {
            if (new File(StringUtils.addSuffix(imagePath, "_temp")).exists()) {
                imagePath = StringUtils.addSuffix(imagePath, "_temp");
            }
        }
        // The model is built from the final chosen path, and listeners are set before setModel.
        annotPageModel = new AnnotPageView.PageModel(imagePath);
        annotPageView = (AnnotPageView) findViewById(R.id.a48);
        annotPageView.setAnnotPageListner(annotPageListener);
        annotPageView.setAnnotDrawListner(annotDrawListener);
        annotPageView.setModel(annotPageModel);


        // Every toolbar, colour and mode button routes to onClick, which tells them apart by view
        // id.
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f4).setOnClickListener(this);
        findViewById(R.id.gy).setOnClickListener(this);
        findViewById(R.id.h1).setOnClickListener(this);
        findViewById(R.id.e7).setOnClickListener(this);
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

        ArrayList labelList = new ArrayList();
        labelList.add(getString(com.me.maccount.R.string.text_sign));
        labelList.add(getString(com.me.maccount.R.string.sign_seal));
        labelList.add("Logo");
        labelList.add(getString(com.me.maccount.R.string.sign_cross_page_stamp));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.a9y);
        // The tab listener receives the activity itself, so it can act on its fields and methods.
        tabLayout.addOnTabSelectedListener(new SignTabListener(this));
    }

    /**
     * Needs both storage write and camera permission; without them it requests both with code 14,
     * and onPermissionsGranted calls back here once both are held.
     */
    public final void launchCamera() {
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission, "android.permission.CAMERA")) {
            PermissionUtils.requestCameraAndStorageWithCode(SignActivity.this, 14);
        } else {
            MainActivity.getParams(this).put("image_clip_listner", imageClipListener);
            MainActivity.getParams(this).put("sign_get_type", "camera");
            // Removing "image_clip_list" keeps a list left by an earlier clip session from
            // reaching the clip screen.
            MainActivity.getParams(this).remove("image_clip_list");
            Intent cropIntent = new Intent(this, ImageClipSignActivity.class);
            startActivity(cropIntent);
        }
    }

    /**
     * Updates the colour swatch, stores the colour, and reapplies it with the current width and
     * mode.
     */
    public final void setPenColor(int color) {
        findViewById(R.id.uf).setBackgroundColor(color);
        this.penColor = color;
        annotPageView.setDrawStyle(color, computeStrokeWidth(), penModeActive);
    }

    /**
     * Rebuilds the strip from the selected directory, in the order FileModifiedComparator gives.
     * Each item's image and delete button carry the file path as their tag for onClick. Any
     * exception, such as listFiles returning null for a missing directory, is caught and printed,
     * which leaves the strip empty.
     */
    public final void reloadSignThumbnails() {
        try {
            signThumbnailContainer.removeAllViews();
            File signDir = new File((String) signDirectories.get(this.selectedIndex));
            int border = PubDevice.dip2px(this, 2);
            // Item size follows the container's measured height; for example a 100px container
            // with 2dp equal to 4px gives 92px squares with a 20px left margin. Before layout the
            // height is 0, which is why onResume posts this call.
            int imgSize = signThumbnailContainer.getHeight() - (border * 2);
            // One LayoutParams object is shared by all items, so they all get the same size and
            // margins.
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(imgSize, imgSize);
            layoutParams.topMargin = border;
            layoutParams.leftMargin = border * 5;
            layoutParams.bottomMargin = border;
            File[] files = signDir.listFiles();
            Arrays.sort(files, new FileModifiedComparator());
            for (File file : files) {
                View addBtn = View.inflate(this, R.layout.gn, null);
                addBtn.setLayoutParams(layoutParams);
                ImageView img = (ImageView) addBtn.findViewById(R.id.v_);
                img.setTag(file.getPath());
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageBitmap(ImageFileUtils.decodeSampled(200, file.getPath()));
                img.setOnClickListener(this);
                addBtn.findViewById(R.id.ve).setTag(file.getPath());
                addBtn.findViewById(R.id.ve).setOnClickListener(this);
                signThumbnailContainer.addView(addBtn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the clicked view to be a LinearLayout whose first child has a ColorDrawable
     * background; that colour becomes the pen colour.
     */
    public final void selectPenColorFromView(int viewId) {
        int color = ((ColorDrawable) ((LinearLayout) findViewById(viewId)).getChildAt(0).getBackground()).getColor();
        setPenColor(color);
    }

    @Override
    public final void initBar() {
        super.initBar();
        // Status bar and navigation bar both take the skin's top toolbar colour.
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    public final void addSignToPage(String path) {
        // selectedIndex 3 places the image as a cross-page stamp and flags crossPageMode; any
        // other index centres it on the page.
        if (this.selectedIndex != 3) {
            annotPageView.addCenteredImage(path);
        } else {
            this.crossPageMode = true;
            annotPageView.addQfzImage(path);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of request 111; data is read only when the result is RESULT_OK, and a missing
        // "signPath" is ignored.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("signPath");
            if (path != null) {
                addSignToPage(path);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // For VIP users the view sq is hidden on every resume.
        if (UserResultData.isVip()) {
            findViewById(R.id.sq).setVisibility(View.GONE);
        }
        // Posting defers the rebuild until the container has been laid out, and also refreshes the
        // strip after returning from the screens that create signs.
        signThumbnailContainer.post(new Runnable() {
            @Override
            public void run() {
                reloadSignThumbnails();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the directory path that the create button stored for the creation screens.
        if (MainActivity.getParams(this).containsKey("current_sign_path")) {
            MainActivity.getParams(this).remove("current_sign_path");
        }
        // Removes the clip listener only if it is still this instance's, so a listener registered
        // by another instance stays in place.
        if (MainActivity.getParams(this).get("image_clip_listner") == imageClipListener) {
            MainActivity.getParams(this).remove("image_clip_listner");
        }
    }

    @Override
   public void onClick(View v) {
        // The checks are independent ifs, so each click runs every matching branch in turn.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == R.id.f4) {
            // In landscape, confirm turns the strokes into an image file, saves it as a sign and
            // goes back to portrait, which clears the strokes.
            if (landscapeMode) {
                String path = annotPageView.addDrawingItem();
                saveSign(path);
                toggleOrientation();

            } else {
                // In portrait, confirm logs the event, then after checkVip starts one save thread
                // whose results come back through SignHandler.
                PaySEventUtils.onEvent("VIP_FROM_SIGN", true);
                if (checkVip()) {
                    if (!vipRequesting) {
                        vipRequesting = true;
                        showLoading();
                        SignHandler vipHandler = new SignHandler(this);
                        new SignSaveThread(this, vipHandler).start();
                    }
                }
            }
        }

        if (v.getId() == R.id.gy) {
            // Undo and redo change stroke states, so the icons are refreshed right after.
            annotPageView.drawView.undo();
            updateUndoRedoIcons();
        }
        if (v.getId() == R.id.h1) {
            annotPageView.drawView.redo();
            updateUndoRedoIcons();
        }
        if (v.getId() == R.id.ue) {
            // The picker opens on the current pen colour, and its result is applied by
            // SignColorListener2.
            int color = this.penColor;

            final ColorPickerPopup.Builder mColorPickerBuilder = new ColorPickerPopup.Builder(this);

            mColorPickerBuilder.initialColor(color);
            mColorPickerBuilder.enableBrightness(true);
            mColorPickerBuilder.okTitle(getString(com.me.maccount.R.string.btn_correct));
            mColorPickerBuilder.cancelTitle(getString(com.yalantis.ucrop.R.string.btn_cancle));
            mColorPickerBuilder.showIndicator(true);
            mColorPickerBuilder.showValue(true);
            // Create color picker dialog
            final ColorPickerPopup mColorPickerDialog = mColorPickerBuilder.build();
            mColorPickerDialog.show(new SignColorListener2(this));
        }
        // A click on the zoom button toggles zoom; a click on any other view turns zoom off if it
        // was on.
        if (v.getId() == R.id.uh) {
            toggleZoom();
        } else if (zoomActive) {
            toggleZoom();
        }
        // The seven swatch buttons each take the colour of their own first child.
        if (v.getId() == R.id.u5) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.u6) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.u7) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.u8) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.u9) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.u_) {
            selectPenColorFromView(v.getId());
        }
        if (v.getId() == R.id.ua) {
            selectPenColorFromView(v.getId());
        }
        // ia switches to pen mode, and l5 to the other mode.
        if (v.getId() == R.id.ia) {
            setPenMode(true);
        }
        if (v.getId() == R.id.l5) {
            setPenMode(false);
        }
        // A tapped thumbnail's tag is its file path, which is placed on the page.
        if (v.getId() == R.id.v_) {
            String tag = (String) v.getTag();
            addSignToPage(tag);
        }
        // Deleting asks for confirmation first; SignConfirmListener receives the path to remove.
        if (v.getId() == R.id.ve) {
            final String stringTag = (String) v.getTag();
            final DialogCheck dialog = new DialogCheck((Context) this);
            dialog.setDialogTitle(getString(com.me.maccount.R.string.pop_sign_remove_title));
            dialog.setContent(getString(com.me.maccount.R.string.pop_sign_remove_content));
            dialog.listener = new SignConfirmListener(this, stringTag);
            dialog.show();
        }
        if (v.getId() == R.id.e7) {
            // Stores the directory of the selected tab for the creation screens, then shows three
            // creation options anchored at the button's centre, handled by SignSelectListener.
            MainActivity.getParams(this).put("current_sign_path", this.signDirectories.get(this.selectedIndex));
            ArrayList labelList = new ArrayList();
            labelList.add(getString(com.me.maccount.R.string.sign_create_0));
            labelList.add(getString(com.me.maccount.R.string.sign_create_1));
            labelList.add(getString(com.me.maccount.R.string.sign_create_2));
            Point point = ImageFileUtils.getViewCenter(findViewById(R.id.e7));
            PopupListDialog popupMenu = new PopupListDialog(this, labelList, -1, point.x, point.y);
            popupMenu.listener = new SignSelectListener(this);
            popupMenu.show();
        }
    }

    /**
     * Turning zoom on tints its icon and sets the Xiguan state; turning it off calls setPenMode
     * with the current mode, which sets Pan or Xiangpi again.
     */
    public final void toggleZoom() {
        zoomActive = !zoomActive;
        if (zoomActive) {
            ((ImageView) findViewById(R.id.uh)).setColorFilter(SkinUtils.resolveSkinValue(this, "color_main_function"));
            annotPageView.setPageState(AnnotPageView.PageState.Xiguan);
        } else {
            ((ImageView) findViewById(R.id.uh)).setColorFilter(SkinUtils.resolveSkinValue(this, "color_third_text"));
            setPenMode(penModeActive);
        }
    }

    @Override
    public final void onBackPressed() {
        // In landscape, back leaves zoom first, then returns to portrait, which clears any strokes
        // not yet confirmed.
        if (landscapeMode) {
            if (zoomActive) {
                toggleZoom();
            }
            toggleOrientation();
        } else {
            // A pending cross-page stamp takes the first back press to finalize it; the next press
            // leaves the screen.
            if (crossPageMode) {
                crossPageMode = false;
                annotPageView.createQfzBean();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Leaving landscape clears all strokes, so anything not saved through the confirm button is
     * discarded.
     */
    public final void toggleOrientation() {
        landscapeMode = !landscapeMode;
        // Landscape enables scaling, shows nr, turns back into cancel, hides the bottom bar while
        // keeping its space, shows undo and redo, and fades the page to 0.3 alpha so it can be
        // traced over.
        if (landscapeMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            annotPageView.setScaleAble(true);
            findViewById(R.id.nr).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_cancle);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.gy).setVisibility(View.VISIBLE);
            findViewById(R.id.h1).setVisibility(View.VISIBLE);
            setPenMode(penModeActive);
            annotPageView.pageImage.setAlpha(0.3F);
        } else {
            // Portrait reverses each change, resets the page to the Normal state and clears all
            // strokes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.nr).setVisibility(View.GONE);
            ((ImageView) findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_back_black);
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.gy).setVisibility(View.GONE);
            findViewById(R.id.h1).setVisibility(View.GONE);
            annotPageView.setScaleAble(false);
            annotPageView.setPageState(AnnotPageView.PageState.Normal);
            annotPageView.drawView.clear();
            annotPageView.pageImage.setAlpha(1.0f);
        }
        // Strokes may have been cleared, so the icons must be brought in line.
        updateUndoRedoIcons();

    }

    /**
     * Initialized before onCreate runs even though it is declared here; true means pen mode.
     */
    public boolean penModeActive = true;

    /**
     * Restores the thickness saved for the chosen mode; the explicit setDrawStyle covers the case
     * where progress is unchanged and the bar's listener does not fire.
     */
    public final void setPenMode(boolean state) {
        penModeActive = state;

        sizeSeekBar.setProgress(penModeActive ? normalThickness : panThickness);
        annotPageView.setDrawStyle(penColor, computeStrokeWidth(), penModeActive);
        // The active mode's button gets the filled style and white text, and nq is shown only in
        // pen mode.
        if (penModeActive) {
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func);
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.ia)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.l5)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));
            findViewById(R.id.nq).setVisibility(View.VISIBLE);
            annotPageView.setPageState(AnnotPageView.PageState.Pan);
        } else {
            findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func);
            findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border);
            ((Button) findViewById(R.id.l5)).setTextColor(Color.WHITE);
            ((Button) findViewById(R.id.ia)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));
            findViewById(R.id.nq).setVisibility(View.GONE);
            annotPageView.setPageState(AnnotPageView.PageState.Xiangpi);
        }
    }

    /**
     * A stroke still active means undo is possible, and an inactive one means redo is; for example
     * [active, active, inactive] tints both arrows, while an empty list shows both plain.
     */
    public final void updateUndoRedoIcons() {
        boolean undoActive = false;
        boolean redoActive = false;
        for (AnnotDrawView.Stroke stroke : annotPageView.getPaths()) {
            if (stroke.active) {
                undoActive = true;
            } else {
                redoActive = true;
            }
        }
        if (undoActive) {
            ((ImageView) findViewById(R.id.gy)).setImageBitmap(leftArrowBitmap);
        } else {
            ((ImageView) findViewById(R.id.gy)).setImageResource(com.me.maccount.R.drawable.ic_gleft);
        }
        if (redoActive) {
            ((ImageView) findViewById(R.id.h1)).setImageBitmap(rightArrowBitmap);
        } else {
            ((ImageView) findViewById(R.id.h1)).setImageResource(com.me.maccount.R.drawable.ic_gright);
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 14 is the camera request from launchCamera; both permissions are checked again
        // before retrying.
        if (requestCode == 14) {
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission, "android.permission.CAMERA")) {
                launchCamera();
            }
        } else if (requestCode == 15) {
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {

            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Each denial adds to the stored refusal count of the denied permissions.
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);

        if (perms.size() > 0) {
            for (String permission : perms) {
                if ("android.permission.CAMERA".equals(permission) || Permissions.writeStoragePermission.equals(permission)) {

                    break;
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SignActivity.this);
    }
}
