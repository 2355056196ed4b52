/*
 * A membership purchase screen: it loads the plan list from a remote config, or from a bundled
 * asset if the download is empty or does not parse, and shows the plans in a horizontal list with
 * price, discount and agreement text. A pay tap runs vipStartPay, which checks the agreement, logs
 * in by device UUID if needed, then chooses wxpay, aliPay, aliRoundPay or aliRoundSign from the
 * pay channel and the checked plan. Alipay results come back from a worker thread through mHandler
 * into handlePayResult. For WeChat it sets the static fromPayType to 3, so the next onResume
 * refreshes the user's VIP state. Failed or abandoned payments can open one of two retention
 * dialogs; the first one has a countdown whose remaining time is saved in preferences.
 */
package com.me.maccount;

import app.async.StringUtils;

import app.util.PrefsUtils;
import app.util.AppUtils;
import app.util.HttpUtils;
import app.util.ToastUtil;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.SkinUtils;

import app.ui.statusbar.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.login.LoginBindPhoneActivity;
import com.obmeren.publicklib.model.PayResult;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import app.log.LogFacade;

import app.base2.VipConfig;

import org.json.JSONObject;

/**
 * Every button click lands in onClick. The pay, price and retention paths read
 * mAdapter.getItem(mAdapter.getCheckedIndex()), so they assume the plan list has been loaded.
 */
public class VipActivityV2 extends PayBaseActivity implements View.OnClickListener {

    /**
     * The what code that Alipay worker threads put on their result message; mHandler ignores
     * messages with any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static, so the value outlives any one instance and is shared by all of them; onCreate resets
     * it to 0, and handlePayResult acts on 1, 2 or 3 and then sets it back to 0.
     */
    public static int fromPayType;//支付页面是如何唤起
    CheckBox agreeCb;
    int curType;
    /**
     * Written only by setPayType, which also swaps the radio images; vipStartPay treats 0 as
     * WeChat and any other value as Alipay.
     */
    int curPayType;//当前支付类型，0表示微信，1表示支付宝
    /**
     * Created in showRepayDialog only when the plan list is not empty; that dialog's own button
     * listeners dismiss it through this field.
     */
    AlertDialog repayDialog;
    AlertDialog repayDialog2;
    /**
     * The countdown of the first retention dialog; each call to showRepayDialog that builds the
     * dialog replaces it with a new timer.
     */
    CountDownTimer timer;
    private TextView vipServiceTv;
    private TextView vipFinishServiceTv;
    private TextView btnMsgTv;
    private RecyclerView rec_time;
    private int lastTbsIndex;
    private VipAdapter mAdapter;
    private TextView tvDiscount;
    private TextView tvAmount;
    private Button btnPay;
    private ConstraintLayout ll_bottom;
    /**
     * An event name set when a retention dialog's pay button is tapped. handlePayResult reports it
     * on Alipay success and clears it after any nonzero outcome.
     */
    private String PAY_CLICK_SUCCESS_EVENT = "";

