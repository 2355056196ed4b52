/*
 * Shows the pages of a PDF being built as a zoomable vertical list and exports them as a PDF file.
 * onCreate gathers image paths from the intent, from a background PdfPreviewThread when only a PDF
 * path is given, or from a JSON list file named in MainActivity's params, then builds a
 * PdfPreviewAdapter over them. One onClick handler sends toolbar taps to rename, page size, page
 * number, password, watermark, signing, printing and export, several of them gated on login or VIP
 * state. State is kept in fields that the adapter and helper classes read: the static currentRect
 * page size, pageIndex, password and the saving flag. Save, download and print all go through
 * startExport, which starts PdfExportThread and gives PdfPreviewMessageHandler the message type
 * and path.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DocTaskStub;
import app.async.InkWatermarkListener;
import app.async.PdfExportThread;
import app.async.PdfNameInputCallback;
import app.async.PdfPreviewMessageHandler;
import app.async.PdfPreviewScrollListener;
import app.async.PdfPreviewThread;
import app.async.PdfSizeHandler;
import app.async.PdfSizeListThread;
import app.async.StringUtils;
import app.async.VipDialogListener;
import app.async.WatermarkApplyListener;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.ui.statusbar.StatusBarUtils;
import app.util.AppUtils;
import app.util.ChannelUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;
import app.config.AppConfig;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PdfPreviewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.PdfPagePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInk;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.PdfSelectBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.WatermarkHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SpacesItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ZoomRecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;
import com.obmeren.publicklib.model.VipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PDF预览页面（RecyclerView版本），支持图片放大、标记、重新编辑等功能。
 */
