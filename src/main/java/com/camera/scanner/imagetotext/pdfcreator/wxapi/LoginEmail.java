/*
 * Signs in with a user id and password: a button1 click reads both fields, posts them to the email
 * login endpoint on a background thread, and a Handler created on the click's thread parses the
 * JSON reply. On code 0 it stores the user id as openid and nickname, plus livel, end_time and
 * end_date, then closes the screen; button4 opens LoginEmailReg.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmail extends BaseActivity implements View.OnClickListener {
    /** 导航栏 */
    Navigation navigation;
    EditText userIdInput;
    EditText passwordInput;

    /**
     * Field values are read once, on the UI thread, so edits after the click do not change what is
     * sent; the same map later supplies user_id when the result is stored.
     */
    private void submitLogin() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userIdInput.getText().toString());
        params.put("passwd", passwordInput.getText().toString());
        // Created inside onClick, so it is bound to the main thread and may touch views and show
        // toasts.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String)msg.obj;
                try {
                    // getInt and getString throw JSONException when a key is absent, so a code-0
                    // reply missing livel, end_time or end_date stores nothing, does not close the
                    // screen, and shows "Login failed" after any message toast.
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("message").equals("")) {
                        Toast.makeText(LoginEmail.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    if (json.getInt("code") == 0) {
                        int livel = json.getInt("livel");
                        String endTime = json.getString("end_time");
                        String endDate = json.getString("end_date");
                        DocRepository.putString(LoginEmail.this, "openid", params.get("user_id"));
                        DocRepository.putString(LoginEmail.this, "nickname", params.get("user_id"));
                        DocRepository.putInt(LoginEmail.this, "livel", livel);
                        DocRepository.putString(LoginEmail.this, "end_time", endTime);
                        DocRepository.putString(LoginEmail.this, "end_date", endDate);
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginEmail.this, "Login failed", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // ApiClient.post runs on this new thread because Android forbids network calls on the main
        // thread; its result is passed to the Handler unchanged.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String result = ApiClient.post("https://app.scanner.example/login_email.php", params);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button1) {
            submitLogin();
        }
        if (view.getId() == R.id.button4) {
            startActivity(new Intent(this, LoginEmailReg.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);
        navigation = findViewById(R.id.navigation);
        navigation.titleView.setText(R.string.login_title_email);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userIdInput = findViewById(R.id.editText1);
        passwordInput = findViewById(R.id.editText2);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
    }
}
