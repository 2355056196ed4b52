/*
 * Lets the user pick files, either from a list of source entries and scanned files or from the
 * system document picker, and hands the chosen paths to importDone. displayItems always points at
 * one of the shared lists (sourceItems, qqFiles, wechatFiles or a list built from wxFiles), and
 * selectedItems holds the same JSONObject instances whose "selected" flag is 1. For appType 3 to
 * 8, importDone checks the VIP status and a daily usage count, then uploadForConversion posts each
 * file to a conversion endpoint. Any other appType converts locally on a PdfConvertThread.
 * onCreate must run first, because it allocates every list that the adapter and the click handlers
 * read.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AllFilesPermissionListener;
import app.async.ExportNavigationListener;
import app.async.FileScanThread;
import app.async.PdfConvertThread;
import app.async.PdfSelectHandler;
import app.async.PdfSelectHandler2;
import app.async.StringUtils;
import app.async.FileListCallback;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.ApiEndpoints;
import app.util.FileUtils;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import miniprogram.MiniProgramLauncher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.prilaria.cam.scanner.WxBean;
import com.itextpdf.text.pdf.PdfReader;
import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Request;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfSelectInterfaceActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public FileSourceAdapter adapter;
    /**
     * Root list of source entries built in onCreate: "wechat" and "qq" only when
     * VipConfig.isPdfScannerApp() is false, then "file system".
     */
    public ArrayList<JSONObject> sourceItems;
    public ListView listView;
    /**
     * Shown when sourceType is "qq". onCreate clears it before FileScanThread starts.
     */
    public ArrayList<JSONObject> qqFiles;
    public ArrayList<JSONObject> wechatFiles;
    /**
     * Read from the "is_wx" extra. When true, onCreate builds the list from wxFiles and does not
     * start a scan.
     */
    public boolean fromWx = false;
    /**
     * Read from the "showList" serializable extra. It is null when the extra is absent, and then
     * the list stays empty.
     */
    public List<WxBean.WxFile> wxFiles;
    /**
     * A reference to one of the other lists, not a copy, so flags written through it change the
     * objects held in that source list.
     */
    public ArrayList<JSONObject> displayItems;
    /**
     * Filled in click order and passed by path to importDone from the h4 click. refreshSourceList
     * and the "qq"/"wechat" clicks empty it.
     */
    public ArrayList<JSONObject> selectedItems;
    /**
     * One of "system", "qq" or "wechat". Any other value leaves displayItems unchanged in
     * refreshSourceList.
     */
    public String sourceType = "system";
    /**
     * Comma-separated extensions without dots. It defaults to "pdf", appType 6, 7 and 8 override
     * it, and the "ext" extra then overrides all of these.
     */
    public String fileExt = "pdf";
    /**
     * From the "app_type" extra, default 0. Values 3 to 8 take a server conversion route in
     * importDone, and every other value converts locally.
     */
    public int appType;

    /**
     * Reset to 0 at the start of each upload batch in uploadForConversion.
     */
    public int pendingCount;

    /**
     * Reads the displayItems field on every call, so pointing displayItems at another list and
     * calling notifyDataSetChanged switches what is shown.
     */
    public final class FileSourceAdapter extends BaseAdapter {
        public final int getCount() {
            return PdfSelectInterfaceActivity.this.displayItems.size();
        }

        public final Object getItem(int position) {
            return PdfSelectInterfaceActivity.this.displayItems.get(position);
        }

        public final long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses the recycled view when one is given. A "path" of "wechat", "qq" or "file system"
         * marks a source entry and gets its own icon, and any other path is drawn as a file with
         * the PDF icon. The right-hand mark follows "selected" (0 unselected, anything else
         * selected), and source entries replace it with an arrow. A JSONException is printed and
         * the partly bound view is still returned.
         */
        public final View getView(int position, View view, ViewGroup parent) {
            PdfSelectInterfaceActivity activity = PdfSelectInterfaceActivity.this;
            if (view == null) {
                view = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.dn, activity);
            }
            JSONObject item = activity.displayItems.get(position);
            try {
                int drawable;
                if (item.getString("path").equals("wechat")) {
                    drawable = R.drawable.ic_format_we;
                } else if (item.getString("path").equals("qq")) {
                    drawable = R.drawable.ic_format_qq;
                } else if (item.getString("path").equals("file system")) {
                    drawable = R.drawable.ic_format_folder;
                } else {
                    drawable = R.drawable.ic_format_pdf;
                }
                ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a4k)).setImageResource(drawable);
                ((TextView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.mb))
                        .setText(item.getString("name"));
                ((TextView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m9))
                        .setText(item.getString("path"));
                ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.td))
                        .setImageResource(item.getInt("selected") == 0 ? R.drawable.draw_check_radio_func_unselected
                        : R.drawable.draw_check_radio_func_selected);
                // Source entries show an arrow instead of a selection mark
                if (item.getString("path").equals("wechat") || item.getString("path").equals("qq") || item.getString("path").equals("file system")) {
                    ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.td))
                            .setImageResource(R.drawable.ic_right_black);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    static {
        // The static initializer sets DEFAULT_INDEX to 0.
        DEFAULT_INDEX = 0;
    }

    /**
     * Points displayItems at the list for sourceType, resets every "selected" flag in that list to
     * 0 and empties selectedItems. The flags live on the shared objects, so returning to a list
     * later shows nothing selected.
     */
    public final void refreshSourceList() {
        if (this.sourceType.equals("system")) {
            this.displayItems = this.sourceItems;
        } else if (this.sourceType.equals("qq")) {
            this.displayItems = this.qqFiles;
        } else if (this.sourceType.equals("wechat")) {
            this.displayItems = this.wechatFiles;
        }
        try {
            // A JSONException stops the loop partway, and the items after it keep their old flags.
            for (JSONObject object : this.displayItems) {
                object.put("selected", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Redraws the list before selectedItems is cleared. The flags were already reset, so both
        // show no selection.
        this.adapter.notifyDataSetChanged();
        this.selectedItems.clear();
        // selectedItems is empty here, so h4 always drops to alpha 0.3 after a refresh.
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4).setAlpha(this.selectedItems.size() == 0 ? 0.3f : 1.0f);
    }

    /**
     * Splits fileExt on commas, trims each part and maps it through MimeTypeMap. Extensions the
     * map does not know are dropped, so the array can be empty. For example, "xls, xlsx" gives one
     * type for each of the two extensions the map recognises.
     */
    private String[] pickerMimeTypes() {
        ArrayList<String> types = new ArrayList<>();
        for (String ext : this.fileExt.split(",")) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.trim());
            if (type != null) {
                types.add(type);
            }
        }
        return types.toArray(new String[0]);
    }

    /**
     * Static helper that builds a DialogCheck with the convert title, the save-success message and
     * a "view" OK button whose click is handled by an ExportNavigationListener bound to the
     * activity.
     */
    public static void showConvertDoneDialog(PdfSelectInterfaceActivity pdfSelectInterfaceActivity) {
        DialogCheck dialogCheck = new DialogCheck(pdfSelectInterfaceActivity);
        dialogCheck.setDialogTitle(pdfSelectInterfaceActivity.getString(R.string.pdf_convert_start));
        dialogCheck.setContent(pdfSelectInterfaceActivity.getString(R.string.pdf_save_success_msg));
        dialogCheck.setOkText(pdfSelectInterfaceActivity.getString(R.string.view));
        dialogCheck.listener = new ExportNavigationListener(pdfSelectInterfaceActivity);
        dialogCheck.show();
    }

    /**
     * Dispatches on appType. Branches 3 to 8 set vipType, check the quota, then either upload at
     * once for a VIP or show a tip dialog whose button starts the same upload. Every other appType
     * converts locally. Each quota branch returns early when showVipDialog is shown, so nothing is
     * uploaded in that case.
     */
    public final void importDone(final ArrayList list) {
        LogFacade.debugObject("importDone: " + this.appType);
        ArrayList bitmaps = new ArrayList();
        ArrayList resultPaths = new ArrayList();
        // PDF to "doc". The daily key "pdf_word" is only read here and not incremented. Access is
        // allowed when checkVip is off, the user is VIP, or the count is below vipPdfWordCount.
        if (this.appType == 3) {
            // vipType is set before the check, so it already holds this branch's value when
            // showVipDialog runs.
            vipType = 3;
            boolean allowed;
            if (!VipConfig.checkVip || UserResultData.isVip(this)
                    || PrefsUtils.getInt2(this, BaseActivity.buildDailyKey("pdf_word")) < VipConfig.vipPdfWordCount) {
                allowed = true;
            } else {
                showVipDialog("VIP_FROM_PDF_TO_WORD");
                allowed = false;
            }
            if (!allowed) {
                return;
            }
            // Uses the no-argument isVip overload, unlike the quota check above, which passes the
            // activity.
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.pdfToWordTiUrl, "doc", list);
            } else {
                // The button text shows the remaining tries as vipPdfWordCount minus
                // getUsageCount("doc"). With a limit of 3 and 1 use, it reads 2. The upload runs
                // only when the dialog's button is clicked.
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(VipConfig.vipPdfWordCount - getUsageCount("doc"))}), R.string.pdf_convert_tip_word, R.drawable.tip_pdf_to_word, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.pdfToWordTiUrl, "doc", list);
                    }
                });
            }
            return;
        } else if (this.appType == 4) {
            vipType = 4;
            boolean allowed;
            if (!VipConfig.checkVip || UserResultData.isVip(this)
                    || PrefsUtils.getInt2(this, BaseActivity.buildDailyKey("pdf_excel")) < 1) {
                allowed = true;
            } else {
                showVipDialog("VIP_FROM_PDF_TO_WORD");
                allowed = false;
            }
            if (!allowed) {
                return;
            }
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.pdfToExcelUploadUrl, "xls", list);
            } else {
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(1 - getUsageCount("xls"))}), R.string.pdf_convert_tip_excel, R.drawable.tip_pdf_to_excel, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.pdfToExcelUploadUrl, "xls", list);
                    }
                });
            }
            return;
        } else if (this.appType == 5) {
            vipType = 5;
            boolean allowed;
            if (!VipConfig.checkVip || UserResultData.isVip(this)
                    || PrefsUtils.getInt2(this, BaseActivity.buildDailyKey("pdf_ppt")) < 1) {
                allowed = true;
            } else {
                showVipDialog("VIP_FROM_PDF_TO_WORD");
                allowed = false;
            }
            if (!allowed) {
                return;
            }
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.pdfToPptUploadUrl, "ppt", list);
            } else {
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(1 - getUsageCount("ppt"))}), R.string.pdf_convert_tip_ppt, R.drawable.tip_pdf_to_ppt, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.pdfToPptUploadUrl, "ppt", list);
                    }
                });
            }
            return;
        } else if (this.appType == 6) {
            vipType = 6;
            boolean allowed;
            if (VipConfig.checkVip) {
                boolean withinLimit;
                if (UserResultData.isVip(this)) {
                    withinLimit = true;
                } else {
                    // Each attempt is counted, whether it is allowed or not
                    String key = BaseActivity.buildDailyKey("word_pdf");
                    int usageCount = PrefsUtils.getInt2(this, key);
                    withinLimit = usageCount < 1;
                    PrefsUtils.putInt2(PubBaseApplication.instance, usageCount + 1, key);
                }
                if (!withinLimit) {
                    showVipDialog("VIP_FROM_WORD_TO_PDF");
                    allowed = false;
                } else {
                    allowed = true;
                }
            } else {
                allowed = true;
            }
            if (!allowed) {
                return;
            }
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.wordToPdfUploadUrl, "pdf", list);
            } else {
                // The tip always shows 1 try, and it reuses the ppt tip text and image.
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(1)}), R.string.pdf_convert_tip_ppt, R.drawable.tip_pdf_to_ppt, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.wordToPdfUploadUrl, "pdf", list);
                    }
                });
            }
            return;
        } else if (this.appType == 7) {
            vipType = 7;
            boolean allowed;
            if (VipConfig.checkVip) {
                boolean withinLimit;
                if (UserResultData.isVip(this)) {
                    withinLimit = true;
                } else {
                    String key = BaseActivity.buildDailyKey("excel_pdf");
                    int usageCount = PrefsUtils.getInt2(this, key);
                    withinLimit = usageCount < 1;
                    PrefsUtils.putInt2(PubBaseApplication.instance, usageCount + 1, key);
                }
                if (!withinLimit) {
                    showVipDialog("VIP_FROM_EXCEL_TO_PDF");
                    allowed = false;
                } else {
                    allowed = true;
                }
            } else {
                allowed = true;
            }
            if (!allowed) {
                return;
            }
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.excelToPdfUploadUrl, "pdf", list);
            } else {
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(1)}), R.string.pdf_convert_tip_ppt, R.drawable.tip_pdf_to_ppt, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.excelToPdfUploadUrl, "pdf", list);
                    }
                });
            }
            return;
        } else if (this.appType == 8) {
            vipType = 8;
            boolean allowed;
            if (VipConfig.checkVip) {
                boolean withinLimit;
                if (UserResultData.isVip(this)) {
                    withinLimit = true;
                } else {
                    String key = BaseActivity.buildDailyKey("ppt_pdf");
                    int usageCount = PrefsUtils.getInt2(this, key);
                    withinLimit = usageCount < 1;
                    PrefsUtils.putInt2(PubBaseApplication.instance, usageCount + 1, key);
                }
                if (!withinLimit) {
                    showVipDialog("VIP_FROM_PPT_TO_PDF");
                    allowed = false;
                } else {
                    allowed = true;
                }
            } else {
                allowed = true;
            }
            if (!allowed) {
                return;
            }
            if (UserResultData.isVip()) {
                uploadForConversion(ApiEndpoints.pptToPdfUploadUrl, "pdf", list);
            } else {
                showConvertTipDialog(this.mActivity, String.format(getString(R.string.btn_try_now), new Object[]{Integer.valueOf(1)}), R.string.pdf_convert_tip_ppt, R.drawable.tip_pdf_to_ppt, new View.OnClickListener() {
                    public final void onClick(View view) {
                        PdfSelectInterfaceActivity.this.uploadForConversion(ApiEndpoints.pptToPdfUploadUrl, "pdf", list);
                    }
                });
            }
            return;
        } else {
            // Local conversion. bitmaps and resultPaths start empty and are shared by the thread
            // and the handler, and the progress dialog is shown before the thread starts.
            ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();
            progressDialogHelper.show2(this);
            PdfSelectHandler2 pdfSelectHandler2 = new PdfSelectHandler2(this, progressDialogHelper, resultPaths);
            new PdfConvertThread(this, list, progressDialogHelper, bitmaps, resultPaths, pdfSelectHandler2).start();
        }
    }

    /**
     * On Android 11 and later, opens the all-files-access screen for this package. On older
     * versions, opens the app details screen. It is reached from the j9 click.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }

    /**
     * Uploads every path in list to the endpoint url as its own POST request. str2 is the target
     * extension that is handed to the callback and counted as usage.
     */
    @SuppressLint("StringFormatInvalid")
    public final void uploadForConversion(String url, String str2, List<String> list) {
        LogFacade.debugObject("getFile webConvert: " + list);
        // Reject the whole batch if any file exceeds the page or size limit
        for (String path : list) {
            File file = new File(path);
            int pageCount;
            try {
                // If PdfReader fails on an unreadable or non-PDF input, the page count is 0, so
                // only the size limit applies to that file.
                pageCount = new PdfReader(path).getNumberOfPages();
            } catch (Throwable th) {
                pageCount = 0;
            }
            // The page limit is checked before the size limit, so a file over both shows only the
            // page message. With pdfConvertPageMax at 20, a 21-page file stops the whole batch
            // before anything is sent.
            if (pageCount > VipConfig.pdfConvertPageMax) {
                ToastUtil.showMessage(this, String.format(getString(R.string.pdf_page_toobig), new Object[]{Integer.valueOf(VipConfig.pdfConvertPageMax)}));
                return;
            } else if (file.length() > VipConfig.pdfConvertMax) {
                Toast.makeText(this, String.format(getString(R.string.str_size_out), new Object[]{ImageFileUtils.formatFileSize(VipConfig.pdfConvertMax)}), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The counter reset and the loading indicator happen only after every file has passed both
        // checks.
        this.pendingCount = 0;
        showLoading();
        // One formatter instance is shared by the callbacks of every request in this batch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Each file gets its own client with a 60-second connect timeout and its own request.
        // enqueue is asynchronous, so the callbacks can finish in any order.
        for (String path : list) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            // Header names and values are stored as a flat list of pairs and read two at a time
            // when the Headers object is built below.
            ArrayList<String> headerValues = new ArrayList<>(20);
            // getToken must return a non-null value, because the token is both added as a header
            // and trimmed below.
            String token = UserResultData.getToken();
            new Headers.Builder().add("token", token);
            headerValues.add("token");
            headerValues.add(token.trim());
            new Headers.Builder().add("isforceIdentify", "1");
            headerValues.add("isforceIdentify");
            headerValues.add("1");
            // The random UUID is the multipart boundary, so each request uses a different one.
            String uuid = UUID.randomUUID().toString();
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            ByteString boundary = ByteString.encodeUtf8(uuid);
            MediaType formType = MultipartBody.FORM;
            if (formType == null) {
                throw new NullPointerException("type == null");
            }
            // MultipartBody.FORM is multipart/form-data, so this check and the null check above
            // pass for it.
            if (!formType.type().equals("multipart")) {
                throw new IllegalArgumentException("multipart != " + formType);
            }
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/pdf"), file);
            try {
                // URL-encodes the file name as UTF-8 so it fits in the part header. For example,
                // "a b.pdf" is sent as "a+b.pdf".
                parts.add(MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), fileBody));
            } catch (Throwable e) {
                LogFacade.debugObject("getFile Throwable: " + e.getMessage());
                e.printStackTrace();
            }
            // If the part could not be added, this throws and ends the loop. Files enqueued
            // earlier in the batch still go out.
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(uuid).setType(formType);
            for (MultipartBody.Part part : parts) bodyBuilder.addPart(part);
            MultipartBody body = bodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            String[] headerArray = headerValues.toArray(new String[headerValues.size()]);
            Headers.Builder headersBuilder = new Headers.Builder();
            for (int h = 0; h < headerArray.length; h += 2) headersBuilder.add(headerArray[h], headerArray[h + 1]);
            requestBuilder.headers(headersBuilder.build());
            requestBuilder.url(url);
            requestBuilder.method("POST", body);
            // The callback gets the whole batch, this file's path, the target extension and the
            // shared formatter.
            client.newCall(requestBuilder.build()).enqueue(new FileListCallback(this, list, path, str2, simpleDateFormat));
        }
        // Runs once per call, after every request is enqueued, no matter how many files were sent
        // or how the responses turn out.
        BaseActivity.countUsage(str2);
    }

    /**
     * Handles the OPEN_DOCUMENT picker. Any failure below is logged and shown to the user.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or a missing Intent is ignored. requestCode is not checked, so any
        // successful result with data is handled here.
        if (resultCode == RESULT_OK && intent != null) {
            try {
                Uri data = intent.getData();
                LogFacade.debugObject("uri:" + data);
                // Keeps read access to the URI after this call.
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Copies the picked content into a temp file, because the conversion code works on
                // file paths (File and PdfReader take a path).
                String tempPath = FileUtils.copyUriToTempFile(this, data);
                LogFacade.debugObject("999getFile: " + tempPath);
                ArrayList paths = new ArrayList();
                paths.add(tempPath);
                // A single pick goes through the same importDone route as a multi-select from the
                // list.
                importDone(paths);
            } catch (Throwable th) {
                LogFacade.debugObject("getFile Throwable: " + th.getMessage());
                th.printStackTrace();
                // The toast shows the exception's string form.
                ToastUtil.showMessage(this, String.valueOf(th));
            }
        }
    }

    /**
     * Inside the "qq" or "wechat" list, back returns to the source list and clears any selection.
     * From the source list it leaves the activity.
     */
    public final void onBackPressed() {
        if (!this.sourceType.equals("system")) {
            this.sourceType = "system";
            refreshSourceList();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Uses three separate ifs rather than else-if, so each one is checked against the same view
     * id.
     */
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.h4) {
            // Does nothing when no item is selected, which matches the dimmed 0.3 alpha.
            if (this.selectedItems.size() == 0) {
                return;
            }
            ArrayList paths = new ArrayList();
            try {
                // Paths are collected in click order. A JSONException stops collection partway,
                // and the paths gathered so far are still passed to importDone.
                for (JSONObject item : this.selectedItems) {
                    paths.add(item.getString("path"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            importDone(paths);
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j9) {
            openAppSettings();
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The lists are allocated before the adapter is set, because getCount reads displayItems
        // as soon as the list lays out.
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bb);
        this.listView = (ListView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        this.sourceItems = new ArrayList<>();
        this.wxFiles = (List) getIntent().getSerializableExtra("showList");
        this.qqFiles = new ArrayList<>();
        this.wechatFiles = new ArrayList<>();
        this.displayItems = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.adapter = new FileSourceAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PdfSelectInterfaceActivity pdfSelectInterfaceActivity = PdfSelectInterfaceActivity.this;
                // Using id as an index works because getItemId returns the position.
                JSONObject item = pdfSelectInterfaceActivity.displayItems.get((int) id);
                int newSelected = 0;
                try {
                    // "qq" switches the list to qqFiles through refreshSourceList, which also
                    // resets the flags there.
                    if (item.getString("path").equals("qq")) {
                        pdfSelectInterfaceActivity.selectedItems.clear();
                        pdfSelectInterfaceActivity.sourceType = item.getString("path");
                        pdfSelectInterfaceActivity.refreshSourceList();
                        return;
                    } else if (item.getString("path").equals("wechat")) {
                        // "wechat" does not switch lists. It launches MiniProgramLauncher with
                        // fileExt and finishes this activity.
                        pdfSelectInterfaceActivity.selectedItems.clear();
                        MiniProgramLauncher.launch(PubBaseApplication.instance.getApplicationContext(), pdfSelectInterfaceActivity.fileExt);
                        pdfSelectInterfaceActivity.finish();
                        return;
                    } else if (item.getString("path").equals("file system")) {
                        new Intent("android.intent.action.OPEN_DOCUMENT");
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        String[] mimeTypes = pdfSelectInterfaceActivity.pickerMimeTypes();
                        if (pdfSelectInterfaceActivity.appType >= 6 && pdfSelectInterfaceActivity.appType <= 8 && mimeTypes.length > 0) {
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        } else {
                            intent.setType("application/pdf");
                        }
                        intent.addCategory("android.intent.category.OPENABLE");
                        // Picks a single document of the input type. The result arrives in
                        // onActivityResult as request code 1.
                        pdfSelectInterfaceActivity.startActivityForResult(intent, 1);
                        return;
                    } else {
                        // Toggles the flag: 0 becomes 1 and the item is added, 1 becomes 0 and the
                        // item is removed. JSONObject does not override equals, so remove matches
                        // this exact instance.
                        if (item.getInt("selected") == 0) {
                            newSelected = 1;
                        }
                        item.put("selected", newSelected);
                        pdfSelectInterfaceActivity.adapter.notifyDataSetChanged();
                        if (newSelected == 1) {
                            pdfSelectInterfaceActivity.selectedItems.add(item);
                        } else {
                            pdfSelectInterfaceActivity.selectedItems.remove(item);
                        }
                        // h4 is dimmed to 0.3 when nothing is selected and set to 1.0 otherwise.
                        pdfSelectInterfaceActivity.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4)
                                .setAlpha(pdfSelectInterfaceActivity.selectedItems.size() == 0 ? 0.3f : 1.0f);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j9).setOnClickListener(this);
        // These values are read after the listeners are set, but still inside onCreate, before any
        // click can reach the handlers.
        this.appType = getIntent().getIntExtra("app_type", 0);
        this.fromWx = getIntent().getBooleanExtra("is_wx", false);
        String extExtra = getIntent().getStringExtra("ext");
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(getIntent().getStringExtra("title"));
        // The Office input types get their extension sets here. A non-null "ext" extra then
        // replaces whatever was chosen.
        if (this.appType == 6) {
            this.fileExt = "doc,docx";
        } else if (this.appType == 7) {
            this.fileExt = "xls,xlsx";
        } else if (this.appType == 8) {
            this.fileExt = "ppt,pptx";
        }
        if (extExtra != null) {
            this.fileExt = extExtra;
        }
        // When VipConfig.isPdfScannerApp() is true, h4 is hidden and the permission dialog is
        // skipped.
        if (VipConfig.isPdfScannerApp()) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4).setVisibility(View.GONE);
        } else {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h4).setVisibility(View.VISIBLE);
            // The dialog appears on Android 11 and later only when all-files access is missing and
            // the stored "_key_set_all_file_permission_" flag is false. AllFilesPermissionListener
            // handles the positive button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
                    && !PrefsHelper.getInstance(this).getBoolean("_key_set_all_file_permission_", false)) {
                String permissionMessage = StringUtils.format(PubBaseApplication.instance.getString(R.string.permission_tips),
                        "\u6240\u6709\u6587\u4ef6\u8bbf\u95ee\u6743\u9650");
                new AlertDialog.Builder(this, com.yalantis.ucrop.R.style.CustomAlertDialog).setTitle(com.yalantis.ucrop.R.string.tips).setMessage(permissionMessage).setPositiveButton(R.string.sure, new AllFilesPermissionListener(this)).setNegativeButton(getString(com.yalantis.ucrop.R.string.btn_cancle), null).show();
            }
        }
        // Starts a fresh scan: the loading indicator is shown, all lists are cleared, the source
        // entries are rebuilt and FileScanThread is started with a PdfSelectHandler.
        if (!this.fromWx) {
            showLoading();
            PdfSelectHandler pdfSelectHandler = new PdfSelectHandler(this);
            this.sourceItems.clear();
            this.qqFiles.clear();
            this.wechatFiles.clear();
            // displayItems is left as an empty list here. The source entries appear only once
            // displayItems is pointed at sourceItems, as refreshSourceList does.
            this.displayItems.clear();
            try {
                // The two non-system entries are added only outside the PDF scanner app, so there
                // the list holds just "file system".
                if (!VipConfig.isPdfScannerApp()) {
                    JSONObject sourceEntry = new JSONObject().put("path", "wechat").put("name", getString(R.string.str_tencent_wechat)).put("selected", 0);
                    this.sourceItems.add(sourceEntry);
                    sourceEntry = new JSONObject().put("path", "qq").put("name", getString(R.string.str_tencent_qq)).put("selected", 0);
                    this.sourceItems.add(sourceEntry);
                }
                JSONObject systemEntry = new JSONObject().put("path", "file system").put("name", getString(R.string.str_tencent_system)).put("selected", 0);
                this.sourceItems.add(systemEntry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new FileScanThread(this, pdfSelectHandler).start();
        } else if (this.wxFiles != null) {
            // Each incoming file is pre-selected and added to selectedItems, so the h4 click can
            // import all of them without any tapping.
            ArrayList<JSONObject> wxItems = new ArrayList<>();
            for (WxBean.WxFile wxFile : this.wxFiles) {
                JSONObject item = new JSONObject();
                try {
                    item.put("path", wxFile.savePath);
                    item.put("name", wxFile.name);
                    item.put("selected", 1);
                    this.selectedItems.add(item);
                    wxItems.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Replaces the displayItems reference rather than filling the old list, then redraws.
            this.displayItems = wxItems;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * z3's visibility is worked out again on every resume, so coming back from the settings screen
     * after granting access hides it.
     */
    public final void onResume() {
        boolean showPrompt;
        super.onResume();
        View promptView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.z3);
        if (VipConfig.isPdfScannerApp()) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.z3).setVisibility(View.GONE);
            showPrompt = false;
        } else {
            // The prompt is shown only on Android 11 and later while all-files access is not
            // granted.
            showPrompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager();
        }
        promptView.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
        LogFacade.debugObject("onResume data size: " + this.displayItems.size());
    }
}
