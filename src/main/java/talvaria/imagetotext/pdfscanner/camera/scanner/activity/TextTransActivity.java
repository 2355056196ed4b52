/*
 * Translates the text in an input box into a result box by posting a signed form request to a
 * remote translation endpoint, with source and target languages taken from a language list cached
 * on disk. onCreate fills the input from the shared params map and restores saved language codes
 * from preferences. It then calls loadLangList to show display names for the current codes, and
 * translates at once when the intent's "auto" extra is true. translate builds the request on the
 * calling thread, posts it from a new thread, and hands the response to a Handler that writes the
 * joined translation into resultText. isTranslating blocks a second request until a response
 * arrives. The picker and swap actions read langList, so they do nothing until loadLangList has
 * parsed it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.StringUtils;
import app.async.TextTransFromSelectListener;
import app.async.TextTransToSelectListener;

import app.util.HttpUtils;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;

import app.dialogs.StringPickerDialog;

import app.log.LogFacade;


import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.obmeren.publicklib.model.PubApi;

public class TextTransActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Parsed language entries, each with a "value" code and a display name stored under the key
     * named by the lang_key string resource; it stays null until a parse succeeds, and the picker
     * and swap clicks check for that.
     */
    public JSONArray langList = null;
    /**
     * Codes sent as the request's from and to fields; preferences saved under the _key_trans_lang_
     * keys replace them in onCreate, and the swap button exchanges them.
     */
    public String fromLang = "auto";
    public String toLang = "zh";
    public EditText inputText;
    public EditText resultText;
    /**
     * Set by translate and cleared only in handleMessage, so a second translate call made before a
     * response arrives returns without sending anything.
     */
    public boolean isTranslating = false;

    public boolean autoTranslate;

    /**
     * Reads the cached file and, for every entry whose value matches fromLang or toLang, writes
     * its display name into the aa8 or aao label. If the text is not valid JSON, the exception is
     * printed and langList keeps its previous value.
     */
    public final void loadLangList() {

        String json = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/langlist"));

        try {
            langList = new JSONArray(json);

            for (int i = 0; i < langList.length(); i++) {

                JSONObject item = langList.getJSONObject(i);

                if (item.getString("value").equals(fromLang)) {
                    TextView taFrom = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa8);
                    taFrom.setText(item.getString(getString(R.string.lang_key)));
                }

                if (item.getString("value").equals(toLang)) {
                    TextView taTo = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aao);
                    taTo.setText(item.getString(getString(R.string.lang_key)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void translate(String from, String to) {


        // One request at a time: further button presses are ignored until handleMessage runs.
        if (isTranslating) {
            return;
        }

        isTranslating = true;

        showLoading();

        // Created on the thread that calls translate, the UI thread in every call shown, so
        // handleMessage can touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {

                // The flag and the loading view are reset before anything else, so a null or
                // unreadable response still unlocks the screen.
                isTranslating = false;

                hiddenLoading();

                String result = (String) msg.obj;

                StringUtils.debugLog("trans result:", result);

                // A null response leaves the result box unchanged.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(result);

                    // A reply without trans_result, such as an error object, leaves the result box
                    // unchanged.
                    if (json.has("trans_result")) {
                        JSONArray transResults = json.getJSONArray("trans_result");

                        String translatedText = "";

                        // Each segment's dst is followed by a newline: segments "a" and "b" give
                        // "a\nb\n".
                        for (int i = 0; i < transResults.length(); i++) {
                            JSONObject segment = transResults.getJSONObject(i);
                            translatedText += segment.getString("dst");
                            translatedText += "\n";
                        }

                        resultText.setText(translatedText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String httpUrl = PubApi.onServer("https://api.fanyi.baidu.com/api/trans/vip/translate");
        final Map<String, String> params = new HashMap<String, String>();


        String query = inputText.getText().toString();

        // Empty or null input is sent as an empty q.
        if (TextUtils.isEmpty(query)) {
            query = "";
        } else {
            try {
                // A percent sign not followed by two hex digits becomes %25 and every plus becomes
                // %2B, so URLDecoder turns them back into the same characters instead of failing
                // or turning plus into a space. "50% + 1" becomes "50%25 %2B 1" and decodes back
                // to "50% + 1", while "a%20b" decodes to "a b". If decoding throws, the error is
                // logged and q keeps the escapes applied so far.
                query = query.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                query = query.replaceAll("\\+", "%2B");
                query = URLDecoder.decode(query, "UTF-8");
            } catch (Throwable e) {
                LogFacade.error(e.getMessage(), e);
            }
        }
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);

        String apiSecret = "YOUR_APP_SECRET";

        params.put("appid", "YOUR_APP_ID");

        // Seconds, not milliseconds: 5999 ms gives "5".
        String salt = String.valueOf(System.currentTimeMillis() / 1000);

        params.put("salt", salt);

        // 签名
        String src = StringUtils.newBuilder(StringUtils.newBuilder(params.get("appid"))
                .append(params.get("q")) // 翻译query
                .toString()).append(params.get("salt"))
                .toString();

        // src is appid, then q, then salt, joined with no separators. signWithKey combines it with
        // apiSecret, and the MD5 of that result, written in lowercase hex, is sent as sign.
        String sign = StringUtils.signWithKey(src, apiSecret);

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(sign.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        // Each byte is masked to 0..255 and written as two hex digits, with a 0 in front of single
        // digits: 0x0A gives "0a" and -1 gives "ff", so the 16-byte digest becomes 32 characters.
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        params.put("sign", md5StrBuff.toString());

        // The post runs on a new thread. The callback ignores error and passes responseData,
        // possibly null, through the handler.
        new Thread() {
            @Override
            public void run() {
                HttpUtils.postForm(TextTransActivity.this, httpUrl, params, new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String responseData, Throwable error) {
                        Message msg = new Message();
                        msg.obj = responseData;
                        handler.sendMessage(msg);
                    }
                });
            }
        }.start();
    }


    /**
     * Each branch compares the clicked id on its own; none returns early.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }


        // Lists every entry's display name, the first included. The dialog is placed at the
        // horizontal centre of the i6 view and the vertical centre of its parent: left 40 and
        // width 200 give x 140.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.i6 && langList != null) {

            try {

                ArrayList<String> langNames = new ArrayList<>();

                for (int i = 0; i < langList.length(); i++) {
                    JSONObject item = langList.getJSONObject(i);
                    langNames.add(item.getString(getString(R.string.lang_key)));
                }


                View parentView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i6);

                int x = parentView.getLeft() + parentView.getWidth() / 2;
                int y = ((View) parentView.getParent()).getTop() + ((View) parentView.getParent()).getHeight() / 2;

                StringPickerDialog dialog = new StringPickerDialog(this, langNames, x, y);
                dialog.listener = new TextTransFromSelectListener(this);
                dialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kg && langList != null) {


            try {

                ArrayList<String> langNames = new ArrayList<>();

                // Starts at index 1, so the first entry is left out of the target list and the
                // dialog shows one name fewer than langList holds.
                for (int i = 1; i < langList.length(); i++) {
                    JSONObject item = langList.getJSONObject(i);
                    langNames.add(item.getString(getString(R.string.lang_key)));
                }

                View parentView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kg);
                int x = parentView.getLeft() + parentView.getWidth() / 2;
                int y = ((View) parentView.getParent()).getTop() + ((View) parentView.getParent()).getHeight() / 2;
                StringPickerDialog dialog = new StringPickerDialog(this, langNames, x, y);
                dialog.listener = new TextTransToSelectListener(this);
                dialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // A code equal to the first entry's value is first replaced by the second entry's value,
        // and then the two codes are exchanged. With entries "auto", "zh", "en", from "auto" and
        // to "en", from becomes "zh", and the swap gives from "en", to "zh". The labels are then
        // reloaded and a translation starts.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.io && langList != null) {

            try {
                if (fromLang.equals(langList.getJSONObject(0).getString("value"))) {
                    fromLang = langList.getJSONObject(1).getString("value");
                }
                if (toLang.equals(langList.getJSONObject(0).getString("value"))) {
                    toLang = langList.getJSONObject(1).getString("value");
                }


                String temp = toLang;
                toLang = fromLang;
                fromLang = temp;

                loadLangList();

                translate(fromLang, toLang);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Copies the input text; the fl branch below copies the result text instead.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fj) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", inputText.getText()));
            Toast.makeText(this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fl) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", resultText.getText()));
            Toast.makeText(this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }


        // The only manual trigger for translate besides the swap.
        if (v.getId() == R.id.btn_done) {
            translate(fromLang, toLang);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bv);

        TextView textView = findViewById(com.yalantis.ucrop.R.id.text_title);
        textView.setText(R.string.text_trans);

        // Read with get, so the original stays in the shared map, while the translation below is
        // removed after one use.
        String originStr = (String) MainActivity.getParams(this).get("text_trans_original");

        autoTranslate = getIntent().getBooleanExtra("auto", false);

        inputText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.uu);
        resultText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v0);
        inputText.setText(originStr);
        // ImageTransPreviewActivity hands on the translation it already has.
        resultText.setText((String) MainActivity.getParams(this).remove("text_trans_data"));

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kg).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.io).setOnClickListener(this);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fj).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fl).setOnClickListener(this);

        findViewById(R.id.btn_done).setOnClickListener(this);

        // An empty default means no saved choice, so the field defaults stay. A saved code is
        // first shown raw in its label, then replaced by its display name when loadLangList finds
        // a match.
        String keyLangFrom = PrefsHelper.getInstance(this).getString("_key_trans_lang_from", "");
        String keyLangTo = PrefsHelper.getInstance(this).getString("_key_trans_lang_to", "");

        if (!keyLangFrom.isEmpty()) {
            fromLang = keyLangFrom;
            TextView taFrom = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa8);
            taFrom.setText(keyLangFrom);
        }

        if (!keyLangTo.isEmpty()) {
            toLang = keyLangTo;
            TextView taTo = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aao);
            taTo.setText(keyLangTo);
        }


        // Runs after the saved codes are applied, so the labels name the restored languages.
        loadLangList();

        // Without the "auto" extra, the screen waits for the done button.
        if (autoTranslate) {
            translate(fromLang, toLang);
        }

    }
}
