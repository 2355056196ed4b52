/*
 * Shows the VIP purchase screen: a banner, a plan list, a privilege list and a help list, with the
 * plan catalogue fetched from VipConfig.payInfoUrl or read from a bundled asset when the fetch or
 * parse fails. Tapping pay runs checkAgree and then vipStartPay, which logs in by device UUID if
 * needed and then branches to a WeChat order, a one-off Alipay order, a recurring Alipay order or
 * an Alipay signing link, depending on curPayType and the selected plan's isround and round_type.
 * The static fromPayType records the payment outcome; getUserInfo reads it on resume, or after the
 * Alipay handler message, and then either polls the user's VIP status or shows a repay offer
 * dialog before resetting it. A one-second Timer refreshes an offer countdown kept in shared
 * preferences, and leaving the screen may show one of two repay dialogs before goMain.
 */
package com.me.maccount;

import app.util.PrefsUtils;
import app.util.HttpUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.PackageUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.VipPrivilegeBean;

import com.adapter.VipHelpAdapter;
import com.adapter.VipPrivilegeAdapter;
import com.adapter.VipTypeAdapter;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.obmeren.publicklib.model.PayResult;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.PubEventUtils;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.view.DialogHeadImage;
import com.view.DialogSelectPayType;
import com.zhouwei.mzbanner.MZBannerView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.log.LogFacade;

import app.base2.VipConfig;

import app.banner.BannerImageHolder;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

import app.listener.ItemClickListener;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every view registered with "this" in onCreate is
 * dispatched through the single onClick method below.
 */
public class VipActivity3 extends PayBaseActivity implements View.OnClickListener {
    /**
     * Message.what tag used by both Alipay worker threads; mHandler acts only on this value and
     * ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static, so it is shared across instances; onCreate and getUserInfo reset it to 0. The Alipay
     * handler sets 1 or 2, and vipStartPay sets 3 just before starting WeChat.
     */
    public static int fromPayType;// 1: 支付宝支付成功 2: 支付宝未成功 3: 微信支付
    CheckBox agreeCb;
    /**
     * Index 0–2 of the highlighted btn_type_* button, written by setType; both repay dialogs force
     * it to 0 before paying.
     */
    int curType;
    /**
     * vipStartPay treats 0 as WeChat and any other value as Alipay; it starts at 1 and is set back
     * to 1 whenever a plan row is tapped.
     */
    int curPayType = 1;
    private TextView tvPaTypeDes;
    private ImageView iv_type_arrow;
    private LinearLayout llHelp;

    private VipTypeAdapter mTypeAdapter;
    private VipPrivilegeAdapter mPrivilegeAdapter;
    private VipHelpAdapter mHelpAdapter;

    private TextView tv_jian_price;
    private TextView tv_pay_price;
    private TextView tv_valid_time;
    private TextView btnMsgTv;
    RecyclerView recHelp;
    RecyclerView recType;
    RecyclerView recPrivilege;
    /**
     * Instances are rebuilt on each call to showRepayDialog and showRepayDialog2, and the button
     * listeners read these fields to dismiss the dialog currently showing.
     */
    AlertDialog repayDialog;
    AlertDialog repayDialog2;
    /**
     * Countdown shown inside the first repay dialog, separate from timer2, which drives the
     * on-page offer countdown.
     */
    CountDownTimer timer;
    Timer timer2;
    private TextView xfxyTv;
    /**
     * Analytics event name chosen when a repay dialog starts a payment; getUserInfo sends it on an
     * Alipay success and then clears it, so a purchase made from the normal pay button sends it
     * empty.
     */
    private String PAY_CLICK_SUCCESS_EVENT = "";
    private MZBannerView bannerView;


