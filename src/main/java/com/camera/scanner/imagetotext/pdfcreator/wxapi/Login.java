/*
 * Offers three ways to sign in: WeChat authorization through the WeChat open SDK, one-tap phone
 * login through SecVerify, and email login on a separate screen. onCreate wires the three buttons
 * to onClick, reports policy consent to MobSDK and registers the WeChat API. The one-tap path
 * posts the SecVerify tokens to the server on a background thread and hands the reply to a
 * Handler, which stores the returned phone under "openid" and "nickname" on success. onResume
 * closes the screen whenever "openid" is already non-empty, so returning here after a successful
 * login on another screen sends the user back too.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.common.exception.VerifyException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener {
    /** 微信API */
    private IWXAPI wxApi;
    /** 导航栏 */
    Navigation navigation;

    /**
     * 初始化微信SDK
     */
    private void initWechatApi() {
        // Creates the API object and registers the app id; both calls use the same id, and wxApi
        // stays null until onCreate reaches initWechatApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(View view) {
        // Asks WeChat for user-info authorization; nothing in this class reads the reply, so this
        // screen only reacts to it through the stored openid checked in onResume.
        if (view.getId() == 2131296379) {//微信登陆
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
        if (view.getId() == R.id.button2) {//免密码登陆
            // A SecVerify failure and the user choosing another login both fall back to the SMS
            // screen LoginPhone, while a cancel leaves the user on this screen.
            SecVerify.verify(new VerifyCallback() {
                @Override
                public void onComplete(VerifyResult verifyResult) {
                    loginWithVerifyResult(verifyResult);
                }

                @Override
                public void onFailure(VerifyException e) {
                    startActivity(new Intent(Login.this, LoginPhone.class));
                }

                @Override
                public void onUserCanceled() {

                }

                @Override
                public void onOtherLogin() {
                    startActivity(new Intent(Login.this, LoginPhone.class));
                }
            });
        }
        if (view.getId() == R.id.button3) {//邮箱登陆
            startActivity(new Intent(this, LoginEmail.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        navigation = findViewById(R.id.navigation);
        navigation.titleView.setText(R.string.login_title);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(2131296379).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        // Reports privacy-policy consent as granted before any button can start a Mob SDK flow;
        // both callbacks only log to standard output.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                System.out.println("submitPolicyGrantResult:onComplete");
            }

            @Override
            public void onFailure(Throwable throwable) {
                System.out.println("submitPolicyGrantResult:onFailure");
                throwable.printStackTrace();
            }
        });
        initWechatApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty openid means a login already succeeded, for example after LoginEmail or
        // LoginPhone stored it and finished, so this screen closes as well.
        String userId = DocRepository.getString(this, "openid");
        if(!userId.equals("")){
            onBackPressed();
        }
    }

    /**
     * Posts the three SecVerify values to the one-key endpoint and, on code 0, stores the returned
     * "phone" as both openid and nickname. Any non-empty "message" is toasted whatever the code
     * is; a reply missing "message", "code" or "phone" throws JSONException and shows "Login
     * failed".
     */
    private void loginWithVerifyResult(VerifyResult verifyResult) {
        final Map<String, String> params = new HashMap<>();
        params.put("token", verifyResult.getToken());
        params.put("op_token", verifyResult.getOpToken());
        params.put("operator", verifyResult.getOperator());
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String)msg.obj;
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("message").equals("")) {
                        Toast.makeText(Login.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    if (json.getInt("code") == 0) {
                        DocRepository.putString(Login.this, "openid", json.getString("phone"));
                        DocRepository.putString(Login.this, "nickname", json.getString("phone"));
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Login.this, "Login failed", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The network call runs on its own thread; the Message carries the raw reply string to the
        // Handler, whose handleMessage does all JSON parsing and UI work.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String result = ApiClient.post("https://app.scanner.example/login_phone_onekey.php", params);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }
}
