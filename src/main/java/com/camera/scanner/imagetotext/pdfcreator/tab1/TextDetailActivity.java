/*
 * Shows one recognized text document: its page images stacked at screen width, above an editable
 * text with copy, share, translate and save actions. Inputs arrive through MainActivity's shared
 * data map before onCreate. text_detail_obj holds the images and content, while the optional path
 * and key say where edits are written and are removed once read. Translation is a round trip: the
 * language screen leaves change_lang in the map, onResume consumes it, and translate either
 * restores the original content or queries a remote translation endpoint on a worker thread, with
 * the reply posted back to the UI thread. A document still at the temp path must be saved under a
 * new name, after which filePath points at the saved copy.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Temp document path from the data map; a filePath equal to it marks a document that hasn't
     * been saved yet.
     */
    String tempDir;
    String filePath = null;
    /**
     * Key inside the document's text object that saving writes the editor content to.
     */
    String textKey = null;
    /**
     * Current translation target; the value original means show the untranslated content.
     */
    String targetLang = "original";
    List<String> imagePaths;
    /**
     * Starts false and flips on each closeImageBox click.
     */
    boolean imageVisible;
    JSONObject textObj;
    Navigation navigation;
    LinearLayout imageContainer;
    EditText textEditor;
    InputDialog saveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        this.tempDir = (String) MainActivity.getDataMap(this).get("dataPathTemp0");
        this.navigation = (Navigation) findViewById(R.id.navigation);
        this.navigation.titleView.setText(R.string.s14);
        this.navigation.backButton.setVisibility(View.VISIBLE);
        this.navigation.backButton.setOnClickListener(this);
        this.textObj = (JSONObject) MainActivity.getDataMap(this).get("text_detail_obj");
        // Path and key are removed after reading, so a later opening of this screen without them
        // won't pick up stale values; text_detail_obj is left in the map.
        if (MainActivity.getDataMap(this).get("text_detail_path") != null) {
            this.filePath = (String) MainActivity.getDataMap(this).get("text_detail_path");
            MainActivity.getDataMap(this).remove("text_detail_path");
        }
        if (MainActivity.getDataMap(this).get("text_detail_key") != null) {
            this.textKey = (String) MainActivity.getDataMap(this).get("text_detail_key");
            MainActivity.getDataMap(this).remove("text_detail_key");
        }
        this.imageContainer = (LinearLayout) findViewById(R.id.widget_container);
        this.textEditor = (EditText) findViewById(R.id.text_content);
        this.imagePaths = new ArrayList<>();
        this.saveDialog = new InputDialog(this);
        findViewById(R.id.closeImageBox).setOnClickListener(this);
        findViewById(R.id.copyBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.changeLangBtn).setOnClickListener(this);

        // Saving needs both a file and a text key, so the save button is visible only when both
        // arrived.
        if (this.filePath != null && this.textKey != null) {
            findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.saveBtn).setVisibility(View.GONE);
        }
        showImages();
    }

    /**
     * Each image is scaled to the screen width with its aspect ratio kept: a 1000x2000 bitmap on a
     * 720 px wide screen gets scale 0.72 and a 720x1440 view. Images that fail to decode are
     * skipped.
     */
    private void showImages() {
        float screenWidth = (float) DisplayUtils.getScreenWidth(this);
        this.imagePaths.clear();
        try {
            String imageDir = this.textObj.getString("img_path");
            JSONArray imageNames = this.textObj.getJSONArray("img");
            for (int i = 0; i < imageNames.length(); i++) {
                String imagePath = imageDir + "/" + imageNames.getString(i);
                // Prefers the _edit version of a page when that file exists.
                if (new File(imagePath + "_edit").exists()) {
                    imagePath = imagePath + "_edit";
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    continue;
                }
                float height = (float) bitmap.getHeight();
                float scale = screenWidth / ((float) bitmap.getWidth());
                float scaledHeight = height * scale;
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams((int) screenWidth, (int) scaledHeight));
                this.imageContainer.addView(imageView);
                imageView.setImageBitmap(bitmap);
            }
            // Content is set after the image loop, so a JSONException while reading images also
            // leaves the editor empty.
            this.textEditor.setText(this.textObj.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a language picked in TranslationLangList is applied on
        // return; removing the entry stops the same choice from translating again on later
        // resumes.
        Object changedLang = MainActivity.getDataMap(this).get("change_lang");
        if (changedLang != null) {
            this.targetLang = (String) changedLang;
            MainActivity.getDataMap(this).remove("change_lang");
            translate();
        }
    }

    private void translate() {
        // The original setting restores the stored content without any network call.
        if (this.targetLang.equals("original")) {
            try {
                this.textEditor.setText(this.textObj.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.loadingPopup.show();
            // Created on the UI thread, so handleMessage runs there and may touch views; the
            // worker thread only delivers the raw response string.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    loadingPopup.dismiss();
                    String response = (String) message.obj;
                    // A null response only closes the loading popup and leaves the text unchanged.
                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        if (responseJson.has("trans_result")) {
                            // The dst of each result segment is appended followed by a newline, so
                            // two segments end up on two lines, each ending in a line break.
                            JSONArray results = responseJson.getJSONArray("trans_result");
                            String translatedText = "";
                            for (int i = 0; i < results.length(); i++) {
                                translatedText = translatedText + results.getJSONObject(i).getString("dst");
                                translatedText = translatedText + "\n";
                            }
                            textEditor.setText(translatedText);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            final Map<String, String> params = new HashMap<>();
            // The query is whatever the editor shows now, so a second translation starts from the
            // text currently displayed, not from the stored content.
            params.put("q", this.textEditor.getText().toString());
            params.put("from", "auto");
            params.put("to", this.targetLang);
            params.put("appid", "YOUR_APP_ID");
            // Salt is the current time in whole seconds, as a decimal string, and is also part of
            // the signed input below.
            params.put("salt", "" + (System.currentTimeMillis() / 1000));
            // Request signature over app id, query, salt and secret key
            params.put("sign", ApiClient.hash((params.get("appid") + params.get("q") + params.get("salt") + "YOUR_SECRET_KEY")));
            new Thread() {
                public void run() {
                    // The blocking request runs off the UI thread; its result, which may be null,
                    // goes to the handler as message.obj.
                    String response = ApiClient.request("http://api.fanyi.baidu.com/api/trans/vip/translate", params);
                    Message message = new Message();
                    message.obj = response;
                    handler.sendMessage(message);
                }
            }.start();
        }
    }

    public void onBackPressed() {
        // Leaves directly unless the document is still the unsaved temp one, in which case a
        // confirmation dialog is shown first.
        if (this.filePath == null || !this.filePath.equals(this.tempDir)) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.s233).setMessage(R.string.s232).setPositiveButton(R.string.s2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This button only closes the dialog, so the user stays on the screen.
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.s3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Leaving without saving puts new_file_d into the shared map before finishing.
                    MainActivity.getDataMap(TextDetailActivity.this).put("new_file_d", "yes");
                    TextDetailActivity.super.onBackPressed();
                }
            }).create().show();
        }
    }

    public void onClick(View view) {
        if (view == this.navigation.backButton) {
            onBackPressed();
        }
        if (view.getId() == R.id.closeImageBox) {
            // Each click swaps the icon and switches main_inner_container between filling the
            // remaining space by weight and a fixed height equal to the clicked toggle's own
            // height.
            this.imageVisible = !this.imageVisible;
            ((ImageView) findViewById(R.id.closeImageBox_icon)).setImageResource(this.imageVisible ? R.drawable.icon_c_4 : R.drawable.icon_c_9);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.main_inner_container).getLayoutParams();
            if (this.imageVisible) {
                layoutParams.weight = 0.0f;
                layoutParams.height = view.getHeight();
            } else {
                layoutParams.weight = 1.0f;
                layoutParams.height = 0;
            }
            findViewById(R.id.main_inner_container).setLayoutParams(layoutParams);
        }
        if (view.getId() == R.id.copyBtn) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", this.textEditor.getText()));
            Toast.makeText(this, R.string.s34, Toast.LENGTH_SHORT).show();
        }
        if (view.getId() == R.id.shareBtn) {
            shareText(this.textEditor.getText().toString());
        }
        if (view.getId() == R.id.saveBtn) {
            // filePath is non-null here because the save button is visible only when path and key
            // both arrived. The temp document goes through a save-as dialog; any other file is
            // updated in place further down.
            if (this.filePath.equals(this.tempDir)) {
                // Default name is the my_text string followed by a 14-digit year-to-second
                // timestamp.
                String defaultName = getString(R.string.my_text) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final String docDir = (String) MainActivity.getDataMap(this).get("dataPathDoc");
                this.saveDialog.setDialogTitle(getString(R.string.s14));
                this.saveDialog.setInputText(defaultName);
                this.saveDialog.setCallback(new InputDialog.Callback() {
                    @Override
                    public void onSave(String fileName, List<String> tags) {
                        // Blank names and names already present in docDir are rejected with a
                        // toast, and the dialog stays open for another try.
                        if (fileName.trim().equals("")) {
                            Toast.makeText(TextDetailActivity.this, R.string.s35, Toast.LENGTH_SHORT).show();
                        } else if (FileHelper.exists(docDir, fileName)) {
                            Toast.makeText(TextDetailActivity.this, R.string.s132, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject docJson = new JSONObject(FileHelper.readText(TextDetailActivity.this.filePath));
                                JSONArray imageNames = docJson.getJSONArray("img");
                                for (int i = 0; i < imageNames.length(); i++) {
                                    String imageName = imageNames.getString(i);
                                    // Each page image and its _edit variant are copied from the
                                    // source to the target location before the JSON is written.
                                    FileHelper.copyFile(FileHelper.getSourcePath(imageName), FileHelper.getTargetPath(imageName));
                                    String editPath = imageName + "_edit";
                                    FileHelper.copyFile(FileHelper.getSourcePath(editPath), FileHelper.getTargetPath(editPath));
                                }
                                JSONArray tagArray = new JSONArray();
                                for (String tag : tags) {
                                    tagArray.put(tag);
                                }
                                // The chosen tags replace any earlier tag array, and the edited
                                // text replaces the entry for textKey in the document's text
                                // object.
                                docJson.put("tag", tagArray);
                                docJson.getJSONObject("text").put(TextDetailActivity.this.textKey, TextDetailActivity.this.textEditor.getText());
                                FileHelper.writeJson(docJson, docDir + "/" + fileName);
                                saveDialog.dismiss();
                                // Pointing filePath at the saved copy makes later saves overwrite
                                // it directly and stops onBackPressed from asking for
                                // confirmation.
                                TextDetailActivity.this.filePath = docDir + "/" + fileName;
                                // Records the new document's location in the shared map under
                                // new_file_save_path.
                                MainActivity.getDataMap(TextDetailActivity.this).put("new_file_save_path", TextDetailActivity.this.filePath);
                                Toast.makeText(TextDetailActivity.this, R.string.s34, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                this.saveDialog.show();
                return;
            }
            try {
                // Existing documents are read, get the text under textKey replaced, and are
                // written back to the same path.
                JSONObject docJson = new JSONObject(FileHelper.readText(this.filePath));
                docJson.getJSONObject("text").put(this.textKey, this.textEditor.getText());
                FileHelper.writeJson(docJson, this.filePath);
                Toast.makeText(this, R.string.s34, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (view.getId() == R.id.changeLangBtn) {
            // The chosen language comes back through change_lang, which onResume picks up.
            startActivity(new Intent(this, TranslationLangList.class));
        }
    }
}
