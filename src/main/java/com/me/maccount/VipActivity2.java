/*
 * Shows a VIP purchase screen with three plan buttons and a WeChat Pay or Alipay choice, creates
 * an order on the server for the selected plan and hands it to the matching payment SDK. The
 * static fromPayType carries each payment outcome into getUserInfo, which runs from the Alipay
 * result handler and from every onResume. A value of 1 triggers a delayed user refresh, 2 or 3 may
 * open a retention ("repay") dialog, and the value is reset to 0 afterwards. The repay dialogs
 * re-offer plan 0. The first runs a countdown capped at 30 minutes whose remainder is kept in
 * preferences, and closing it can chain to the second up to a configured count. vipStartPay first
 * logs in by device UUID when nobody is logged in.
 */
package com.me.maccount;

import app.async.StringUtils;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.HttpUtils;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.VipConfig;

import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.alipay.sdk.app.PayTask;
import com.login.LoginBindPhoneActivity;
import com.obmeren.publicklib.model.PayResult;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.PubEventUtils;
import com.obmeren.publicklib.model.UserResultData;
import com.obmeren.publicklib.model.VipTypeModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on PayBaseActivity for showLoading, hiddenLoading and mActivity. The activity is the
 * single click listener for every button wired in onCreate.
 */
public class VipActivity2 extends PayBaseActivity implements View.OnClickListener {

    /**
     * The what value that tags Alipay result messages; mHandler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RecyclerView rec_time;
    /**
     * Public and static, so the outcome outlives the callback that sets it and is visible outside
     * this activity. 0 means nothing pending, 1 Alipay reported success, 2 Alipay ended without
     * success, 3 a WeChat payment request was started.
     */
    public static int fromPayType =0;
    /**
     * Held in fields so that their own button listeners, created before the dialogs exist, can
     * dismiss them.
     */
    AlertDialog repayDialog,repayDialog2;
    /**
     * curType indexes VipConfig.vipTypes and matches btn_type_0 to btn_type_2. curPayType is 0 for
     * WeChat; vipStartPay sends any other value to Alipay.
     */
    int curType ,curPayType ;
    /**
     * Countdown of the first repay dialog, replaced each time that dialog opens and cancelled by
     * its buttons.
     */
    CountDownTimer timer;

    /**
     * Analytics name stored by a repay dialog's pay button and sent by getUserInfo only when
     * fromPayType is 1, then cleared. Empty means the purchase was not started from a repay
     * dialog.
     */
    private String PAY_CLICK_SUCCESS_EVENT = "";