public class PDFPreviewRecycleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A 1x1 rectangle marks "auto-fit" mode; setPageRect recognises it by its width of 1 rather
     * than by identity, so any rectangle that is one unit wide acts the same way.
     */
    public static final com.itextpdf.text.Rectangle unitRect = new com.itextpdf.text.Rectangle(0, 0, 1, 1);
    /**
     * Static, so the chosen page size outlives a single activity instance; onCreate resets it to
     * unitRect so every new preview starts in auto-fit mode.
     */
    public static com.itextpdf.text.Rectangle currentRect = unitRect;
    public ZoomRecyclerView recyclerView;
    public PdfPreviewAdapter previewAdapter;
    public TextView titleView;
    public TextView pageIndicator;
    public String pdfName;
    public WaterMarkInfo waterMarkInfo;
    /**
     * One-based position passed as "current" to ImageAnnotActivity2 when the pen tool opens; it
     * starts at the first page.
     */
    public int imageIndex = 1;
    /**
     * Index into the page_array choices. It is preselected in the page-number dialog and sent to
     * PDFSettingActivity, and it is copied into previewAdapter.pageIndexPosition whenever the
     * adapter must redraw with it.
     */
    public int pageIndex = 0;
    public AlertDialog pageDialog;
    public View signBar;
    /**
     * An empty string means no password. The password button uses TextUtils.isEmpty on this value
     * to choose between setting and clearing.
     */
    public String password = "";
    public List<String> imagePaths;
    public WatermarkHelper watermarkHelper;
    /**
     * Guards startExport so a second tap cannot start a parallel export while this flag is still
     * true.
     */
    public boolean saving;

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void loginSuccessRefreshView() {

        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used when PDFSettingActivity is opened from the settings button,
        // so only that screen's result is handled here.
        if (requestCode == 222) {
            if (resultCode == RESULT_OK && data != null) {
                // The settings screen returns either a print request or new page-number and
                // password values, never both. Printing takes priority and leaves pageIndex and
                // password untouched.
                if (data.getBooleanExtra("_print_", false)) {
                    printPdf();
                } else {
                    pageIndex = data.getIntExtra("_pageIndexPosition_", 0);
                    password = data.getStringExtra("_pwd_");
                    previewAdapter.pageIndexPosition = pageIndex;
                }
            }
        }
    }

    public final void exitSignMode() {
        // Only acts while sign mode is on, so it is safe to call from both the back key and the
        // exit button without redundant redraws.
        if (previewAdapter.signMode) {
            previewAdapter.signMode = false;
            previewAdapter.notifyDataSetChanged();
            signBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves sign mode and consumes the event; only a second back press, with sign
        // mode off, closes the activity.
        if (previewAdapter != null && previewAdapter.signMode) {
            exitSignMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.kf) {
            // 点击重命名
            // 弹出确定对话框
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(com.me.maccount.R.string.image_new_file_hint);
            dialog.addItem(getString(com.me.maccount.R.string.input_hint_file_name), pdfName);
            dialog.listener = new PdfNameInputCallback(this, dialog);
            dialog.show();
        } else if (v.getId() == com.me.maccount.R.id.btn_done) {
            // 点击保存
            if (!VipConfig.isPdfScannerApp() && !UserResultData.isLogin()) {
                showLoginDialog(this);
            } else if (!UserResultData.isVip()) {
                showSavePdfDialog("VIP_FROM_PDF", new VipDialogListener(this));
            } else {
                savePdf();
            }
        } else if (v.getId() == R.id.j_) {
            if (!UserResultData.isVip()) {
                // A non-VIP user who already has watermark info set is sent straight to the VIP
                // page. Otherwise the VIP dialog's cancel path either opens the VIP page or still
                // applies the watermark, depending on isShareNeedVip.
                if (waterMarkInfo != null) {
                    // 前往VIP页
                    logEvent("tovip_pdf_create_addwater");
                    openVipPage();
                } else {
                    showSavePdfDialog("VIP_FROM_PDF", new VipDialog.DialogCheckDoneListner() {
                        @Override
                        public void onDone() {
                        }

                        @Override
                        public void onCancle() {
                            if (VipConfig.isShareNeedVip) {
                                openVipPage();
                            } else {
                                applyWatermark();
                            }
                        }
                    });
                }
            } else {
                applyWatermark();
            }
        } else if (v.getId() == R.id.h5) {
            // 显示水印设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                watermarkHelper.init();
            }
            watermarkHelper.view.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ec) {
            // 画笔
            Intent intent = new Intent(this, ImageAnnotActivity2.class);
            // The cast assumes imagePaths holds an ArrayList, which the list built in onCreate is.
            intent.putStringArrayListExtra("image_list", (ArrayList<String>) imagePaths);
            intent.putExtra("current", imageIndex);
            startActivity(intent);
        } else if (v.getId() == R.id.i9) {
            // 默认页面尺寸
            showPagePopup(false);
        } else if (v.getId() == R.id.er) {
            // 设置
            Intent intent = new Intent(this, PDFSettingActivity.class);
            intent.putExtra("_pageIndexPosition_", pageIndex);
            intent.putExtra("_pwd_", password);
            this.startActivityForResult(intent, 222);
        } else if (v.getId() == R.id.f1) {
            //exit sign
            exitSignMode();
        } else if (v.getId() == R.id.jj) {
            // 签名
            previewAdapter.signMode = true;
            signBar.setVisibility(View.VISIBLE);
            previewAdapter.notifyDataSetChanged();
            ToastUtil.showResToastLong(com.me.maccount.R.string.sign_check_image, this);
        } else if (v.getId() == R.id.el) {
            // 选择自适应
            selectTool(R.id.ta);
            // A new 1x1 rectangle puts the list back in auto-fit mode, and setPageRect rebuilds
            // the adapter for it.
            setPageRect(new com.itextpdf.text.Rectangle(0, 0, 1, 1));
        } else if (v.getId() == R.id.dz) {
            // 选择页面尺寸
            selectTool(R.id.t7);
            setPageRect(com.itextpdf.text.PageSize.A4);
        } else if (v.getId() == R.id.dy) {
            // 选择旋转后的页面尺寸
            selectTool(R.id.t6);
            // Swapping height and width gives the landscape version. iText's A4 is 595 by 842
            // points, so this builds a read-only 842 by 595 rectangle.
            setPageRect(new com.itextpdf.text.RectangleReadOnly(
                    com.itextpdf.text.PageSize.A4.getTop() - com.itextpdf.text.PageSize.A4.getBottom(),
                    com.itextpdf.text.PageSize.A4.getRight() - com.itextpdf.text.PageSize.A4.getLeft()
            ));
        } else if (v.getId() == R.id.dx) {
            // 选择页面尺寸
            selectTool(R.id.t5);
            setPageRect(com.itextpdf.text.PageSize.A5);
        } else if (v.getId() == R.id.dw) {
            // 选择旋转后的页面尺寸
            selectTool(R.id.t4);
            // Same width and height swap as for A4, producing landscape A5.
            setPageRect(new com.itextpdf.text.RectangleReadOnly(
                    com.itextpdf.text.PageSize.A5.getTop() - com.itextpdf.text.PageSize.A5.getBottom(),
                    com.itextpdf.text.PageSize.A5.getRight() - com.itextpdf.text.PageSize.A5.getLeft()
            ));
        } else if (v.getId() == R.id.e1) {
            // 选择页面尺寸
            selectTool(R.id.t9);
            setPageRect(com.itextpdf.text.PageSize.A3);
        } else if (v.getId() == R.id.e0) {
            // 选择旋转后的页面尺寸
            selectTool(R.id.t8);
            // Same swap again, producing landscape A3.
            setPageRect(new com.itextpdf.text.RectangleReadOnly(
                    com.itextpdf.text.PageSize.A3.getTop() - com.itextpdf.text.PageSize.A3.getBottom(),
                    com.itextpdf.text.PageSize.A3.getRight() - com.itextpdf.text.PageSize.A3.getLeft()
            ));
        } else if (v.getId() == R.id.na) {
            // 移除水印
            PaySEventUtils.onEvent("VIP_FROM_PDF_REMOVE_WATER");
            if (!checkVipWithTip(getString(com.me.maccount.R.string.vip_remove_water_msg))) {
                logEvent("tovip_pdf_create_remove_water");
                // 前往VIP页
            }
        }
        // The remaining handlers are separate if statements rather than part of the else-if chain.
        // Each compares against its own id, so a click still reaches only the branch for that
        // view.
        if (v.getId() == R.id.ev) {
            // 设置密码
            PaySEventUtils.onEvent("VIP_FROM_PDF_PASSWORD");
            // When isShareNeedVip is set, the password feature is open without a VIP check.
            // Otherwise checkVip decides, and a failed check only logs an event.
            if (VipConfig.isShareNeedVip) {
                if (TextUtils.isEmpty(password)) {
                    showPasswordDialog();
                    // 打开设置密码弹框
                } else {
                    // A second tap while a password exists clears it and redraws the pages with
                    // the current page-number choice.
                    password = "";
                    previewAdapter.pageIndexPosition = pageIndex;
                    previewAdapter.notifyDataSetChanged();
                    // 取消密码保护
                }
            } else if (checkVip()) {
                if (TextUtils.isEmpty(password)) {
                    showPasswordDialog();
                    // 打开设置密码弹框
                } else {
                    password = "";
                    previewAdapter.pageIndexPosition = pageIndex;
                    previewAdapter.notifyDataSetChanged();
                    // 取消密码保护
                }
            } else {
                logEvent("tovip_pdf_create_add_password");
                // 前往VIP页
            }
        }
        if (v.getId() == R.id.es) {
            // 添加页面尺寸
            PaySEventUtils.onEvent("VIP_FROM_PDF_PAGESIZE");
            // The page-number choice follows the same gate as the password: open when
            // isShareNeedVip is true, otherwise only after checkVip passes.
            if (VipConfig.isShareNeedVip) {
                showPageSizeDialog();
            } else if (checkVip()) {
                showPageSizeDialog();
            } else {
                logEvent("tovip_pdf_create_add_pagenumber");
            }
        }
        if (v.getId() == R.id.eu) {
            // 打印
            printPdf();
        }
        if (v.getId() == R.id.g2) {
            // 导出到Download目录

            if (!UserResultData.isVip()) {
                // A non-VIP user sees the VIP dialog; cancelling it either opens the VIP page or,
                // when sharing does not need VIP, still exports to Downloads.
                showSavePdfDialog("VIP_FROM_PDF", new VipDialog.DialogCheckDoneListner() {
                    @Override
                    public void onDone() {
                    }

                    @Override
                    public void onCancle() {
                        if (VipConfig.isShareNeedVip) {
                            // 前往VIP页
                            openVipPage();
                        } else {
                            saveToDownloads();
                        }
                    }
                });
            } else {
                saveToDownloads();
            }
        }
    }

    public final void showPagePopup(boolean isPage) {
        // One popup serves two purposes. isPage true lists page-number options titled for page
        // numbers; false lists default page sizes. The flag is also passed to the selection
        // callback.
        List<PdfSelectBean> selectionList = isPage ? PdfSelectBean.getPdfPageList() : PdfSelectBean.getPdfSizeList();
        String title = isPage ? "添加页码" : "默认页面尺寸";
        final PdfPagePopup popup = new PdfPagePopup(this, title, selectionList);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.findViewById(com.yalantis.ucrop.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击OK按钮
                popup.dismiss(true);
            }
        });
        // The callback receives isPage so it can tell which list a selection came from.
        popup.pageSelectListener = new PDFPreviewRecycleActivity$PageSelectCallback(this, isPage);
        popup.showPopupWindow();
    }

    public final void savePdf() {
        // The normalised name is used both for the file name and, in onCreate, for the title; the
        // raw pdfName is only logged alongside it.
        String scanFileName = ImageFileUtils.normalizePath(pdfName);
        LogFacade.debugObject("startSavePdf pdfName: " + pdfName);
        LogFacade.debugObject("startSavePdf pdfName2: " + scanFileName);

        String savePath = ImageFileUtils.getExportPath(scanFileName + ".pdf");
        // Message type 1 is shared with saveToDownloads, and printPdf uses 2. Both the destination
        // path and the quality from AppConfig go to the export thread.
        startExport(1, AppConfig.compressQuality, savePath);
    }

    public final void saveToDownloads() {
        String scanFileName = ImageFileUtils.normalizePath(pdfName);
        LogFacade.debugObject("startSavePdf pdfName: " + pdfName);
        LogFacade.debugObject("startSavePdf pdfName2: " + scanFileName);

        // Writes to the public Downloads directory as "<normalised name>.pdf" instead of the app's
        // export path.
        File downFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File saveFile = new File(downFile, StringUtils.concat(scanFileName, ".pdf"));
        String savePath = saveFile.getAbsolutePath();
        startExport(1, AppConfig.compressQuality, savePath);
    }

    public final void showPageSizeDialog() {
        // The V2 channel reuses the bottom popup in page-number mode; other channels show a
        // single-choice AlertDialog.
        if (ChannelUtils.isV2Channel(this)) {
            showPagePopup(true);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.yalantis.ucrop.R.style.CustomAlertDialog);
            builder.setTitle(com.me.maccount.R.string.pdf_page);
            ArrayAdapter<String> sizeAdapter = new ArrayAdapter<>(this, com.me.maccount.R.layout.layout_alert_radio, android.R.id.text1, getResources().getStringArray(com.me.maccount.R.array.page_array));
            // The radio list opens with the current pageIndex checked. A tap stores the new
            // position in both pageIndex and the adapter, redraws, and closes the dialog, so no
            // confirm button is needed.
            builder.setSingleChoiceItems(sizeAdapter, pageIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 将pageIndex设置为位置
                    pageIndex = which;
                    previewAdapter.pageIndexPosition = which;
                    previewAdapter.notifyDataSetChanged();
                    pageDialog.dismiss();
                }
            });
            // The positive button only dismisses; its listener body is empty.
            builder.setPositiveButton("取消", new CancelClickListener());
            pageDialog = builder.create();
            pageDialog.show();
        }
    }

    public final void initAdapter() {
        // While a PDF is still being parsed imagePaths is null, and no adapter is created.
        if (imagePaths != null) {
            previewAdapter = new PdfPreviewAdapter(this);
            previewAdapter.pagePaths = imagePaths;
            recyclerView.setAdapter(previewAdapter);
            previewAdapter.bannerClickListener = this;
            // The activity itself receives banner clicks through onClick, and SignClickHandler
            // receives page taps in sign mode.
            previewAdapter.signListener = new SignClickHandler(this);

            // With an empty list the indicator text is left as it was instead of showing "1/0".
            if (previewAdapter.getItemCount() > 0) {
                // 设置指示器：第1/？
                pageIndicator.setText("1/" + previewAdapter.getItemCount());
            }
        }
    }

    public final void applyWatermark() {

        // Outside the PDF-scanner app build, a login is required before the watermark work starts.
        if(!VipConfig.isPdfScannerApp())
        {
            if(!UserResultData.isLogin()) {
                showLoginDialog(this);
                return;
            }
        }

        // A one-element array of lists acts as a mutable holder shared by the worker thread and
        // the handler, so the thread can fill the list that the handler later reads.
        List<String>[] arr = new List[1];
        arr[0] = new ArrayList<>();
        PdfSizeHandler pdfSizeHandler = new PdfSizeHandler(this, arr);
        // The loading indicator is shown before the thread starts, so it is visible for the whole
        // background run.
        showLoading();
        PdfSizeListThread thread = new PdfSizeListThread(this, arr, pdfSizeHandler);
        thread.start();

    }

    public final void setPageRect(com.itextpdf.text.Rectangle rectF) {
        currentRect = rectF;
        // A width of exactly 1 means auto-fit and triggers a full adapter rebuild. Fixed sizes
        // such as A4, 595 points wide, only need a redraw of the existing pages.
        if (rectF.getRight() - rectF.getLeft() == 1) {
            // 如果是Unit Rect，即自适应，则重建列表
            initAdapter();
        } else {
            previewAdapter.notifyDataSetChanged();
        }
    }

    public final void selectTool(int page) {
        // Passing 0 selects the auto-fit icon, the same default that onCreate uses.
        int index = page == 0 ? R.id.ta : page;
        // views and titles are parallel arrays: the icon at index i and the label at index i
        // belong to the same size option, so both are recoloured together.
        int[] views = new int[]{R.id.ta, R.id.t7, R.id.t6, R.id.t5, R.id.t4, R.id.t9, R.id.t8};
        int[] titles = new int[]{R.id.agc, R.id.ag9, R.id.ag8, R.id.ag7, R.id.ag6, R.id.aga, R.id.ag_};

        for (int i = 0; i < views.length; i++) {
            // Exactly one option, the one matching index, gets the main-function colour; all the
            // others get the third-text colour.
            if (index == views[i]) {
                ((ImageView) findViewById(views[i])).setColorFilter(SkinUtils.resolveSkinValue(this, "color_main_function"));
                ((TextView) findViewById(titles[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                ((ImageView) findViewById(views[i])).setColorFilter(SkinUtils.resolveSkinValue(this, "color_third_text"));
                ((TextView) findViewById(titles[i])).setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba);
        String pdfFileName;
        // Resets the static page size so a size chosen in an earlier preview does not carry over.
        currentRect = unitRect;

        if (VipConfig.isPdfScannerApp()) {
            this.loadAdmobInt(this, "", new DocTaskStub());
        }

        pdfName = getIntent().getStringExtra("pdf_name");
        // Without a name from the intent, a dated file name is generated.
        if (TextUtils.isEmpty(pdfName)) {
            pdfName = AppUtils.newDatedFileName();
        }
        pdfFileName = pdfName;
        String fileNew = pdfFileName.replace("/", "/");
        pdfName = fileNew;

        titleView = findViewById(com.yalantis.ucrop.R.id.text_title);
        titleView.setText(ImageFileUtils.normalizePath(pdfName));

        pageIndicator = findViewById(R.id.aa9);
        recyclerView = findViewById(R.id.ain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEnableScale(true);
        // Spacing values are given in dp and converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacesItemDecoration(PubDevice.dip2px(this, 6), PubDevice.dip2px(this, 6), PubDevice.dip2px(this, 4)));
        recyclerView.addOnScrollListener(new PdfPreviewScrollListener(this));


        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f1).setOnClickListener(this);
        findViewById(R.id.kf).setOnClickListener(this);
        findViewById(com.me.maccount.R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);
        findViewById(R.id.h5).setOnClickListener(this);
        findViewById(R.id.ec).setOnClickListener(this);
        findViewById(R.id.jj).setOnClickListener(this);
        findViewById(R.id.ev).setOnClickListener(this);
        findViewById(R.id.es).setOnClickListener(this);
        findViewById(R.id.eu).setOnClickListener(this);
        findViewById(R.id.g2).setOnClickListener(this);
        signBar = findViewById(R.id.abs);
        findViewById(R.id.i9).setOnClickListener(this);
        findViewById(R.id.er).setOnClickListener(this);
        findViewById(R.id.el).setOnClickListener(this);
        findViewById(R.id.dy).setOnClickListener(this);
        findViewById(R.id.dz).setOnClickListener(this);
        findViewById(R.id.dw).setOnClickListener(this);
        findViewById(R.id.dx).setOnClickListener(this);
        findViewById(R.id.e0).setOnClickListener(this);
        findViewById(R.id.e1).setOnClickListener(this);
        // The ink dialog is created here only to attach its listener; it is not kept in a field.
        new DialogInk(this).listener = new InkWatermarkListener(this);
        selectTool(R.id.ta);

        ArrayList<String> imagePathList = getIntent().getStringArrayListExtra("image_list");
        String pdfPath = getIntent().getStringExtra("pdf_path");

        // 如果不存在image path list，且存在PDF路径，则先解析PDF
        if (imagePathList == null || imagePathList.size() == 0) {
            if (!TextUtils.isEmpty(pdfPath)) {
                showLoading();
                PdfPreviewThread thread = new PdfPreviewThread(this, pdfPath);
                thread.start();
                // Left null so that initAdapter is skipped below; the preview list is not built
                // while the PDF is being parsed.
                imagePathList = null;
            } else {
                String cameraFileDir = ImageFileUtils.getTempImagePath("camera_file");
                String opencvListPath = (String) MainActivity.getParams(this).get("open_list_path");
                String result = ImageFileUtils.readFileText(opencvListPath);
                imagePathList = new ArrayList<>();
                try {
                    JSONObject filesJson = new JSONObject(result);
                    JSONArray fileArray = filesJson.getJSONArray("img");
                    // When selected items exist in the params they replace the "img" array
                    // entirely, so only the selected images appear, in selection order.
                    if (MainActivity.getParams(this).get("image_selected_item") != null) {
                        List<String> selectedItems = (List<String>) MainActivity.getParams(this).get("image_selected_item");
                        fileArray = new JSONArray();
                        for (String item : selectedItems) {
                            fileArray.put(item);
                        }
                    }
                    for (int i = 0; i < fileArray.length(); i++) {
                        String path;
                        // Entries from the camera directory resolve through the temp-image path;
                        // all others go through the JSON image path.
                        if (opencvListPath.equals(cameraFileDir)) {
                            path = ImageFileUtils.getTempImagePath(fileArray.getString(i));
                        } else {
                            path = ImageFileUtils.getJsonImagePath(fileArray.getString(i));
                        }

                        // 判断是否存在编辑文件
                        String editPath = path + "_edit";
                        // For each image an "_edit" version wins, then a "_crop" version, then the
                        // original. For example, with a.jpg and only a.jpg_crop on disk,
                        // a.jpg_crop is used.
                        if (!new File(editPath).exists()) {
                            String cropPath = path + "_crop";
                            if (new File(cropPath).exists()) {
                                path = cropPath;
                            }
                        } else {
                            path = editPath;
                        }
                        imagePathList.add(path);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 忽略其他异常
                }
            }
        }
        imagePaths = imagePathList;

        if (imagePathList != null) {
            initAdapter();
        }

        // Created after the adapter, and also when the adapter was skipped, so the watermark
        // button works in every loading path.
        watermarkHelper = new WatermarkHelper(this, findViewById(R.id.ahr));
        watermarkHelper.callback = new WatermarkApplyListener(this);
    }

    public final void showPasswordDialog() {
        final DialogInputMore dialog = new DialogInputMore(this);
        dialog.titleText = getString(com.me.maccount.R.string.input_title_password);
        dialog.contentText = getString(com.me.maccount.R.string.input_content_password);
        // Both fields use the password input type. Confirmation requires the two entries to be
        // identical.
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(com.me.maccount.R.string.input_hint_password), "");
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(com.me.maccount.R.string.input_hint_re_password), "");
        dialog.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList<String> nameList) {
                // On a mismatch the dialog stays open with a toast. Two equal empty entries are
                // accepted and store "", which later counts as no password.
                if (nameList.get(0).equals(nameList.get(1))) {
                    dialog.dismiss();
                    password = nameList.get(0);
                    previewAdapter.pageIndexPosition = pageIndex;
                    previewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PDFPreviewRecycleActivity.this, com.me.maccount.R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
                }
            }
        };
        dialog.show();
    }

    /**
     * Used as the positive "cancel" button of the page-number dialog. The empty body leaves
     * closing the dialog to AlertDialog's own button handling.
     */
    public static final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 点击取消按钮
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws every page whenever the activity returns to the foreground, for example after
        // the annotation or settings screen closes.
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    public final void printPdf() {
        // Printing writes to a temp file named after pdfName, not the normalised name, and uses
        // message type 2 so the handler can tell it apart from saving.
        String path = ImageFileUtils.getTempFilePath(pdfName + ".pdf");
        startExport(2, AppConfig.compressQuality, path);
    }

    public final void startExport(int msgType, int format, String path) {
        // The flag is set before the loading indicator and the thread, so repeated taps during an
        // export return without effect.
        if (saving) return;
        saving = true;
        showLoading();

        // The handler receives the message type and path so the export result can be handled
        // according to the action that started it.
        PdfPreviewMessageHandler pdfHandler = new PdfPreviewMessageHandler(this, msgType, path);
        PdfExportThread thread = new PdfExportThread(this, path, format, pdfHandler);
        thread.start();
    }


    /** The adapter's sign listener: a tapped page opens the sign screen. */
    public static final class SignClickHandler implements PdfPreviewAdapter.OnSignClickListener {
        /**
         * Activity whose adapter and state the sign handling works on.
         */
        public final PDFPreviewRecycleActivity activity;

        public SignClickHandler(PDFPreviewRecycleActivity activity) {
            this.activity = activity;
        }
    }
}
