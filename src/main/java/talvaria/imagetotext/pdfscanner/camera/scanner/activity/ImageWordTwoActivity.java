/*
 * Shows a saved scan document as a zoomable vertical list of page images and exports its Word
 * file. onCreate reads a JSON list file whose path comes from the shared MainActivity params. It
 * takes the image entries, the PDF path and an optional Word path from that file, and the images
 * can be replaced by a passed selection. Button clicks either open a rename dialog or call
 * exportFile with an action code. exportFile is gated on VIP status and needs wordPath. fileName
 * and wordPath are shared state: exportFile's rename branch updates wordPath and writes it back
 * into the JSON file.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.RenameFileCallback3;
import app.async.StringUtils;
import app.async.WordPageScrollListener;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.OpenFileClickListener;
import app.util.OpenFileClickListener2;
import app.util.OpenFileFailListener;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ImagePreview2Adapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SpacesItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ZoomRecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageWordTwoActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public ZoomRecyclerView imageRecyclerView;
    public ImagePreview2Adapter previewAdapter;
    /**
     * Holds the resolved image path strings. The adapter gets this same list reference, not a
     * copy.
     */
    public ArrayList imagePaths;
    /**
     * fileName is the last path segment of the list JSON file. It serves as the title, the rename
     * default and the base name for exported .docx files. wordPath stays null unless the JSON has
     * word_path, and then every export action stops with an error toast.
     */
    public String listJsonPath, pdfPath, wordPath, fileName;
    public int currentPage = 1;
    /**
     * Shows the page indicator as "current/total".
     */
    public TextView pageIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ay);

        titleView = findViewById(com.yalantis.ucrop.R.id.text_title);
        pageIndicator = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa9);
        imageRecyclerView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ain);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        imageRecyclerView.setEnableScale(true);
        imageRecyclerView.addItemDecoration(new SpacesItemDecoration(0, PubDevice.dip2px(this, 6.0f), PubDevice.dip2px(this, 2.0f)));
        imageRecyclerView.addOnScrollListener(new WordPageScrollListener(this));

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kf).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jh).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g3).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fk).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g2).setOnClickListener(this);

        // Paired with unregisterEvents in onDestroy; keep both so the registration does not
        // outlive the screen.
        AppUtils.register(this);

        listJsonPath = (String) MainActivity.getParams(this).get("open_list_path");
        fileName = AppUtils.lastPathSegment(listJsonPath);
        titleView.setText(fileName);

        String jsonData = ImageFileUtils.readFileText(listJsonPath);
        ArrayList imgList = new ArrayList();

        // A JSONException leaves imgList empty, or partly filled if the error comes inside the
        // loop, and may leave pdfPath and wordPath null. The screen then shows no pages, or only
        // those already added, instead of crashing.
        try {
            JSONObject rootJson = new JSONObject(jsonData);
            JSONArray imageJsonArray = rootJson.getJSONArray("word");

            // A passed selection replaces the whole "word" array, so only the selected images are
            // shown, in the selection list's order.
            if (MainActivity.getParams(this).get("image_selected_item") != null) {
                imageJsonArray = new JSONArray();
                List<String> selected = (List<String>) MainActivity.getParams(this).get("image_selected_item");
                for (String s : selected) {
                    imageJsonArray.put(s);
                }
            }

            // getString throws when pdf_path is missing. That skips the image loop below, so the
            // list stays empty.
            pdfPath = rootJson.getString("pdf_path");
            // word_path is optional, so it is checked with has() instead of being read with
            // getString.
            if (rootJson.has("word_path")) {
                wordPath = rootJson.getString("word_path");
            }

            LogFacade.debugObject("imgs: " + imageJsonArray.toString());

            for (int i = 0; i < imageJsonArray.length(); i++) {
                imgList.add(ImageFileUtils.getJsonImagePath(imageJsonArray.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        imagePaths = imgList;
        previewAdapter = new ImagePreview2Adapter(this);
        previewAdapter.paths = imagePaths;
        imageRecyclerView.setAdapter(previewAdapter);

        // With 5 images the indicator reads "1/5". With none it keeps its layout default.
        if (previewAdapter.getItemCount() > 0) {
            pageIndicator.setText("1/" + previewAdapter.getItemCount());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        } else if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kf) {
            // The rename dialog is prefilled with the current fileName and gets both the activity
            // and the dialog in its callback.
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(R.string.image_new_file_hint);
            dialog.addItem(getString(R.string.input_hint_file_name), fileName);
            dialog.listener = new RenameFileCallback3(this, dialog);
            dialog.show();
        } else if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jh) {
            // Button ids map to action codes: jh to 2, fk to 3, g2 to 1 and g3 to 4.
            exportFile(2);
        } else if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fk) {
            exportFile(3);
        } else if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g2) {
            exportFile(1);
        } else if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g3) {
            exportFile(4);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    // 1: save to exports, 2: share the file, 3: share the PDF text, 4: open in an office app
    public final void exportFile(int actionType) {
        // Non-VIP users get the upgrade dialog and a logged event, and return before any file is
        // read or written.
        if (!isVipUser()) {
            showVipDialog("VIP_FROM_TO_WORD", getString(R.string.upgrade_vip_normal_msg));
            logEvent("tovip_word");
            return;
        }

        if (wordPath != null) {
            if (actionType == 1) {
                // Copies instead of moving, so wordPath stays valid. The media scan makes the new
                // copy visible to other apps before the export list opens.
                String exportPath = ImageFileUtils.getExportPath(fileName + ".docx");
                ImageFileUtils.copyFile(wordPath, exportPath);
                MediaScannerConnection.scanFile(this, new String[]{exportPath}, null, null);
                ToastUtil.showMessageIfNotEmpty(this, "已保存到：" + exportPath);
                startActivity(new Intent(this, ExportListActivity.class));
            } else if (actionType == 2) {
                String currentName = AppUtils.lastPathSegment(wordPath);
                // Builds the target path as fileName plus .docx in the same folder as the current
                // Word file.
                String targetPath = StringUtils.buildFilePath(StringUtils.normalizeDir(ImageFileUtils.getParentDir(wordPath)), fileName, ".docx");

                // Renames only when the current name does not start with fileName. With fileName
                // "Scan", "Scan.docx" is left alone, and so is "Scan2.docx"; "Old.docx" is moved
                // to "Scan.docx".
                if (!currentName.startsWith(fileName)) {
                    ImageFileUtils.moveFileAndDelete(wordPath, targetPath);
                    // The field is updated first, so later actions in this session use the new
                    // path even if saving the JSON fails.
                    wordPath = targetPath;

                    // Re-reads the list file from disk and changes only word_path, keeping the
                    // other keys as stored. Errors are printed and the share still runs.
                    String jsonContent = ImageFileUtils.readFileText(listJsonPath);
                    try {
                        JSONObject rootObj = new JSONObject(jsonContent);
                        rootObj.put("word_path", targetPath);
                        ImageFileUtils.writeFileData(listJsonPath, rootObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                shareFile(wordPath);
            } else if (actionType == 3) {
                try {
                    // Every exit below hides the loading view again: success, the IOException
                    // return and the outer catch.
                    showLoading();
                    LogFacade.debugObject("wordPath： " + wordPath);
                    // Page texts are joined with a newline after each. Three pages give
                    // "p1\np2\np3\n".
                    StringBuffer textBuffer = new StringBuffer();
                    try {
                        // The shared text comes from the PDF at pdfPath, even though this branch
                        // is entered on wordPath being set.
                        PdfReader reader = new PdfReader(pdfPath);
                        // iText pages are 1-based, so the loop runs from 1 to pageCount. An empty
                        // document gives 0 pages, and an empty string is shared.
                        int pageCount = reader.getNumberOfPages();
                        for (int page = 1; page <= pageCount; page++) {
                            textBuffer.append(PdfTextExtractor.getTextFromPage(reader, page));
                            textBuffer.append("\n");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        hiddenLoading();
                        ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.load_error, this);
                        return;
                    }
                    String extractedText = textBuffer.toString();
                    hiddenLoading();
                    shareText(getString(R.string.share_app_title), extractedText);
                } catch (Exception e) {
                    e.printStackTrace();
                    hiddenLoading();
                    ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.load_error, this);
                }
            } else if (actionType == 4) {
                String brand = VipConfig.brand;
                final boolean isPdfScannerApp = VipConfig.isPdfScannerApp();
                // A brand match takes its own dialog path and always returns. In that path
                // isPdfScannerApp reaches only OpenFileClickListener2.
                if (brand.contains("huawei")) {
                    // If the app check passes, the dialog's positive button opens wordPath.
                    // Otherwise it offers a share through OpenFileClickListener2.
                    if (PrefsHelper.isWpsInstalled(this)) {
                        new AlertDialog.Builder(this, com.me.utils.R.style.CustomAlertDialog).setTitle(com.me.utils.R.string.tips).setMessage("为了防止出现乱码情况，请分享到电脑或使用手机Office打开").setPositiveButton(com.me.utils.R.string.open, new OpenFileClickListener(this, wordPath)).setNegativeButton(com.me.utils.R.string.btn_cancle, null).show();
                        return;
                    } else {
                        new AlertDialog.Builder(this, com.me.utils.R.style.CustomAlertDialog).setTitle(com.me.utils.R.string.tips).setMessage("您的手机未安装WPS Office，请分享到电脑打开该文件\n\n识别结果可能分布在不同的Sheet哦！").setPositiveButton(com.me.utils.R.string.image_list_share, new OpenFileClickListener2(wordPath, this, brand, isPdfScannerApp)).setNegativeButton(com.me.utils.R.string.btn_cancle, null).show();
                        return;
                    }
                }
                // For other brands, the pdf-scanner build opens the file through a chooser with
                // type "DOC", and any Throwable becomes a toast. Other builds show a dialog whose
                // positive button uses OpenFileFailListener.
                if (isPdfScannerApp) {
                    try {
                        PrefsHelper.openWithChooser(this, wordPath, "DOC");
                    } catch (Throwable th) {
                        ToastUtil.showResToastLong(com.me.utils.R.string.file_not_open_msg, this);
                    }
                } else {
                    new AlertDialog.Builder(this, com.me.utils.R.style.CustomAlertDialog).setTitle(com.me.utils.R.string.tips).setMessage("为了防止出现乱码情况，请分享到电脑或使用手机Office打开").setPositiveButton(com.me.utils.R.string.open, new OpenFileFailListener(this, wordPath)).setNegativeButton(com.me.utils.R.string.btn_cancle, null).show();
                }
            }
        } else {
            ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.load_error, this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every page each time the screen returns, so image changes made elsewhere appear.
        // The null check covers a resume before the adapter exists.
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void loginSuccessRefreshView() {
        // Redraws the pages after login the same way as onResume.
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }
}
