/*
 * Lays the images of one document out on fixed-size pages in a PintuScrollView and exports the
 * pages as JPEG files. Users can pick a page size and a grid template, add watermarks, apply
 * filters and rename the document. onCreate wires every button to onClick and applies a default
 * 210 by 297 mm page. loadPages then runs on each onResume: it reads the document JSON named in
 * MainActivity's shared params, resolves each image to its processed variant, and hands the paths
 * and any stored format to the scroll view. The exporting flag blocks a second export from
 * starting until ExportHandler clears it. The shared-params keys image_selected_item and
 * image_clip_list change which images load, and they are removed on back, close and destroy.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.FilterSelectListener;
import app.async.ImageRenameListener;
import app.async.PageSaveThread;
import app.async.PintuResultHandler;

import app.dialogs.PopupListDialog;

import app.log.LogFacade;

import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.WatermarkHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PintuScrollView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.models.album.entity.FilterBean;
import com.huantansheng.easyphotos.ui.adapter.FilterAdapter;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePintuActivity extends BaseActivity implements View.OnClickListener {

    public WatermarkHelper watermarkHelper;
    public View imageListView;
    /**
     * Path of the document JSON read in loadPages. It also feeds the rename dialog and, when
     * cardBagType is not -1, the base name of exported files.
     */
    public String docPath;
    public boolean fromCard;
    /**
     * Holds -1 when the intent has no cardBagType extra. -1 selects the normal export flow and
     * button set; any other value selects the reverse set and reuses docPath's last segment as the
     * file name.
     */
    public int cardBagType;
    /**
     * Image names from the shared params. When the list is non-empty, loadPages uses it in place
     * of the document's own image list.
     */
    public List<String> imageClipList;
    /**
     * Set in loadPages to the temp path named camera_file. When docPath equals it, image names
     * resolve through getTempImagePath instead of getJsonImagePath.
     */
    public String cameraFilePath = null;
    public PopupWindow filterPopup;
    /**
     * Screen position of the filter button, filled once when the popup is first built.
     */
    public int[] popupLocation;
    /**
     * Filter index pushed into the adapter each time the popup opens; it starts at 0.
     */
    public int selectedFilter;
    public List<FilterBean> filterBeans;
    public FilterAdapter filterAdapter;
    /**
     * Measured height of the filter popup, used to place the popup directly above the button.
     */
    public int menuHeight;
    public PintuScrollView scrollView;

    /**
     * List position of the first export choice, which exports the pages as separate images.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Dropping image_selected_item means the next loadPages falls back to the document's stored
     * images.
     */
    @Override
    public final void onBackPressed() {
        MainActivity.getParams(this).remove("image_selected_item");
        super.onBackPressed();
    }

    /**
     * Each if tests the clicked id on its own, so adding a branch never disturbs the others.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            MainActivity.getParams(this).remove("image_selected_item");
            ImagePintuActivity.this.finish();
        }
        // In normal mode (cardBagType -1) this button opens the export choice. In card-bag mode it
        // only clears the selection and closes the screen.
        if (v.getId() == R.id.f4) {
            if (cardBagType == -1) {
                showExportChoice();
            } else {
                MainActivity.getParams(this).remove("image_selected_item");
                ImagePintuActivity.this.finish();
            }

        }
        if (v.getId() == R.id.g9) {
            showExportChoice();
        }
        // A page is appended only once the view has both image paths and a layout model, and only
        // while it has fewer pages than images.
        if (v.getId() == R.id.hy) {
            PintuScrollView pageView = scrollView;
            if (pageView.imagePaths != null && pageView.model != null) {
                int childCount = pageView.pageContainer.getChildCount();
                // 还有未显示的图片时追加一页
                if (childCount < pageView.imagePaths.size()) {
                    float pageWidth = pageView.getWidth();
                    PintuScrollView.PageLayoutModel model = pageView.model;
                    // Page height keeps the model's millimetre aspect ratio at the view's pixel
                    // width. For example, 297 mm by 210 mm on a 1080 px view gives 297*1080/210 =
                    // 1527.4, which is truncated to 1527 px in the layout params.
                    float pageHeight = model.pageHeightMm * pageWidth / model.pageWidthMm;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) pageWidth, (int) pageHeight);
                    params.topMargin = pageView.pageMargin;
                    View page = new FrameLayout(pageView.getContext());
                    page.setBackgroundColor(Color.WHITE);
                    page.setLayoutParams(params);
                    // The tag is the new page's zero-based index, equal to the child count before
                    // the page is added.
                    page.setTag(Integer.valueOf(childCount));
                    pageView.pageContainer.addView(page);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageView.overlayLayout.getLayoutParams();
                    // The overlay is resized to span every page plus its top margin. For example,
                    // adding a third page (childCount 2) with height 1527.4 and margin 20 gives
                    // (1547.4)*3 = 4642 px.
                    layoutParams.height = (int) ((pageHeight + pageView.pageMargin) * (childCount + 1));
                    pageView.overlayLayout.setLayoutParams(layoutParams);
                    // The scroll listener is notified with the current scroll position only on API
                    // 23 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CommonUtils.notifyScrollChange(pageView.scrollChangeListener, pageView, pageView.getScrollY());
                    }
                    // Watermark views are rebuilt last, after the new page and the overlay height
                    // exist.
                    pageView.addWatermarkViews();
                }
            }
        }
        // Both tab buttons toggle: tapping the same one again un-highlights it and hides its
        // panel.
        if (v.getId() == R.id.k_) {
            updateTabHighlight(R.id.tv);
            updateToolPanel(R.id.a_e);
        }
        if (v.getId() == R.id.i_) {
            updateTabHighlight(R.id.te);
            updateToolPanel(R.id.a47);
        }
        // init runs only on API 26 and later, but the watermark view is made visible on every
        // version.
        if (v.getId() == R.id.h5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                watermarkHelper.init();
            }
            watermarkHelper.view.setVisibility(View.VISIBLE);
        }
        // Sets image_list_auto_back before opening the image list for a result with request code
        // 111.
        if (v.getId() == R.id.g3) {
            MainActivity.getParams(this).put("image_list_auto_back", "1");
            startActivityForResult(new Intent(this, ImageListActivity.class), 111);
        }
        // Each size button passes width then height in millimetres. This one passes 210 by 297;
        // its neighbour swaps the pair to 297 by 210 for the other orientation.
        if (v.getId() == R.id.dz) {
            updatePageSizeHighlight(R.id.t7);
            setPageSize(210, 297);
        }
        if (v.getId() == R.id.dy) {
            updatePageSizeHighlight(R.id.t6);
            setPageSize(297, 210);
        }
        if (v.getId() == R.id.dx) {
            updatePageSizeHighlight(R.id.t5);
            setPageSize(297, 420);
        }
        if (v.getId() == R.id.dw) {
            updatePageSizeHighlight(R.id.t4);
            setPageSize(420, 297);
        }
        if (v.getId() == R.id.e1) {
            updatePageSizeHighlight(R.id.t9);
            setPageSize(148, 210);
        }
        if (v.getId() == R.id.e0) {
            updatePageSizeHighlight(R.id.t8);
            setPageSize(210, 148);
        }
        // Template arguments are rows, columns, image width in mm and a blur value. The grid
        // templates further down pass 0 for both width and blur.
        if (v.getId() == R.id.jv) {
            updateTemplateSelection(R.id.tf);
            setTemplateModel(2, 1, 100f, 0f);
        }
        if (v.getId() == R.id.jw) {
            updateTemplateSelection(R.id.tg);
            setTemplateModel(2, 1, 100f, 0f);
        }
        if (v.getId() == R.id.jy) {
            updateTemplateSelection(R.id.ti);
            setTemplateModel(2, 1, 85.6f, 0.03f);
        }
        if (v.getId() == R.id.k1) {
            updateTemplateSelection(R.id.tl);
            setTemplateModel(2, 1, 85.6f, 0.03f);
        }
        if (v.getId() == R.id.k5) {
            updateTemplateSelection(R.id.tp);
            setTemplateModel(2, 1, 100f, 0f);
        }
        if (v.getId() == R.id.k6) {
            updateTemplateSelection(R.id.tq);
            setTemplateModel(2, 1, 100f, 0.03f);
        }
        if (v.getId() == R.id.k7) {
            updateTemplateSelection(R.id.tr);
            setTemplateModel(2, 1, 100f, 0.03f);
        }
        if (v.getId() == R.id.k8) {
            updateTemplateSelection(R.id.ts);
            setTemplateModel(2, 1, 100f, 0.03f);
        }
        if (v.getId() == R.id.k9) {
            updateTemplateSelection(R.id.tu);
            setTemplateModel(2, 1, 100f, 0.03f);
        }
        if (v.getId() == R.id.jz) {
            updateTemplateSelection(R.id.tj);
            setTemplateModel(2, 1, 0f, 0f);
        }
        if (v.getId() == R.id.jx) {
            updateTemplateSelection(R.id.th);
            setTemplateModel(1, 2, 0f, 0f);
        }
        if (v.getId() == R.id.k2) {
            updateTemplateSelection(R.id.tm);
            setTemplateModel(3, 1, 0f, 0f);
        }
        if (v.getId() == R.id.k0) {
            updateTemplateSelection(R.id.tk);
            setTemplateModel(2, 2, 0f, 0f);
        }
        if (v.getId() == R.id.k3) {
            updateTemplateSelection(R.id.tn);
            setTemplateModel(3, 2, 0f, 0f);
        }
        if (v.getId() == R.id.k4) {
            updateTemplateSelection(R.id.to);
            setTemplateModel(3, 3, 0f, 0f);
        }
        if (v.getId() == R.id.hm) {
            startActivity(new Intent(this, ImageListOne.class));
        }
        // The filter list, adapter and popup are built once and reused. Later taps only push
        // selectedFilter into the adapter and show the popup again.
        if (v.getId() == R.id.ga) {
            if (null == filterBeans) {
                filterBeans = FilterBean.getData(this);
            }
            if (filterPopup == null) {
                View popupView = LayoutInflater.from(this).inflate(R.layout.j6, null);
                RecyclerView rec = popupView.findViewById(com.me.maccount.R.id.rec);
                filterAdapter = new FilterAdapter(this, selectedFilter);
                rec.setAdapter(filterAdapter);

                filterAdapter.filters = filterBeans;
                filterAdapter.notifyDataSetChanged();
                filterAdapter.listener = new FilterSelectListener(this);
                filterPopup = new PopupWindow();
                filterPopup.setContentView(popupView);
                filterPopup.setOutsideTouchable(true);
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Measuring with UNSPECIFIED specs yields the content's natural height before the
                // popup has ever been shown.
                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                menuHeight = popupView.getMeasuredHeight();
                int[] location = new int[2];
                popupLocation = location;
                v.getLocationOnScreen(location);
            }
            filterAdapter.selectedPosition = selectedFilter;
            filterAdapter.notifyDataSetChanged();
            // The popup's y is the button's top minus the popup height, so the popup's bottom
            // meets the button's top. For example, top 1800 and height 400 give y 1400.
            filterPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, popupLocation[1] - menuHeight);
        }
        if (v.getId() == R.id.ia) {
            File file = new File(docPath);
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(com.me.maccount.R.string.text_rename);
            // The field is prefilled with the current title text. Its hint depends on whether
            // docPath is a directory.
            dialog.addItem(0, getString(file.isDirectory() ? com.me.maccount.R.string.input_hint_new_folder : com.me.maccount.R.string.input_hint_file_name, true), ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialog.listener = new ImageRenameListener(this, docPath, file, dialog);
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        scrollView = findViewById(R.id.a46);
        fromCard = getIntent().getBooleanExtra("fromCard", false);
        cardBagType = getIntent().getIntExtra("cardBagType", -1);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f4).setOnClickListener(this);
        findViewById(R.id.hy).setOnClickListener(this);
        findViewById(R.id.k_).setOnClickListener(this);
        findViewById(R.id.i_).setOnClickListener(this);
        findViewById(R.id.h5).setOnClickListener(this);
        findViewById(R.id.g3).setOnClickListener(this);
        imageListView = findViewById(R.id.hm);
        // The cardBagType check at the end of onCreate resets this visibility.
        imageListView.setVisibility(fromCard ? View.VISIBLE : View.GONE);
        findViewById(R.id.dy).setOnClickListener(this);
        findViewById(R.id.dz).setOnClickListener(this);
        findViewById(R.id.dw).setOnClickListener(this);
        findViewById(R.id.dx).setOnClickListener(this);
        findViewById(R.id.e0).setOnClickListener(this);
        findViewById(R.id.e1).setOnClickListener(this);
        imageListView.setOnClickListener(this);
        findViewById(R.id.ga).setOnClickListener(this);
        findViewById(R.id.ia).setOnClickListener(this);
        findViewById(R.id.g9).setOnClickListener(this);
        findViewById(R.id.jv).setOnClickListener(this);
        findViewById(R.id.jw).setOnClickListener(this);
        findViewById(R.id.jy).setOnClickListener(this);
        findViewById(R.id.k1).setOnClickListener(this);
        findViewById(R.id.k5).setOnClickListener(this);
        findViewById(R.id.k6).setOnClickListener(this);
        findViewById(R.id.k7).setOnClickListener(this);
        findViewById(R.id.k8).setOnClickListener(this);
        findViewById(R.id.k9).setOnClickListener(this);
        findViewById(R.id.jz).setOnClickListener(this);
        findViewById(R.id.jx).setOnClickListener(this);
        findViewById(R.id.k2).setOnClickListener(this);
        findViewById(R.id.k0).setOnClickListener(this);
        findViewById(R.id.k3).setOnClickListener(this);
        findViewById(R.id.k4).setOnClickListener(this);
        // The clip list is read only here; onDestroy removes it from the shared params.
        if (null != MainActivity.getParams(this).get("image_clip_list")) {
            imageClipList = (List<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            imageClipList = new ArrayList<String>();
        }
        // Page highlight t7 and the 210 by 297 mm size are applied before any document loads, so a
        // model exists from the start.
        updatePageSizeHighlight(R.id.t7);
        setPageSize(210, 297);
        scrollView.setPageListner(new ImagePintuActivityPageIndicator(this));
        DialogInk inkDialog = new DialogInk(this);
        // A submitted ink setting copies text, color, size and offset onto the scroll view, then
        // rebuilds its watermark views.
        inkDialog.listener = new DialogInk.InkListener() {
            @Override
            public void onInkSubmit(String watermarkString, int watermarkColor, float watermarkTextSize, float watermarkOffset) {
                scrollView.watermarkText = watermarkString;
                scrollView.watermarkColor = watermarkColor;
                scrollView.watermarkTextSize = watermarkTextSize;
                scrollView.watermarkOffset = watermarkOffset;
                scrollView.addWatermarkViews();
            }
        };
        View kwView = findViewById(R.id.ahr);
        watermarkHelper = new WatermarkHelper(this, kwView);
        // Of the four values the helper reports, only the text is used; it prefills the ink
        // dialog, which is then shown.
        watermarkHelper.callback = (text, color, size, alpha) -> {
            inkDialog.setEdit(text);
            inkDialog.show();
        };
        // With cardBagType -1, k_ and the title are shown and g9, ia and hm are hidden. Any other
        // value reverses all five.
        findViewById(R.id.k_).setVisibility(cardBagType == -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.g9).setVisibility(cardBagType == -1 ? View.GONE : View.VISIBLE);
        findViewById(cn.smssdk.gui.R.id.tv_title).setVisibility(cardBagType == -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ia).setVisibility(cardBagType == -1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.hm).setVisibility(cardBagType == -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * With exactly one page, the export runs at once. Otherwise a two-item list opens at the
     * centre of button f4: position 0 runs exportImages, and any other position saves through
     * PageSaveThread behind the same exporting guard.
     */
    public final void showExportChoice() {
        if (scrollView.getTotalPage() == 1) {
            exportImages();
        } else {
            ArrayList<String> mSelectList = new ArrayList<>();
            mSelectList.add(getString(com.me.maccount.R.string.str_ext_moreimage));
            mSelectList.add(getString(com.me.maccount.R.string.app_title_1_4));
            Point center = ImageFileUtils.getViewCenter(findViewById(R.id.f4));
            PopupListDialog exChoiceDialog = new PopupListDialog(this, mSelectList, -1, center.x, center.y);
            exChoiceDialog.listener = new PopupListDialog.ItemSelectListener() {
                @Override
                public void onSelect(int position) {
                    if (position == ZERO_VALUE) {
                        exportImages();
                    } else {
                        if (exporting)
                            return;
                        exporting = true;
                        ImagePintuActivity.this.showLoading();
                        scrollView.selectItem(null);
                        PintuResultHandler handler = new PintuResultHandler(ImagePintuActivity.this);
                        // Normal mode gets a fresh generated id as the file name; card-bag mode
                        // reuses the last segment of docPath.
                        String fileName = cardBagType == -1 ? ImageFileUtils.generateId() : ImageFileUtils.getLastSegment(docPath);
                        new PageSaveThread(ImagePintuActivity.this, fileName, handler).start();
                    }
                }
            };
            exChoiceDialog.show();
        }
    }

    /**
     * Set before an export's worker starts. ExportHandler resets it once exportImages has
     * finished, and a set flag makes both export paths return at once.
     */
    public boolean exporting;

    public final void exportImages() {
        // The event is logged before the guard, so taps ignored during a running export are still
        // counted.
        PaySEventUtils.onEvent("VIP_FROM_PINTU", true);

        if (exporting)
            return;
        exporting = true;
        showLoading();
        // The scroll view's selection is cleared before any page is rendered.
        scrollView.selectItem(null);
        Handler handler = new ImagePintuActivity$ExportHandler(this);
        // Normal mode names files by a yyyyMMddHHmmss timestamp in the default locale; card-bag
        // mode uses the last segment of docPath.
        String fileName = cardBagType == -1 ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : ImageFileUtils.getLastSegment(docPath);
        new Thread() {
            @Override
            public void run() {
                // Pages are rendered and written off the UI thread. Page index i is saved as
                // name_(i+1).jpg, so the first page becomes name_1.jpg.
                for (int i = 0; i < scrollView.getTotalPage(); i++) {
                    Bitmap bitmap = scrollView.renderPage(i);
                    // A page that renders to null is skipped, and its number is missing from the
                    // output files.
                    if (null != bitmap) {
                        String fullPath = ImageFileUtils.getExportPath(fileName + "_" + (i + 1) + ".jpg");
                        ImageFileUtils.saveBitmap100(fullPath, bitmap);
                    }
                }
                // Sent after the loop whether or not any file was written, so ExportHandler always
                // runs for this export.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Runs on every onResume. Coming back from another screen therefore re-reads the document and
     * reapplies any selection or clip list.
     */
    public final void loadPages() {
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        docPath = (String) MainActivity.getParams(this).get("open_list_path");
        String jsonText = ImageFileUtils.readFileText(docPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(ImageFileUtils.normalizePath(ImageFileUtils.getLastSegment(docPath)));
            }
        });
        // The image source is settled in order: the document's img array, then image_selected_item
        // if present, then imageClipList if non-empty. The last one that applies wins.
        List<String> paths = new ArrayList<String>();
        try {
            docJson = new JSONObject(jsonText);
            JSONArray jsonArray = docJson.getJSONArray("img");

            //在图片列表选择后，文档中图片是选择后的图片
            if (null != MainActivity.getParams(this).get("image_selected_item")) {
                List<String> selected = (List<String>) MainActivity.getParams(this).get("image_selected_item");
                jsonArray = new JSONArray();
                for (String name : selected) {
                    jsonArray.put(name);
                }
            }

            if (!imageClipList.isEmpty()) {
                jsonArray = new JSONArray();
                for (String name : imageClipList) {
                    jsonArray.put(name);
                }
            }
            // 获取每个子项的值
            for (int i = 0; i < jsonArray.length(); i++) {
                String path;
                // The camera temp document stores names resolved as temp images; every other
                // document resolves them as JSON image paths.
                if (docPath.equals(cameraFilePath)) {
                    path = ImageFileUtils.getTempImagePath(jsonArray.getString(i));
                } else {
                    path = ImageFileUtils.getJsonImagePath(jsonArray.getString(i));
                }

                //处理后的图片优先，不存在时使用原始图片
                String editPath = (isFromImageList() ? path + "_temp" : (isFromCamera() ? path + "_crop" : path + "_edit"));
                // Variant chains: from the image list, _temp then _crop then the plain path; from
                // the camera, _crop then the plain path; otherwise _edit then the plain path. A
                // path is added even when no file exists for it.
                if (!new File(editPath).exists()) {
                    editPath = (isFromImageList() ? path + "_crop" : path);
                    if (new File(editPath).exists()) {
                        path = editPath;
                    }
                } else {
                    path = editPath;
                }
                paths.add(path);
            }
            scrollView.setImages(paths);
            // Both format keys must be present and positive before a model is built from them,
            // with format_length passed as the third constructor argument.
            if (docJson.has("format_width") && docJson.has("format_length")) {
                int format_width = docJson.getInt("format_width");
                int format_length = docJson.getInt("format_length");
                if (format_width > 0 && format_length > 0) {
                    PintuScrollView.PageLayoutModel model = new PintuScrollView.PageLayoutModel(0.1f, 0.05f, format_length);
                    // Rounded to one decimal in the US locale so parseFloat always sees a dot. For
                    // example, 85.63 gives 85.6.
                    float width = Float.parseFloat(String.format(Locale.US, "%.1f", docJson.getDouble("format_width")));
                    // Widths of 210 mm or more become 180: 210 turns into 180, while 209.9 is
                    // kept.
                    if (width >= 210) { //A4
                        width = 180;
                    }
                    model.imageWidthMm = width;
                    LogFacade.debugObject(" model.item_width = " + model.imageWidthMm);
                    LogFacade.debugObject("round: " + docJson.toString());
                    // A document without area gets a blur radius of 0.
                    model.blurRadius = (float) docJson.optDouble("area", 0);
                    scrollView.setModel(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed document from the most recent loadPages call.
     */
    public JSONObject docJson;

    @Override
    public final void onResume() {
        super.onResume();
        loadPages();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the clip list stops it from overriding the images of the next document shown on
        // this screen.
        MainActivity.getParams(this).remove("image_clip_list");
    }

    /**
     * Id of the highlighted tab: 0 when a tab was toggled off, -1 before any tab is tapped.
     */
    public int selectedTab = -1;

    /**
     * Three parallel arrays share each index: the icon view, its drawable and its label. The
     * matching entry gets a colorPrimary-tinted icon and the color_main_function text color; every
     * other entry reverts to its plain drawable and color_main_text.
     */
    public final void updatePageSizeHighlight(int resId) {
        int[] pageIds = {R.id.t7, R.id.t6, R.id.t5, R.id.t4, R.id.t9, R.id.t8};
        int[] pageDrawables = {com.me.maccount.R.drawable.page_a4_v, com.me.maccount.R.drawable.page_a4_h, com.me.maccount.R.drawable.page_a3_v, com.me.maccount.R.drawable.page_a3_h, com.me.maccount.R.drawable.page_a5_v, com.me.maccount.R.drawable.page_a5_h};
        int[] pageTextIds = {R.id.ag9, R.id.ag8, R.id.ag7, R.id.ag6, R.id.aga, R.id.ag_};
        for (int i = 0; i < pageIds.length; i++) {
            if (resId == pageIds[i]) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pageDrawables[i]);
                Bitmap tintedBitmap = PdfBitmapUtils.tintBitmap(bitmap, getResources().getColor(com.me.maccount.R.color.colorPrimary));
                ((ImageView) findViewById(pageIds[i])).setImageBitmap(tintedBitmap);
                ((TextView) findViewById(pageTextIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                ((ImageView) findViewById(pageIds[i])).setImageResource(pageDrawables[i]);
                ((TextView) findViewById(pageTextIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_text"));
            }
        }
        // If panel a47 is open, choosing a size closes it. updateTabHighlight(te) toggles that
        // tab, and updateToolPanel(0) matches no panel, so both panels are hidden.
        if (findViewById(R.id.a47).getVisibility() == View.VISIBLE) {
            updateTabHighlight(R.id.te);
            updateToolPanel(0);
        }
    }

    /**
     * 切换选中和未选中
     */
    public final void updateTabHighlight(int selectedItem) {
        // Tapping the selected tab again resets the selection to 0. For example, tapping tv twice
        // leaves selectedTab 0 and both icons untinted.
        selectedTab = selectedTab == selectedItem ? 0 : selectedItem;
        int[] ids = {R.id.tv, R.id.te};
        int[] drawables = {com.me.maccount.R.drawable.ic_templet, com.me.maccount.R.drawable.ic_page_size};
        int[] textIds = {R.id.agy, R.id.agg};
        for (int i = 0; i < ids.length; i++) {
            // A tab is tinted only when it is the one tapped and the toggle left it selected.
            if (selectedItem == ids[i] && selectedItem == selectedTab) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawables[i]);
                Bitmap tintedBitmap = PdfBitmapUtils.tintBitmap(bitmap, getResources().getColor(com.me.maccount.R.color.colorPrimary));
                ((ImageView) findViewById(ids[i])).setImageBitmap(tintedBitmap);
                ((TextView) findViewById(textIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                ((ImageView) findViewById(ids[i])).setImageResource(drawables[i]);
                ((TextView) findViewById(textIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_text"));
            }
        }
    }

    /**
     * Only page width and height change; an existing model keeps its other settings. Without a
     * model, one is created with the constructor arguments 0.2f, 0.1f, 1.
     */
    public final void setPageSize(int width, int height) {
        PintuScrollView.PageLayoutModel model = scrollView.getModel();
        if (null == model) {
            model = new PintuScrollView.PageLayoutModel(0.2f, 0.1f, 1);
        }
        model.pageWidthMm = width;
        model.pageHeightMm = height;
        scrollView.setModel(model);
    }

    /**
     * Overwrites the image width, rows, columns and blur on the current model, or on a new one
     * built from 0.2f, 0.1f, 1. Page size is left as it was.
     */
    public final void setTemplateModel(int rows, int columns, float imageWidth, float blur) {
        PintuScrollView.PageLayoutModel model = scrollView.getModel();
        if (null == model) {
            model = new PintuScrollView.PageLayoutModel(0.2f, 0.1f, 1);
        }
        model.imageWidthMm = imageWidth;
        model.rows = rows;
        model.columns = columns;
        model.blurRadius = blur;
        scrollView.setModel(model);
    }

    /**
     * The requested panel flips between VISIBLE and GONE, and every other panel is hidden. An id
     * matching neither panel, such as 0, hides both.
     */
    public final void updateToolPanel(int panelToShow) {
        int[] panels = {R.id.a_e, R.id.a47};
        for (int panel : panels) {
            findViewById(panel).setVisibility(panel == panelToShow ? (findViewById(panel).getVisibility() == View.GONE ? View.VISIBLE : View.GONE) : View.GONE);
        }
    }

    /**
     * 模板中的选中和不选中
     */
    public final void updateTemplateSelection(int selectedId) {
        // Three parallel 15-entry arrays share each index: the template icon view, its drawable
        // and its label.
        int[] itemIds = {R.id.tf, R.id.tg, R.id.ti, R.id.tl, R.id.tp, R.id.tq, R.id.tr, R.id.ts, R.id.tu, R.id.tj, R.id.th, R.id.tm, R.id.tk, R.id.tn, R.id.to};
        int[] drawableIds = {com.me.maccount.R.drawable.ic_templ_0, com.me.maccount.R.drawable.ic_templ_1, com.me.maccount.R.drawable.ic_templ_2, com.me.maccount.R.drawable.ic_templ_3, com.me.maccount.R.drawable.ic_templ_4, com.me.maccount.R.drawable.ic_templ_5, com.me.maccount.R.drawable.ic_templ_6, com.me.maccount.R.drawable.ic_templ_7, com.me.maccount.R.drawable.ic_templ_8, com.me.maccount.R.drawable.ic_templ_2_1, com.me.maccount.R.drawable.ic_templ_1_2, com.me.maccount.R.drawable.ic_templ_3_1, com.me.maccount.R.drawable.ic_templ_2_2, com.me.maccount.R.drawable.ic_templ_3_2, com.me.maccount.R.drawable.ic_templ_3_3};
        int[] textViewIds = {R.id.agj, R.id.agk, R.id.agm, R.id.agp, R.id.agt, R.id.agu, R.id.agv, R.id.agw, R.id.agx, R.id.agn, R.id.agl, R.id.agq, R.id.ago, R.id.agr, R.id.ags};

        for (int i = 0; i < itemIds.length; i++) {
            if (selectedId == itemIds[i]) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableIds[i]);

                ImageView view = findViewById(itemIds[i]);
                // The border is 1 dp, converted to pixels for the current screen.
                float width = PubDevice.dip2px(this, 1.0F);
                int borderColor = getResources().getColor(com.me.maccount.R.color.colorPrimary);
                // 创建一个可编辑的新Bitmap
                Bitmap overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlayBitmap);
                // 将原始Bitmap绘制到新Bitmap上
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                // 创建半透明遮罩的Paint
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x333D77FF);
                // 绘制半透明矩形
                canvas.drawRect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), paint);
                // 绘制边框
                Paint borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(width);
                borderPaint.setColor(borderColor);
                // The stroke is drawn centred on this rect. The left and top are inset by half the
                // width and the right and bottom by the full width; for example, a 3 px width on a
                // 100 by 100 bitmap gives (1.5, 1.5, 97, 97).
                canvas.drawRect(width / 2f, width / 2f, overlayBitmap.getWidth() - width, overlayBitmap.getHeight() - width, borderPaint);
                view.setImageBitmap(overlayBitmap);
                ((TextView) findViewById(textViewIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                ((ImageView) findViewById(itemIds[i])).setImageResource(drawableIds[i]);
                ((TextView) findViewById(textViewIds[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_text"));
            }
        }
        // If panel a_e is open, choosing a template closes it the same way choosing a page size
        // closes a47.
        if (findViewById(R.id.a_e).getVisibility() == View.VISIBLE) {
            updateTabHighlight(R.id.tv);
            updateToolPanel(0);
        }
    }
}
