/*
 * Registers an email account: a button4 click posts user_id, passwd and passwd_confirm to the
 * registration endpoint from a background thread, and a Handler bound to the main thread toasts
 * any server message and closes the screen when code is 0.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmailReg extends BaseActivity implements View.OnClickListener {
    /** 导航栏 */
    Navigation navigation;
    EditText userIdInput;
    EditText passwordInput;
    EditText confirmPasswordInput;

    /**
     * Collects all three field values on the UI thread before the thread starts, so the background
     * thread only reads the finished map.
     */
    private void submitRegistration() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userIdInput.getText().toString());
        params.put("passwd", passwordInput.getText().toString());
        params.put("passwd_confirm", confirmPasswordInput.getText().toString());
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String)msg.obj;
                try {
                    // A reply that is not JSON, or lacks "message", is only logged with no toast;
                    // one that lacks "code" shows its message and then is logged, and in both
                    // cases the user stays on the form.
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("message").equals("")) {
                        Toast.makeText(LoginEmailReg.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    if (json.getInt("code") == 0) {
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Keeps the network request off the main thread; the Handler receives the raw reply
        // string.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String result = ApiClient.post("https://app.scanner.example/register_email.php", params);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Every click submits, whatever the view; only button4 is given this listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        submitRegistration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email_reg);
        navigation = findViewById(R.id.navigation);
        navigation.titleView.setText(R.string.login_title_email_reg);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userIdInput = findViewById(R.id.editText1);
        passwordInput = findViewById(R.id.editText2);
        confirmPasswordInput = findViewById(R.id.editText3);
        findViewById(R.id.button4).setOnClickListener(this);
    }
}
