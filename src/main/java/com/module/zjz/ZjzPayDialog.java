/*
 * A full-screen dialog where the user picks one of two payment buttons. Each choice records a pay
 * type on the ZjzSaveActivity reached through saveHolder, writes 0 to zjz_pay_result in
 * preferences, and starts the payment.
 */
package com.module.zjz;

import app.util.PrefsHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class ZjzPayDialog extends AlertDialog implements View.OnClickListener {


    /**
     * This must be set before a button is tapped, since onClick reads its saveActivity.
     */
    public ZjzSaveActivity.PayCallback saveHolder;

    public ZjzPayDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zjz_alert_pay_method);
        this.setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_ali).setOnClickListener(this);
        findViewById(R.id.btn_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ali){
            // btn_ali sets type 1 and btn_wx sets type 2, and the stored result is written as 0
            // before zjzStartPay runs.
            saveHolder.saveActivity.curPayType = 1;
            PrefsHelper.getInstance(saveHolder.saveActivity).putInt3(0, "zjz_pay_result");
            saveHolder.saveActivity.zjzStartPay();
        }else if (v.getId() == R.id.btn_wx){
            saveHolder.saveActivity.curPayType = 2;
            PrefsHelper.getInstance(saveHolder.saveActivity).putInt3(0, "zjz_pay_result");
            saveHolder.saveActivity.zjzStartPay();
        }

    }
}
