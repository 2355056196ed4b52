/*
 * Shows a list of page images in a PintuScrollView and lets the user set the page size, add a text
 * layer, text bitmaps, signatures and freehand drawings, then writes all pages to one PDF.
 * onCreate builds the page list from one of three sources: the "image_list" extra, pages rendered
 * from "pdf_path", or a JSON list file named in MainActivity params. It then routes every button
 * to onClick, which compares the view id in a chain of independent checks. The page-set,
 * annotation and sign panels are toggled so that opening one closes the others. Edit mode shows an
 * AnnotDrawView whose strokes are cropped into a bitmap, added to the pages and, in sign mode,
 * stored in the sign folder that refreshSignList shows. penColor, fillMode and the seek bar
 * progress together form the pen style given to setPenStyle.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.FileSizeUtils;
import app.util.ToastUtil;

import app.ui.switches.FileNameInputListener;
import app.ui.switches.RemoveSignListener;
import app.ui.switches.SignCreateOptionListener;
import app.ui.switches.PrintOptionListener;
import app.ui.switches.SaveDoneListener;
import app.ui.switches.SavePdfListener;
import app.async.PdfRenderProgressListener;
import app.ui.switches.PenColorObserver;
import app.storage.StorageUtils;
import app.util.SkinUtils;
import app.util.ImageUtils;
import app.ui.statusbar.StatusBarUtils;
import app.async.StringUtils;
import app.dialogs.PopupListDialog;

import top.defaults.colorpicker.ColorPickerPopup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PintuScrollView;

import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every toolbar button, page-size button, colour swatch and each
 * sign thumbnail and delete icon built in refreshSignList; onClick tells them apart only by view
 * id.
 */
