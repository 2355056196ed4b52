/*
 * Shows the pages of one scanned document as a grid of thumbnails, sends each page image to a
 * server that returns a spreadsheet, and exports the downloaded .xls files. The document is a JSON
 * file at listPath, cached in scanData: its "img" array lists page labels in order, and its "text"
 * object maps each label to the name of its downloaded .xls file, or to an empty string after a
 * failed scan. loadImageGrid builds one ImageListItem per label, using the page index as the view
 * id, and taps on those items call scanImage or exportResults. scanImage works through pages one
 * at a time using a worker thread and a Handler, and the scanning flag lets only one upload run.
 * Select mode lets the user check pages and remove them from the "img" array.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageListItem;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageToExcel extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the document JSON, taken from the "open_list_path" launch parameter; it is read once
     * into scanData and rewritten after each scan attempt.
     */
    public String listPath;
    public RelativeLayout imageContainer;
    /**
     * When listPath equals this temp path, page images are read from the temp image directory
     * instead of the JSON image directory.
     */
    public String cameraFilePath = null;
    /**
     * Cached document; loaded lazily by loadImageGrid and afterwards changed only in memory or by
     * scan saves, so later grid rebuilds show removals and results without rereading the file.
     */
    public JSONObject scanData;
    /**
     * True while a page is uploading; scanImage returns at once while it is set, so taps or
     * chained calls cannot start a second upload.
     */
    public boolean scanning;
    public boolean selectMode;
    /**
     * Flipped by each tap on R.id.j8 and not reset by exitSelectMode, so the next tap starts from
     * its last value.
     */
    public boolean allChecked;

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ImageListItem views get this listener in loadImageGrid, so the cast holds.
            ImageListItem item = (ImageListItem) v;
            // While R.id.abr is visible (entering select mode shows it, exitSelectMode hides it),
            // a tap toggles the check instead of scanning.
            if (findViewById(R.id.abr).getVisibility() == View.VISIBLE) {
                item.setItemState(
                        item.getItemState() == ImageListItem.ImageListItemState.CHECK
                                ? ImageListItem.ImageListItemState.CHECK_SE
                                : ImageListItem.ImageListItemState.CHECK);
                updateSelectionCount();
            } else if (item.getItemState() == ImageListItem.ImageListItemState.SCAN_FAILED) {
                // The item id is its page index from loadImageGrid; goon is false, so only this
                // failed page is retried.
                scanImage(item.getId(), false);
            } else if (item.getItemState() == ImageListItem.ImageListItemState.SCAN_COMPLITE) {
                // Tapping a finished page runs the whole export, which scans from page 0 again if
                // some page still lacks a result.
                exportResults();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.doc_excel);
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        // Must be set before onResume, since loadImageGrid and scanImage both read it.
        listPath = (String) MainActivity.getParams(this).get("open_list_path");
        ScrollView sv = (ScrollView) findViewById(R.id.se);
        imageContainer = (RelativeLayout) findViewById(R.id.a7r);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.it).setOnClickListener(this);
        findViewById(com.me.maccount.R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.iu).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.j8).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws tile states each time the screen returns; scanData is cached, so the file is
        // read only on the first call.
        loadImageGrid();
    }

    /**
     * Scans page pos and, when goon is true, each later page in turn. Pages that already have a
     * result are skipped without a request, so scanImage(0, true) with pages 0 and 1 done uploads
     * only page 2.
     */
    public final void scanImage(final int pos, final boolean goon) {
        // Returns before scanning is set when checkExcelVip returns false.
        if (!checkExcelVip()) return;

        if (scanning) return;
        scanning = true;

        // Refreshes the item states once the upload thread has stored its result
        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(@NonNull Message msg) {
                // Cleared before the chained call below, or that call would stop at its scanning
                // check.
                scanning = false;
                try {
                    JSONArray imgs = scanData.getJSONArray("img");
                    String scanImgPath = imgs.getString(pos);

                    JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();
                    // A page counts as done only if its entry exists and is non-empty; the worker
                    // stores an empty string on failure, which leads to the SCAN_FAILED branch.
                    boolean hasResult = textData.has(imgs.getString(pos)) && !textData.getString(imgs.getString(pos)).equals("");

                    for (int i = 0; i < imageContainer.getChildCount(); i++) {
                        View child = imageContainer.getChildAt(i);
                        if (child.getClass() == ImageListItem.class) {
                            ImageListItem item = (ImageListItem) child;
                            // Tiles are matched by label, not by index, so a grid rebuilt during
                            // the upload still gets updated.
                            if (item.label.equals(scanImgPath)) {
                                if (hasResult) {
                                    item.setItemState(ImageListItem.ImageListItemState.SCAN_COMPLITE);
                                } else {
                                    item.setItemState(ImageListItem.ImageListItemState.SCAN_FAILED);
                                }
                            }
                        }
                    }

                    // Continuing from the handler keeps one upload at a time; the chain ends at
                    // the last index, imgs.length() - 1.
                    if (goon && pos < imgs.length() - 1) {
                        scanImage(pos + 1, goon);
                    }

                    updateDoneButton();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String scanDir = ImageFileUtils.getJsonImagePath("");
        // Same directory choice as loadImageGrid, so the uploaded file is the one shown as the
        // thumbnail.
        if (listPath.equals(cameraFilePath)) {
            scanDir = ImageFileUtils.getTempImagePath("");
        }

        try {
            JSONArray imgs = scanData.getJSONArray("img");
            final String label = imgs.getString(pos);
            String imgPath = scanDir + "/" + label;
            // An edited copy with the _edit suffix takes priority over the original page image.
            if (new File(imgPath + "_edit").exists()) {
                imgPath = imgPath + "_edit";
            }
            final String finalPath = imgPath;

            JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();
            boolean hasResult = textData.has(imgs.getString(pos)) && !textData.getString(imgs.getString(pos)).equals("");

            String text;
            // Already done: the flag is reset first so the recursive call for the next page is not
            // blocked, then the method returns without uploading.
            if (hasResult) {
                text = textData.getString(imgs.getString(pos));
                if (pos < imgs.length() - 1 && goon) {
                    scanning = false;
                    scanImage(pos + 1, goon);
                } else {
                    scanning = false;
                }
                return;
            }

            // Re-encodes the page in place at quality 60 before upload, replacing the file on disk
            // with the smaller version.
            Bitmap bmp = ImageFileUtils.decodeBitmap(imgPath);
            ImageFileUtils.saveBitmapQuality(bmp, imgPath, 60);

            for (int i = 0; i < imageContainer.getChildCount(); i++) {
                View child = imageContainer.getChildAt(i);
                if (child.getClass() == ImageListItem.class) {
                    ImageListItem item = (ImageListItem) child;
                    if (item.label.equals(label)) {
                        // Marks the tile as in progress until handleMessage sets its final state.
                        item.setItemState(ImageListItem.ImageListItemState.SCANING);
                    }
                }
            }
            new Thread() {
                @Override
                public void run() {
                    // Stays empty unless the server answers with status 200, so a network, parse
                    // or status failure records an empty result.
                    String result = "";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", UserResultData.getToken());
                    params.put("isforceIdentify", "1");

                    String url = ApiEndpoints.textToExcelUrl;
                    // Runs off the UI thread because the upload blocks; a null reply skips parsing
                    // and leaves result empty.
                    String resultStr = HttpUtils.uploadFileWithParams(finalPath, url, params);
                    if (resultStr != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);

                            int status = jsonObject.getInt("status");
                            if (status == 200) {

                                String id = ImageFileUtils.generateId();
                                // Only this file name, a generated id plus .xls, is stored in
                                // "text"; exportResults rebuilds the full path with
                                // getJsonImagePath.
                                result = id + ".xls";
                                String path = ImageFileUtils.getJsonImagePath(result);
                                String dataUrl = jsonObject.getString("data");
                                BaiduOcrUtil.deleteAndDownload(dataUrl, path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();
                        // Written for every attempt, success or not, so the page's entry exists
                        // after a scan; docJson is the same object as scanData, so the cache and
                        // the saved file match.
                        textData.put(label, result);
                        JSONObject docJson = scanData;
                        docJson.put("text", textData);
                        ImageFileUtils.saveDocJson(listPath, docJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sent only after the document is saved, so handleMessage reads the stored
                    // result.
                    handler.sendEmptyMessage(0);
                }
            }.start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts pages with a non-empty result and shows the show-text label only when every page has
     * one. With 3 pages and 2 results it shows the start label; with no pages both counts are 0,
     * so it shows the show-text label.
     */
    public final void updateDoneButton() {
        try {
            JSONArray imgs = scanData.getJSONArray("img");
            JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();

            int completeCount = 0;
            for (int i = 0; i < imgs.length(); i++) {
                if (textData.has(imgs.getString(i)) && !textData.getString(imgs.getString(i)).equals("")) {
                    completeCount++;
                }
            }

            Button btn = (Button) findViewById(com.me.maccount.R.id.btn_done);
            if (completeCount == imgs.length()) {
                btn.setText(com.me.maccount.R.string.image_to_text_show_text);
            } else {
                btn.setText(com.me.maccount.R.string.image_to_text_start);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts CHECK_SE tiles and puts the count in place of %t in the select string; two checked
     * pages replace %t with 2.
     */
    public final void updateSelectionCount() {
        int checkedCount = 0;
        for (int i = 0; i < this.imageContainer.getChildCount(); i++) {
            View v = this.imageContainer.getChildAt(i);
            if ((v.getClass() == ImageListItem.class) && ((ImageListItem) v).getItemState() == ImageListItem.ImageListItemState.CHECK_SE) {
                checkedCount++;
            }
        }
        String text = getString(com.me.maccount.R.string.image_to_text_select).replace("%t", "" + checkedCount);
        ((TextView) findViewById(R.id.aab)).setText(text);
        // Dimmed to 0.24 alpha when nothing is checked; only the look changes, and a tap then
        // removes nothing.
        findViewById(R.id.iu).setAlpha(checkedCount == 0 ? 0.24f : 1);
    }

    /**
     * When every page has a result, copies the files out and closes the document; otherwise starts
     * a chained scan from page 0.
     */
    public final void exportResults() {
        try {
            JSONArray imgs = scanData.getJSONArray("img");
            JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();

            ArrayList<String> textFiles = new ArrayList<>();

            for (int i = 0; i < imgs.length(); i++) {
                if (textData.has(imgs.getString(i)) && !textData.getString(imgs.getString(i)).equals("")) {
                    // Paths are collected in page order, which sets the numbering of the exported
                    // files.
                    String textPath = ImageFileUtils.getJsonImagePath(textData.getString(imgs.getString(i)));
                    textFiles.add(textPath);
                }
            }

            // All pages recognized: export the files, otherwise continue scanning from the first page
            if (textFiles.size() == imgs.length()) {
                // Export numbers start at 1: a document file whose last segment is doc gives
                // doc_1.xls, doc_2.xls and so on under getExportPath.
                int x = 1;
                for (String textPath : textFiles) {
                    ImageFileUtils.copyFile(textPath,
                            ImageFileUtils.getExportPath(ImageFileUtils.getLastSegment(listPath)) + "_" + x + ".xls");
                    // The downloaded file is removed after its copy, leaving only the exported
                    // one.
                    ImageFileUtils.deleteFile(textPath);
                    x++;
                }

                // The export list opens first; the page images, their _edit copies and the
                // document file are then removed, and this screen finishes.
                startActivity(new Intent(this, ExportListActivity.class));
                for (int i = 0; i < imgs.length(); i++) {
                    String label = imgs.getString(i);
                    String thumb = ImageFileUtils.getJsonImagePath(label);
                    thumb = ImageFileUtils.getJsonImagePath(label + "_edit");
                    thumb = ImageFileUtils.getJsonImagePath(label);
                    ImageFileUtils.deleteRecursive(thumb);
                    ImageFileUtils.deleteRecursive(ImageFileUtils.getJsonImagePath(label + "_edit"));
                }
                String listDir = listPath;
                String listTempDir = ImageFileUtils.genTempName(listPath);
                // The document JSON is moved to a name from genTempName, so listPath no longer
                // holds it after export.
                ImageFileUtils.moveFileAndDelete(listDir, listTempDir);
                finish();

            } else {
                // With goon set, pages that are done are skipped and the rest upload one by one.
                scanImage(0, true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the whole grid from scanData; old tiles are dropped, and their check states go with
     * them.
     */
    public final void loadImageGrid() {
        this.imageContainer.removeAllViews();
        int top = PubDevice.dip2px(this, 10);

        try {
            if (scanData == null) {
                String listText = ImageFileUtils.readFileText(listPath);
                scanData = new JSONObject(listText);
            }

            JSONArray imgs = scanData.getJSONArray("img");
            JSONObject textData = scanData.has("text") ? scanData.getJSONObject("text") : new JSONObject();

            int w = PubDevice.width(this);
            int padding = PubDevice.dip2px(this, 10);
            int gap = padding;
            // Four gaps frame three tiles: with w = 1080 and gap = 30, widgetW = (1080 - 120) / 3
            // = 320 and widgetH = 384.
            int widgetW = (w - gap * 4) / 3;
            int widgetH = (int) (widgetW * 1.2f);

            int x = gap;
            int total = imgs.length();

            String scanDir = ImageFileUtils.getJsonImagePath("");
            if (listPath.equals(cameraFilePath)) {
                scanDir = ImageFileUtils.getTempImagePath("");
            }
            // Three thumbnails per row, wrapping when the row is full
            for (int i = 0; i < total; i++) {
                // After three tiles x reaches about w (30, 380, 730, then 1080 in the example), so
                // the row wraps; the extra 10 covers the pixels lost by the integer division for
                // widgetW.
                if (x >= w - gap - 10) {
                    top += widgetH + gap;
                    x = gap;
                }
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(widgetW, widgetH);
                itemParams.leftMargin = x;
                itemParams.topMargin = top;

                String label = imgs.getString(i);
                String imgPath = scanDir + "/" + label;
                if (new File(imgPath + "_edit").exists()) {
                    imgPath = imgPath + "_edit";
                }

                ImageListItem listItem = new ImageListItem(this);
                listItem.setLayoutParams(itemParams);
                listItem.label = label;
                // The id is the page index that the click listener passes to scanImage; every
                // rebuild assigns it again, so it follows removals.
                listItem.setId(i);
                listItem.thumbnail.setImageBitmap(ImageFileUtils.decodeLimited(imgPath));
                // Page numbers shown to the user start at 1.
                listItem.titleText.setText(i + 1 + "");
                listItem.setOnClickListener(itemClickListener);
                // Only finished pages get a state here; the others keep whatever state a new
                // ImageListItem starts with.
                if (textData.has(imgs.getString(i)) && !textData.getString(imgs.getString(i)).equals("")) {
                    listItem.setItemState(ImageListItem.ImageListItemState.SCAN_COMPLITE);
                }
                this.imageContainer.addView(listItem);
                x += widgetW + gap;
            }

            // Same wrap check as in the loop, so when the last row is full the trailing view
            // starts at the next row's top.
            if (x >= w - gap - 10) {
                top += widgetH + gap;
                x = gap;
            }

            View lineView = new View(this);
            lineView.setId(com.bytedance.sdk.openadsdk.R.id.line);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PubDevice.dip2px(this, 20));
            lineParams.topMargin = top;
            lineView.setLayoutParams(lineParams);
            this.imageContainer.addView(lineView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so the button label is refreshed after each rebuild.
        updateDoneButton();
    }

    /**
     * Leaves select mode: each tile returns to its lastState, the done button comes back and
     * R.id.iu is hidden.
     */
    public final void exitSelectMode() {
        this.selectMode = false;
        findViewById(R.id.abr).setVisibility(View.INVISIBLE);
        findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.VISIBLE);
        for (int i = 0; i < this.imageContainer.getChildCount(); i++) {
            View child = this.imageContainer.getChildAt(i);
            if (child.getClass() == ImageListItem.class) {
                ((ImageListItem) (child)).setItemState(((ImageListItem) child).lastState);
            }
        }

        findViewById(com.me.maccount.R.id.btn_done).setVisibility(View.VISIBLE);
        findViewById(R.id.iu).setVisibility(View.GONE);
        updateDoneButton();
    }

    @Override
    public final void onBackPressed() {
        // In select mode, back only leaves select mode; a second press closes the screen.
        if (this.selectMode) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }

        if (v.getId() == R.id.it) {
            // Every tile shows an unchecked box; exitSelectMode later restores each tile's
            // lastState.
            selectMode = true;
            findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.abr).setVisibility(View.VISIBLE);
            for (int i = 0; i < this.imageContainer.getChildCount(); i++) {
                View child = this.imageContainer.getChildAt(i);
                if (child.getClass() == ImageListItem.class) {
                    ((ImageListItem) (child)).setItemState(ImageListItem.ImageListItemState.CHECK);
                }
            }
            findViewById(com.me.maccount.R.id.btn_done).setVisibility(View.GONE);
            findViewById(R.id.iu).setVisibility(View.VISIBLE);
            updateSelectionCount();
        }

        if (v.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            exitSelectMode();
        }

        if (v.getId() == R.id.j8) {
            // Checks or unchecks every tile at once; the icon in R.id.si follows allChecked.
            allChecked = !allChecked;
            ((ImageView) findViewById(R.id.si)).setImageResource(
                    allChecked ? com.me.maccount.R.drawable.draw_check_radio_func_selected : com.me.maccount.R.drawable.draw_check_radio_func_unselected);
            for (int i = 0; i < this.imageContainer.getChildCount(); i++) {
                View child = this.imageContainer.getChildAt(i);
                if (child.getClass() == ImageListItem.class) {
                    ((ImageListItem) (child)).setItemState(allChecked ? ImageListItem.ImageListItemState.CHECK_SE : ImageListItem.ImageListItemState.CHECK);
                }
            }
            updateSelectionCount();
        }

        if (v.getId() == com.me.maccount.R.id.btn_done) {
            exportResults();
        }

        // Removes the checked pages from the document
        if (v.getId() == R.id.iu) {
            try {
                // The new page list keeps the unchecked labels in grid order; "text" entries of
                // removed pages stay, and the change reaches listPath only when a later scan saves
                // the document.
                JSONArray imgs = new JSONArray();
                int removed = 0;
                for (int i = 0; i < this.imageContainer.getChildCount(); i++) {
                    View child = imageContainer.getChildAt(i);
                    if (child.getClass() == ImageListItem.class) {
                        ImageListItem item = (ImageListItem) child;
                        if (item.getItemState() == ImageListItem.ImageListItemState.CHECK_SE) {
                            removed++;
                        } else {
                            imgs.put(item.label);
                        }
                    }
                }
                // Replaced even when nothing was checked, which keeps the same labels; the grid is
                // rebuilt only when pages were removed, giving the remaining tiles new index ids.
                scanData.put("img", imgs);
                if (removed > 0) {
                    exitSelectMode();
                    loadImageGrid();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
