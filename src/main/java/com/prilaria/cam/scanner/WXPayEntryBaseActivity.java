/*
 * Receives WeChat Pay results. onCreate and onNewIntent both pass their intent to the SDK, which
 * calls onResp. For a pay response, errCode 0 shows a toast, records an event, sets fromPayType to
 * 1 on three VIP pages and stores 1 under "zjz_pay_result"; any other code stores 2 instead and
 * closes. After a successful payment, a VIP user logged in by UUID sees a dialog offering phone
 * binding; otherwise the activity closes.
 */
package com.prilaria.cam.scanner;

import app.util.PrefsHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.login.LoginBindPhoneActivity;
import com.me.maccount.PayBaseActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.me.maccount.VipActivity;
import com.me.maccount.VipActivity2;
import com.me.maccount.VipActivity3;
import com.obmeren.publicklib.model.PubEventUtils;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.LogFacade;

import app.base2.VipConfig;

public class WXPayEntryBaseActivity extends PayBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * With cancelable false and outside touches disabled, the dialog closes only through its two
     * buttons, and each button also finishes the activity.
     */
    private void showBindTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(view).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The bind screen is started with "_can_back_" set to false before this activity
                // finishes, so it replaces this activity on top of the back stack.
                Intent intent = new Intent(WXPayEntryBaseActivity.this, LoginBindPhoneActivity.class);
                intent.putExtra("_can_back_", false);
                startActivity(intent);
                finish();
            }
        });
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Unlike the login entry activity, this instance is created without the signature-check
        // flag and registerApp is not called.
        api = WXAPIFactory.createWXAPI(this, VipConfig.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; passing it to the SDK lets
        // a reused instance handle a second payment result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode==0){
                Toast.makeText(this, R.string.pay_ok, Toast.LENGTH_SHORT).show();
                PaySEventUtils.onEvent(PubEventUtils.last_click_function_before_buy_vip);
                // fromPayType 1 marks success on all three VIP pages; the else branch uses 2 for
                // every nonzero code.
                VipActivity.fromPayType = 1;
                VipActivity2.fromPayType = 1;
                VipActivity3.fromPayType = 1;
                PrefsHelper.getInstance(this).putInt3(1, "zjz_pay_result");
                if (UserResultData.isVipAndLoginByUUID(this)){
                    showBindTipDialog();
                }else{
                    finish();
                }
            }else{
                // The log says cancelled, but any nonzero errCode, including payment errors, takes
                // this branch.
                LogFacade.debugObject("微信支付取消");
                VipActivity.fromPayType = 2;
                VipActivity2.fromPayType = 2;
                VipActivity3.fromPayType = 2;
                PrefsHelper.getInstance(this).putInt3(2, "zjz_pay_result");
                finish();
            }
        }
    }
}
