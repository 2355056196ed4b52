package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

    String tempDir;
    String filePath = null;
    String textKey = null;
    String targetLang = "original";
    List<String> imagePaths;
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

        if (this.filePath != null && this.textKey != null) {
            findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.saveBtn).setVisibility(View.GONE);
        }
        showImages();
    }

    private void showImages() {
        float screenWidth = (float) DisplayUtils.getScreenWidth(this);
        this.imagePaths.clear();
        try {
            String string = this.textObj.getString("img_path");
            JSONArray jSONArray = this.textObj.getJSONArray("img");
            for (int i = 0; i < jSONArray.length(); i++) {
                String str = string + "/" + jSONArray.getString(i);
                if (new File(str + "_edit").exists()) {
                    str = str + "_edit";
                }
                Bitmap decodeFile = BitmapFactory.decodeFile(str);
                if (decodeFile == null) {
                    continue;
                }
                float height = (float) decodeFile.getHeight();
                float width = screenWidth / ((float) decodeFile.getWidth());
                float f2 = height * width;
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams((int) screenWidth, (int) f2));
                this.imageContainer.addView(imageView);
                imageView.setImageBitmap(decodeFile);
            }
            this.textEditor.setText(this.textObj.getString("content"));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Object obj = MainActivity.getDataMap(this).get("change_lang");
        if (obj != null) {
            this.targetLang = (String) obj;
            MainActivity.getDataMap(this).remove("change_lang");
            translate();
        }
    }

    private void translate() {
        if (this.targetLang.equals("original")) {
            try {
                this.textEditor.setText(this.textObj.getString("content"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            this.loadingPopup.show();
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    loadingPopup.dismiss();
                    String str = (String) message.obj;
                    if (str == null) {
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.has("trans_result")) {
                            JSONArray jSONArray = jSONObject.getJSONArray("trans_result");
                            String str2 = "";
                            for (int i = 0; i < jSONArray.length(); i++) {
                                str2 = str2 + jSONArray.getJSONObject(i).getString("dst");
                                str2 = str2 + "\n";
                            }
                            textEditor.setText(str2);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            };
            final Map<String, String> hashMap = new HashMap<>();
            hashMap.put("q", this.textEditor.getText().toString());
            hashMap.put("from", "auto");
            hashMap.put("to", this.targetLang);
            hashMap.put("appid", "YOUR_APP_ID");
            hashMap.put("salt", "" + (System.currentTimeMillis() / 1000));
            // Request signature over app id, query, salt and secret key
            hashMap.put("sign", ApiClient.hash((hashMap.get("appid") + hashMap.get("q") + hashMap.get("salt") + "YOUR_SECRET_KEY")));
            new Thread() {
                public void run() {
                    String response = ApiClient.request("http://api.fanyi.baidu.com/api/trans/vip/translate", hashMap);
                    Message message = new Message();
                    message.obj = response;
                    handler.sendMessage(message);
                }
            }.start();
        }
    }

    public void onBackPressed() {
        if (this.filePath == null || !this.filePath.equals(this.tempDir)) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.s233).setMessage(R.string.s232).setPositiveButton(R.string.s2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(R.string.s3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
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
            ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.textEditor.getText()));
            Toast.makeText(this, R.string.s34, 0).show();
        }
        if (view.getId() == R.id.shareBtn) {
            shareText(this.textEditor.getText().toString());
        }
        if (view.getId() == R.id.saveBtn) {
            if (this.filePath.equals(this.tempDir)) {
                String str = getString(R.string.my_text) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final String str2 = (String) MainActivity.getDataMap(this).get("dataPathDoc");
                this.saveDialog.setDialogTitle(getString(R.string.s14));
                this.saveDialog.setInputText(str);
                this.saveDialog.setCallback(new InputDialog.Callback() {
                    @Override
                    public void onSave(String str, List<String> list) {
                        if (str.trim().equals("")) {
                            Toast.makeText(TextDetailActivity.this, R.string.s35, Toast.LENGTH_SHORT).show();
                        } else if (FileHelper.exists(str2, str)) {
                            Toast.makeText(TextDetailActivity.this, R.string.s132, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jSONObject = new JSONObject(FileHelper.readText(TextDetailActivity.this.filePath));
                                JSONArray jSONArray = jSONObject.getJSONArray("img");
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    String string = jSONArray.getString(i);
                                    FileHelper.copyFile(FileHelper.getSourcePath(string), FileHelper.getTargetPath(string));
                                    String editPath = string + "_edit";
                                    FileHelper.copyFile(FileHelper.getSourcePath(editPath), FileHelper.getTargetPath(editPath));
                                }
                                JSONArray jSONArray2 = new JSONArray();
                                for (String put : list) {
                                    jSONArray2.put(put);
                                }
                                jSONObject.put("tag", jSONArray2);
                                jSONObject.getJSONObject("text").put(TextDetailActivity.this.textKey, TextDetailActivity.this.textEditor.getText());
                                FileHelper.writeJson(jSONObject, str2 + "/" + str);
                                saveDialog.dismiss();
                                TextDetailActivity.this.filePath = str2 + "/" + str;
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
                JSONObject jSONObject = new JSONObject(FileHelper.readText(this.filePath));
                jSONObject.getJSONObject("text").put(this.textKey, this.textEditor.getText());
                FileHelper.writeJson(jSONObject, this.filePath);
                Toast.makeText(this, R.string.s34, Toast.LENGTH_SHORT).show();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        if (view.getId() == R.id.changeLangBtn) {
            startActivity(new Intent(this, TranslationLangList.class));
        }
    }
}