    /**
     * Created with the activity on the main thread, so Alipay results produced on the worker
     * thread are handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFacade.debugObject(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showResToastLong(R.string.pay_ok, VipActivity2.this);
                        // 调用刷新用户信息接口，判断vip是否过期
                        fromPayType = 1;
                        // With fromPayType 1, getUserInfo performs the delayed account refresh and
                        // sends PAY_CLICK_SUCCESS_EVENT instead of offering the repay dialog.
                        getUserInfo();
                        PaySEventUtils.onEvent(PubEventUtils.last_click_function_before_buy_vip);
                    } else {
                        // Every other status, cancellation included, takes the repay path in
                        // getUserInfo, which shows a dialog only when VipConfig.isShowRepay1 is
                        // set.
                        fromPayType = 2;
                        getUserInfo();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        LogFacade.debugObject("pay result info:" + resultInfo + ", status:" + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Orders the selected plan with the stored token, then runs the Alipay SDK with the returned
     * order string. The outcome reaches this activity later as an SDK_PAY_FLAG message.
     */
    private void aliPay() {
        String paycode = VipConfig.vipTypes.get(curType).paycode;
        PayApiUtils.createOrderAli(paycode, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable thr) {
                hiddenLoading();
                try {
                    // An empty response only hides the loading state. A response without "data"
                    // yields an empty order string, which is passed on as is.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String orderInfo = jsonObject.optString("data");// 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the payment flow ends, so it runs on its own
                                // thread rather than the main one.
                                PayTask alipay = new PayTask(VipActivity2.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Returns the raw result map to the main thread, where mHandler
                                // wraps it in PayResult.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Throwable ex) {
                    // A JSON parse failure lands here, shows a retry message and starts no payment
                    // thread.
                    ToastUtil.showMessageIfNotEmpty(VipActivity2.this, "发生异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Consumes fromPayType. On 1 it refetches the user and logs the success event. On 2 or 3 it
     * may open the first repay dialog with click false. Every call ends with fromPayType 0 and the
     * event cleared, so a pending outcome is acted on once and later resumes do nothing.
     */
    private void getUserInfo() {
        if (fromPayType == 1) {
            showLoading();
            // The refresh runs 2000 ms later. fromPayType is already reset by then, which does not
            // matter because the runnable never reads it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayApiUtils.getUserInfo(VipActivity2.this, UserResultData.getToken(VipActivity2.this), new HttpUtils.ResponseCallback() {
                        @Override
                        public void onResponse(String result, Throwable thr) {
                            LogFacade.debugObject(result);
                            hiddenLoading();
                            if (!TextUtils.isEmpty(result)) {
                                // handLoginResult parses the response; a null data field is
                                // reported as a network error and no dialog or success toast
                                // follows.
                                UserResultData userResultData = UserResultData.handLoginResult(VipActivity2.this, result);
                                if (userResultData.data == null) {
                                    ToastUtil.showResToastLong(R.string.net_error, VipActivity2.this);
                                    return;
                                }
                                // Checked before plain isVip, so a VIP logged in only by UUID gets
                                // the bind-phone dialog rather than the success toast.
                                if (UserResultData.isVipAndLoginByUUID(VipActivity2.this)) {
                                    //用户是VIP,但是用户是匿名登录，提示用户去绑定手机号，否则VIP使用时常会丢失
                                    showBindTipDialog();
                                } else if (UserResultData.isVip(VipActivity2.this)) {
                                    ToastUtil.showResToast(R.string.vip_success, VipActivity2.this);
                                }
                            }
                        }
                    });
                }
            }, 2 * 1000);
            // Sent immediately rather than after the refresh, with whatever name a repay dialog
            // stored; an empty name is passed through unchanged.
            PaySEventUtils.onEvent(PAY_CLICK_SUCCESS_EVENT);
        }else if(fromPayType == 2||fromPayType == 3){
            if (VipConfig.isShowRepay1){
                showRepayDialog(false);
            }
        }

        // Reset after both branches so a later onResume cannot replay the same outcome.
        fromPayType = 0;
        PAY_CLICK_SUCCESS_EVENT = "";
    }

