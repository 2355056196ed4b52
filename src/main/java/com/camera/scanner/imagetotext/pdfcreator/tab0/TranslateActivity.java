/*
 * Translates the text in the upper field and shows the result in the lower one, with copy, clear
 * and read-aloud actions. clickView dispatches every tap by view id. The language pickers set from
 * and to, which translate sends along with the text. The request runs on a new thread and the
 * answer is posted back to the main thread for showResult. speak creates the speech engine on
 * first use, and onDestroy shuts it down.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates typed text from one language (or detected) to another through the translation
 * endpoint the text screen uses; the result can be copied or read aloud.
 */
public class TranslateActivity extends BaseActivity {
    EditText etAfter;
    EditText etBefore;
    TextView tvLang1;
    TextView tvLang2;
    /**
     * Code sent as the source language. "auto" is offered only in the source picker.
     */
    String from = "auto";
    /**
     * Target code, also used to choose the speech language.
     */
    String to = "en";
    /**
     * Created lazily by the first speak call.
     */
    TextToSpeech speech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        tvLang1.setText(R.string.old_lang_auto);
        tvLang2.setText(getResources().getStringArray(R.array.old_lang_names)[1]);
    }

    /**
     * One handler for all the screen's clickable views, branching on view id; ids not listed are
     * ignored.
     */
    public void clickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_lang1 || id == R.id.tv_lang2) {
            pickLanguage(id == R.id.tv_lang1);
        } else if (id == R.id.tv_translate) {
            translate();
        } else if (id == R.id.tv_copy1) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("translation", etAfter.getText()));
            Toast.makeText(this, R.string.s34, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv_delete) {
            etBefore.setText("");
            etAfter.setText("");
        } else if (id == R.id.tv_speaker2) {
            speak(etAfter.getText().toString());
        } else if (id == R.id.ll_after) {
            etAfter.requestFocus();
        } else if (id == R.id.idBackTranslate) {
            onBackPressed();
        }
    }

    /** The source may also be detected; the target is one of the languages. */
    private void pickLanguage(final boolean source) {
        final List<String> codes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.old_lang_codes)));
        final List<String> names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.old_lang_names)));
        // Inserting "auto" at 0 in both lists keeps codes and names at the same positions, so the
        // tapped index picks from both. The two arrays must have the same length and order.
        if (source) {
            codes.add(0, "auto");
            names.add(0, getString(R.string.old_lang_auto));
        }
        new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), (dialog, which) -> {
            if (source) {
                from = codes.get(which);
                tvLang1.setText(names.get(which));
            } else {
                to = codes.get(which);
                tvLang2.setText(names.get(which));
            }
        }).show();
    }

    private void translate() {
        final Map<String, String> params = new HashMap<>();
        params.put("q", etBefore.getText().toString());
        params.put("from", from);
        params.put("to", to);
        params.put("appid", "YOUR_APP_ID");
        // Salt is the current time in seconds. The sign reads it back from the map so that both
        // match what is sent.
        params.put("salt", "" + (System.currentTimeMillis() / 1000));
        // The sign is the lower-case MD5 hex of app id, text, salt and key, joined in that order.
        params.put("sign", ApiClient.hash(params.get("appid") + params.get("q") + params.get("salt") + "YOUR_SECRET_KEY"));
        final Handler main = new Handler(Looper.getMainLooper());
        // The call blocks on the network, so it runs on its own thread. The answer is posted to
        // the main looper because views may only be touched there.
        new Thread() {
            @Override
            public void run() {
                final String response = ApiClient.request("http://api.fanyi.baidu.com/api/trans/vip/translate", params);
                main.post(() -> showResult(response));
            }
        }.start();
    }

    private void showResult(String response) {
        try {
            // Any answer without a trans_result array, including the client's ERROR_NETWORK text,
            // throws JSONException and ends in the failure toast.
            JSONArray results = new JSONObject(response).getJSONArray("trans_result");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < results.length(); i++) {
                // Each segment's dst becomes one line, so the segments Hello and World show on two
                // lines.
                if (i > 0) sb.append("\n");
                sb.append(results.getJSONObject(i).getString("dst"));
            }
            etAfter.setText(sb.toString());
        } catch (JSONException e) {
            Toast.makeText(this, R.string.old_translate_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void speak(final String text) {
        // Once the engine exists, speech starts at once; QUEUE_FLUSH drops anything still being
        // spoken.
        if (speech != null) {
            // Maps the endpoint's jp and kor codes to the language tags ja and ko. Other codes are
            // used as tags unchanged.
            speech.setLanguage(Locale.forLanguageTag(to.equals("jp") ? "ja" : to.equals("kor") ? "ko" : to));
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translation");
            return;
        }
        // The engine initialises asynchronously, so the first call speaks from the init callback,
        // and only when it reports success.
        speech = new TextToSpeech(this, status -> {
            if (status != TextToSpeech.SUCCESS) return;
            speech.setLanguage(Locale.forLanguageTag(to.equals("jp") ? "ja" : to.equals("kor") ? "ko" : to));
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translation");
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the activity goes away.
        if (speech != null) speech.shutdown();
        super.onDestroy();
    }
}
