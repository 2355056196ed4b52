/*
 * Phone-and-code login screen that completes only for one fixed number and code, and only while
 * VipConfig.isReview is set; any other input shows an error toast. A match posts a JSON body to
 * PubApi.API_LOGIN_VERIFY_PHONE through HttpUtils.postJson. The response callback passes the
 * result to UserResultData.handLoginResult and closes the screen.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.base2.VipConfig;

import app.util.HttpUtils;
import app.util.ToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogFacade;

public class GPReviewLoginPhone extends LibBaseActivity implements View.OnClickListener{
    public EditText phoneInput;
    public EditText codeInput;
    public TextView countryCodeView;
    /**
     * Fixed dialling code, shown with a leading plus in onResume, for example "+86".
     */
    public final String countryCode = "86";
    /**
     * code and phone are read again from the inputs on each confirm click.
     */
    public String code = "";
    public String phone = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a1);
        countryCodeView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa7);
        phoneInput = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ut);
        codeInput = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.uq);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hh).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i1).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        countryCodeView.setText("+" + countryCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hh) {
            code = codeInput.getText().toString();
            phone = phoneInput.getText().toString();
            // Both fields must be non-empty; otherwise the input_error toast is shown and nothing
            // is sent.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                // All three conditions must hold; any other number or code shows load_error
                // without a request.
                if(VipConfig.isReview && "13000000000".equals(phone) && "REVIEW_CODE".equals(code)){
                    try {
                        loginByPhone(phone);
                    }catch (Throwable e){
                        ToastUtil.showResToastLong(R.string.load_error, this);
                    }
                }else{
                    ToastUtil.showResToastLong(R.string.load_error, this);
                }
            } else {
                ToastUtil.showResToastLong(R.string.input_error, this);
            }
        }
    }
    
    /**
     * Builds the login body and posts it. The callback hides the loading indicator, hands a
     * non-empty response to handLoginResult and finishes the activity, or shows net_error when the
     * response is empty.
     */
    public final void loginByPhone(final String phone) throws JSONException {
        final String channel = VipConfig.channel;
        HttpUtils.ResponseCallback success = new HttpUtils.ResponseCallback() {
            @Override
            public final void onResponse(String ret, Throwable error) {
                hiddenLoading();
                if (!TextUtils.isEmpty(ret)) {
                    UserResultData.handLoginResult(GPReviewLoginPhone.this, ret);
                    finish();
                } else {
                    ToastUtil.showResToastLong(R.string.net_error, mActivity);
                }
            }
        };
        LogFacade.debugString("登录phone: " + phone);
        JSONObject postBody = new JSONObject();
        // The body is {"code": phone, "channel": channel}; the typed code itself is not sent.
        postBody.put("code", phone);

        postBody.put("channel", channel);
        String bodyJson = postBody.toString();
        HttpUtils.postJson(this, PubApi.API_LOGIN_VERIFY_PHONE, bodyJson, success);
    }

}