    /**
     * Adds the extra from=GuideActivity; goMain checks it and opens the main screen before
     * finishing, instead of only finishing.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VipActivity3.class);
        intent.putExtra("from", "GuideActivity");
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new_v1);
        // Clears any outcome left in the static field by an earlier instance, so the first
        // onResume call to getUserInfo does not act on it.
        fromPayType = 0;
        agreeCb = findViewById(R.id.cb_agree);
        // When the checkbox is hidden, checkAgree treats the agreement as already accepted.
        resetAgreeCheckBox();
        bannerView = findViewById(R.id.banner);
        findViewById(R.id.btn_we).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        xfxyTv = findViewById(R.id.tv_xfxy);
        xfxyTv.setOnClickListener(this);
        findViewById(R.id.tv_hyxy).setOnClickListener(this);
        findViewById(R.id.ll_qy).setOnClickListener(this);
        findViewById(R.id.tv_kefu).setOnClickListener(this);
        llHelp = findViewById(R.id.ll_help);
        tv_valid_time = findViewById(R.id.tv_valid_time);

        Activity activity = this;
        tvPaTypeDes = findViewById(R.id.tv_pay_type_des);
        tv_jian_price = findViewById(R.id.tv_jian_price);
        iv_type_arrow = findViewById(R.id.iv_type_arrow);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        boolean isLightMode = VipConfig.isFlagUnused;
        ImmersionBar helper = ImmersionBar.with(activity);
        helper.statusBarDarkFont(true);
        // The status bar is made fully transparent on MIUI 6+, Flyme 4+ or API 23+, and alpha 0.2
        // is used everywhere else; in both cases dark status bar icons were requested above.
        boolean statusBarTransparent = OSUtils.isMIUI6Later()
                || OSUtils.isFlymeOS4Later()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!statusBarTransparent)
            helper.statusBarAlpha(0.2f);
        else {
            helper.statusBarAlpha(0.0f);
        }
        // 以 ic_close 作为标题栏视图，优先从 Fragment 中查找
        helper.titleBar(R.id.ic_close);

        // The ImmersionBar settings configured above take effect only when init() is called.
        helper.init();
        setBanner();

        setRecType();
        setRecPrivilege();
        setRecPHelp();
        // Replaces the listener set on ic_close earlier in this method, so the close icon goes
        // through onBackPressed and its repay-dialog logic rather than through onClick.
        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fills the plan and help lists asynchronously; until the callback runs, the plan adapter
        // is empty and no plan can be paid for.
        getSettingsData();
        // Starts the background countdown; onDestroy stops it through stopTimer.
        startTimer();
    }

    private void resetAgreeCheckBox() {
        LogFacade.debugObject("vip_show_agree2;" + VipConfig.isVipShowAgree);
        if (VipConfig.isVipShowAgree) {
            agreeCb.setVisibility(View.VISIBLE);
        } else {
            agreeCb.setVisibility(View.GONE);
        }
    }

    private void setBanner() {

        // Writes straight into the banner's indicator drawable array: slot 0 is the normal dot and
        // slot 1 the selected dot.
        int[] indicatorRes = bannerView.mIndicatorRes;
        indicatorRes[0] = R.drawable.bg_indicator_normal2;
        indicatorRes[1] = R.drawable.bg_indicator_selelct2;
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

            }
        });
        // Four local images; each page is rendered by a new BannerImageHolder from the creator
        // below.
        Integer[] resIds = new Integer[]{R.mipmap.pay_banner1, R.mipmap.pay_banner2, R.mipmap.pay_banner3, R.mipmap.pay_banner4};

        bannerView.setPages(Arrays.asList(resIds), new MZHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createViewHolder() {
                return new BannerImageHolder();
            }
        });

        // Starts automatic paging; onDestroy pauses it.
        bannerView.start();
    }

    /**
     * The remaining offer time is held in a one-element array so the anonymous CountDownTimer and
     * the decline listener can update and read the same value.
     */
    private void showRepayDialog(boolean closeAndFinish) {
        long[] lastTime = new long[1];
        lastTime[0] = PrefsUtils.getRepayLastTime(mActivity);
        // A stored value of 0 or anything above 1,800,000 ms is clamped to 30 minutes; for
        // example, a saved 600000 resumes as a 10-minute countdown, while a saved 2000000 restarts
        // at 30 minutes.
        if (lastTime[0] == 0 || lastTime[0] > 1800000L) {
            lastTime[0] = 1800000L;
        }
        View repayView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_repay_tip, null);