public class PdfPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current pen colour, black at start; setPenColor changes it, and it is sent to annotDrawView
     * with getStrokeWidth() and fillMode whenever any of the three changes.
     */
    public int penColor = Color.BLACK;

    public PintuScrollView pintuScrollView;
    public AnnotDrawView annotDrawView;
    /**
     * Tinted copies of the two arrow icons; updateUndoRedo shows them when undo or redo is
     * possible and falls back to the plain drawable resources otherwise.
     */
    public Bitmap arrowLeftBitmap;
    public Bitmap arrowRightBitmap;
    /**
     * annotMode, pageSetMode and signMode record which bottom panel is open; each toggle method
     * closes the other two before flipping its own flag, so at most one is true.
     */
    public boolean annotMode;
    public boolean pageSetMode;
    public boolean signMode;
    /**
     * True while the drawing overlay is shown; toggleEditMode flips it, and onBackPressed and the
     * cancel button use it to leave that mode.
     */
    public boolean editMode;

    public String pdfName;
    public DialogInk pintuInkDialog;
    public DialogInk inkDialog;
    /**
     * Set by saveAsPdf and cleared by its handler, so a second save request made while the first
     * is still running returns at once.
     */
    public boolean saving;
    public TextView titleView;
    /**
     * True when pages were rendered from a PDF file; onResume then clears the mark image instead
     * of loading it.
     */
    public boolean fromPdfFile = false;
    /**
     * Only the first tap on the f7 button goes through showSavePdfDialog; every later tap calls
     * saveAndShareFile directly.
     */
    public boolean firstSaveClick = true;
    /**
     * Copy of signMode taken when edit mode opens, because opening edit mode closes the sign panel
     * and resets signMode. It picks the edit title and whether the finished drawing is also stored
     * as a sign.
     */
    public boolean signSaveMode;
    public LinearLayout signListLayout;
    /**
     * Makes the mark-image setup in onResume run only on the first resume of this activity
     * instance.
     */
    public boolean resumed = false;

    /**
     * Refreshes the undo/redo arrows each time a finger lifts from the drawing view, that is once
     * per finished stroke.
     */
    public AnnotDrawView.AnnotTouchListener annotListener = new AnnotDrawView.AnnotTouchListener() {
        @Override
        public void onAnnotTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                updateUndoRedo();
            }
        }
    };

    public SeekBar seekBar;
    /**
     * Pen fill style, true at start; setFillMode keeps it in step with the two style buttons and
     * the lo view.
     */
    public boolean fillMode = true;
    /**
     * Uses only the first clipped file: its temp path is placed on the page, then copied into the
     * sign folder so it reappears as a thumbnail after refreshSignList.
     */
    public ImageClipActivity.ClipCallback imageClipListener = new ImageClipActivity.ClipCallback() {
        @Override
        public void onClipped(List<String> fileList) {
            String tmpPath = StorageUtils.getTempImagePath(fileList.get(0));
            addSign(tmpPath);
            StorageUtils.copyFile(tmpPath, StorageUtils.getSignPath(StorageUtils.getFileName(tmpPath)));
            refreshSignList();
        }

        @Override
        public void onClipCancelled() {
        }
    };


    /**
     * Passed as is to FileSizeUtils.createPdf for every save; it starts empty and nothing in this
     * class assigns it.
     */
    public String exportFolder = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.aq);
        // The title falls back to FileSizeUtils.getDefaultName() when the extra is missing or
        // empty, so pdfName is never empty later when it builds the PDF file names.
        pdfName = getIntent().getStringExtra("pdf_name");
        if (TextUtils.isEmpty(pdfName)) {
            pdfName = FileSizeUtils.getDefaultName();
        }
        titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(pdfName);

        // left right
        arrowLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gleft);
        // Both arrows are tinted with the skin colour "color_main_function" once here, so
        // updateUndoRedo only swaps prepared bitmaps.
        arrowLeftBitmap = FileSizeUtils.tintBitmap(arrowLeftBitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function"));
        arrowRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gright);
        arrowRightBitmap = FileSizeUtils.tintBitmap(arrowRightBitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function"));

        signListLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a37);
        seekBar = (SeekBar) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3e);
        // Progress runs up to 100; setMin(1) exists only from API 26, so on older devices the bar
        // can reach 0. The start value 4 matches the "4" written to the size label below.
        seekBar.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(1);
        }
        seekBar.setProgress(4);
        TextView sizeText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6l);
        sizeText.setText("4");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                TextView sizeText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6l);
                sizeText.setText("" + value);
                // Re-applies the pen style on every change, so the stroke width follows the bar
                // while it is dragged; with progress 4 getStrokeWidth works from the fraction
                // 0.04.
                annotDrawView.setPenStyle(penColor, getStrokeWidth(), fillMode);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        annotDrawView = (AnnotDrawView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.nh);
        annotDrawView.setAnnotDrawListner(annotListener);

        pintuScrollView = (PintuScrollView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a01);
        // The image_list extra wins when it has entries; otherwise pages come from pdf_path, and
        // only if that is empty as well from the JSON list in MainActivity params.
        ArrayList<String> fileList = getIntent().getStringArrayListExtra("image_list");
        String pdfPath = getIntent().getStringExtra("pdf_path");
        if (fileList == null || fileList.size() == 0) {
            if (!TextUtils.isEmpty(pdfPath)) {
                fromPdfFile = true;
                fileList = new ArrayList<>();
                // Each rendered PDF page is saved as a JPEG under a random temp name, because
                // setImages takes file paths rather than bitmaps.
                ArrayList<Bitmap> pdfImages = (ArrayList<Bitmap>) FileSizeUtils.pdfToBitmaps(pdfPath, new PdfRenderProgressListener());
                for (Bitmap image : pdfImages) {
                    String pagePath = StorageUtils.getTempImagePath(StorageUtils.generateRandomId());
                    StorageUtils.saveBitmapJpeg(image, pagePath);
                    fileList.add(pagePath);
                }
            } else {
                // tmpPath is only compared with the list path below, to tell a list written to the
                // temp "camera_file" location from a saved one.
                String tmpPath = StorageUtils.getTempImagePath("camera_file");
                String path = (String) MainActivity.getParams(this).get("open_list_path");
                String listText = StorageUtils.readFileText(path);
                fileList = new ArrayList<>();
                try {
                    try {
                        // The list file is read as an object whose "img" array holds image names;
                        // when "image_selected_item" is set in the params, that list replaces the
                        // array completely.
                        JSONObject root = new JSONObject(listText);
                        JSONArray array = root.getJSONArray("img");
                        if (MainActivity.getParams(this).get("image_selected_item") != null) {
                            List<String> subList = (List<String>) MainActivity.getParams(this).get("image_selected_item");
                            array = new JSONArray();
                            for (String item : subList) {
                                array.put(item);
                            }
                        }
                        for (int i = 0; i < array.length(); i++) {
                            String finalPath;
                            // Names from the temp list resolve against the temp image folder and
                            // all others against the image folder; for a name "a.jpg" this gives
                            // getTempImagePath("a.jpg") or getImagePath("a.jpg").
                            if (path.equals(tmpPath)) {
                                finalPath = StorageUtils.getTempImagePath(array.getString(i));
                            } else {
                                finalPath = StorageUtils.getImagePath(array.getString(i));
                            }
                            // check edit mark
                            String editMark = finalPath + "_edit";
                            // An existing "<path>_edit" file takes the place of the plain page, so
                            // an edited copy is shown instead of the source image.
                            if ((new File(editMark)).exists()) {
                                finalPath = editMark;
                            }
                            fileList.add(finalPath);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Throwable e) {
                }
            }

        }
        // Receives the list from whichever branch ran; an empty list still reaches the view when
        // no source yields pages.
        pintuScrollView.setImages(fileList);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.iv).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f7).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hu).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dt).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i3).setOnClickListener(this);
        // This raw id has to stay equal to the one compared in onClick and used there to find the
        // popup anchor.
        findViewById(2131296442).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.e5).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dg).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dh).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.de).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.df).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.di).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dj).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ix).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dp).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ef).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g0).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rq).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rg).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rh).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ri).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rj).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rk).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rl).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rm).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        // Starts with a 210 x 297 mm page; selectPageSize(qn) at the end of onCreate highlights
        // the matching A4 portrait button.
        setPageSize(210, 297);
        pintuScrollView.setPageListner(new PintuScrollView.PageChangeListener() {
            @Override
            public void onPageChanged(int pos, int totalPage) {
                TextView pageText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6h);
                // Writes the two values joined by a slash, for example pos 2 of 5 pages gives
                // "2/5".
                pageText.setText(pos + "/" + totalPage);
            }
        });
        pintuScrollView.setMarkListner(new PintuScrollView.MarkListener() {
        });

        // Drives the page mark text on pintuScrollView. Each change is applied at once through
        // addWatermarkViews.
        pintuInkDialog = new DialogInk(this);
        pintuInkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int textColor, float textEm, float textAlpha) {
                // The dialog's four values are copied straight into the view's watermark fields;
                // textAlpha lands in watermarkOffset.
                pintuScrollView.watermarkText = text;
                pintuScrollView.watermarkColor = textColor;
                pintuScrollView.watermarkTextSize = textEm;
                pintuScrollView.watermarkOffset = textAlpha;
                pintuScrollView.addWatermarkViews();
            }
        };

        inkDialog = new DialogInk(this);
        // Settings for the text dialog: width 30, opacity 100, and input cleared after confirming.
        // The text is drawn by ImageUtils.createTextBitmap and then added to the pages through
        // addBitmap, just as signs are.
        inkDialog.defaultWidth = 30;
        inkDialog.defaultOpacity = 100;
        inkDialog.clearOnConfirm = true;
        inkDialog.hint = getString(R.string.image_ink_text);
        inkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String text, int textColor, float textEm, float textAlpha) {
                Bitmap bitmap = ImageUtils.createTextBitmap(text, textColor, textEm, textAlpha);
                pintuScrollView.addBitmap(bitmap);
            }
        };

        // Keeps the highlighted size button in step with the setPageSize(210, 297) call above.
        selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qn);
    }

    @Override
    public void initBar() {
        super.initBar();
        // Status bar and navigation bar both take the skin colour "color_toolbar_top".
        StatusBarUtils.setStatusBarColor(this,
                SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            // The asset "pdf_mark.png" becomes the view's mark image only when pages did not come
            // from a PDF file and UserResultData.isVip() returns false; try-with-resources closes
            // the asset stream after decoding.
            if (!fromPdfFile && !UserResultData.isVip()) {
                try {
                    try (InputStream markStream = getAssets().open("pdf_mark.png")) {
                        Bitmap bitmap = BitmapFactory.decodeStream(markStream);
                        pintuScrollView.markImage = bitmap;
                        pintuScrollView.refreshMarkImage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing markImage and calling refreshMarkImage removes any mark from the pages.
                pintuScrollView.markImage = null;
                pintuScrollView.refreshMarkImage();
            }
        }
        // the list height is only known once the layout has been measured
        signListLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshSignList();
            }
        });
    }


    /**
     * Rebuilds the sign thumbnails from scratch on each call; it runs from onResume and after a
     * sign is clipped, drawn or saved.
     */
    public final void refreshSignList() {
        signListLayout.removeAllViews();
        File signDir = new File(StorageUtils.getSignPath(""));
        int signMargin = PubDevice.dip2px(this, 2.0f);
        int listHeight = signListLayout.getHeight();
        // Thumbnails are square, with sides equal to the list height minus the 2dp top and bottom
        // margins. For example, a 60px list where 2dp is 4px gives 52px squares with a 20px left
        // margin.
        listHeight -= signMargin * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(listHeight, listHeight);
        layoutParams.topMargin = signMargin;
        layoutParams.leftMargin = signMargin * 5;
        layoutParams.bottomMargin = signMargin;
        // File.listFiles promises no order, so thumbnails follow whatever order the file system
        // returns.
        for (File signFile : signDir.listFiles()) {
            View signView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.ex, PdfPreviewActivity.this);
            signView.setLayoutParams(layoutParams);
            ImageView signImage = (ImageView) signView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sk);
            // Both the image and the sp delete icon carry the sign file path as their tag; onClick
            // reads it back to add or remove that sign.
            signImage.setTag(signFile.getPath());
            // Thumbnails are decoded through decodeSampledBitmap with 200, so a large sign image
            // is not loaded at full size.
            Bitmap sign = StorageUtils.decodeSampledBitmap(signFile.getPath(), 200);
            signImage.setImageBitmap(sign);
            signImage.setOnClickListener(PdfPreviewActivity.this);
            signView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sp).setTag(signFile.getPath());
            signView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sp).setOnClickListener(this);

            signListLayout.addView(signView);
        }
        // An INVISIBLE view still takes layout space and so has a height to read above; after
        // filling, it is switched to GONE.
        if (signListLayout.getVisibility() == View.INVISIBLE) {
            signListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Renders every page on a worker thread and writes one PDF to pdfFile. The saving flag drops
     * repeat calls until the handler below clears it. action 0 and any value other than 1 share
     * the file; 1 shows the save-done dialog. A PDF that can't be written shows the failure.
     */
    public final void saveAsPdf(final String pdfFile, final int action) {
        if (saving) {
            return;
        }
        saving = true;
        showLoading();
        // Clears any selected item on the UI thread before the worker thread starts reading page
        // bitmaps.
        pintuScrollView.selectItem(null);

        // The no-argument Handler binds to the Looper of the thread that calls saveAsPdf, so when
        // called from onClick the result is handled on the UI thread. Message 0 means the PDF was
        // written and 1 means it failed.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                saving = false;
                hiddenLoading();
                if (msg.what == 1) {
                    ToastUtil.showResToast(R.string.save_fail, PdfPreviewActivity.this);
                    return;
                }
                // The temp file from the hu button (action 0) is shared; the export file from
                // saveAndShareFile (action 1) opens a dialog whose listener is SaveDoneListener.
                if (action == 0) {
                    ArrayList<String> fileList = new ArrayList<>();
                    fileList.add(pdfFile);
                    shareFiles(fileList);
                } else if (action == 1) {
                    DialogCheck dlg = new DialogCheck(PdfPreviewActivity.this);
                    dlg.setDialogTitle(getString(R.string.save_success));
                    dlg.setContent(getString(R.string.pdf_save_done));
                    dlg.setOkText(getString(R.string.view));
                    dlg.listener = new SaveDoneListener(PdfPreviewActivity.this);
                    dlg.show();
                } else {
                    ArrayList<String> fileList = new ArrayList<>();
                    fileList.add(pdfFile);
                    shareFiles(fileList);
                }
            }


        };
        new Thread() {
            @Override
            public void run() {
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                // Pages are collected in order, and any page whose bitmap is null is skipped, so
                // the PDF can have fewer pages than the view.
                for (int i = 0; i < pintuScrollView.getTotalPage(); i++) {
                    Bitmap pageBitmap = pintuScrollView.getPageBitmap(i);
                    if (pageBitmap != null) {
                        bitmaps.add(pageBitmap);
                    }
                }
                // Nothing is written when no page produced a bitmap; the saving flag and loading
                // view are then reset.
                if (bitmaps.size() > 0) {
                    // Page size starts as the model's width and height. When the height is above 0
                    // both are multiplied by 5.9 and truncated, so A4 portrait 210 x 297 becomes
                    // 1239 x 1752. Auto size (0 x 0) is passed on unchanged.
                    Size pageSize = new Size(pintuScrollView.getModel().pageWidthMm, pintuScrollView.getModel().pageHeightMm);
                    if (pintuScrollView.getModel().pageHeightMm > 0) {
                        pageSize = new Size((int) (pintuScrollView.getModel().pageWidthMm * 5.9f), (int) (pintuScrollView.getModel().pageHeightMm * 5.9f));
                    }
                    // createPdf returning true sends 0 (done); false sends 1, which shows the
                    // save_fail toast.
                    handler.sendEmptyMessage(FileSizeUtils.createPdf(pdfFile, bitmaps, pageSize, exportFolder) ? 0 : 1);
                } else {
                    // Posted rather than sent as a message, so the flag and loading view are reset
                    // without a toast or share step.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            saving = false;
                            hiddenLoading();
                        }
                    });
                }
            }
        }.start();


    }


    /**
     * Decodes the sign image at full size and adds it to the pages; the println writes the path to
     * standard output.
     */
    public final void addSign(String signPath) {
        System.out.println("use sign:" + signPath);
        pintuScrollView.addBitmap(BitmapFactory.decodeFile(signPath));
    }

    /**
     * The swatch's colour is read from the background of the layout's first child, which has to be
     * a ColorDrawable for the cast to succeed.
     */
    public final void selectPenColor(int penId) {
        LinearLayout penLayout = (LinearLayout) findViewById(penId);
        ColorDrawable penDrawable = (ColorDrawable) penLayout.getChildAt(0).getBackground();
        int color = penDrawable.getColor();
        setPenColor(color);
    }

    /**
     * Shows or hides a7y, the drawing view nh and lp together; the drawing view only accepts input
     * while edit mode is on.
     */
    public final void toggleEditMode() {
        editMode = !editMode;
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7y).setVisibility(editMode ? View.VISIBLE : View.GONE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.nh).setVisibility(editMode ? View.VISIBLE : View.GONE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lp).setVisibility(editMode ? View.VISIBLE : View.GONE);

        if (editMode) {
            // Re-applies fillMode so the style buttons, the lo view and the pen style match the
            // stored state on entry.
            setFillMode(fillMode);
            // signMode is read here, before the sign panel below is closed and resets it to false.
            signSaveMode = signMode;
            if (annotMode) {
                toggleAnnotPanel();
            }
            if (signMode) {
                toggleSignPanel();
            }
            TextView titleView = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aaw);
            titleView.setText(signSaveMode ? R.string.sign_create_0 : R.string.annot_tumo);
            annotDrawView.setCanDraw(true);
        } else {
            // Leaving edit mode throws away the unconfirmed drawing and stops further input.
            annotDrawView.clear();
            annotDrawView.setCanDraw(false);
        }
    }

    public final void setPenColor(int color) {
        // The rr swatch shows the chosen colour, whether it came from a preset swatch or from the
        // colour picker.
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rr).setBackgroundColor(color);
        penColor = color;
        annotDrawView.setPenStyle(penColor, getStrokeWidth(), fillMode);
    }

    /**
     * An id of 0 falls back to the auto button qr. The three arrays are parallel: index i links a
     * button, its icon and its label. An id matching no button leaves every entry unhighlighted.
     */
    public final void selectPageSize(int id) {
        if (id == 0) {
            id = com.camera.scanner.imagetotext.pdfcreator.R.id.qr;
        }
        int[] pageButton = new int[]{com.camera.scanner.imagetotext.pdfcreator.R.id.qr,
                com.camera.scanner.imagetotext.pdfcreator.R.id.qn, com.camera.scanner.imagetotext.pdfcreator.R.id.qm,
                com.camera.scanner.imagetotext.pdfcreator.R.id.ql, com.camera.scanner.imagetotext.pdfcreator.R.id.qk,
                com.camera.scanner.imagetotext.pdfcreator.R.id.qp, com.camera.scanner.imagetotext.pdfcreator.R.id.qo};
        int[] pageIcon = new int[]{R.drawable.page_auto, R.drawable.page_a4_v, R.drawable.page_a4_h, R.drawable.page_a3_v, R.drawable.page_a3_h, R.drawable.page_a5_v, R.drawable.page_a5_h};
        int[] pageText = new int[]{com.camera.scanner.imagetotext.pdfcreator.R.id.aa_,
                com.camera.scanner.imagetotext.pdfcreator.R.id.aa6, com.camera.scanner.imagetotext.pdfcreator.R.id.aa5,
                com.camera.scanner.imagetotext.pdfcreator.R.id.aa4, com.camera.scanner.imagetotext.pdfcreator.R.id.aa3,
                com.camera.scanner.imagetotext.pdfcreator.R.id.aa8, com.camera.scanner.imagetotext.pdfcreator.R.id.aa7};
        for (int i = 0; i < pageButton.length; i++) {
            if (id == pageButton[i]) {
                // selected page size
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pageIcon[i]);
                ImageView iconView = (ImageView) findViewById(pageButton[i]);
                bitmap = FileSizeUtils.tintBitmap(bitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function"));
                iconView.setImageBitmap(bitmap);

                TextView textView = (TextView) findViewById(pageText[i]);
                textView.setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                ImageView iconView = (ImageView) findViewById(pageButton[i]);
                iconView.setImageResource(pageIcon[i]);

                TextView textView = (TextView) findViewById(pageText[i]);
                textView.setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
            }
        }
    }

    public final void updateUndoRedo() {
        // canLeft becomes true if any stroke is active (something to undo) and canRight if any
        // stroke is inactive (something to redo). With three strokes where the last was undone,
        // both arrows show as usable.
        boolean canLeft = false;
        boolean canRight = false;
        for (AnnotDrawView.Stroke annot : annotDrawView.strokes) {
            if (annot.active) {
                canLeft = true;
            } else {
                canRight = true;
            }
        }
        if (canLeft) {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g0)).setImageBitmap(arrowLeftBitmap);
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g0)).setImageResource(R.drawable.ic_gleft);
        }
        if (canRight) {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g2)).setImageBitmap(arrowRightBitmap);
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g2)).setImageResource(R.drawable.ic_gright);
        }
    }

    public final void saveAndShareFile() {
        // Writes to the export folder as "<pdfName>.pdf" with action 1, so a save-done dialog
        // appears instead of the share sheet.
        saveAsPdf(StorageUtils.getExportPath(pdfName + ".pdf"), 1);
    }

    public final void toggleSignPanel() {
        // The other two panels are closed first, which keeps at most one panel open; closing runs
        // through their own toggles, so their icons and text colours reset too.
        if (pageSetMode) {
            togglePageSetPanel();
        }
        if (annotMode) {
            toggleAnnotPanel();
        }
        signMode = !signMode;
        // The open panel shows its icon tinted with "color_main_function" and its label in that
        // colour; a closed panel goes back to the plain icon and "color_third_text".
        if (signMode) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign);
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pl)).setImageBitmap(FileSizeUtils.tintBitmap(bitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function")));
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aad)).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pl)).setImageResource(R.drawable.ic_sign);
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aad)).setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
        }
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3o).setVisibility(signMode ? View.VISIBLE : View.GONE);


    }

    public final void togglePageSetPanel() {
        if (annotMode) {
            toggleAnnotPanel();
        }
        if (signMode) {
            toggleSignPanel();
        }
        // Same closing pattern as toggleSignPanel; c3 is the panel whose visibility follows
        // pageSetMode.
        pageSetMode = !pageSetMode;
        if (pageSetMode) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_page_set);
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pj)).setImageBitmap(FileSizeUtils.tintBitmap(bitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function")));
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pj)).setImageResource(R.drawable.ic_page_set);
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
        }
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setVisibility(pageSetMode ? View.VISIBLE : View.GONE);
    }

    public final void toggleAnnotPanel() {
        if (pageSetMode) {
            togglePageSetPanel();
        }
        if (signMode) {
            toggleSignPanel();
        }
        // Same closing pattern as the other toggles; b5 is the panel whose visibility follows
        // annotMode.
        annotMode = !annotMode;
        if (annotMode) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image_list_annot);
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pf)).setImageBitmap(FileSizeUtils.tintBitmap(bitmap, Color.TRANSPARENT, SkinUtils.resolveSkinValue(this, "color_main_function")));
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa9)).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
        } else {
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pf)).setImageResource(R.drawable.ic_image_list_annot);
            ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa9)).setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
        }
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.b5).setVisibility(annotMode ? View.VISIBLE : View.GONE);
    }

    public final float getStrokeWidth() {
        // Bounds are 1dp and 60dp in pixels, and the fraction is progress / 100; these go to
        // StringUtils.interpolate with 1dp as the last argument. Progress 50 gives a fraction of
        // 0.5.
        float minStroke = PubDevice.dip2px(this, 1.0f);
        float maxStroke = PubDevice.dip2px(this, 60.0f);
        float fraction = seekBar.getProgress() / 100.0f;
        return StringUtils.interpolate(maxStroke, minStroke, fraction, minStroke);
    }

    public final void setPageSize(int pageWidth, int pageHeight) {
        PintuScrollView.PageLayoutModel param = pintuScrollView.getModel();
        // A missing model is created as (0, 0, 1) so the size can still be set; offsets are reset
        // to 0 and changed is set before setModel hands it back to the view.
        if (param == null) {
            param = new PintuScrollView.PageLayoutModel(0.0f, 0.0f, 1);
        }
        param.pageWidthMm = pageWidth;
        param.pageHeightMm = pageHeight;
        param.offsetX = 0.0f;
        param.offsetY = 0.0f;
        param.changed = true;
        pintuScrollView.setModel(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK is handled, and the "signPath" extra is added as a
        // sign only when present.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            String signPath = data.getStringExtra("signPath");
            if (signPath != null) {
                addSign(signPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While drawing, Back leaves edit mode (clearing the drawing) and keeps the activity open.
        if (editMode) {
            toggleEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        // Each id is tested in its own if, so one click runs only the branch for that view;
        // btn_back goes through onBackPressed, which keeps the edit-mode handling.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.iv) {
            // A rename dialog is filled with the current pdfName, and FileNameInputListener
            // receives the user's input.
            DialogInputMore dlg = new DialogInputMore(this);
            dlg.titleText = getString(R.string.image_new_file_hint);
            dlg.addItem(getString(R.string.input_hint_file_name), pdfName);
            dlg.listener = new FileNameInputListener(this, dlg);
            dlg.show();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f7) {
            if (firstSaveClick) {
                firstSaveClick = false;
                showSavePdfDialog("VIP_FROM_PDF", new SavePdfListener(this));
            } else {
                saveAndShareFile();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hu) {
            // Shares a copy written to the temp folder as "<pdfName>.pdf" (action 0); the export
            // copy is written only through saveAndShareFile.
            String pdfFile = StorageUtils.getTempPath(pdfName + ".pdf");
            saveAsPdf(pdfFile, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g6) {
            // showLive(true) opens the watermark dialog whose listener applies each change to the
            // pages at once.
            pintuInkDialog.showLive(true);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dt) {
            toggleAnnotPanel();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.i3) {
            toggleSignPanel();
        }
        if (v.getId() == 2131296442) {
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.sign_create_0));
            items.add(getString(R.string.sign_create_1));
            items.add(getString(R.string.sign_create_2));
            Point loc = StorageUtils.getViewCenter(findViewById(2131296442));
            // The popup lists the three sign_create options and is anchored at the center of the
            // raw-id button; SignCreateOptionListener handles the chosen item.
            PopupListDialog pop = new PopupListDialog(this, items, -1, loc.x, loc.y);
            pop.listener = new SignCreateOptionListener(this);
            pop.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.sk) {
            // The thumbnail's tag holds the sign file path set in refreshSignList.
            addSign((String) v.getTag());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.sp) {
            final String signPath = (String) v.getTag();
            DialogCheck dlg = new DialogCheck(this);
            dlg.setDialogTitle(getString(R.string.pop_sign_remove_title));
            dlg.setContent(getString(R.string.pop_sign_remove_content));
            // RemoveSignListener receives the tagged path and runs only after the user confirms
            // the dialog.
            dlg.listener = new RemoveSignListener(this, signPath);
            dlg.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.h4) {
            togglePageSetPanel();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.e5) {
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.text_print));
            Point loc = StorageUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.e5));
            // A single-item popup offering print, anchored at the e5 button's center and handled
            // by PrintOptionListener.
            PopupListDialog pop = new PopupListDialog(this, items, -1, loc.x, loc.y);
            pop.listener = new PrintOptionListener(this);
            pop.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dz) {
            // auto size
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qr);
            // A 0 x 0 page gives a height of 0, so saveAsPdf skips the scaling step and passes a 0
            // x 0 size to createPdf.
            setPageSize(0, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dh) {
            // A4 V
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qn);
            // Sizes are width x height in millimetres, and each landscape (H) button swaps the
            // portrait values; for example 297 x 210 for A4 H below.
            setPageSize(210, 297);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dg) {
            // A4 H
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qm);
            setPageSize(297, 210);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.df) {
            // A3 V
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.ql);
            setPageSize(297, 420);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.de) {
            // A3 H
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qk);
            setPageSize(420, 297);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dj) {
            // A5 V
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qp);
            setPageSize(148, 210);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.di) {
            // A5 H
            selectPageSize(com.camera.scanner.imagetotext.pdfcreator.R.id.qo);
            setPageSize(210, 148);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ix) {
            toggleEditMode();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.dp) {
            inkDialog.show();
        }
        // Cancel only has an effect in edit mode; outside it the click does nothing.
        if(v.getId() == R.id.btn_cancle && editMode) {
            toggleEditMode();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ef) {
            // -- get rect
            int minX = 99999, minY = 99999, maxX = 0, maxY = 0;
            int count = 0;
            for (AnnotDrawView.Stroke annot : annotDrawView.strokes) {
                // Only strokes that are active and smooth count, and each point is widened by half
                // the stroke width. For a point (100, 50) on a 10-width stroke, the box grows to
                // 95..105 by 45..55.
                if (annot.active && annot.smooth) {
                    int strokeWidth = (int) (annot.width / 2.0f);
                    for (Point pt : annot.points) {
                        count++;
                        minX = Math.min(minX, pt.x - strokeWidth);
                        maxX = Math.max(maxX, pt.x + strokeWidth);
                        minY = Math.min(minY, pt.y - strokeWidth);
                        maxY = Math.max(maxY, pt.y + strokeWidth);
                    }
                }
            }
            // At least three points in total are needed. With fewer, no bitmap is made and
            // toggleEditMode below discards the drawing.
            if (count >= 3) {
                // The new bitmap is the size of the box, and drawing the whole overlay at (-minX,
                // -minY) crops it to that box. A box from 95,45 to 305,155 gives a 210 x 110
                // bitmap.
                Bitmap signBitmap = Bitmap.createBitmap(maxX - minX, maxY - minY, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(signBitmap);
                canvas.drawBitmap(annotDrawView.bitmap, -minX, -minY, new Paint());

                // 添加签名
                pintuScrollView.addBitmap(signBitmap);
                if (signSaveMode) {
                    // In sign mode the cropped image is also saved as a PNG in the temp folder,
                    // copied into the sign folder, and the thumbnail list is rebuilt.
                    String tempSignPath = StorageUtils.getTempPath(StorageUtils.generateRandomId());
                    StorageUtils.saveBitmapAsPng(signBitmap, tempSignPath);
                    StorageUtils.copyFile(tempSignPath, StorageUtils.getSignPath(StorageUtils.getFileName(tempSignPath)));
                    refreshSignList();

                }
            }
            // Runs whether or not a bitmap was added, so this button leaves edit mode and clears
            // the overlay in every case.
            toggleEditMode();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g0) {
            // Each undo or redo is followed by updateUndoRedo, so the arrow icons follow the new
            // active/inactive mix of strokes.
            annotDrawView.undo();
            updateUndoRedo();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g2) {
            annotDrawView.redo();
            updateUndoRedo();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rq) {
            // The picker opens on the current penColor with brightness, indicator and value shown;
            // PenColorObserver receives the chosen colour.
            ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
            builder.initialColor(this.penColor);
            builder.enableBrightness(true);
            builder.okTitle(getString(R.string.btn_correct));
            builder.cancelTitle(getString(R.string.btn_cancle));
            builder.showIndicator(true);
            builder.showValue(true);
            builder.build().show(new PenColorObserver(this));

        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rg) {
            // Each of the seven swatches rg to rm passes its own id, so the colour comes from that
            // swatch's layout.
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rh) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ri) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rj) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rk) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rl) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.rm) {
            selectPenColor(v.getId());
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.h6) {
            // h6 selects filled drawing and jf unfilled; both go through setFillMode, which
            // updates the pen style too.
            setFillMode(true);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jf) {
            setFillMode(false);
        }
    }


    public final void setFillMode(boolean fill) {
        fillMode = fill;
        // The new fill value reaches the drawing view at once, together with the current colour
        // and width.
        annotDrawView.setPenStyle(penColor, getStrokeWidth(), fillMode);
        if (fillMode) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h6).setBackgroundResource(R.drawable.shape_btn_func);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf).setBackgroundResource(R.drawable.shape_btn_third_font_color_border);

            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h6)).setTextColor(Color.WHITE);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));

            // The lo view is shown only in filled mode; the active style button gets
            // shape_btn_func with white text, and the other gets a bordered style with
            // "color_second_text".
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lo).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf).setBackgroundResource(R.drawable.shape_btn_func);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h6).setBackgroundResource(R.drawable.shape_btn_third_font_color_border);

            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf)).setTextColor(Color.WHITE);
            ((Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h6)).setTextColor(SkinUtils.resolveSkinValue(this, "color_second_text"));

            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lo).setVisibility(View.GONE);
        }
    }
}
