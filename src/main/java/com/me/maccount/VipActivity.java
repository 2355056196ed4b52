/*
 * Runs a membership purchase screen. It loads a pricing configuration over HTTP, falling back to a
 * bundled asset, and fills a horizontal plan list plus detail and review lists. The user then
 * picks WeChat or Alipay and pays. Pay clicks pass an agreement check and then vipStartPay, which
 * first logs in by device UUID if needed. It then dispatches to wxpay, aliPay, aliRoundPay or
 * aliRoundSign according to curPayType and the selected plan's isround and round_type. Outcomes
 * are routed through the static fromPayType flag into handlePayResult, which runs both from the
 * Alipay handler and from onResume and either refreshes the user record or offers a discounted
 * repay dialog.
 */
package com.me.maccount;

import app.async.StringUtils;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.HttpUtils;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import com.githang.statusbar.StatusBarCompat;
import app.ui.statusbar.StatusBarUtils;

import app.log.LogFacade;

import app.base2.VipConfig;

import com.chad.library.adapter.base.listener.OnItemClickListener;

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
import android.text.Html;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.login.LoginBindPhoneActivity;
import com.obmeren.publicklib.model.PayResult;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipActivity extends PayBaseActivity implements View.OnClickListener {
    /**
     * Selected payment channel: 0 for WeChat, 1 for Alipay. It is written only by setPayType, so
     * the two radio icons always match it, and it is read by the pay buttons, the agreement text
     * and vipStartPay.
     */
    int curPayType;
    /**
     * Static, so it is shared by every instance of this screen. onCreate and the end of
     * handlePayResult reset it to 0. vipStartPay sets 3 before handing off to WeChat so that the
     * next onResume refreshes the user record.
     */
    public static int fromPayType = 0;//0 默认 1 支付成功 2 支付失败 3 微信支付
    private Button btnPay;
    private TextView btnMsgTv;
    /**
     * Countdown shown in the first repay dialog; created in showRepayDialog and cancelled there or
     * in onDestroy.
     */
    CountDownTimer timer;
    private TextView tvDiscount;
    private TextView tvAmount;
    private TextView tvPrice2;

    private RecyclerView rec_time;
    private ImageView userIv;//用户头像
    private TextView nickTv;//用户昵称
    private TextView memoTv; //用户vip备注
    private VipAdapter mAdapter;
    /**
     * Message code the Alipay worker threads use when posting the SDK result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView vipServiceTv;
    private RecyclerView rec_detail;
    private RecyclerView rec_comment;
    private VipDetailAdapter vipDetailAdapter;
    private VipCommentAdapter vipCommentAdapter;
    private TabLayout tbs;
    private TabLayout tbs2;
    private MScrollView ms;
    /**
     * Tab index last chosen through either TabLayout; scroll-driven tab changes are skipped when
     * they report this same index.
     */
    private int lastTbsIndex;
    private ConstraintLayout ll_bottom;

    private LinearLayout ll_comment_root;
    private LinearLayout ll_detail_root;
    /**
     * Analytics event name armed by a repay dialog's pay button. handlePayResult sends it only on
     * fromPayType 1, and every call to handlePayResult clears it back to empty.
     */
    private String PAY_CLICK_SUCCESS_EVENT = "";
    AlertDialog repayDialog;
    AlertDialog repayDialog2;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage can touch views even though Alipay results arrive from
     * background threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFacade.debugObject(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2, posted by aliPay or
                    // aliRoundPay.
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
                        ToastUtil.showResToastLong(R.string.pay_ok, VipActivity.this);
                        // Success marks fromPayType 1 and handles it at once: a loading state, a
                        // delayed user refresh and the success event.
                        fromPayType = 1;
                        handlePayResult();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        fromPayType = 2;
                        // Any other status becomes fromPayType 2, which shows the first repay
                        // dialog when VipConfig.isShowRepay1 is set.
                        handlePayResult();
                        LogFacade.debugObject("pay result info:" + resultInfo + ", status:" + resultStatus);
                    }
                    break;
                }
            }
        }
    };


    CheckBox agreeCb;
    int curType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. setContentView must come before setPayType and every findViewById,
     * because setPayType itself looks up the radio icons. agreeCb must be assigned before
     * resetAgreeCheckBox.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_main_module"));
        setContentView(R.layout.activity_vip);
        // Clears a result left by an earlier instance, so the first onResume here does not act on
        // a stale payment.
        fromPayType = 0;
        setPayType(PubApi.DEFAULT_PAY_TYPE);
        agreeCb = (CheckBox) findViewById(R.id.cb_agree);
        CommonUtils.appendAndLog(new StringBuilder("PubBaseConfig.CHANNEL:"), VipConfig.channel);
        resetAgreeCheckBox();
        checkTipView = findViewById(R.id.check_tip_view);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_we).setOnClickListener(this);
        findViewById(R.id.btn_ali).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_pay2).setOnClickListener(this);
        vipServiceTv = (TextView) findViewById(R.id.vip_service);
        vipFinishServiceTv = (TextView) findViewById(R.id.vip_service_finish);
        vipFinishServiceTv.setOnClickListener(this);
        if (VipConfig.isDebug) {
            AppUtils.startPulseAnimation(findViewById(R.id.btn_pay));
        }
        final ImageView userIcon = (ImageView) findViewById(R.id.image_user_face);
        // Posted so it runs after layout; before layout getWidth() is 0, which would give a corner
        // radius of 0 and no circular clip.
        userIcon.post(new Runnable() {
            @Override
            public void run() {
                userIcon.setClipToOutline(true);
                userIcon.setOutlineProvider(new CircleOutlineProvider(userIcon.getWidth() / 2));
            }
        });
        rec_time = (RecyclerView) findViewById(R.id.rec_time);
        rec_detail = (RecyclerView) findViewById(R.id.rec_detail);
        rec_comment = (RecyclerView) findViewById(R.id.rec_comment);
        tbs = findViewById(R.id.tabs);
        tbs2 = findViewById(R.id.tabs2);
        ms = findViewById(R.id.ms);
        btnPay = (Button) findViewById(R.id.btn_pay);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        memoTv = (TextView) findViewById(R.id.text_user_memo);
        userIv = (ImageView) findViewById(R.id.image_user_face);
        nickTv = (TextView) findViewById(R.id.text_user_name);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_comment_root = findViewById(R.id.ll_comment_root);
        ll_detail_root = findViewById(R.id.ll_detail_root);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Plans are laid out side by side and scroll horizontally.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rec_time.setLayoutManager(linearLayoutManager);
        mAdapter = new VipAdapter(this, new ArrayList<SettingsBean.VipTypesBean>());
        rec_time.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Moves the check mark and reprices. setPrice also switches the pay channel,
                // because round plans are Alipay-only.
                mAdapter.setCheckedIndex(position);
                mAdapter.notifyDataSetChanged();
                setPrice();
            }
        });


        vipDetailAdapter = new VipDetailAdapter(new ArrayList<SettingsBean.VipDescBean>());
        // Keeps the detail list out of nested scrolling, so the enclosing scroll view drives all
        // vertical movement.
        rec_detail.setNestedScrollingEnabled(false);
        rec_detail.setAdapter(vipDetailAdapter);

        vipCommentAdapter = new VipCommentAdapter(new ArrayList<SettingsBean.ReviewDescBean>());
        rec_comment.setAdapter(vipCommentAdapter);

        ms.setV2(tbs2);
        ms.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScrollBottom(boolean bottom) {
                // The bottom bar is visible only while the scroll view reports that it is at the
                // bottom.
                ll_bottom.setVisibility(bottom ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowIndex(int index) {
                // Mirrors a scroll-derived index onto both tab rows only when it differs from the
                // last chosen tab.
                if (index != lastTbsIndex) {
                    tbs.selectTab(tbs.getTabAt(index));
                    tbs2.selectTab(tbs2.getTabAt(index));
                }
            }
        });
        // The two TabLayouts mirror each other. Selecting a tab in either one selects the same
        // index in the other and scrolls to the detail block for index 0, or to the comment block
        // for any other index. The mirrored call lands on a tab that is already selected, which
        // TabLayout reports as a reselection rather than a selection, so the ping-pong stops after
        // one round.
        tbs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tbs2.selectTab(tbs2.getTabAt(tab.getPosition()));
                lastTbsIndex = tab.getPosition();
                ms.smoothScroll(tab.getPosition() == 0 ? ll_detail_root : ll_comment_root);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tbs2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tbs.selectTab(tbs.getTabAt(tab.getPosition()));
                lastTbsIndex = tab.getPosition();
                ms.smoothScroll(tab.getPosition() == 0 ? ll_detail_root : ll_comment_root);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The plan data loads asynchronously, while the header is filled at once from the cached
        // user, if one exists.
        getSettingsData();
        UserModel userModel = UserResultData.getUserFromCache();
        if (userModel != null) {
            // 加载用户头像
            ImageUtils.loadImage(userModel.headimgurl, userIv, R.drawable.no_user);
            // 显示用户名
            nickTv.setText(userModel.getShowName(this));
            // 是否为VIP
            if (userModel.isVip == 1) {
                // A member's expiry time in milliseconds is formatted and appended to the end-date
                // label.
                String endTime = getString(R.string.end_date) + DateUtils.formatDate(userModel.expirationDateMillis);
                // Lifetime members see the all_time_vip text instead of an expiry date.
                String vipTip = userModel.isAllTimeVip ? getString(R.string.all_time_vip) : endTime;
                memoTv.setText(vipTip);
            } else {
                memoTv.setText(getString(R.string.vip_normal));
            }
        }
    }

    /**
     * Fetches the pricing configuration with a loading indicator, then fills all three lists and
     * prices the checked plan.
     */
    private void getSettingsData() {
        showLoading();
        HttpUtils.get(VipConfig.payInfoUrl, new HttpUtils.ResponseCallback() {

            @Override
            public void onResponse(final String result, Throwable throwable) {
                // The HTTP callback is not assumed to run on the main thread, so all view work is
                // moved there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenLoading();
                        String realResult = result;
                        boolean isParsed = true;
                        // This first parse only validates the response; its result is discarded,
                        // and the real parse happens below after any fallback.
                        try {
                            Gson gson = new Gson();
                            gson.fromJson(realResult, SettingsBean.class);
                        } catch (Throwable e) {
                            LogFacade.error(e.getMessage());
                            isParsed = false;
                        }
                        // An empty or unparsable response is replaced by a bundled asset; the file
                        // name depends on VipConfig.isImageToTextApp().
                        if (TextUtils.isEmpty(realResult) || !isParsed) {
                            if (VipConfig.isImageToTextApp()) {
                                realResult = FileUtils.readAssetText(VipActivity.this, "text_cache/configv2");
                            } else {
                                realResult = FileUtils.readAssetText(VipActivity.this, "text_cache/config");
                            }
                        }
                        Gson gson = new Gson();
                        SettingsBean bean = gson.fromJson(realResult, SettingsBean.class);
                        // With an empty wxAppOid, the plans are copied through unchanged and the
                        // channel is forced to WeChat. Otherwise, when Alipay is not installed,
                        // plans with isround 1 are dropped, because setPrice allows only Alipay
                        // for them. For example, plans [A isround 0, B isround 1] become [A]. When
                        // Alipay is installed the list is kept as is.
                        if (TextUtils.isEmpty(VipConfig.wxAppOid)) {
                            ArrayList<SettingsBean.VipTypesBean> list = new ArrayList<>();
                            for (int i = 0; i < bean.vipTypes.size(); i++) {
                                list.add(bean.vipTypes.get(i));
                            }
                            bean.vipTypes = list;
                            setPayType(0);
                        } else {
                            if (!CommonUtils.checkAliPayInstalled(VipActivity.this)) {
                                //没有安装支付宝，则移除支付宝圆周会员
                                ArrayList<SettingsBean.VipTypesBean> list = new ArrayList<>();
                                for (int i = 0; i < bean.vipTypes.size(); i++) {
                                    if (bean.vipTypes.get(i).isround != 1) {
                                        list.add(bean.vipTypes.get(i));
                                    }
                                }
                                bean.vipTypes = list;
                                setPayType(0);
                            }
                        }
                        // Comments and details are set first. setPrice must run after setNewData
                        // because it reads the checked item from the new plan list.
                        updateCommentData(bean.review_desc);
                        updateDetailData(bean.vip_desc);
                        mAdapter.setNewData(bean.vipTypes);
                        setPrice();
                    }
                });
            }

        });
    }

    private void updateDetailData(List<SettingsBean.VipDescBean> data) {
        vipDetailAdapter.setNewInstance(data);
    }

    /**
     * A null review list leaves the previous comments in place.
     */
    private void updateCommentData(List<SettingsBean.ReviewDescBean> data) {
        if (data != null)
            vipCommentAdapter.setNewInstance(data);
    }

    /**
     * checkAgree treats a GONE checkbox as already agreed, so this visibility decides whether the
     * agreement gate applies at all.
     */
    private void resetAgreeCheckBox() {
        if (VipConfig.isVipShowAgree) {
            agreeCb.setVisibility(View.VISIBLE);
        } else {
            agreeCb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_we) {
            setPayType(0);
        } else if (v.getId() == R.id.btn_ali) {
            setPayType(1);
        } else if (v.getId() == R.id.btn_pay || v.getId() == R.id.btn_pay2) {
            // Both pay buttons share this path. When the agreement is unchecked, checkAgree opens
            // a dialog whose own OK button starts payment, so returning here never loses the
            // click.
            if (!checkAgree(curPayType)) return;
            PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
            vipStartPay();
        } else if (v.getId() == R.id.vip_service_finish) {//自动到期续费协议
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.vip_out_service_title));
            intent.putExtra("url", PubApi.XIEYI_FINISH_VIP_AUTO);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the checkbox is hidden or ticked. Otherwise it shows the agreement dialog
     * and returns false so the caller stops; payType only chooses how many agreement links the
     * dialog lists.
     */
    private boolean checkAgree(int payType) {
        if (agreeCb.getVisibility() == View.GONE) {
            return true;
        }
        if (agreeCb.isChecked()) {
            return true;
        } else {
            showAgreeDialog(mActivity, payType);
            return false;
        }
    }

    /**
     * The custom content view is installed on the dialog window after show(), replacing the
     * builder's default layout. OK ticks agreeCb, so later pay clicks pass checkAgree directly,
     * then logs the same click event and pays.
     */
    private void showAgreeDialog(final Context context, int payType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.alert_check_notitle, null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.text_content);
        Button okBtn = (Button) contentView.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cans);
        okBtn.setText(context.getString(R.string.vip_dialog_agree));
        SpannableString spannableString;
        spannableString = getClickableSpan(context, payType);
        contentTv.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans in the text react to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                agreeCb.setChecked(true);
                dialog.dismiss();
                PaySEventUtils.onEvent("VIP_TYPE_BUY_CLICK");
                vipStartPay();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the agreement sentence. It always has links for pp_m4 (the membership agreement) and
     * pp_m1 (privacy), and adds pp_m3 (auto-renewal terms) when payType is 1. Each link gets an
     * underline, a ClickableSpan that opens WebViewActivity with a title and URL, and the black_55
     * colour. Ranges come from indexOf, so only the first occurrence of each label is styled. Any
     * exception makes the method return null.
     */
    private static SpannableString getClickableSpan(final Context context, int payType) {
        try {
            String xieyi5 = "";
            String xieyi3 = context.getString(R.string.pp_m4);
            String xieyi4 = context.getString(R.string.pp_m1);
            String all = "请阅读并同意" + xieyi3 + "和" + xieyi4;
            // For Alipay the first two labels are reloaded from the same resources; only the
            // separator changes and the third label is appended.
            if (payType == 1) {
                xieyi5 = context.getString(R.string.pp_m3);
                xieyi3 = context.getString(R.string.pp_m4);
                xieyi4 = context.getString(R.string.pp_m1);
                all = "请阅读并同意" + xieyi3 + "、" + xieyi4 + "、" + xieyi5;
            }
            SpannableString ss = new SpannableString(all);
            //下划线和点击事件
            if (!TextUtils.isEmpty(xieyi5)) {
                // The start is indexOf(label) and the end is start plus label length, with
                // EXCLUSIVE_EXCLUSIVE so text typed at either edge does not inherit the style.
                ss.setSpan(new UnderlineSpan(), all.indexOf(xieyi5), all.indexOf(xieyi5) + xieyi5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", context.getString(R.string.vip_service_title));
                        intent.putExtra("url", PubApi.XIEYI_VIP_AUTO);
                        context.startActivity(intent);
                    }
                }, all.indexOf(xieyi5), all.indexOf(xieyi5) + xieyi5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置颜色
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)), all.indexOf(xieyi5), all.indexOf(xieyi5) + xieyi5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //下划线和点击事件
            ss.setSpan(new UnderlineSpan(), all.indexOf(xieyi3), all.indexOf(xieyi3) + xieyi3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The membership-agreement link opens PubApi.XIEYI_VIP.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", context.getString(R.string.my_xieyi_vip));
                    intent.putExtra("url", PubApi.XIEYI_VIP);
                    context.startActivity(intent);
                }
            }, all.indexOf(xieyi3), all.indexOf(xieyi3) + xieyi3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)), all.indexOf(xieyi3), all.indexOf(xieyi3) + xieyi3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //下划线和点击事件
            ss.setSpan(new UnderlineSpan(), all.indexOf(xieyi4), all.indexOf(xieyi4) + xieyi4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The privacy link opens PubApi.YINSI.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", context.getString(R.string.my_yinsi));
                    intent.putExtra("url", PubApi.YINSI);
                    context.startActivity(intent);
                }
            }, all.indexOf(xieyi4), all.indexOf(xieyi4) + xieyi4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_55)), all.indexOf(xieyi4), all.indexOf(xieyi4) + xieyi4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Throwable e) {
        }
        // Reached only when span building threw; callers then set null text.
        return null;
    }

    /**
     * Members leave normally. Non-members see repay dialog 1 or 2 when vipActivityBackRepayType is
     * 1 or 2, with closeAndFinish true, so declining closes the screen. Any other type leaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (UserResultData.isVip(this)) {
            super.onBackPressed();
        } else {
            int backType = VipConfig.vipActivityBackRepayType;
            if (backType == 1) {
                showRepayDialog(true);
            } else if (backType == 2) {
                showRepayDialog2(true);
            } else {
                super.onBackPressed();
            }
        }
    }


    // 设置会员类型
    private void setType(int type) {
        // Used by the repay dialogs to preselect the plan at VipConfig.repayIndex before paying;
        // it also reprices, which may switch the channel.
        curType = type;
        mAdapter.setCheckedIndex(type);
        mAdapter.notifyDataSetChanged();
        setPrice();
    }

    // 会员价格
    private void setPrice() {
        // Reads the checked plan. Round plans hide the WeChat button (INVISIBLE keeps its space),
        // force Alipay, show the auto-renew link and let config decide the checkbox. Other plans
        // show WeChat, force it and hide the checkbox, so checkAgree always passes for them. The
        // agreement text is rebuilt afterwards, using the channel just chosen.
        SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
        if (item.isround == 1) {
            //圆周会员，仅支持支付宝
            findViewById(R.id.btn_we).setVisibility(View.INVISIBLE);
            setPayType(1);
            vipFinishServiceTv.setVisibility(View.VISIBLE);
            resetAgreeCheckBox();
        } else {
            //微信
            findViewById(R.id.btn_we).setVisibility(View.VISIBLE);
            //到期续费
            vipFinishServiceTv.setVisibility(View.GONE);
            setPayType(0);
            agreeCb.setVisibility(View.GONE);
        }
        vipServiceTv.setText(getClickableSpan(this, curPayType));
        vipServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The plan message is HTML and is rendered as styled text.
        tvPrice2.setText(Html.fromHtml(item.msg));
        tvAmount.setText("￥" + item.price);
        // Without an original price, the discount label keeps whatever it showed before.
        if (item.price_original != null) {
            int price_original = Integer.parseInt(item.price_original);
            int price = Integer.parseInt(item.price);
            // The discount is an integer difference of the two price strings: original "30" and
            // price "18" give 12.
            tvDiscount.setText("优惠金额￥" + (price_original - price));
        }
    }

    /**
     * Sets the channel and swaps the selected and unselected radio images; it needs the content
     * view already inflated.
     */
    private void setPayType(int type) {
        curPayType = type;
        ((ImageView) findViewById(R.id.img_we)).setImageResource(type == 0 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
        ((ImageView) findViewById(R.id.img_ali)).setImageResource(type == 1 ? R.drawable.ic_radio_vip_se : R.drawable.ic_radio_vip);
    }

    /**
     * Creates a WeChat order for the checked plan with the stored token, then copies the server's
     * data fields into a PayReq and hands it to WeChat. The result is not seen here; vipStartPay
     * has already set fromPayType 3, so onResume handles it. An empty response just ends the
     * loading state.
     */
    private void wxpay() {
        showLoading();
        final SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderWx(item.paycode, PrefsUtils.getString2(this, "token"), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable throwable) {
                hiddenLoading();
                LogFacade.debugObject("result:" + result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // A response without a data object throws inside this try and ends in the
                    // error toast.
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    // The API object is created and registered with the configured app id before
                    // the request is sent.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(VipActivity.this, VipConfig.wxAppId);
                    msgApi.registerApp(VipConfig.wxAppId);//注册appID
                    PayReq request = new PayReq();
                    request.appId = data.optString("appid");
                    request.partnerId = data.optString("mch_id");
                    request.prepayId = data.optString("prepay_id");
                    // The package value is a fixed literal, not taken from the server response.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = data.optString("nonce_str");
                    request.signType = "";
                    request.timeStamp = data.optString("timestamp");
                    request.sign = data.optString("sign");
                    // sendReq only launches WeChat; payment completion is detected later through
                    // onResume.
                    msgApi.sendReq(request);
                    LogFacade.debugObject("payRequest ~~ appId：" + request.appId + ",partnerId：" + request.partnerId + ",prepay_id：" + request.prepayId
                            + ",packageValue：" + request.packageValue + ",signType：" + request.signType + ",nonceStr：" + request.nonceStr + ",timeStamp：" + request.timeStamp + ",sign：" + request.sign);
                } catch (Throwable e) {
                    LogFacade.error("" + e);
                    ToastUtil.showMessageIfNotEmpty(VipActivity.this, "创建订单异常，请重试");
                }
            }
        });
    }


    View checkTipView;
    private TextView vipFinishServiceTv;

    /**
     * Creates an Alipay order for the checked plan. A code other than 200 shows the server's
     * message. Otherwise the data string is the order info passed to PayTask.payV2. The resulting
     * status map is posted to mHandler, which records the outcome.
     */
    private void aliPay() {
        showLoading();
        SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderAli(item.paycode, UserResultData.getToken(), new HttpUtils.ResponseCallback() {

            @Override
            public void onResponse(String result, Throwable throwable) {
                hiddenLoading();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") != 200) {
                            ToastUtil.showMessageIfNotEmpty(mActivity, json.optString("message"));
                        } else {
                            final String orderInfo = json.optString("data");
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and hands its Map back through mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());
                                    // what selects the SDK_PAY_FLAG branch; obj carries the status
                                    // map that PayResult reads.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                } catch (Throwable e) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity.this, "发生异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Same flow as aliPay, for round plans whose order request also sends the plan's openTrial
     * value.
     */
    private void aliRoundPay() {
        showLoading();
        SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.createOrderAliRound(item.paycode, item.openTrial, UserResultData.getToken(), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable throwable) {
                hiddenLoading();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") != 200) {
                            ToastUtil.showMessageIfNotEmpty(mActivity, json.optString("message"));
                        } else {
                            final String orderInfo = json.optString("data");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                } catch (Throwable e) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity.this, "发生异常，请稍后重试");
                }
            }
        });
    }


    /**
     * For round plans with round_type 2. It requests signing parameters and opens them as an
     * alipays URI through ACTION_VIEW. Nothing here sets fromPayType, so returning to this screen
     * runs handlePayResult with 0. Empty data does nothing, and exceptions show a toast that
     * includes their message.
     */
    private void aliRoundSign() {
        showLoading();
        SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
        PayApiUtils.aliRoundSign(item.paycode, UserResultData.getToken(), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable throwable) {
                hiddenLoading();
                try {
                    LogFacade.debugObject("sign result == " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") != 200) {
                            ToastUtil.showMessageIfNotEmpty(mActivity, json.optString("message"));
                        } else {
                            final String orderInfo = json.optString("data");
                            if (!TextUtils.isEmpty(orderInfo)) {
                                // The order info is URL-encoded as UTF-8 before it becomes the
                                // sign_params query value.
                                String xyUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + URLEncoder.encode(orderInfo, "UTF-8");
                                LogFacade.debugObject("orderInfo == " + orderInfo);
                                LogFacade.debugObject("signUrl == " + xyUrl);
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(xyUrl)));
                            }
                        }
                    }
                } catch (Throwable e) {
                    ToastUtil.showMessageIfNotEmpty(VipActivity.this, "发生异常，请稍后重试:" + e.getMessage());
                }
            }
        });
    }


    /**
     * Runs from the Alipay handler and from every onResume, and acts on fromPayType. 1 shows
     * loading, queries the user 2000 ms later and reports the armed success event. 2 offers repay
     * dialog 1 if configured. 3 refreshes after WeChat.
     */
    private void handlePayResult() {
        if (fromPayType == 1) {
            // 如果已经在支付宝处支付成功了，那么显示等待恢复
            showLoading();
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            refreshUserInfo(false);
                        }
                    }, 2000);
            PaySEventUtils.onEvent(PAY_CLICK_SUCCESS_EVENT);
        } else if (fromPayType == 2) {
            if (VipConfig.isShowRepay1) {
                showRepayDialog(false);
            }
        } else if (fromPayType == 3) {//微信支付返回
            refreshUserInfo(true);
        }
        // Resetting here means each outcome is handled once; on a plain resume with 0, only the
        // event name is cleared.
        fromPayType = 0;
        PAY_CLICK_SUCCESS_EVENT = "";
    }

    /**
     * Reloads the user with the current token and stores it through handLoginResult. Null data
     * shows a network error. A member who logged in by UUID must bind a phone. Any other member
     * gets a success toast and the screen closes. A non-member returning from WeChat gets repay
     * dialog 1 when isShowRepay1 is set. An empty response only hides the loading state.
     */
    private void refreshUserInfo(final boolean fromWx) {
        showLoading();
        PayApiUtils.getUserInfo(this, UserResultData.getToken(this), new HttpUtils.ResponseCallback() {

            @Override
            public void onResponse(String result, Throwable throwable) {
                LogFacade.debugObject(result);
                hiddenLoading();
                if (!TextUtils.isEmpty(result)) {
                    if (UserResultData.handLoginResult(VipActivity.this, result).data == null) {
                        ToastUtil.showResToastLong(R.string.net_error, VipActivity.this);
                    } else {
                        if (UserResultData.isVipAndLoginByUUID(VipActivity.this)) {
                            //未绑定手机号
                            showBindTipDialog();
                        } else if (UserResultData.isVip(VipActivity.this)) {
                            ToastUtil.showResToast(R.string.vip_success, VipActivity.this);
                            finish();
                        } else {
                            if (fromWx && VipConfig.isShowRepay1) {
                                showRepayDialog(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Not cancellable by back or outside touch, so the user must pick one button; both close this
     * screen, and binding also opens LoginBindPhoneActivity with "_can_back_" set to false.
     */
    private void showBindTipDialog() {
        View dialogView = SkinUtils.inflateSkinView(null, R.layout.dialog_bind, VipActivity.this);
        final AlertDialog finishDialog = new AlertDialog.Builder(VipActivity.this, R.style.CustomAlertDialog)
                .setView(dialogView).setCancelable(false).create();
        finishDialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                Intent intent = new Intent(VipActivity.this, LoginBindPhoneActivity.class);
                intent.putExtra("_can_back_", false);
                startActivity(intent);
                VipActivity.this.finish();
            }
        });
        dialogView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                VipActivity.this.finish();
            }
        });
        finishDialog.show();
    }

    /**
     * Clips a view to a rounded rectangle over its own bounds, with the corner radius fixed at
     * construction.
     */
    public static class CircleOutlineProvider extends ViewOutlineProvider {

        private float mRadius;

        public CircleOutlineProvider(float radius) {
            mRadius = radius;
        }

        /**
         * Sized to the view's full bounds, at the origin. With the radius
         * set to half the width, a square view is drawn as a circle.
         */
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(selfRect, mRadius);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Catches a return from WeChat (fromPayType 3) or any result the handler left pending.
        handlePayResult();
    }

    @Override
    public void onDestroy() {
        // Stops the repay countdown so its ticks stop writing to dialog views after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * First repay dialog, with a countdown that continues across showings. The remaining
     * milliseconds come from prefs. 0 or anything above 30 minutes (1,800,000 ms) becomes 30
     * minutes, so a stored 600,000 starts at ten minutes. The value lives in a one-element array
     * so the listeners and the timer can update it.
     */
    private void showRepayDialog(final boolean closeAndFinish) {
        final long[] lastTime = {PrefsUtils.getRepayLastTime(mActivity)};
        if (lastTime[0] == 0) {
            lastTime[0] = 30 * 60 * 1000;
        } else if (lastTime[0] > 30 * 60 * 1000) {
            lastTime[0] = 30 * 60 * 1000;
        }


        View dialogView = SkinUtils.inflateSkinView(null, R.layout.dialog_vip_repay_tip, VipActivity.this);

        // Pay cancels the countdown, selects the repayIndex plan, pays, and arms the success event
        // that matches whether the dialog came from the back button.
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog.dismiss();
                timer.cancel();
                setType(VipConfig.repayIndex);
                vipStartPay();
                if (closeAndFinish) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_VIPACTIVITY_BACK_DIALOG1_PAYSUCCESS";
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG1_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_DIALOG1_PAYSUCCESS";
                }
            }
        });
        // When the dialog came from the back button, declining just closes the screen. Otherwise
        // it may chain to dialog 2 while the stored show count is below repay2ShowCount,
        // incrementing the count first. The timer is then cancelled and its remaining time saved,
        // so the next showing resumes from there.
        dialogView.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog.dismiss();
                if (closeAndFinish) {
                    finish();
                    return;
                } else {
                    int countIndex = PrefsUtils.getInt2(mActivity, "repay2_show_count");
                    if (countIndex < VipConfig.repay2ShowCount) {
                        PrefsUtils.putInt2(mActivity, ++countIndex, "repay2_show_count");
                        showRepayDialog2(false);
                    }
                }
                if (timer != null) {
                    timer.cancel();
                    PrefsUtils.putRepayLastTime(mActivity, lastTime[0]);
                }
            }
        });
        // The dialog is built and shown only when plans exist. Its title and prices come from the
        // first plan, while its pay button selects repayIndex.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            SettingsBean.VipTypesBean item = mAdapter.getItem(0);


            final TextView tvTime = (TextView) dialogView.findViewById(R.id.tv_time);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.textview_title);
            tvTitle.setText(item.name + "超级优惠");
            TextView tvOriginPrice = (TextView) dialogView.findViewById(R.id.tv_origin_price);
            tvOriginPrice.setText(item.price_original);
            // The original price is struck through; the anti-alias flag is kept because setFlags
            // replaces all paint flags.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // btn_ok doubles as the price label, so its text becomes the plan price plus an offer
            // phrase.
            TextView tvShowPrice = (TextView) dialogView.findViewById(R.id.btn_ok);
            tvShowPrice.setText(item.price + "立享优惠");
            repayDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                    .setView(dialogView)
                    .setCancelable(true).create();
            repayDialog.setCanceledOnTouchOutside(false);
            repayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//取消背景色
            repayDialog.show();
            // Ticks every 100 ms. Each tick rewrites the label and stores the remaining time in
            // lastTime[0], which is the value saved when the user declines.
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
                    tvTime.setText("00:00:00");
                }
            };
            timer.start();
        }

    }

    /**
     * Second repay dialog, with no countdown. Pay selects the repayIndex plan and arms a dialog-2
     * success event. Declining closes the screen only when it was opened from the back button.
     */
    private void showRepayDialog2(final boolean closeAndFinish) {
        View dialogView = SkinUtils.inflateSkinView(null, R.layout.dialog_vip_repay_tip2, VipActivity.this);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                setType(VipConfig.repayIndex);
                vipStartPay();
                if (closeAndFinish) {
                    PaySEventUtils.onEvent("VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_VIPACTIVITY_BACK_DIALOG2_PAYSUCCESS";
                } else {
                    PaySEventUtils.onEvent("VIP_REPAY_DIALOG2_PAYCLICK");
                    PAY_CLICK_SUCCESS_EVENT = "VIP_REPAY_DIALOG2_PAYSUCCESS";
                }
            }
        });
        dialogView.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayDialog2.dismiss();
                if (closeAndFinish) {
                    finish();
                }
            }
        });
        TextView tvBackMoney = (TextView) dialogView.findViewById(R.id.tv_back_money);
        tvBackMoney.setText(getspan());
        TextView repayOtherMsg = (TextView) dialogView.findViewById(R.id.repay_other_msg);
        repayOtherMsg.setText(VipConfig.repayBackMsg2);
        repayDialog2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(dialogView)
                .setCancelable(true).create();
        repayDialog2.setCanceledOnTouchOutside(false);
        repayDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//取消背景色
        repayDialog2.show();
    }

    /**
     * Joins the configured repay amount text with its tip and colours the first occurrence of the
     * amount red.
     */
    private SpannableString getspan() {
        String priceTxt = VipConfig.repayBackContent;
        String text = StringUtils.wrapText(priceTxt).append(VipConfig.repayBackMoneyTip).toString();
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
        ss.setSpan(span, text.indexOf(priceTxt), text.indexOf(priceTxt) + priceTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Logs in by device UUID when needed, then calls itself once the login is stored. The second
     * call takes the logged-in branch, so the recursion goes one level deep. A login that still
     * fails ends with a network-error toast.
     */
    private void vipStartPay() {
        if (!UserResultData.isLogin(this)) {//登录
            showLoading();
            try {
                String uuid = UUIDUtil.getUUID(this);
                PayApiUtils.loginByUUID(this, uuid, new HttpUtils.ResponseCallback() {

                    @Override
                    public void onResponse(String result, Throwable throwable) {
                        if (!TextUtils.isEmpty(result)) {
                            UserResultData.handLoginResult(VipActivity.this, result);
                            UUIDUtil.getAndBindOid(VipActivity.this.mActivity);
                            hiddenLoading();
                            if (UserResultData.isLogin(VipActivity.this)) {
                                // Login succeeded, so the retry goes straight to channel
                                // selection.
                                vipStartPay();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showResToastLong(R.string.net_error, VipActivity.this);
                                    }
                                });
                            }
                        } else {
                            hiddenLoading();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showResToastLong(R.string.net_error, VipActivity.this);
                                }
                            });
                        }
                    }

                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (curPayType == 0) { //微信
                // Set before launching WeChat because its outcome arrives only through onResume.
                fromPayType = 3;//区别微信、支付宝支付完成
                wxpay();
            } else {  //支付宝
                SettingsBean.VipTypesBean item = mAdapter.getItem(mAdapter.getCheckedIndex());
                // Alipay round plans either sign first (round_type 2) or pay through the
                // round-order endpoint; other plans use a one-off Alipay order.
                if (item.isround == 1) {//圆周会员
                    //round_type==2 先签约
                    if (item.round_type == 2) {
                        aliRoundSign();
                    } else {
                        aliRoundPay();
                    }

                } else {
                    aliPay();//普通支付
                }
            }
        }
    }
}
