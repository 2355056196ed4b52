/*
 * Signs in by SMS code through SMSSDK and then the app's server. onCreate registers
 * smsEventHandler, which forwards each SMS SDK event to smsHandler as a Message, and onDestroy
 * unregisters it. Once the SDK confirms a code was sent, a 60-tick countdown blocks further
 * requests; a confirmed code submission triggers loginWithPhone, which posts the phone to the
 * server and stores the result. The country code starts as "86" and can be replaced in onResume
 * from MainActivity's data map.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhone extends BaseActivity implements View.OnClickListener {
    /** 导航栏 */
    Navigation navigation;
    /** 国家地区 */
    TextView countryCodeView;
    /** 发送验证码 */
    TextView sendCodeButton;
    EditText phoneInput;
    EditText codeInput;
    /**
     * Remaining countdown ticks; zero or below means a new code may be requested. countdownTimer
     * and countdownTask are non-null only between startCountdown and stopCountdown.
     */
    int secondsLeft = 0;
    Timer countdownTimer;
    TimerTask countdownTask;


    String countryCode = "86";
    /**
     * phoneNumber is overwritten on every send-code and login click, and loginWithPhone reads this
     * field, so it holds the number from the last click.
     */
    String verificationCode = "";
    String phoneNumber = "";

    /**
     * Built while the activity is constructed, on the main thread, so handleMessage may update
     * views; arg1 carries the SDK event and arg2 its result.
     */
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    loginWithPhone();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE)  {
                    Toast.makeText(LoginPhone.this, R.string.toast_get_verification_code, Toast.LENGTH_SHORT).show();
                    startCountdown();
                }
            } else {
                // On any non-complete result data is cast to Throwable; its message is parsed as
                // JSON for a "detail" field, and the raw message is shown when parsing fails.
                String err = ((Throwable) data).getMessage();
                try {
                    JSONObject json = new JSONObject(err);
                    Toast.makeText(LoginPhone.this, json.getString("detail"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginPhone.this, err, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Copies each event into a Message so every branch runs through smsHandler on its thread
     * instead of inside the SDK callback.
     */
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();//这里用message传递数据
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            smsHandler.sendMessage(msg);//信息传递
        }
    };

    /**
     * Runs only after the SDK confirms the submitted code. On code 0 it stores phoneNumber as
     * openid and nickname with livel, end_time and end_date; a missing key throws before any store
     * and shows "Login failed".
     */
    private void loginWithPhone()
    {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String)msg.obj;
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("message").equals("")) {
                        Toast.makeText(LoginPhone.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    if (json.getInt("code") == 0) {
                        int livel = json.getInt("livel");
                        String endTime = json.getString("end_time");
                        String endDate = json.getString("end_date");
                        DocRepository.putString(LoginPhone.this, "openid", phoneNumber);
                        DocRepository.putString(LoginPhone.this, "nickname", phoneNumber);
                        DocRepository.putInt(LoginPhone.this, "livel", livel);
                        DocRepository.putString(LoginPhone.this, "end_time", endTime);
                        DocRepository.putString(LoginPhone.this, "end_date", endDate);
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginPhone.this, "Login failed", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phoneNumber);
                String result = ApiClient.post("https://app.scanner.example/login_phone.php", params);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Cancels any running timer first so two countdowns never decrement the same counter. With
     * delay 0 and period 1000 ms the first tick fires at once, turning 60 into 59; the 60th tick,
     * about 59 seconds later, reaches 0, restores the send_code label and stops.
     */
    public void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // TimerTask runs on the Timer's own thread, so each tick is posted to this Handler to
        // change secondsLeft and the label on the thread that started the countdown.
        final Handler tickHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                secondsLeft -= 1;
                sendCodeButton.setText(secondsLeft + "");
                if (secondsLeft <= 0) {
                    sendCodeButton.setText(R.string.send_code);
                    stopCountdown();
                }
            }
        };
        secondsLeft = 60;
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                tickHandler.sendEmptyMessage(0);
            }
        };
        countdownTimer = new Timer(true);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Ignored while a countdown runs; the countdown starts only when smsHandler gets the SDK's
        // confirmation, not on this tap.
        if (view == sendCodeButton && secondsLeft <= 0) {
            phoneNumber = phoneInput.getText().toString();
            SMSSDK.getVerificationCode(countryCode, phoneNumber);
        }
        if (view.getId() == R.id.button5) {
            startActivity(new Intent(this, LoginPhoneNumList.class));
        }
        if (view.getId() == R.id.button1) {
            phoneNumber = phoneInput.getText().toString();
            verificationCode = codeInput.getText().toString();
            // Only input exactly 11 characters long is submitted; an empty or 10-character entry
            // shows the tips string instead, whatever countryCode is.
            if(!TextUtils.isEmpty(phoneNumber)&&phoneNumber.length()==11){
                SMSSDK.submitVerificationCode(countryCode, phoneNumber, verificationCode);
            }else{
                Toast.makeText(this, getString(R.string.tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        navigation = findViewById(R.id.navigation);
        navigation.titleView.setText(R.string.login_title_phone);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        countryCodeView = findViewById(R.id.textView13);
        sendCodeButton = findViewById(R.id.sendcode);
        phoneInput = findViewById(R.id.editText0);
        codeInput = findViewById(2131296577);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        // Consent is reported before the SMS event handler is registered; with a null callback its
        // outcome is not observed.
        MobSDK.submitPolicyGrantResult(true,null);
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the SDK stops delivering events to this activity's
        // handlers.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value left under "login_number_left" replaces the country code and is removed right
        // away, so it is applied once; the view shows it with a leading plus, "86" as "+86".
        Object value = MainActivity.getDataMap(this).get("login_number_left");
        if (value != null) {
            countryCode = ((String)value);
            MainActivity.getDataMap(this).remove("login_number_left");
            countryCodeView.setText("+" + countryCode);
        }
    }


}