        repayView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Paying from the dialog stops its countdown, highlights type button 0 and records
                // which analytics event getUserInfo should send if the payment succeeds.
                repayDialog.dismiss();
                timer.cancel();
                setType(0);
                vipStartPay();
                if (closeAndFinish) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = ("VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYSUCCESS");
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = ("VIP_REPAY_DIALOG1_PAYSUCCESS");
                }
            }
        });

        repayView.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog.dismiss();
                // When the dialog was opened from the back button, declining cancels the countdown
                // and leaves the screen without saving the remaining time.
                if (closeAndFinish) {
                    timer.cancel();
                    goMain();
                    return;
                }

                // The second-chance dialog appears at most VipConfig.repay2ShowCount times across
                // launches, counted in preferences; with a limit of 1, only the first decline ever
                // shows it.
                int count = PrefsUtils.getInt2(mActivity, "repay2_show_count");
                if (count < VipConfig.repay2ShowCount) {
                    PrefsUtils.putInt2(mActivity, ++count, "repay2_show_count");

                    showRepayDialog2(closeAndFinish);
                }

                // Saves the countdown's last tick, so the next first-repay dialog resumes from
                // that point instead of restarting at 30 minutes.
                if (timer != null) {
                    timer.cancel();
                    PrefsUtils.putRepayLastTime(mActivity, lastTime[0]);
                }
            }
        });

        TextView tvTime = repayView.findViewById(R.id.tv_time);
        TextView tvOriginPrice = repayView.findViewById(R.id.tv_origin_price);
        tvOriginPrice.setText(VipConfig.repayOriginPrice);
        // ANTI_ALIAS is ORed in because setFlags replaces every paint flag rather than adding one.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        ((TextView) repayView.findViewById(R.id.btn_ok)).setText(VipConfig.repayButtonText);
        repayDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(repayView)
                .setCancelable(true)
                .create();

        // Back can cancel the dialog but touching outside cannot; cancelling runs neither button
        // listener.
        repayDialog.setCanceledOnTouchOutside(false);

        Window window = repayDialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        repayDialog.show();
        // Ticks every 100 ms from the remaining time, formats each value with
        // DateUtils.formatDuration and stores it in lastTime[0] for the decline handler to save.
        timer = new CountDownTimer(lastTime[0], 100) {
            @Override
            public void onTick(long l) {
                if (tvTime != null) {
                    tvTime.setText(DateUtils.formatDuration(l));
                }
                lastTime[0] = l;
            }

            @Override
            public void onFinish() {
                // Zero is written explicitly because the last onTick can land above zero.
                tvTime.setText("00:00:00");
            }
        }.start();
    }

    /**
     * Follow-up offer with no countdown; its pay button follows the same flow as the first dialog
     * but tags dialog-2 events, and declining leaves the screen only when the dialog was opened
     * from back.
     */
    private void showRepayDialog2(boolean closeAndFinish) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View repayView = inflater.inflate(R.layout.dialog_vip_repay_tip2, null);

        repayView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                setType(0);
                vipStartPay();
                if (closeAndFinish) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = ("VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYSUCCESS");
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = ("VIP_REPAY_DIALOG2_PAYSUCCESS");
                }
            }
        });

        repayView.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                if (closeAndFinish) {
                    goMain();
                }
            }
        });

        ((TextView) repayView.findViewById(R.id.tv_back_money)).setText(getspan());
        ((TextView) repayView.findViewById(R.id.repay_other_msg)).setText(VipConfig.repayBackMsg2);


        repayDialog2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(repayView)
                .setCancelable(true)
                .create();

        repayDialog2.setCanceledOnTouchOutside(false);

        Window window = repayDialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        repayDialog2.show();
    }

    /**
     * Joins repayBackContent and repayBackMoneyTip and colours red the span from the start of the
     * text to the end of repayBackContent; the tip part keeps the view's default colour.
     */
    private SpannableString getspan() {
        String startText = VipConfig.repayBackContent;
        String middleText = VipConfig.repayBackMoneyTip;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(startText);
        stringBuilder.append(middleText);
        SpannableString spForeColorSpan = new SpannableString(stringBuilder.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        int start = stringBuilder.indexOf(startText);
        int end = stringBuilder.indexOf(startText) + startText.length();
        spForeColorSpan.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spForeColorSpan;
    }

    /**
     * Created while the activity is being constructed on the main thread, so results that the
     * Alipay worker threads post here are handled on the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFacade.debugObject(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, wrapped so that its status and
                    // result can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showResToastLong(R.string.pay_ok, VipActivity3.this);
                        // Both branches go through getUserInfo: 1 starts a delayed VIP status
                        // check, while 2 shows the repay dialog when VipConfig.isShowRepay1 is
                        // set.
                        fromPayType = 1;
                        getUserInfo();
                        PaySEventUtils.onEvent(PubEventUtils.last_click_function_before_buy_vip);
                    } else {
                        fromPayType = 2;
                        getUserInfo();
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
     * Only a launch through start() opens the main screen, resolved by the implicit action
     * "<package>.MainActivity"; if nothing matches, it only logs. In every case this screen
     * finishes.
     */
    private void goMain() {
        if ("GuideActivity".equals(getIntent().getStringExtra("from"))) {
            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".MainActivity");
            if (intent.resolveActivity(getPackageManager()) != null) {
                LogFacade.error("match success");
                startActivity(intent);
            } else {
                LogFacade.error("match failure");
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Kept so that stopTimer can cancel it together with timer2.
     */
    private TimerTask task;

    /**
     * Runs on the Timer's own thread every 1000 ms, starting immediately; only the text update is
     * posted back with runOnUiThread.
     */
    public void startTimer() {
        timer2 = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {

                SharedPreferences sharedPreferences = PrefsHelper.getInstance(VipActivity3.this).prefs;
                long time;
                time = sharedPreferences.getLong("_key_vip_time_", 0L);
                long timeMillis = System.currentTimeMillis();
                // A missing (0) or already passed deadline is replaced with now plus 3 days and
                // saved, so the displayed expiry is always in the future and restarts once it
                // lapses.
                if(time < timeMillis){
                    Calendar afterDaysTime = Calendar.getInstance();
                    afterDaysTime.add(Calendar.DAY_OF_YEAR, 3);//向后推移3天
                    time = afterDaysTime.getTimeInMillis();
                    LogFacade.debugObject("afterDaysTime: " + time);
                    LogFacade.debugObject("timeMillis: " + timeMillis);
                    sharedPreferences.edit().putLong("_key_vip_time_", time).apply();
                }
                long timeSub = time - System.currentTimeMillis();
                // convert to days, hours
                long day = TimeUnit.MILLISECONDS.toDays(timeSub);
                long hour = TimeUnit.MILLISECONDS.toHours(timeSub) - TimeUnit.DAYS.toHours(day);
                long minute = TimeUnit.MILLISECONDS.toMinutes(timeSub) - TimeUnit.HOURS.toMinutes(hour) - TimeUnit.DAYS.toMinutes(day);
                long second = TimeUnit.MILLISECONDS.toSeconds(timeSub) - TimeUnit.MINUTES.toSeconds(minute) - TimeUnit.HOURS.toSeconds(hour) - TimeUnit.DAYS.toSeconds(day);
                String vipTimeStr = String.format("%d天%02d:%02d:%02d", day, hour, minute, second);
                VipActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_valid_time.setText(vipTimeStr+"后失效");
                    }
                });

            }

        };
        timer2.schedule(task, 0, 1000);
    }

    /**
     * Cancelling both the task and the Timer ends the background thread, so the runnable no longer
     * posts to a destroyed activity.
     */
    public void stopTimer() {
        task.cancel();
        timer2.cancel();
    }

    private void showPayTypeDialog() {
        // A hidden arrow means the selected plan is recurring (isround == 1), and in that case the
        // payment method cannot be switched.
        if (iv_type_arrow.getVisibility() == View.GONE) {
            return;
        }
        DialogSelectPayType dialog = new DialogSelectPayType(this);
        dialog.listener = new DialogSelectPayType.PayTypeSelectListener() {
            @Override
            public void onSelect(int id) {
                // btn_ali maps to 1 and btn_wx to 0, matching the curPayType encoding that
                // vipStartPay reads.
                if (id == R.id.btn_ali) {
                    setPayType(1);
                } else if (id == R.id.btn_wx) {
                    setPayType(0);
                }
            }
        };
        dialog.show();
    }

    /**
     * Updates the single payment-method row; type 0 shows WeChat, and every other value shows
     * Alipay.
     */
    private void setPayType(int type) {
        curPayType = type;
        ((ImageView) findViewById(R.id.icon_wx)).setImageResource(type == 0 ? R.drawable.ic_pay_we : R.drawable.ic_pay_ali);
        ((TextView) findViewById(R.id.tv_wx)).setText(type == 0 ? R.string.vip_pay_we : R.string.vip_pay_ali);
    }

    private void goWeb(String title, String url) {
        Intent intent = new Intent(VipActivity3.this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Returns false and opens the agreement dialog when the visible checkbox is unchecked; that
     * dialog's confirm button ticks the box and starts payment itself, so the caller only needs to
     * return.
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
     * Clips a view to a rounded rectangle of mRadius, sized from the part of the view currently
     * visible on screen and anchored at the view's own top-left corner.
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

    /**
     * The inflated layout is placed on the window after show(), replacing the dialog's default
     * content, so the listeners attached below act on the views that are actually displayed.
     */
    private void showAgreeDialog(Context context, int payType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.alert_check_notitle, null);
        TextView tv_content = view.findViewById(R.id.text_content);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        Button btn_cans = view.findViewById(R.id.btn_cans);

        btn_ok.setText(context.getString(R.string.vip_dialog_agree));

        tv_content.setText(getClickableSpan(context, payType));
        // Without LinkMovementMethod, the ClickableSpans built by getClickableSpan would not
        // respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming counts as agreement: the box is ticked so that later taps pass
                // checkAgree, and payment starts with the same analytics event as the pay button.
                agreeCb.setChecked(true);
                dialog.dismiss();
                PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
                vipStartPay();
            }
        });
        btn_cans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the agreement prompt: payType 1 lists membership, privacy and auto-renewal
     * agreements, and any other value lists only the first two. Each title is located with indexOf
     * in msg, then underlined, coloured black_55 and made clickable to open WebViewActivity with
     * its URL. Any exception returns null.
     */
    private static SpannableString getClickableSpan(final Context context, final int payType) {
        SpannableString spannableString = null;
        try {
            String hy_xy = context.getString(R.string.pp_m4);
            String yinsi = context.getString(R.string.pp_m1);
            String xf_xy = "";
            String msg = "请阅读并同意" + hy_xy + "和" + yinsi;
            // Callers pass curPayType here, so the auto-renewal link appears only when Alipay is
            // the selected method.
            if (payType == 1) {
                xf_xy = context.getString(R.string.pp_m3);
                hy_xy = context.getString(R.string.pp_m4);
                yinsi = context.getString(R.string.pp_m1);
                msg = "请阅读并同意" + hy_xy + "、" + yinsi + "、" + xf_xy;
            }
            spannableString = new SpannableString(msg);
            // The auto-renewal span is added only when that title was filled in by the payType 1
            // branch.
            if (!TextUtils.isEmpty(xf_xy)) {
                spannableString.setSpan(new UnderlineSpan(), msg.indexOf(xf_xy),
                        msg.indexOf(xf_xy) + xf_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.vip_service_title));
                        intent.putExtra("url", PubApi.XIEYI_VIP_AUTO);
                        context.startActivity(intent);
                    }
                }, msg.indexOf(xf_xy), msg.indexOf(xf_xy) + xf_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)),
                        msg.indexOf(xf_xy), msg.indexOf(xf_xy) + xf_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            spannableString.setSpan(new UnderlineSpan(), msg.indexOf(hy_xy),
                    msg.indexOf(hy_xy) + hy_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", context.getString(R.string.my_xieyi_vip));
                    intent.putExtra("url", PubApi.XIEYI_VIP);
                    context.startActivity(intent);
                }
            }, msg.indexOf(hy_xy), msg.indexOf(hy_xy) + hy_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)),
                    msg.indexOf(hy_xy), msg.indexOf(hy_xy) + hy_xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), msg.indexOf(yinsi),
                    msg.indexOf(yinsi) + yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", context.getString(R.string.my_yinsi));
                    intent.putExtra("url", PubApi.YINSI);
                    context.startActivity(intent);
                }
            }, msg.indexOf(yinsi), msg.indexOf(yinsi) + yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)),
                    msg.indexOf(yinsi), msg.indexOf(yinsi) + yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
            return null;
        }
        return spannableString;
    }


    /**
     * Starts with an empty list; getSettingsData later fills it through setupVipPriceView.
     */
    private void setRecType() {
        recType = findViewById(R.id.rec_type);
        ArrayList<SettingsBean.VipTypesBean> list = new ArrayList<>();
        mTypeAdapter = new VipTypeAdapter(list);
        recType.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The selected index lives in the adapter, and every pay method reads it through
                // getItem(selectedPosition); tapping a plan also switches the payment method back
                // to Alipay.
                mTypeAdapter.selectedPosition = position;
                mTypeAdapter.notifyDataSetChanged();
                SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(position);
                updateShowPayTypeDesc(vipTypesBean);
                setPayType(1);
            }
        });
    }

    /**
     * The plan's msg is rendered as HTML on API 24+ and shown as raw text on older versions.
     */
    private void updateShowPayTypeDesc(SettingsBean.VipTypesBean vipTypesBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPaTypeDes.setText(Html.fromHtml(vipTypesBean.msg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvPaTypeDes.setText(vipTypesBean.msg);
        }
        // Recurring plans (isround == 1) hide the pay-type arrow, which blocks showPayTypeDialog,
        // and show the auto-renewal agreement link.
        iv_type_arrow.setVisibility(vipTypesBean.isround == 1 ? View.GONE : View.VISIBLE);
        xfxyTv.setVisibility(vipTypesBean.isround == 1 ? View.VISIBLE : View.GONE);
        // The saving is price_original minus price, rounded half-up to two decimals; for example,
        // 68 and 29.9 give "已减￥38.10". Both strings must parse as decimal numbers.
        tv_jian_price.setText("已减￥" + (new BigDecimal(vipTypesBean.price_original)).subtract(new BigDecimal(vipTypesBean.price)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_pay_price.setText(vipTypesBean.price);
    }

    private void setRecPrivilege() {
        recPrivilege = findViewById(R.id.rec_privilege);
        // The privilege entries come from the fixed VipPrivilegeBean.getList() and do not depend
        // on the fetched settings; taps on them do nothing.
        List<VipPrivilegeBean> list = VipPrivilegeBean.getList();
        mPrivilegeAdapter = new VipPrivilegeAdapter(list);
        recPrivilege.setAdapter(mPrivilegeAdapter);
        mPrivilegeAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
    }


    /**
     * Help items from the settings open their url in WebViewActivity, with their title as the page
     * title.
     */
    private void setRecPHelp() {
        recHelp = findViewById(R.id.rec_help);
        ArrayList<VipHelpBean> list = new ArrayList<>();
        mHelpAdapter = new VipHelpAdapter(list);
        recHelp.setAdapter(mHelpAdapter);
        mHelpAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VipHelpBean vipTypesBean = mHelpAdapter.getItem(position);
                goWeb(vipTypesBean.title, vipTypesBean.url);

            }
        });
    }


    /**
     * Shows loading until the settings request answers; the callback may arrive off the UI thread,
     * so all handling is posted with runOnUiThread.
     */
    private void getSettingsData() {
        showLoading();
        HttpUtils.get(VipConfig.payInfoUrl, new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
            VipActivity3.this.runOnUiThread(new Runnable() {
                public void run() {
                    hiddenLoading();
                    String json = result;
                    boolean parseResult = false;
                    try {
                        // A trial parse that only checks validity; its result is discarded and the
                        // chosen JSON is parsed again below.
                        new Gson().fromJson(json, SettingsBean.class);
                        parseResult = true;
                    } catch (Throwable e) {
                        LogFacade.error(e.getMessage());
                    }
                    // 网络数据为空或解析失败时使用本地缓存配置
                    if (TextUtils.isEmpty(json) || !parseResult) {
                        if (VipConfig.isImageToTextApp()) {
                            json = FileUtils.readAssetText(VipActivity3.this, "text_cache/configv2");
                        } else if (VipConfig.isSaomiaowangApp()) {
                            json = FileUtils.readAssetText(VipActivity3.this, "text_cache/configv5");
                        } else {
                            json = FileUtils.readAssetText(VipActivity3.this, "text_cache/config");
                        }
                    }
                    SettingsBean settingsBean = new Gson().fromJson(json, SettingsBean.class);
                    List<VipHelpBean> help = settingsBean.help;
                    // The help section stays hidden unless the settings include at least one help
                    // entry.
                    if (help != null && !help.isEmpty()) {
                        llHelp.setVisibility(View.VISIBLE);
                        mHelpAdapter.setNewInstance(settingsBean.help);

                    }
                    setupVipPriceView(settingsBean.vipTypes);
                }
            });
            }
        });
    }

    /**
     * Highlights exactly one of the three type buttons and resets the other two to the plain
     * shape.
     */
    private void setType(int type) {
        curType = type;
        findViewById(R.id.btn_type_0).setBackgroundResource(type == 0 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
        findViewById(R.id.btn_type_1).setBackgroundResource(type == 1 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
        findViewById(R.id.btn_type_2).setBackgroundResource(type == 2 ? R.drawable.round_vip_type_se : R.drawable.shap_vip_type);
    }

    /**
     * A reload keeps the previous selectedPosition, which must lie inside the new list; a null
     * list leaves the adapter and the price views unchanged.
     */
    private void setupVipPriceView(List<SettingsBean.VipTypesBean> vipTypes) {
        if (vipTypes != null) {
            mTypeAdapter.setNewInstance(vipTypes);
            SettingsBean.VipTypesBean vipTypesBean = vipTypes.get(mTypeAdapter.selectedPosition);
            updateShowPayTypeDesc(vipTypesBean);
        }
    }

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
            // Opens the method picker only for non-recurring plans, since showPayTypeDialog
            // returns early when the arrow is hidden.
            boolean isFlagUnused = VipConfig.isFlagUnused;
            showPayTypeDialog();
        } else if (v.getId() == R.id.btn_ali) {
            setPayType(1);
        } else if (v.getId() == R.id.btn_pay) {
            // The pay button reaches vipStartPay only when checkAgree passes; otherwise the
            // agreement dialog takes over.
            if (!checkAgree(curPayType)) {
                return;
            }
            PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
            vipStartPay();
        } else if (v.getId() == R.id.tv_btn_msg) {
            goWeb(getString(R.string.my_xieyi), PubApi.XIEYI);
        } else if (v.getId() == R.id.tv_hyxy) {
            goWeb("会员服务协议", PubApi.XIEYI_VIP);
        } else if (v.getId() == R.id.tv_xfxy) {
            goWeb("自动续费协议", PubApi.XIEYI_VIP_AUTO);
        } else if (v.getId() == R.id.ll_qy) {
            ComparisonOfBenefitsV1Activity.start(this);
        } else if (v.getId() == R.id.tv_kefu) {
            // The customer-service action differs by app flavour: one shows a toast, one does
            // nothing, and the default copies the official account name in showGzhDialog.
            if (VipConfig.isSaomiaowangApp()) {
                ToastUtil.showMessage(this, "请添加客服微信：service_demo01");
            } else if (VipConfig.isImageToTextApp()) {
            } else {
                // The message contains a literal backslash-n, which showGzhDialog turns into a
                // real line break.
                String gzhMsg = "打开微信粘贴搜索并关注\\n(关注后：菜单 - 帮助中心 - 咨询客服)";
                showGzhDialog("公众号已复制", gzhMsg);
            }
        }
    }

    /**
     * Literal "\n" sequences in the title and message become real line breaks; the text is stored
     * in the dialog's fields and also set on its views if they already exist.
     */
    private void showGzhDialog(String title, String msgTip) {
        DialogHeadImage dialogHeadImage = new DialogHeadImage(this);
        dialogHeadImage.listener = new DialogHeadImage.HeadImageListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onDone() {
                // Confirming opens WeChat through PackageUtils, so the user can paste the copied
                // name.
                PackageUtils.openWeChat(VipActivity3.this);
            }
        };
        if (!TextUtils.isEmpty(title)) {
            String text = dialogHeadImage.titleText = title.replace("\\n", "\n");
            TextView tvTitle = dialogHeadImage.titleView;
            if (tvTitle != null) {
                tvTitle.setText(text);
            }
        }
        if (!TextUtils.isEmpty(msgTip)) {
            String text = dialogHeadImage.contentText = msgTip.replace("\\n", "\n");
            TextView tvContent = dialogHeadImage.contentView;
            if (tvContent != null) {
                tvContent.setText(text);
            }
        }
        if (!TextUtils.isEmpty(msgTip)) {
            String text = dialogHeadImage.contentText = msgTip.replace("\\n", "\n");
            TextView tvContent = dialogHeadImage.contentView;
            if (tvContent != null) {
                tvContent.setText(text);
            }
        }
        dialogHeadImage.show();
        // Copies VipConfig.officialAccountName to the clipboard, as the "公众号已复制" title tells the
        // user.
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", VipConfig.officialAccountName);//text需要复制的文本
        clip.setPrimaryClip(clipData);
    }

    /**
     * When logged out, this logs in by device UUID and calls itself again once login succeeds;
     * failures show net_error. When logged in, curPayType 0 goes to WeChat; otherwise recurring
     * plans with round_type 2 go to aliRoundSign, other recurring plans to aliRoundPay, and the
     * rest to aliPay.
     */
    private void vipStartPay() {
        if (!UserResultData.isLogin(this)) {
            showLoading();
            try {
                PayApiUtils.loginByUUID(this, UUIDUtil.getUUID(this), new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String result, Throwable e) {
                        LogFacade.debugObject("LoginByUUID Result:" + result);
                        if (!TextUtils.isEmpty(result)) {

                            UserResultData.handLoginResult(VipActivity3.this, result);
                            UUIDUtil.getAndBindOid(mActivity);
                            hiddenLoading();
                            // The recursion stops after one step because the second call takes the
                            // logged-in branch; if login still fails, the toast is shown instead.
                            if (UserResultData.isLogin(VipActivity3.this)) {
                                vipStartPay();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showResToastLong(R.string.net_error, VipActivity3.this);
                                    }
                                });

                            }
                        } else {
                            hiddenLoading();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showResToastLong(R.string.net_error, VipActivity3.this);
                                }
                            });
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (curPayType == 0) {
                // Set before WeChat starts; this file has no WeChat result handling, so on return
                // onResume's getUserInfo treats 3 like an unsuccessful payment and may show the
                // repay dialog.
                fromPayType = 3;
                wxpay();
            } else {
                SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(mTypeAdapter.selectedPosition);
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
     * Requests a WeChat order for the selected plan's paycode and fills a PayReq from the
     * response's "data" object before handing it to the WeChat API.
     */
    private void wxpay() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(mTypeAdapter.selectedPosition);
        PayApiUtils.createOrderWx(vipTypesBean.paycode, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
                hiddenLoading();
                LogFacade.debugObject("result:" + result);
                // An empty response only ends the loading state, without any message.
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject json = new JSONObject(result).optJSONObject("data");
                    IWXAPI api = WXAPIFactory.createWXAPI(VipActivity3.this, VipConfig.wxAppId);
                    api.registerApp(VipConfig.wxAppId);
                    PayReq req = new PayReq();
                    req.appId = json.optString("appid");
                    req.partnerId = json.optString("mch_id");
                    req.prepayId = json.optString("prepay_id");
                    req.nonceStr = json.optString("nonce_str");
                    // packageValue is always the fixed "Sign=WXPay", and sign defaults to the same
                    // string unless the isSaomiaowangApp branch replaces it with the server's sign
                    // and timestamp and an empty signType.
                    req.packageValue = "Sign=WXPay";
                    req.sign = "Sign=WXPay";

                    if (VipConfig.isSaomiaowangApp()) {
                        req.signType = "";
                        req.timeStamp = json.optString("timestamp");
                        req.sign = json.optString("sign");
                    }

                    api.sendReq(req);
                    LogFacade.debugObject("payRequest ~~ appId：" + req.appId + ","
                            + "partnerId：" + req.partnerId + ","
                            + "prepay_id：" + req.prepayId + ","
                            + "packageValue：" + req.packageValue + ","
                            + "signType：" + req.signType + ","
                            + "nonceStr：" + req.nonceStr + ","
                            + "timeStamp：" + req.timeStamp + ","
                            + "sign：" + req.sign);

                } catch (Throwable e1) {
                    LogFacade.error("" + e1);
                    ToastUtil.showMessageIfNotEmpty(VipActivity3.this, "创建订单异常，请重试");
                }
            }
        });
    }

    /**
     * Parses the order string from "data" and runs PayTask.payV2 on a new thread, because the call
     * blocks until the Alipay flow ends; the result map then goes to mHandler.
     */
    private void aliPay() {
        SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(mTypeAdapter.selectedPosition);
        PayApiUtils.createOrderAli(vipTypesBean.paycode, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
                hiddenLoading();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        final String orderInfo = json.optString("data");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(VipActivity3.this);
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
                    }
                } catch (Throwable e1) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity3.this, "发生异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Same flow as aliPay, but it also sends the plan's openTrial flag and rejects any response
     * whose code is not 200, showing the server's message instead.
     */
    private void aliRoundPay() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(mTypeAdapter.selectedPosition);
        PayApiUtils.createOrderAliRound(vipTypesBean.paycode, vipTypesBean.openTrial, UserResultData.getToken(), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
                hiddenLoading();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            ToastUtil.showMessageIfNotEmpty(mActivity, jsonObject.optString("message"));
                            return;
                        }
                        final String orderInfo = jsonObject.optString("data");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(VipActivity3.this);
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
                    }
                } catch (Throwable e1) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity3.this, "发生异常，请稍后重试");
                }
            }
        });
    }

    private void aliRoundSign() {
        showLoading();
        SettingsBean.VipTypesBean vipTypesBean = mTypeAdapter.getItem(mTypeAdapter.selectedPosition);
        PayApiUtils.aliRoundSign(vipTypesBean.paycode, UserResultData.getToken(), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
                hiddenLoading();
                try {
                    LogFacade.debugObject("sign result == " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            ToastUtil.showMessageIfNotEmpty(mActivity, jsonObject.optString("message"));
                            return;
                        }
                        final String orderInfo = jsonObject.optString("data");
                        // An empty "data" value after a 200 code opens nothing and shows nothing.
                        if (!TextUtils.isEmpty(orderInfo)) {
                            String signUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES" +
                                    "&sign_params=" + URLEncoder.encode(orderInfo, "UTF-8");
                            LogFacade.debugObject("orderInfo == " + orderInfo);
                            LogFacade.debugObject("signUrl == " + signUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(signUrl));
                            startActivity(intent);
                        }
                    }
                } catch (Throwable e1) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity3.this, "发生异常，请稍后重试:" + e1.getMessage());
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs getUserInfo whenever the screen returns to the foreground, for example after WeChat or
     * the signing link, so any stored outcome in fromPayType is acted on.
     */
    @Override
    public void onResume() {
        super.onResume();

        getUserInfo();
    }

    /**
     * For outcome 1, it sends the success event at once, then waits 2000 ms, refreshes the user
     * info and, if the user is now VIP, shows a toast and calls goMain. For 2 or 3, it shows the
     * first repay dialog when isShowRepay1 is set. It then always resets the outcome and the event
     * name, so a second call (from the handler and then onResume) does nothing.
     */
    private void getUserInfo() {
        if (fromPayType == 1) {
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayApiUtils.getUserInfo(VipActivity3.this, UserResultData.getToken(VipActivity3.this), new HttpUtils.ResponseCallback() {
                        @Override
                        public void onResponse(String result, Throwable e) {
                            LogFacade.debugObject(result);
                            hiddenLoading();
                            if (!TextUtils.isEmpty(result)) {
                                UserResultData userResultData = UserResultData.handLoginResult(VipActivity3.this, result);
                                // A response that parses but carries no data is treated as a
                                // network error.
                                if (userResultData.data == null) {
                                    ToastUtil.showResToastLong(R.string.net_error, VipActivity3.this);
                                    return;
                                }
                                if (UserResultData.isVip(VipActivity3.this)) {
                                    ToastUtil.showResToast(R.string.vip_success, VipActivity3.this);
                                    goMain();
                                }
                            }
                        }
                    });
                }
            }, 2000);
            PaySEventUtils.onEvent(PAY_CLICK_SUCCESS_EVENT);
        } else if (fromPayType == 2 || fromPayType == 3) {
            if (VipConfig.isShowRepay1) {
                showRepayDialog(false);
            }
        }
        fromPayType = 0;
        PAY_CLICK_SUCCESS_EVENT = "";
    }

    /**
     * VIP users leave at once; everyone else sees repay dialog 1 or 2 according to
     * vipActivityBackRepayType, and any other value leaves directly.
     */
    @Override
    public void onBackPressed() {
        if (UserResultData.isVip(this)) {
            goMain();
            return;
        }
        if (VipConfig.vipActivityBackRepayType == 1 && !UserResultData.isVip()) {
            showRepayDialog(true);
        } else if (VipConfig.vipActivityBackRepayType == 2 && !UserResultData.isVip()) {
            showRepayDialog2(true);
        } else {
            goMain();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner paging and the countdown thread so that neither keeps running after the
        // activity is gone.
        bannerView.pause();
        stopTimer();
    }

}