    /**
     * Joins repayBackContent and repayBackMoneyTip and colours the first part red. Because the
     * text starts with repayBackContent, indexOf normally returns 0; for example "AB" plus "C"
     * gives a red span over [0, 2).
     */
    private SpannableString getspan(){
        String content = StringUtils.builderOf(VipConfig.repayBackContent).append(VipConfig.repayBackMoneyTip).toString();
        SpannableString stringSpan = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        int index = content.indexOf(VipConfig.repayBackContent);
        stringSpan.setSpan(colorSpan, index, index + VipConfig.repayBackContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringSpan;
    }

    /**
     * VipConfig.vipTypes serves as a process-wide cache. When it is set, prices render at once;
     * otherwise they are fetched and parsed into it.
     */
    private void loadVipTypes() {
        if (VipConfig.vipTypes == null) {
            showLoading();
            PayApiUtils.getVipTypes(new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(final String result, Throwable thr) {
                    // The HTTP callback is not assumed to be on the main thread, so all view work
                    // is posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hiddenLoading();
                            if (!TextUtils.isEmpty(result)) {
                            } else {
                                // An empty response calls PayConfig.getDefaultVipTypeModels2()
                                // instead of parsing anything.
                                PayConfig.getDefaultVipTypeModels2();
                            }
                            // 设置vip类型文案
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject root = new JSONObject(result);
                                    // Only the "vipTypes2" array is read. A parse error is
                                    // swallowed and rendering continues with whatever
                                    // VipConfig.vipTypes holds, which setupVipPriceView tolerates
                                    // when it is null or short.
                                    JSONArray ja = root.optJSONArray("vipTypes2");
                                    VipConfig.parseVipTypes(ja);
                                } catch (Throwable ignored) {
                                }
                            }
                            setupVipPriceView(VipConfig.vipTypes);
                        }
                    });
                }
            });
        } else {
            setupVipPriceView(VipConfig.vipTypes);
        }
    }

    /**
     * 0 selects WeChat and 1 Alipay. Any other value leaves both icons unselected, while
     * vipStartPay still takes the Alipay branch.
     */
    private void setPayType(int type) {
        curPayType = type;
        ImageView imageWx = (ImageView) findViewById(R.id.img_we);
        ImageView imageAli = (ImageView) findViewById(R.id.img_ali);
        imageWx.setImageResource(type == 0 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
        imageAli.setImageResource(type == 1 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
    }

    /**
     * Type must stay within 0 to 2, because aliPay and wxpay call vipTypes.get(curType) with it.
     */
    private void setType(int type) {
        curType = type;
        findViewById(R.id.btn_type_0).setBackgroundResource(type == 0 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
        findViewById(R.id.btn_type_1).setBackgroundResource(type == 1 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
        findViewById(R.id.btn_type_2).setBackgroundResource(type == 2 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
    }

    /**
     * Fills the three plan cards from the first three entries; extra entries are not shown. With
     * null or fewer than three entries, nothing changes and the layout's own text stays. setFlags
     * replaces all paint flags, so ANTI_ALIAS_FLAG is set again next to the strike-through used on
     * memo.
     */
    private void setupVipPriceView(ArrayList<VipTypeModel> list) {
        if (list != null && list.size() >= 3) {
            VipTypeModel model0 = list.get(0);
            VipTypeModel model1 = list.get(1);
            VipTypeModel model2 = list.get(2);
            ((TextView) findViewById(R.id.name_0)).setText(model0.name);
            ((TextView) findViewById(R.id.price_0)).setText(model0.price);
            ((TextView) findViewById(R.id.subtitle_0)).setText(model0.memo);
            ((TextView) findViewById(R.id.subtitle_0)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            ((TextView) findViewById(R.id.name_1)).setText(model1.name);
            ((TextView) findViewById(R.id.price_1)).setText(model1.price);
            ((TextView) findViewById(R.id.subtitle_1)).setText(model1.memo);
            ((TextView) findViewById(R.id.subtitle_1)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            ((TextView) findViewById(R.id.name_2)).setText(model2.name);
            ((TextView) findViewById(R.id.price_2)).setText(model2.price);
            ((TextView) findViewById(R.id.subtitle_2)).setText(model2.memo);
            ((TextView) findViewById(R.id.subtitle_2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Non-cancellable prompt for a VIP logged in only by UUID. Both buttons end this activity; the
     * bind button first opens LoginBindPhoneActivity with "_can_back_" set to false.
     */
    private void showBindTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(view).setCancelable(false).create();
        alertDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(VipActivity2.this, LoginBindPhoneActivity.class);
                intent.putExtra("_can_back_", false);
                startActivity(intent);
                finish();
            }
        });
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * click is true when opened from onBackPressed and false after an unfinished payment. It
     * decides whether closing finishes the activity and which analytics names are recorded.
     */
    private void showRepayDialog(boolean click) {
        // A one-element array, so the timer and the close listener, both anonymous classes, share
        // and update the same remaining time.
        long[] lastSaveTime ={PrefsUtils.getRepayLastTime(mActivity)};
        // The saved remainder is clamped: 0 (nothing saved) or anything above 1,800,000 ms
        // restarts at 30 minutes, while a saved 720,000 resumes at 12 minutes.
        if (lastSaveTime[0] == 0||lastSaveTime[0] > (1000*60*30)) {
            lastSaveTime[0] = 1000*60*30;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip_repay_tip, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying again stops the countdown and forces plan 0 before paying with the
                // current pay type.
                repayDialog.dismiss();
                timer.cancel();
                setType(0);
                vipStartPay();

                if (click){
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT ="VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYSUCCESS";
                }else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT ="VIP_REPAY_DIALOG1_PAYSUCCESS";
                }
            }
        });

        view.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog.dismiss();
                // When reached from a back press, closing ends the screen without saving the
                // remaining time.
                if (click){
                    timer.cancel();
                    finish();
                }else {
                    // After a failed payment, the second dialog appears at most
                    // VipConfig.repay2ShowCount times, counted in preferences. With a limit of 2
                    // it shows at counts 0 and 1 and is skipped from then on.
                    int curShowCount = PrefsUtils.getInt2(mActivity,"repay2_show_count");
                    if (curShowCount < VipConfig.repay2ShowCount){
                        PrefsUtils.putInt2(mActivity,++curShowCount,"repay2_show_count");
                        showRepayDialog2(false);
                    }

                    if (timer != null){
                        timer.cancel();
                        // Stores the remaining time so the next opening continues the same
                        // countdown instead of restarting at 30 minutes.
                        PrefsUtils.putRepayLastTime(mActivity,lastSaveTime[0]);
                    }
                }
            }
        });

        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_price = view.findViewById(R.id.tv_origin_price);
        tv_price.setText(VipConfig.repayOriginPrice);
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        TextView okMsg = view.findViewById(R.id.btn_ok);
        okMsg.setText(VipConfig.repayButtonText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(view);
        // Can be cancelled with the back key but not by touching outside. The transparent window
        // lets the layout's own background show.
        repayDialog = builder.setCancelable(true).create();
        repayDialog.setCanceledOnTouchOutside(false);
        repayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        repayDialog.show();

        // Ticks every 100 ms; each tick formats the remainder into tv_time and records it for
        // saving on close.
        timer = new CountDownTimer(lastSaveTime[0],100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_time != null) {
                    tv_time.setText(DateUtils.formatDuration(millisUntilFinished));
                }
                lastSaveTime[0] = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The last onTick can report a value above zero, so the finished state is written
                // explicitly.
                tv_time.setText("00:00:00");
            }
        };
        timer.start();

    }

    /**
     * Second retention dialog with no countdown. click again decides whether closing also finishes
     * the activity.
     */
    private void showRepayDialog2(boolean click) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip_repay_tip2, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                setType(0);
                vipStartPay();
                if (click){
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT ="VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYSUCCESS";
                }else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT ="VIP_REPAY_DIALOG2_PAYSUCCESS";
                }
            }
        });
        view.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                if (click){
                    finish();
                }
            }
        });

        TextView tv_back_money = view.findViewById(R.id.tv_back_money);
        tv_back_money.setText(getspan());

        TextView repay_other_msg = view.findViewById(R.id.repay_other_msg);
        repay_other_msg.setText(VipConfig.repayBackMsg2);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(view);
        repayDialog2 = builder.setCancelable(true).create();
        repayDialog2.setCanceledOnTouchOutside(false);
        repayDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        repayDialog2.show();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For non-VIP users, vipActivityBackRepayType picks the dialog: 1 the first, 2 the second, any
     * other value none. From these dialogs, the close button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (UserResultData.isVip(this)) {
            super.onBackPressed();
        } else {
            if (VipConfig.vipActivityBackRepayType == 1){
                showRepayDialog(true);
            }else if (VipConfig.vipActivityBackRepayType == 2){
                showRepayDialog2(true);
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Clips a view to a rounded rectangle the size of its full bounds. With the radius set to
     * half the width of a square view, the result is a circle: for example, 96 px wide with radius
     * 48.
     */
    public static class CircleOutlineProvider extends ViewOutlineProvider {
        private float mRadius;

        public CircleOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect bounds = new Rect();
            view.getGlobalVisibleRect(bounds);
            // 创建一个整视图的圆角矩形
            Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
            // Rounds the view's local bounds starting at 0,0, because an outline is expressed in
            // the view's own coordinates.
            outline.setRoundRect(selfRect, mRadius);
        }
    }


    /**
     * One dispatcher for every listener set in onCreate. Plan and pay-type buttons only change the
     * selection; only btn_pay starts a payment.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_type_0) {
            PaySEventUtils.onEvent("VIP_TYPE0_CLICK");
            setType(0);
        } else if (v.getId() == R.id.btn_type_1) {
            PaySEventUtils.onEvent("VIP_TYPE1_CLICK");
            setType(1);
        } else if (v.getId() == R.id.btn_type_2) {
            PaySEventUtils.onEvent("VIP_TYPE2_CLICK");
            setType(2);
        } else if (v.getId() == R.id.btn_we) {
            setPayType(0);
        } else if (v.getId() == R.id.btn_ali) {
            setPayType(1);
        } else if (v.getId() == R.id.btn_pay) {
            PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
            vipStartPay();
        }else if (v.getId() == R.id.tv_btn_msg){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title",getString(R.string.my_xieyi));
            intent.putExtra("url", PubApi.XIEYI);
            startActivity(intent);
        }
    }

    /**
     * Ensures a login before paying. Without one it logs in with the device UUID, binds through
     * UUIDUtil.getAndBindOid and calls itself again; with one it branches on curPayType.
     */
    private void vipStartPay() {
        if (!UserResultData.isLogin(this)) {
            showLoading();
            try {
                String uuid = UUIDUtil.getUUID(this);
                PayApiUtils.loginByUUID(this, uuid, new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable thr) {
                        if (!TextUtils.isEmpty(result)) {
                            UserResultData userResultData = UserResultData.handLoginResult(VipActivity2.this, result);
                            UUIDUtil.getAndBindOid(mActivity);//绑定
                            hiddenLoading();
                            // The recursive call happens only after a successful login, so a
                            // failed login ends in a network error toast instead of looping.
                            if (UserResultData.isLogin(VipActivity2.this)) {
                                vipStartPay();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showResToastLong(R.string.net_error, VipActivity2.this);
                                    }
                                });
                            }
                        } else {
                            hiddenLoading();
                            ToastUtil.showResToastLong(R.string.net_error, VipActivity2.this);
                        }
                    }
                });
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        } else {
            if (curPayType == 0) {
                // Set before the order request. On the next onResume, getUserInfo treats 3 like an
                // unfinished payment unless the value has changed meanwhile.
                fromPayType = 3;
                wxpay();
            } else {
                aliPay();
            }
        }
    }

    /**
     * Orders the selected plan for WeChat Pay and sends a PayReq built from the server's "data"
     * object. This method only sends the request; it does not read the payment result.
     */
    private void wxpay() {
        // With no plans loaded, curType cannot be resolved, so the method stops with a message.
        if (VipConfig.vipTypes == null) {
            ToastUtil.showMessageIfNotEmpty(this, "请先登录");
            return;
        }
        showLoading();
        PayApiUtils.createOrderWx(VipConfig.vipTypes.get(curType).paycode, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable thr) {
                hiddenLoading();
                LogFacade.debugObject("result:" + result);
                if (!TextUtils.isEmpty(result)) {

                } else {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(result);
                    // A missing "data" object makes the optString calls below throw, and the catch
                    // turns that into a retry toast.
                    JSONObject data = root.optJSONObject("data");
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(VipActivity2.this, VipConfig.wxAppId);
                    msgApi.registerApp(VipConfig.wxAppId);
                    PayReq request = new PayReq();
                    request.appId = data.optString("appid");
                    request.partnerId = data.optString("mch_id");
                    request.prepayId = data.optString("prepay_id");
                    // The fixed package value the WeChat SDK expects for app payments; the other
                    // fields are copied from the server's signed order.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = data.optString("nonce_str");
                    request.timeStamp = data.optString("timestamp");
                    request.sign = data.optString("sign");
                    msgApi.sendReq(request);
                } catch (Throwable ex) {
                    LogFacade.error("" + ex);
                    ToastUtil.showMessageIfNotEmpty(VipActivity2.this, "创建订单异常，请重试");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip2);
        // Clears any outcome left by an earlier instance, since the field is static.
        fromPayType = 0;

        // PubApi.DEFAULT_PAY_TYPE is used only when the Alipay app is present; otherwise 0 selects
        // WeChat.
        if (CommonUtils.checkAliPayInstalled(this)){
            //支持支付宝支付
            setPayType(PubApi.DEFAULT_PAY_TYPE);
        }else {
            //不支持，也设置为微信
            setPayType(0);
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_type_0).setOnClickListener(this);
        findViewById(R.id.btn_type_1).setOnClickListener(this);
        findViewById(R.id.btn_type_2).setOnClickListener(this);
        findViewById(R.id.btn_we).setOnClickListener(this);
        findViewById(R.id.btn_ali).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        if (VipConfig.isVipBtnScale){
            AppUtils.startPulseAnimation(findViewById(R.id.btn_pay));
        }


        btnMsgTv = findViewById(R.id.tv_btn_msg);
        btnMsgTv.setText(R.string.vip_service);
        btnMsgTv.setOnClickListener(this);

        ImageView userIcon = (ImageView) findViewById(R.id.image_user_face);
        // Posted so it runs after layout, when getWidth is no longer 0. Half the width gives a
        // circle; for example, 97 px becomes a radius of 48 through integer division.
        userIcon.post(new Runnable() {
            @Override
            public void run() {
                userIcon.setClipToOutline(true);
                userIcon.setOutlineProvider(new CircleOutlineProvider(userIcon.getWidth() / 2));
            }
        });

        // Plans load last, after every view they fill has been found and wired.
        loadVipTypes();
    }

    /**
     * Runs getUserInfo on every resume, including the return from a payment app, so a pending
     * fromPayType is handled here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    private TextView btnMsgTv;

}