    /**
     * Builds the agreement sentence with tappable, underlined, grey links. Each link's range comes
     * from indexOf inside tx3, so tx1 and tx2 must appear word for word in tx3. For payType 0 the
     * member agreement spans 5 to 11; any exception returns null, which callers then set as the
     * text.
     */
    private static SpannableString getClickableSpan(Context context, int payType) {
        try {
            String tx1 = "";
            String tx2 = "《会员协议》";
            String tx3 = "阅读且同意《会员协议》";
            // Only payType 1 (Alipay) adds the renewal agreement. For it, tx3 gives the service
            // agreement range 5 to 13 and the renewal agreement range 14 to 20.
            if (payType == 1) {
                tx1 = "《续费协议》";
                tx2 = "《会员服务协议》";
                tx3 = "阅读且同意《会员服务协议》、《续费协议》";
            }
            SpannableString spanableInfo = new SpannableString(tx3);
            // tx1 is empty unless payType is 1, so the renewal link is added only on the Alipay
            // text.
            if (!TextUtils.isEmpty(tx1)) {
                int s11 = tx3.indexOf(tx1);
                int e11 = tx3.indexOf(tx1) + tx1.length();
                spanableInfo.setSpan(new UnderlineSpan(), s11, e11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Opens the auto-renew agreement page in WebViewActivity, with the title taken
                // from a string resource and started from the passed context.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.vip_service_title));
                        intent.putExtra("url", PubApi.XIEYI_VIP_AUTO);
                        context.startActivity(intent);
                    }
                };
                spanableInfo.setSpan(clickableSpan, s11, e11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The grey colour covers the same range as the underline and the click span.
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)), s11,
                        e11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int s1 = tx3.indexOf(tx2);
            int e1 = tx3.indexOf(tx2) + tx2.length();
            spanableInfo.setSpan(new UnderlineSpan(), s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Opens the member agreement page with a fixed title, for both pay types.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "会员协议");
                    intent.putExtra("url", PubApi.XIEYI_VIP);
                    context.startActivity(intent);
                }
            };
            spanableInfo.setSpan(clickableSpan, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)), s1,
                    e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanableInfo;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Created without a Looper while the activity is constructed, so it runs on the main thread.
     * Alipay worker threads post their results here so that toasts, dialogs and refreshes run on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFacade.debugObject(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map returned by PayTask.payV2; it is cast without a check and
                // wrapped to read its status.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showResToastLong(R.string.pay_ok, VipActivityV2.this);
                    // The outcome is set and handled at once, and handlePayResult resets
                    // fromPayType to 0, so the next onResume does not handle it again.
                    fromPayType = 1;
                    handlePayResult();
                } else {
                    // Failure goes through the same handler with code 2, which may show the
                    // retention dialog.
                    fromPayType = 2;
                    handlePayResult();
                    LogFacade.debugObject("pay result info:" + resultInfo + ", status:" + resultStatus);
                }
            }
        }
    };

    /**
     * One-time Alipay payment: the server creates an order for the checked plan's paycode and
     * returns JSON whose data holds the order string when code is 200. On another code the server
     * message is toasted; an empty response only hides the loading view, and a parse error shows a
     * generic toast.
     */
    private void aliPay() {
        showLoading();
        // Reads the checked plan, so the adapter must have at least one item.
        SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderAli(vipTypesBean.paycode, UserResultData.getToken(),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        hiddenLoading();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jo = new JSONObject(result);
                                if (jo.optInt("code") == 200) {
                                    final String orderInfo = jo.optString("data");
                                    // payV2 blocks until the user leaves the Alipay flow, so it
                                    // runs on a new thread rather than inside this callback.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(VipActivityV2.this);
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            Log.i("msp", result.toString());
                                            // The result goes back through mHandler with
                                            // SDK_PAY_FLAG so that handlePayResult runs on the
                                            // main thread.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    String message = jo.optString("message");
                                    ToastUtil.showMessageIfNotEmpty(mActivity, message);
                                }
                            }
                        } catch (Throwable e1) {
                            ToastUtil.showMessageIfNotEmpty(VipActivityV2.this, "发生异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Same flow as aliPay, but it creates a recurring order through createOrderAliRound and also
     * passes the plan's openTrial value.
     */
    private void aliRoundPay() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderAliRound(vipTypesBean.paycode, vipTypesBean.openTrial, UserResultData.getToken(),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        hiddenLoading();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jo = new JSONObject(result);
                                if (jo.optInt("code") == 200) {
                                    final String orderInfo = jo.optString("data");
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(VipActivityV2.this);
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            Log.i("msp", result.toString());
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    String message = jo.optString("message");
                                    ToastUtil.showMessageIfNotEmpty(mActivity, message);
                                }
                            }
                        } catch (Throwable e1) {
                            ToastUtil.showMessageIfNotEmpty(VipActivityV2.this, "发生异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Used for recurring plans with round_type 2. The server returns signing parameters and the
     * app opens Alipay with a deep link instead of PayTask. Nothing is posted to mHandler and
     * fromPayType is not set, so no result is handled automatically when the user returns.
     */
    private void aliRoundSign() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.aliRoundSign(vipTypesBean.paycode, UserResultData.getToken(),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        hiddenLoading();
                        try {
                            LogFacade.debugObject("sign result == " + result);
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jo = new JSONObject(result);
                                if (jo.optInt("code") == 200) {
                                    String orderInfo = jo.optString("data");
                                    if (!TextUtils.isEmpty(orderInfo)) {
                                        // The data string is URL-encoded as UTF-8 so that its own
                                        // & and = characters stay inside the sign_params value.
                                        String url = "alipays://platformapi/startapp?appId=60000157" +
                                                "&appClearTop=false" +
                                                "&startMultApp=YES" +
                                                "&sign_params=" + URLEncoder.encode(orderInfo, "UTF-8");
                                        LogFacade.debugObject("orderInfo == " + orderInfo);
                                        LogFacade.debugObject("signUrl == " + url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        // If no app handles the link, startActivity throws; the
                                        // catch below then shows a toast with the exception
                                        // message.
                                        startActivity(intent);
                                    }
                                } else {
                                    String message = jo.optString("message");
                                    ToastUtil.showMessageIfNotEmpty(mActivity, message);
                                }
                            }
                        } catch (Throwable e1) {
                            ToastUtil.showMessageIfNotEmpty(VipActivityV2.this, "发生异常，请稍后重试:" + e1.getMessage());
                        }
                    }
                });
    }

    /**
     * A checkbox set to GONE means no agreement is needed. If the box is unchecked, it shows the
     * agreement dialog and returns false; that dialog's OK button checks the box and calls
     * vipStartPay again.
     */
    private boolean checkAgree(int payType) {
        if (agreeCb.getVisibility() == View.GONE) {
            return true;
        }
        if (agreeCb.isChecked()) {
            return true;
        }
        showAgreeDialog(mActivity, payType);
        return false;
    }

    /**
     * Fetches the plan config. The HTTP callback hops to the UI thread because it touches views
     * and the adapter. The response is parsed once only as a check; if it is empty or fails, the
     * bundled asset text_cache/config is used. The plans are then filtered by Alipay availability
     * before they go to the adapter.
     */
    private void getSettingsData() {
        showLoading();
        HttpUtils.get(VipConfig.payInfoUrl, new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(final String result, Throwable e) {
                VipActivityV2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenLoading();
                        // Despite its name, this holds the JSON body, either downloaded or read
                        // from the asset.
                        String url = result;
                        boolean parseResult = false;
                        try {
                            // The parsed object is thrown away; this parse only decides whether
                            // the download is usable.
                            new Gson().fromJson(result, SettingsBean.class);
                            parseResult = true;
                        } catch (Throwable e2) {
                            LogFacade.error(e2.getMessage());
                        }
                        if (TextUtils.isEmpty(url) || !parseResult) {//使用缓存数据
                            url = FileUtils.readAssetText(VipActivityV2.this, "text_cache/config");
                        }
                        SettingsBean settingsBean = new Gson().fromJson(url, SettingsBean.class);
                        // With no Alipay app id configured, the list is copied unchanged and
                        // WeChat is selected.
                        if (TextUtils.isEmpty(VipConfig.ALIPAY_APP_ID)) {
                            ArrayList<SettingsBean.VipTypesBean> vipLists = new ArrayList<>();
                            for (int i = 0; i < settingsBean.vipTypes.size(); i++) {
                                vipLists.add(settingsBean.vipTypes.get(i));
                            }
                            settingsBean.vipTypes = vipLists;//更新集合
                            setPayType(0);
                        } else {
                            // With Alipay configured but not installed, plans with isround 1 are
                            // dropped, because those can only be paid through Alipay.
                            if (!CommonUtils.checkAliPayInstalled(VipActivityV2.this)) {
                                //未安装支付宝时，剔除自动续费项目
                                ArrayList<SettingsBean.VipTypesBean> vipLists = new ArrayList<>();
                                for (int i = 0; i < settingsBean.vipTypes.size(); i++) {
                                    SettingsBean.VipTypesBean item = settingsBean.vipTypes.get(i);
                                    if (item.isround != 1) {
                                        //只保留不是round的
                                        vipLists.add(item);
                                    }
                                }
                                settingsBean.vipTypes = vipLists;
                                setPayType(0);
                            }
                        }
                        mAdapter.setNewData(settingsBean.vipTypes);
                        // setPrice reads the checked item and calls setPayType again from that
                        // plan's isround, so the selections made above can be replaced here.
                        setPrice();
                    }
                });
            }
        });
    }

    /**
     * Joins repayBackContent and repayBackMoneyTip and colours the first part red. For example,
     * content "AB" and tip "CD" give "ABCD" with red on 0 to 2; both positions come from
     * indexOf(text), and the end adds text's length.
     */
    private SpannableString getspan() {
        String text = VipConfig.repayBackContent;
        String showText = StringUtils.builderOf(text).append(VipConfig.repayBackMoneyTip).toString();
        SpannableString spannableString = new SpannableString(showText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.red));
        int firstPosition = showText.indexOf(text);
        int endPosition = showText.indexOf(text);
        spannableString.setSpan(foregroundColorSpan, firstPosition, endPosition + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//此处端点位置要注意
        return spannableString;
    }

    /**
     * Called from onResume and from mHandler. It reads fromPayType and the pending event, then
     * resets fromPayType, and the event once an outcome was handled, so each outcome is handled
     * once. 1 means Alipay succeeded, 2 means Alipay failed, 3 means WeChat was launched with the
     * outcome unknown.
     */
    private void handlePayResult() {
        // Waits 2000 ms before refreshing with flag false, so a user who is still not VIP gets no
        // retention dialog. The pending event is logged straight away and may be an empty name.
        if (fromPayType == 1) {//从支付回调页过来
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo(false);
                }
            }, 2000);
            PaySEventUtils.onEvent(PAY_CLICK_SUCCESS_EVENT);
        } else if (fromPayType == 2) {//支付失败
            if (VipConfig.isShowRepay1) {
                showRepayDialog(false);
            }
        } else if (fromPayType == 3) {//从手动返回过来
            refreshUserInfo(true);
        }
        // With 0 nothing was handled, so the event name is kept for a later outcome.
        if (fromPayType != 0) {
            PAY_CLICK_SUCCESS_EVENT = "";
        }
        fromPayType = 0;
    }

    /**
     * Reloads the user from the server and stores it through handLoginResult. A null data field
     * means a network error toast. Otherwise the checks run in order: a VIP signed in by UUID gets
     * the phone-binding dialog, any other VIP gets a success toast and the screen closes, and a
     * non-VIP gets the retention dialog only when flag is true.
     */
    private void refreshUserInfo(boolean flag) {
        showLoading();
        PayApiUtils.getUserInfo(this, UserResultData.getToken(this),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        LogFacade.debugObject(result);
                        hiddenLoading();
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        if (UserResultData.handLoginResult(VipActivityV2.this, result).data == null) {
                            ToastUtil.showResToastLong(R.string.net_error, VipActivityV2.this);
                        } else {
                            if (UserResultData.isVipAndLoginByUUID(VipActivityV2.this)) {
                                showBindTipDialog();
                            } else if (UserResultData.isVip(VipActivityV2.this)) {
                                ToastUtil.showResToast(R.string.vip_success, VipActivityV2.this);
                                finish();
                            } else if (flag) {
                                if (VipConfig.isShowRepay1) {
                                    showRepayDialog(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Only 0 and 1 mark a radio button; any other value leaves both images unselected.
     */
    private void setPayType(int payType) {
        this.curPayType = payType;
        ImageView img_we = findViewById(R.id.img_we);
        img_we.setImageResource(payType == 0 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
        ImageView img_ali = findViewById(R.id.img_ali);
        img_ali.setImageResource(payType == 1 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
    }

    /**
     * Recurring plans force Alipay and hide the WeChat button; INVISIBLE keeps its layout space.
     * The agreement text depends on curPayType, so it is built after setPayType. The discount is
     * the original price minus the price, both parsed as int: for example "68" and "30" give
     * 优惠金额￥38. With no original price the discount text is left as it was.
     */
    private void setPrice() {
        SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());

        if (vipTypesBean.isround == 1) {
            findViewById(R.id.btn_we).setVisibility(View.INVISIBLE);
            setPayType(1);//强制设置为支付宝
        } else {
            setPayType(0);
            findViewById(R.id.btn_we).setVisibility(View.VISIBLE);
        }
        vipServiceTv.setText(getClickableSpan(this, curPayType));
        vipServiceTv.setMovementMethod(LinkMovementMethod.getInstance());

        tvAmount.setText("￥" + vipTypesBean.price);

        String price_origin = vipTypesBean.price_original;
        if (price_origin != null) {
            int originPrice = Integer.parseInt(price_origin);//原价
            int price = Integer.parseInt(vipTypesBean.price);

            tvDiscount.setText("优惠金额￥" + (originPrice - price));
        }
    }

    /**
     * Selects a plan by index, as the retention dialogs do with VipConfig.repayIndex, then redraws
     * the list and the price.
     */
    private void setType(int type) {
        this.curType = type;
        mAdapter.setCheckedIndex(type);
        mAdapter.notifyDataSetChanged();
        setPrice();
    }

    /**
     * The view is set on the window after show(), because AlertDialog builds its own content when
     * first shown. The OK button checks agreeCb before calling vipStartPay, so the second
     * checkAgree passes.
     */
    private void showAgreeDialog(Context context, int payType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_check_notitle, null);
        TextView agreeText = view.findViewById(R.id.text_content);
        Button okBtn = view.findViewById(R.id.btn_ok);
        Button cansBtn = view.findViewById(R.id.btn_cans);
        okBtn.setText(context.getString(R.string.vip_dialog_agree));
        agreeText.setText(getClickableSpan(context, payType));
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeCb.setChecked(true);
                dialog.dismiss();
                PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
                vipStartPay();
            }
        });
        cansBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Cannot be cancelled by back or by an outside touch. Both buttons close this screen; the bind
     * button first opens LoginBindPhoneActivity with "_can_back_" false.
     */
    private void showBindTipDialog() {
        View view = SkinUtils.inflateSkinView(null, R.layout.dialog_bind, VipActivityV2.this);
        final AlertDialog dialog = new AlertDialog.Builder(VipActivityV2.this, R.style.CustomAlertDialog)
                .setView(view).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(VipActivityV2.this, LoginBindPhoneActivity.class);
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

    /**
     * The countdown resumes from the remaining time saved in preferences. 0 or more than 1800000
     * ms resets it to the full 30 minutes, so a stored 600000 gives a 10-minute countdown. The
     * one-element array lets the anonymous listeners and the timer update the captured value.
     */
    private void showRepayDialog(boolean isbackpress) {
        final long[] lastTime = {PrefsUtils.getRepayLastTime(VipActivityV2.this.mActivity)};
        if (lastTime[0] == 0 || lastTime[0] > 1800000) {
            lastTime[0] = 30 * 60 * 1000;
        }

        View view = SkinUtils.inflateSkinView(null, R.layout.dialog_vip_repay_tip, VipActivityV2.this);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timer.cancel runs without a null check; the timer was created in the same call
                // that built this dialog.
                repayDialog.dismiss();
                timer.cancel();
                // The event name is set just after vipStartPay returns, but any Alipay outcome
                // arrives later through the network and mHandler, so handlePayResult will see it.
                setType(VipConfig.repayIndex);
                vipStartPay();
                if (isbackpress) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYSUCCESS";
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_DIALOG1_PAYSUCCESS";
                }
            }
        });
        view.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog.dismiss();
                // In the back-press variant, dismissing leaves the screen.
                if (isbackpress) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    finish();
                } else {
                    // Otherwise the second dialog opens while the saved show counter is below
                    // repay2ShowCount. With a limit of 2 it appears at most twice across launches,
                    // because the counter is kept in preferences.
                    int repay2_show_count = PrefsUtils.getInt2(mActivity, "repay2_show_count");
                    if (repay2_show_count < VipConfig.repay2ShowCount) {
                        PrefsUtils.putInt2(mActivity, repay2_show_count + 1, "repay2_show_count");
                        showRepayDialog2(false);
                    }
                    //关闭挽留会员弹框时，停止倒计时并保存剩余时间
                    if (timer != null) {
                        timer.cancel();
                        // Saves the time left so the next countdown continues from there instead
                        // of restarting.
                        PrefsUtils.putRepayLastTime(VipActivityV2.this.mActivity, lastTime[0]);
                    }
                }
            }
        });
        // With an empty plan list no dialog or timer is created. The texts come from the first
        // plan, while the pay button selects VipConfig.repayIndex.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(0);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvTitle = view.findViewById(R.id.textview_title);
            tvTitle.setText(vipTypesBean.name + "超级优惠");
            TextView tvOriginPrice = view.findViewById(R.id.tv_origin_price);
            tvOriginPrice.setText(vipTypesBean.price_original);
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TextView okBtn = view.findViewById(R.id.btn_ok);
            okBtn.setText(vipTypesBean.price + "立享优惠");
            repayDialog = new AlertDialog.Builder(VipActivityV2.this, R.style.CustomAlertDialog)
                    .setView(view).setCancelable(true).create();
            repayDialog.setCanceledOnTouchOutside(false);
            repayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            repayDialog.show();
            // Ticks every 100 ms. Each tick writes the time left into lastTime[0] so the dismiss
            // handler can save it.
            timer = new CountDownTimer(lastTime[0], 100) {
                @Override
                public void onFinish() {
                    tvTime.setText("00:00:00");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvTime != null) {
                        tvTime.setText(DateUtils.formatDuration(millisUntilFinished));
                    }
                    lastTime[0] = millisUntilFinished;
                }
            };
            timer.start();
        }
    }

    /**
     * Has no countdown. Its pay button selects VipConfig.repayIndex and records the click event
     * for the variant shown; dismissing leaves the screen only in the back-press variant.
     */
    private void showRepayDialog2(boolean isbackpress) {
        View view = SkinUtils.inflateSkinView(null, R.layout.dialog_vip_repay_tip2, VipActivityV2.this);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                setType(VipConfig.repayIndex);
                vipStartPay();
                if (isbackpress) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYSUCCESS";
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_DIALOG2_PAYSUCCESS";
                }
            }
        });
        view.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                if (isbackpress) {
                    finish();
                }
            }
        });
        TextView tvTitle = view.findViewById(R.id.tv_back_money);
        tvTitle.setText(getspan());
        TextView backMoney = view.findViewById(R.id.repay_other_msg);
        backMoney.setText(VipConfig.repayBackMsg2);
        repayDialog2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(view).setCancelable(true).create();
        repayDialog2.setCanceledOnTouchOutside(false);
        repayDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        repayDialog2.show();
    }


    /**
     * Gate first: agreement, then login. A guest logs in with a device UUID and, on success, calls
     * vipStartPay again; the agreement check passes that time. Logged-in users go to the channel's
     * payment method.
     */
    private void vipStartPay() {
        if (!checkAgree(curPayType)) {
            return;
        }
        if (!UserResultData.isLogin(VipActivityV2.this)) {//未登录
            showLoading();
            try {
                String uuid = UUIDUtil.getUUID(VipActivityV2.this);
                PayApiUtils.loginByUUID(VipActivityV2.this, uuid,
                        new HttpUtils.ResponseCallback() {
                            @Override
                            public void onResponse(String result, Throwable e) {
                                if (!TextUtils.isEmpty(result)) {
                                    UserResultData.handLoginResult(VipActivityV2.this, result);
                                    PayApiUtils.bindOAID(mActivity);
                                    hiddenLoading();
                                    // Login state is read again after handLoginResult; only a
                                    // stored login continues to payment, so a failed login cannot
                                    // loop.
                                    if (UserResultData.isLogin(VipActivityV2.this)) {
                                        vipStartPay();
                                    } else {
                                        VipActivityV2.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showResToastLong(R.string.net_error, VipActivityV2.this);
                                            }
                                        });
                                    }
                                } else {
                                    hiddenLoading();
                                    VipActivityV2.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showResToastLong(R.string.net_error, VipActivityV2.this);
                                        }
                                    });
                                }
                            }
                        });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (curPayType == 0) {//微信
                // Set before the order is made, so the next onResume, normally after returning
                // from WeChat, refreshes the user's VIP state.
                fromPayType = 3;
                wxpay();
            } else {
                SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());

                // Recurring plans use signing when round_type is 2 and a recurring order
                // otherwise; other plans pay once.
                if (vipTypesBean.isround == 1) {
                    if (vipTypesBean.round_type == 2) {
                        aliRoundSign();
                    } else {
                        aliRoundPay();
                    }
                } else {
                    aliPay();
                }
            }
        }
    }

    /**
     * The order uses the token stored under "token" in preferences. The PayReq fields come from
     * the response's data object, and the timestamp is the current time in milliseconds. sendReq
     * only opens WeChat; the outcome is picked up through fromPayType 3 in onResume.
     */
    private void wxpay() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderWx(vipTypesBean.paycode, PrefsUtils.getString2(this, "token"),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        hiddenLoading();
                        LogFacade.debugObject("result:" + result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject resp = object.optJSONObject("data");
                            IWXAPI msgApi = null;
                            msgApi = WXAPIFactory.createWXAPI(VipActivityV2.this, VipConfig.wxAppId);
                            msgApi.registerApp(VipConfig.wxAppId);
                            PayReq req = new PayReq();
                            req.appId = resp.optString("appid");
                            req.partnerId = resp.optString("mch_id");
                            req.prepayId = resp.optString("prepay_id");

                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = resp.optString("nonce_str");
                            req.timeStamp = "" + System.currentTimeMillis();
                            req.sign = "Sign=WXPay";
                            msgApi.sendReq(req);
                        } catch (Throwable e1) {
                            LogFacade.error("" + e1);
                            ToastUtil.showMessageIfNotEmpty(VipActivityV2.this, "创建订单异常，请重试");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * VIP users leave as usual. For others, vipActivityBackRepayType 1 shows the countdown dialog
     * and 2 shows the second dialog, both in the back-press variant that closes the screen when
     * dismissed. Any other value leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (UserResultData.isVip(this)) {
            super.onBackPressed();
        } else {
            if (VipConfig.vipActivityBackRepayType == 1) {
                showRepayDialog(true);
            } else if (VipConfig.vipActivityBackRepayType == 2) {
                showRepayDialog2(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The service link opens the auto-renew agreement for recurring plans and the general
     * agreement otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_we) {
            setPayType(0);
        } else if (v.getId() == R.id.btn_ali) {
            setPayType(1);
        } else if (v.getId() == R.id.btn_pay || v.getId() == R.id.btn_pay2) {
            PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
            vipStartPay();
        } else if (v.getId() == R.id.vip_service) {
            SettingsBean.VipTypesBean vipTypesBean = mAdapter.getItem(mAdapter.getCheckedIndex());

            Intent intent = new Intent(this, WebViewActivity.class);
            if (vipTypesBean.isround == 1) {
                intent.putExtra("title", getString(R.string.vip_service_title));
                intent.putExtra("url", PubApi.XIEYI_VIP_AUTO);
            } else {
                intent.putExtra("title", getString(R.string.my_xieyi));
                intent.putExtra("url", PubApi.XIEYI);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.vip_service_finish) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.vip_out_service_title));
            intent.putExtra("url", PubApi.XIEYI_FINISH_VIP_AUTO);
            startActivity(intent);
        }
    }

    /**
     * setContentView must come before the findViewById calls. fromPayType is reset so that a
     * static value left by an earlier instance is not handled in the first onResume.
     * getSettingsData runs after mAdapter exists, because its callback fills the adapter and calls
     * setPrice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(getWindow(), true);
        StatusBarUtils.setTranslucent(getWindow(), false);
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_main_module"));
        setContentView(R.layout.activity_vip_v2);
        agreeCb = findViewById(R.id.cb_agree);
        fromPayType = 0;

        setPayType(PubApi.DEFAULT_PAY_TYPE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_we).setOnClickListener(this);
        findViewById(R.id.btn_ali).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_pay2).setOnClickListener(this);

        vipServiceTv = findViewById(R.id.vip_service);
        vipFinishServiceTv = findViewById(R.id.vip_service_finish);
        vipServiceTv.setOnClickListener(this);
        vipFinishServiceTv.setOnClickListener(this);

        if (VipConfig.isVipBtnScale) {
            //openShine
            AppUtils.startPulseAnimation(findViewById(R.id.btn_pay));
        }

        rec_time = findViewById(R.id.rec_time);
        btnPay = findViewById(R.id.btn_pay);
        tvDiscount = findViewById(R.id.tv_discount);
        tvAmount = findViewById(R.id.tv_amount);
        ll_bottom = findViewById(R.id.ll_bottom);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 recyclerview 布局方式为横向布局
        rec_time.setLayoutManager(linearLayoutManager);
        mAdapter = new VipAdapter(this, new ArrayList<>());
        rec_time.setAdapter(mAdapter);
        // Updates the checked plan and the price, like setType, but does not change curType.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mAdapter.setCheckedIndex(position);
                mAdapter.notifyDataSetChanged();
                setPrice();
            }
        });

        getSettingsData();
        UserResultData.getUserFromCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles any outcome still pending, such as a return from WeChat after fromPayType was
        // set to 3.
        handlePayResult();
    }

    /**
     * Builds a rounded-rectangle outline from the view's visible size, placed at 0,0. A view whose
     * visible area is 100 by 40 gets the outline (0,0,100,40) with the given radius; a partly
     * hidden view gets a smaller outline.
     */
    public static class CircleOutlineProvider extends ViewOutlineProvider {

        private float mRadius;

        public CircleOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, mRadius);
        }
    }
}
