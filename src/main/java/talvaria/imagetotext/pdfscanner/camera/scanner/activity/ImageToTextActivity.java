/*
 * Shows the pages of a scanned document as a grid of thumbnails, runs OCR on them one page at a
 * time, and opens the recognized text or a translation screen. The pages and their text live in
 * one JSON object, scanData, with an "img" array of page names and a "text" object keyed by name;
 * it is read from listPath and written back after each recognition or deletion. loadItems builds
 * the grid from it, scanImage sends one page to the OCR endpoint on a worker thread and gets the
 * result back through a Handler that updates the item and moves on to the next index, and
 * updateStartButton relabels the start button from the text of the shown pages. A shared map
 * reached through MainActivity.getParams carries the selection, the document path, the text file
 * path and a "goto_trans" flag between screens. selectMode switches the grid into checkbox states
 * for deleting pages.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ResultTextParser;

import app.base2.VipConfig;
import app.base.AbstractBase;
import app.config2.CrashConfig;
import app.log.LogFacade;

import app.dialogs.StringPickerDialog;
import app.async.ImageToTextSelectListener;
import app.async.VipToggleListener;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils.ResponseCallback;
import app.storage.StorageUtils;
import app.util.SkinUtils;
import app.ui.statusbar.StatusBarUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageListItem;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageToTextActivity
        extends BaseActivity implements View.OnClickListener {

    /**
     * Temp image path under "camera_file". When listPath equals it, page images are read from the
     * temp image folder instead of the image folder, both when scanning, building the grid and
     * deleting.
     */
    public String cameraDir = null;
    /**
     * Path of the JSON document that is read into scanData and saved back to.
     */
    public String listPath;
    /**
     * The parsed document: "img" lists page names in order, "text" maps a name to its OCR result,
     * and "api_url" can override the accurate endpoint. It is read from disk only while null, so
     * afterwards this in-memory copy is what the grid, the scan and delete read and change.
     */
    public JSONObject scanData;
    public RelativeLayout itemContainer;
    /**
     * Lets only one OCR request run at a time. scanImage sets it; the Handler, the skip of an
     * already recognized page and the JSONException path clear it.
     */
    public boolean scanning;
    /**
     * Optional subset of page names from the shared map; null shows every page. A non-empty list
     * also changes what an index means in scanImage.
     */
    public List<String> selectedImages;
    /**
     * Language entries, each with a "value" and a display name stored under the key given by
     * R.string.lang_key.
     */
    public JSONArray langList;
    /**
     * When false, scanImage uses the handwriting endpoint without a language parameter; when true,
     * the accurate endpoint with the OCR language.
     */
    public boolean accurateMode = true;

    @Override
    public void initBar() {
        super.initBar();

        // The status bar and the navigation bar both take the skin value "color_toolbar_top".
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public void onBackPressed() {
        // In select mode, back only leaves that mode and keeps the screen open.
        if (selectMode) {
            exitSelectMode();
            return;
        }
        // Dropping the selection from the shared map lets the next opening show every page.
        MainActivity.getParams(this).remove("select_images");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_text);

        // The interstitial is preloaded only in this branch; the result and text paths below show
        // it whenever isAdmobIntersLoaded reports true.
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new AbstractBase() {});
        }

        cameraDir = StorageUtils.getTempImagePath("camera_file");
        // Both values come from the shared map filled by the screen that opened this one; the
        // unchecked cast expects a List<String> or null.
        listPath = (String) MainActivity.getParams(this).get("open_list_path");
        selectedImages = (List<String>) MainActivity.getParams(this)
                .get("select_images");

        ScrollView scrollView = findViewById(R.id.scroll_view);
        itemContainer = findViewById(R.id.item_container);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.switch_mode).setOnClickListener(this);
        findViewById(R.id.btn_select_all).setOnClickListener(this);
        findViewById(R.id.btn_language).setOnClickListener(this);

        // Runs after setContentView because it writes into tv_language.
        loadLanguages();
        Switch s = findViewById(R.id.switch_mode);
        s.setOnCheckedChangeListener(new VipToggleListener(this, s, 3));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag keeps a later opening from starting the scan-and-translate chain.
        MainActivity.getParams(this).remove("goto_trans");
        LogFacade.log("onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, so pages recognized or deleted elsewhere show their
        // state from scanData.
        loadItems();
        // With "goto_trans" set, a chained scan starts at page 0; once the last page is handled,
        // openTransFromText opens translation.
        if (MainActivity.getParams(this).get("goto_trans") != null) {
            gotoTrans = true;
            scanImage(defaultIndex, true);
        } else {
            gotoTrans = false;
        }
    }

    public boolean selectMode;
    public boolean selectAll;
    /**
     * Text screen intent held while an interstitial is showing; adCloseCallback starts it once.
     */
    private Intent pendingTextIntent;

    @Override
    public final void adCloseCallback() {
        super.adCloseCallback();
        // The field is cleared before the start, so a repeated close callback does not open the
        // screen twice.
        if (pendingTextIntent != null) {
            Intent intent = pendingTextIntent;
            pendingTextIntent = null;
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {

        // The branches are separate ifs that each compare the view id, so only the one matching
        // the clicked view runs.
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }

        // Entering select mode hides the top bar, shows the select bar, puts every page item into
        // the unchecked CHECK state, swaps start for delete and resets the count label.
        if (view.getId() == R.id.btn_select) {
            selectMode = true;
            findViewById(R.id.top_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.select_bar).setVisibility(View.VISIBLE);
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View tempView = itemContainer.getChildAt(i);
                if (tempView.getClass() == ImageListItem.class) {
                    ImageListItem tempItem = (ImageListItem) tempView;
                    tempItem.setItemState(ImageListItem.ImageListItemState.CHECK);
                }
            }
            findViewById(R.id.btn_start).setVisibility(View.GONE);
            findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            updateSelectCount();
        }

        if (view.getId() == R.id.btn_cancle) {
            exitSelectMode();
        }

        if (view.getId() == R.id.btn_select_all) {
            // Each press flips between checking every item (CHECK_SE) and unchecking every item
            // (CHECK).
            selectAll = !selectAll;
            ImageView imageView = findViewById(R.id.iv_select_all);
            imageView.setImageResource(
                    selectAll ? R.drawable.draw_check_radio_func_selected
                            : R.drawable.draw_check_radio_func_unselected
            );
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View tempView = itemContainer.getChildAt(i);
                if (tempView.getClass() == ImageListItem.class) {
                    ImageListItem tempItem = (ImageListItem) tempView;
                    tempItem.setItemState(
                            selectAll ? ImageListItem.ImageListItemState.CHECK_SE
                                    : ImageListItem.ImageListItemState.CHECK
                    );
                }
            }
            updateSelectCount();
        }

        if (view.getId() == R.id.btn_start) {
            try {
                // The text values are re-read from the saved file, while scanData decides which
                // pages count as recognized.
                String jsonString = StorageUtils.readFileText(listPath);

                JSONObject data = new JSONObject(jsonString);
                JSONArray arrayImage = this.scanData.getJSONArray("img");
                JSONObject jsonText;
                if (this.scanData.has("text")) {
                    jsonText = this.scanData.getJSONObject("text");
                } else {
                    jsonText = new JSONObject();
                }

                JSONArray newImages = new JSONArray();
                JSONObject newText = new JSONObject();
                int shownCount = 0;
                // Example: img ["a","b","c"] with selection ["a","c"] and non-empty text for a and
                // c gives shownCount 2 and two new images, so the result opens with a and c. If c
                // had empty text, 1 ≠ 2 and a scan starts instead.
                for (int i = 0; i < arrayImage.length(); i++) {
                    String imageName = arrayImage.getString(i);
                    if (selectedImages != null && !selectedImages.contains(imageName)) {
                        continue;
                    }
                    shownCount++;
                    if (!jsonText.has(arrayImage.getString(i)) ||
                            jsonText.getString(arrayImage.getString(i)).equals("")) {
                        continue;
                    }
                    newImages.put(imageName);
                    newText.put(
                            imageName,
                            data.getJSONObject("text").getString(imageName)
                    );
                }

                // The result opens only when every shown page (every entry of "img", or of the
                // selection) has text. Otherwise a chained scan starts at index 0 and skips pages
                // that already have text.
                if (newImages.length() == shownCount) {
                    data.put("img", newImages);
                    data.put("text", newText);

                    // The reduced document goes to a temp file whose path TextViewActivity finds
                    // in the shared map under "text_view_path".
                    String tempTextPath = StorageUtils.getTempImagePath("temp_text");
                    MainActivity.getParams(this)
                            .put("text_view_path", tempTextPath);

                    StorageUtils.writeTextFile(tempTextPath, data.toString());

                    Intent mIntent = new Intent(this, TextViewActivity.class);
                    // With an interstitial loaded, the ad is shown first and adCloseCallback
                    // starts mIntent.
                    if (isAdmobIntersLoaded()) {
                        pendingTextIntent = mIntent;
                        showAdmobIntersAd(this);
                    } else {
                        startActivity(mIntent);
                    }

                    // Only the shared map entry is removed here; the selectedImages field keeps
                    // its list for this screen.
                    MainActivity.getParams(this)
                            .remove("select_images");
                } else {
                    // Starts at page 0 with autoNext, so every shown page without text is scanned
                    // in order.
                    scanImage(defaultIndex, true);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == R.id.btn_delete) {
            try {
                JSONArray newImages = new JSONArray();
                List<String> deleted = new ArrayList<>();
                // Walks the views for the checked pages. The exact class check skips the spacer
                // views.
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View tempView = itemContainer.getChildAt(i);
                    if (tempView.getClass() == ImageListItem.class) {
                        ImageListItem tempItem = (ImageListItem) tempView;
                        if (tempItem.getItemState() == ImageListItem.ImageListItemState.CHECK_SE) {
                            deleted.add(tempItem.label);
                            // The page file is removed from the temp folder when the document
                            // lives in the camera folder, otherwise from the image folder.
                            StorageUtils.deleteFile(
                                    listPath.equals(cameraDir) ?
                                            StorageUtils.getTempPath(tempItem.label)
                                            : StorageUtils.getImagePath(tempItem.label)
                            );
                        }
                    }
                }
                // Every other page stays in its order, also those a selection leaves off the grid,
                // and a deleted page leaves the selection.
                JSONArray images = scanData.getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    if (!deleted.contains(images.getString(i))) {
                        newImages.put(images.getString(i));
                    }
                }
                if (selectedImages != null) {
                    selectedImages = new ArrayList<>(selectedImages);
                    selectedImages.removeAll(deleted);
                }
                scanData.put("img", newImages);

                // With nothing checked, nothing is saved and the grid stays in select mode.
                if (!deleted.isEmpty()) {
                    //save and reset view
                    StorageUtils.saveDocumentJson(scanData, listPath);
                    exitSelectMode();
                    loadItems();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == R.id.btn_language) {
            try {
                ArrayList<String> tempList = new ArrayList<>();
                for (int i = 0; i < langList.length(); i++) {
                    // The picker lists the display names in langList order.
                    tempList.add(langList.getJSONObject(i).getString(getString(R.string.lang_key)));
                }
                View position = findViewById(R.id.language_anchor);
                // The dialog is anchored at half the anchor's width and at its vertical middle
                // measured from its parent's top.
                int x = position.getWidth() / 2;
                int y = position.getTop() + position.getHeight() / 2;
                StringPickerDialog dialog = new StringPickerDialog(this, tempList, x, y);
                dialog.listener = new ImageToTextSelectListener(this);
                dialog.show();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * First page of a chained scan, used by the start button and the translation path.
     */
    public static final int defaultIndex = 0;
    /**
     * Set in onResume from the "goto_trans" flag; when true, the end of a chained scan opens
     * translation.
     */
    public boolean gotoTrans;

    /**
     * One listener shared by every grid item; what a tap does depends on the mode and the item's
     * scan state.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageListItem item = (ImageListItem) view;
            // The mode is read from the select bar's visibility; a tap toggles the item between
            // CHECK and CHECK_SE and refreshes the count.
            if (findViewById(R.id.select_bar).getVisibility() == View.VISIBLE) {
                item.setItemState(item.getItemState() == ImageListItem.ImageListItemState.CHECK ?
                        ImageListItem.ImageListItemState.CHECK_SE
                        : ImageListItem.ImageListItemState.CHECK);
                updateSelectCount();
                return;
            }
            if (item.getItemState() == ImageListItem.ImageListItemState.SCAN_FAILED) {
                // The item id is the page's index in the full "img" array, as set in loadItems;
                // with a non-empty selection scanImage counts within the selection instead.
                scanImage(selectedImages != null && !selectedImages.isEmpty()
                        ? selectedImages.indexOf(item.label) : item.getId(), false);
            } else if (item.getItemState() == ImageListItem.ImageListItemState.SCAN_COMPLITE) {
                // A recognized page opens its own text: the saved document is cut down to this one
                // page and written to the temp text file.
                try {
                    String strJson = StorageUtils.readFileText(listPath);
                    JSONObject data = new JSONObject(strJson);
                    JSONArray newArray = new JSONArray();
                    JSONObject newText = new JSONObject();

                    // getId is the index in the full "img" array, set in loadItems, so this lookup
                    // finds the right page even when a selection hides some of them.
                    String key = data.getJSONArray("img").getString(item.getId());
                    newArray.put(key);
                    newText.put(key,
                            data.getJSONObject("text").getString(key));

                    data.put("img", newArray);
                    data.put("text", newText);

                    String tempTextPath = StorageUtils.getTempImagePath("temp_text");
                    MainActivity.getParams(ImageToTextActivity.this)
                            .put("text_view_path", tempTextPath);

                    StorageUtils.writeTextFile(tempTextPath, data.toString());

                    Intent mIntent = new Intent(ImageToTextActivity.this, TextViewActivity.class);
                    if (isAdmobIntersLoaded()) {
                        pendingTextIntent = mIntent;
                        showAdmobIntersAd(ImageToTextActivity.this);
                    } else {
                        startActivity(mIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Recognizes the page at index and, with autoNext, every later page of the same list. A call
     * made while a request is running is dropped, and pages that already have text are skipped by
     * calling straight on to the next index. An image above 9,000,000 pixels is scaled down to an
     * "_edit" copy before upload.
     */
    public final void scanImage(final int index, final boolean autoNext) {
        // Without text access from checkTextVip, nothing is scanned.
        if (!checkTextVip()) return;
        if (scanning) {
            return;
        }
        scanning = true;
        // The Handler is built on the calling UI thread, so handleMessage may touch views; the
        // worker thread only sends message 0 for a finished request and -1 for an empty response.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // An empty response marks every item SCAN_FAILED, not only this page, and ends the
                // chain.
                if (msg.what == -1) {
                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                        View tempView = itemContainer.getChildAt(i);
                        if (tempView.getClass() == ImageListItem.class) {
                            ImageListItem tempItem = (ImageListItem) tempView;
                            tempItem.setItemState(ImageListItem.ImageListItemState.SCAN_FAILED);
                        }
                    }
                    scanning = false;
                    return;
                }
                // Cleared before the next scanImage call so that call passes the scanning check.
                scanning = false;
                try {
                    // The same list the request below read the page from, so index counts
                    // positions within a non-empty selection here too.
                    JSONArray path = selectedImages != null && !selectedImages.isEmpty()
                            ? new JSONArray(selectedImages) : scanData.getJSONArray("img");

                    String name = path.getString(index);
                    JSONObject textData;
                    if (scanData.has("text")) {
                        textData = scanData.getJSONObject("text");
                    } else {
                        textData = new JSONObject();
                    }
                    // Reads the text the callback just stored; an empty recognized string marks
                    // the page failed even when the request succeeded.
                    boolean isScanText = textData.has(path.getString(index)) &&
                            !textData.getString(path.getString(index)).equals("");

                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                        View tempView = itemContainer.getChildAt(i);
                        if (tempView.getClass() == ImageListItem.class) {
                            ImageListItem tempItem = (ImageListItem) tempView;
                            if (tempItem.label.equals(name)) {
                                tempItem.setItemState(
                                        isScanText ? ImageListItem.ImageListItemState.SCAN_COMPLITE
                                                : ImageListItem.ImageListItemState.SCAN_FAILED);
                            }
                        }
                    }

                    // Example: three shown pages starting at 0 go 0 → 1 → 2; at index 2, 2 < 2
                    // fails, so the chain ends and, with gotoTrans, translation opens.
                    if (index < (path.length() - 1) && autoNext) {
                        scanImage(index + 1, autoNext);
                    } else {
                        if (gotoTrans) {
                            openTransFromText(ImageToTextActivity.this);
                        }
                    }
                    updateStartButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The image folder is chosen the same way as in loadItems.
        String prePath = StorageUtils.getImagePath("");
        if (listPath.equals(cameraDir)) {
            prePath = StorageUtils.getTempImagePath("");
        }
        try {
            JSONArray pathTemp = scanData.getJSONArray("img");
            if (selectedImages != null && !selectedImages.isEmpty()) {
                pathTemp = new JSONArray();
                for (String selectedName : selectedImages) {
                    pathTemp.put(selectedName);
                }
            }

            // An index outside the list throws a JSONException, caught below, which clears
            // scanning.
            String name = pathTemp.getString(index);
            String imageSaveName = prePath + "/" + name;
            String imageName = imageSaveName;
            // An existing edited copy "<name>_edit" is uploaded in place of the original.
            File editFile = new File(imageName + "_edit");
            if (editFile.exists()) {
                imageName += "_edit";
            }
            JSONObject textData;
            if (scanData.has("text")) {
                textData = scanData.getJSONObject("text");
            } else {
                textData = new JSONObject();
            }
            // An already recognized page sends no request; scanning is cleared before moving to
            // the next index so the guard lets it through.
            if (textData.has(name) && !textData.getString(name).equals("")) {
                textData.getString(name);
                if (index < (pathTemp.length() - 1) && autoNext) {
                    scanning = false;
                    scanImage(index + 1, autoNext);
                } else {
                    scanning = false;
                }
                return;
            }

            //limit max transform size
            Bitmap bitmap = BitmapFactory.decodeFile(imageName);
            // The scale drops by 0.01 until the scaled width times height is under 9,000,000.
            // Example: 4000×3000 (12,000,000) stops near scale 0.86, about 3440×2580 or 8.87
            // million pixels. The copy overwrites "<name>_edit", which loadItems then uses as the
            // thumbnail too.
            if (bitmap.getWidth() * bitmap.getHeight() > 9000000) {
                float scale = 1;
                while ((int) (bitmap.getWidth() * scale)
                        * (int) (bitmap.getHeight() * scale)
                        >= 9000000) {
                    scale = scale - 0.01f;
                }
                StorageUtils.saveBitmapJpeg(
                        StorageUtils.scaleBitmap(
                                bitmap,
                                (int) (bitmap.getWidth() * scale),
                                (int) (bitmap.getHeight() * scale)),
                        imageSaveName + "_edit");
                imageName = imageSaveName + "_edit";
            }

            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View tempView = itemContainer.getChildAt(i);
                if (tempView.getClass() == ImageListItem.class) {
                    ImageListItem tempItem = (ImageListItem) tempView;
                    if (tempItem.label.equals(name)) {
                        // Only the item with this page name shows the SCANING state while its
                        // request runs.
                        tempItem.setItemState(ImageListItem.ImageListItemState.SCANING);
                    }
                }
            }
            String urlLast;
            // Handwriting mode uses a fixed URL; accurate mode takes "api_url" from the document
            // when present, otherwise the built-in accurate URL.
            if (!accurateMode) {
                urlLast = "https://aip.baidubce.com/rest/2.0/ocr/v1/handwriting";
            } else {
                if (scanData.has("api_url")) {
                    urlLast = scanData.getString("api_url");
                } else {
                    urlLast = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic?detect_direction=true&paragraph=true&access_token=";
                }
                // The language is inserted before "access_token=", e.g.
                // "...paragraph=true&access_token=" becomes
                // "...paragraph=true&language_type=<ocrLanguage>&access_token="; a URL without
                // "access_token=" is left as is.
                urlLast = urlLast.replace("access_token=", "language_type=" + CrashConfig.ocrLanguage + "&access_token=");
            }
            String finalUrl = urlLast;
            String finalImageSavePath = imageName;
            // The request runs off the UI thread; the callback stores the text into scanData and
            // saves the document before posting to the Handler, so handleMessage sees the new
            // text.
            new Thread() {
                @Override
                public void run() {

                    BaiduOcrUtil.recognizeImage(ImageToTextActivity.this,
                            finalUrl, finalImageSavePath,
                            new ResponseCallback() {
                                @Override
                                public void onResponse(String response, Throwable error) {
                                    try {
                                        if (TextUtils.isEmpty(response)) {
                                            handler.sendEmptyMessage(-1);
                                            return;
                                        }
                                        // The parsed text is stored under the page name, and the
                                        // "text" object is created if it is missing and put back
                                        // into scanData.
                                        String textResult = BaiduOcrUtil.parseOcrResult(new JSONObject(response));
                                        JSONObject dataObject;
                                        if (scanData.has("text")) {
                                            dataObject = scanData.getJSONObject("text");
                                        } else {
                                            dataObject = new JSONObject();
                                        }
                                        dataObject.put(name, textResult);
                                        scanData.put("text", dataObject);
                                        StorageUtils.saveDocumentJson(scanData, listPath);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Sent even after a JSONException, so scanning is cleared; a
                                    // page whose text was not stored then shows SCAN_FAILED.
                                    handler.sendEmptyMessage(0);
                                }
                            });
                }
            }.start();
        } catch (JSONException e) {
            e.printStackTrace();
            // No request was sent, so the next scan may start.
            scanning = false;
        }
    }

    /**
     * Joins the text of every page in "img" order, ignoring any selection, stores it in the shared
     * map under "text_trans_original" and opens TextTransActivity with "auto" set. With no text at
     * all it shows a toast instead; either way this screen finishes.
     */
    public static void openTransFromText(ImageToTextActivity anchor) {
        try {
            JSONArray path = anchor.scanData.getJSONArray("img");
            JSONObject textData;
            if (anchor.scanData.has("text")) {
                textData = anchor.scanData.getJSONObject("text");
            } else {
                textData = new JSONObject();
            }
            String originalString = "";
            for (int i = 0; i < path.length(); i++) {
                if (!textData.has(path.getString(i)) ||
                        textData.getString(path.getString(i)).equals("")) {
                    continue;
                }
                // Example: text for pages a and c only gives extractText(a) + "\n" +
                // extractText(c); pages without text add no blank line.
                originalString += (originalString.equals("") ? "" : "\n") +
                        ResultTextParser.extractText(textData.getString(path.getString(i)));
            }
            if (TextUtils.isEmpty(originalString)) {
                Toast.makeText(anchor, R.string.image_item_failed, Toast.LENGTH_SHORT).show();
                anchor.finish();
                return;
            }
            MainActivity.getParams(anchor).put("text_trans_original", originalString);
            // The flag is removed so the chain does not start again.
            MainActivity.getParams(anchor).remove("goto_trans");
            Intent mIntent = new Intent(anchor, TextTransActivity.class);
            mIntent.putExtra("auto", true);
            if (anchor.isAdmobIntersLoaded()) {
                anchor.showAdmobIntersAd(anchor);
            } else {
                anchor.startActivity(mIntent);
            }
            anchor.finish();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Lays out the shown pages in three columns with absolute margins inside a RelativeLayout, one
     * ImageListItem per page followed by a spacer view.
     */
    public void loadItems() {
        try {
            itemContainer.removeAllViews();
            int marginTop = PubDevice.dip2px(this, 10);
            try {
                // The document is read from disk only the first time; later rebuilds use the
                // in-memory scanData, including its deletions and new text.
                if (scanData == null) {
                    String listText = StorageUtils.readFileText(listPath);
                    scanData = new JSONObject(listText);
                }

                JSONArray path = scanData.getJSONArray("img");
                JSONObject textData;
                if (scanData.has("text")) {
                    textData = scanData.getJSONObject("text");
                } else {
                    textData = new JSONObject();
                }

                int maxWidth = PubDevice.width(this);
                int margin = PubDevice.dip2px(this, 10);
                // Example: screen width 1080 px and margin 30 give (1080 − 120) / 3 = 320 px wide
                // cells, 384 px high; lastX goes 30, 380, 730, and at 1080 it passes 1080 − 30 −
                // 10 = 1040, so the next row starts.
                int width = (maxWidth - margin * 4) / 3;
                int height = (int) (1.2f * width);
                int lastX = margin;
                String prePath = StorageUtils.getImagePath("");
                if (listPath.equals(cameraDir)) {
                    prePath = StorageUtils.getTempImagePath("");
                }

                for (int i = 0; i < path.length(); i++) {
                    String name = path.getString(i);
                    if (
                            selectedImages != null &&
                                    !selectedImages.contains(name)) {
                        continue;
                    }
                    if (lastX >= maxWidth - margin - 10) {
                        marginTop += height + margin;
                        lastX = margin;
                    }

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(width, height);
                    layoutParams.leftMargin = lastX;
                    layoutParams.topMargin = marginTop;
                    String imageName = prePath + "/" + name;
                    File editFile = new File(imageName + "_edit");
                    if (editFile.exists()) {
                        imageName += "_edit";
                    }
                    ImageListItem listItem = new ImageListItem(this);
                    listItem.setLayoutParams(layoutParams);
                    listItem.label = name;
                    // The id is the index in the full "img" array, not the grid position; item
                    // clicks rely on it.
                    listItem.setId(i);

                    // Thumbnails are decoded at a reduced sample size, with 300 as the size
                    // passed.
                    Bitmap bitmap = StorageUtils.decodeSampledBitmap(imageName, 300);
                    listItem.thumbnail.setImageBitmap(bitmap);
                    // The title is the 1-based position in the full "img" array, so numbers can
                    // skip when a selection hides pages.
                    listItem.titleText.setText((i + 1) + "");
                    listItem.setOnClickListener(itemClickListener);
                    // Only recognized pages get a state here; other items keep the state
                    // ImageListItem starts with.
                    if (textData.has(path.getString(i)) &&
                            !textData.getString(path.getString(i)).equals("")) {
                        listItem.setItemState(ImageListItem.ImageListItemState.SCAN_COMPLITE);
                    }
                    itemContainer.addView(listItem);
                    lastX = lastX + width + margin;
                    if (lastX >= maxWidth - margin - 10) {
                        marginTop += height + margin;
                        lastX = margin;
                    }

                    // Spacer placed at the current row's top after each item; it is a plain View,
                    // so the exact class checks elsewhere pass over it.
                    View lineView = new View(this);
                    lineView.setId(R.id.line);
                    layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            PubDevice.dip2px(this, 20));
                    layoutParams.topMargin = marginTop;
                    lineView.setLayoutParams(layoutParams);
                    itemContainer.addView(lineView);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // The button label follows the rebuilt grid.
            updateStartButton();
        } catch (Throwable e) {
            // errors while building the list are ignored
        }
    }

    /**
     * Leaving select mode gives each item back the state held in its lastState field, so scan
     * states return after the checkboxes.
     */
    public final void exitSelectMode() {
        selectMode = false;
        findViewById(R.id.select_bar).setVisibility(View.INVISIBLE);
        findViewById(R.id.top_layout).setVisibility(View.VISIBLE);

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View tempView = itemContainer.getChildAt(i);
            if (tempView.getClass() == ImageListItem.class) {
                ImageListItem tempItem = (ImageListItem) tempView;
                tempItem.setItemState(tempItem.lastState);
            }
        }
        findViewById(R.id.btn_start).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        updateStartButton();
    }

    /**
     * Counts the checked (CHECK_SE) items into the "%t" placeholder of the label. With none
     * checked the delete button is dimmed to 0.24 alpha but stays clickable, and the delete branch
     * then changes nothing.
     */
    public final void updateSelectCount() {
        int delCount = 0;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View tempView = itemContainer.getChildAt(i);
            if (tempView.getClass() == ImageListItem.class) {
                ImageListItem tempItem = (ImageListItem) tempView;
                if (tempItem.getItemState() == ImageListItem.ImageListItemState.CHECK_SE) {
                    delCount++;
                }
            }
        }
        String selectString = getString(R.string.image_to_text_select).replace("%t", delCount + "");

        ((TextView) findViewById(R.id.tv_select_count)).setText(selectString);
        findViewById(R.id.btn_delete).setAlpha(delCount == 0 ? 0.24f : 1f);
    }

    /**
     * Shows "view result" when every shown page has non-empty text, otherwise "start". With no
     * shown pages, 0 equals 0 and the label reads "view result".
     */
    public final void updateStartButton() {
        try {
            JSONArray path = scanData.getJSONArray("img");
            JSONObject textData;
            if (scanData.has("text")) {
                textData = scanData.getJSONObject("text");
            } else {
                textData = new JSONObject();
            }
            int count = 0;
            int shownCount = 0;
            for (int i = 0; i < path.length(); i++) {
                String key = path.getString(i);
                if (selectedImages != null && !selectedImages.contains(key)) {
                    continue;
                }
                shownCount++;
                if (textData.has(path.getString(i)) &&
                        !textData.getString(path.getString(i)).equals("")) {
                    count++;
                }
            }
            // Both counts cover only the shown pages, so a selection reads as done once its own
            // pages have text.
            boolean scaned = count == shownCount;

            ((Button) findViewById(R.id.btn_start)).setText(scaned ?
                    R.string.view_result
                    : R.string.image_to_text_start);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 加载识别语言
     */
    public final void loadLanguages() {
        // The language list comes from a cached file; the entry whose "value" equals
        // CrashConfig.ocrLanguage sets the label text.
        String langs = StorageUtils.readFileText(
                PubDevice.getPath("text_cache/langlist_shibie"));
        try {
            langList = new JSONArray(langs);
            for (int i = 0; i < langList.length(); i++) {
                JSONObject lang = langList.getJSONObject(i);
                if (lang.getString("value")
                        .equals(CrashConfig.ocrLanguage)) {
                    ((TextView) findViewById(R.id.tv_language)).setText(
                            lang.getString(getString(R.string.lang_key)));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            // If the cache cannot be parsed, an empty array keeps the language button's loop from
            // reading a null list; a failure on a later entry keeps the array already read.
            if (langList == null) {
                langList = new JSONArray();
            }
        }

    }
}
