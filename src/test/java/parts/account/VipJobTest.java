/*
 * Checks the VIP purchase pages under Robolectric against the test server. A logged-in device
 * account opens a plan page, picks WeChat Pay or Alipay and presses pay, and the test compares the
 * member's unpaid orders at the server before and after. unpaidOrders counts the member's pay
 * messages, plansLoaded waits for three plans, and repayOffer waits for the dialog that offers the
 * plan again. No payment completes, so the account stays non-VIP. The last test resolves the
 * WeChat Pay callback through the manifest package and sends it a cancelled answer.
 */
package parts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.account.AccountTests.get;
import static parts.account.AccountTests.my;
import static parts.account.AccountTests.next;
import static parts.account.AccountTests.waitFor;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.VipConfig;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.galtatix.dida.scanner.wxapi.WXPayEntryActivity;
import com.me.maccount.ComparisonOfBenefitsV1Activity;
import com.me.maccount.VipActivity;
import com.me.maccount.VipActivity2;
import com.me.maccount.VipActivityV2;
import com.obmeren.channel.activity.LibVipActivity;
import com.obmeren.channel.activity.LibVipActivity3;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

/** The VIP pages sell the server's plans by WeChat Pay and Alipay; orders are made, none is paid. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    /** The member's order messages at the server; each order made leaves one, "待支付" while unpaid. */
    private static int unpaidOrders() throws Exception {
        // optJSONArray gives null when data is missing or not an array. The loop condition then
        // stops at once and the count is 0.
        JSONArray messages = get("/scan/api/member/getMemberRoundPayMessage").optJSONArray("data");
        int unpaid = 0;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            // Each message ending in the unpaid marker adds 1. For example, three messages of
            // which two end that way give 2.
            unpaid += messages.getJSONObject(i).getString("message").endsWith("待支付") ? 1 : 0;
        }
        return unpaid;
    }

    /** The page's plan list once the server's plans are in. */
    private static void plansLoaded(android.app.Activity page) throws Exception {
        RecyclerView plans = page.findViewById(R.id.rec_time);
        // Polls until the plan list holds the 3 plans these pages get from the server.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
    }

    private static Dialog repayOffer() throws Exception {
        // The offer is recognised as the latest AlertDialog that is showing and has an
        // original-price view. Any other dialog shown first does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_origin_price) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myVipButtonSellsAPlanByWeChatAndTheOrderStaysUnpaid() throws Exception {
        MyActivity my = my();
        waitFor(UserResultData::isLogin);
        // The count is read after login, so the comparison sees only orders this test adds.
        int before = unpaidOrders();
        my.findViewById(R.id.kt).performClick();
        // The intent My started is replayed into a controller, so the test can later pause and
        // resume the same page.
        ActivityController<LibVipActivity> page = Robolectric.buildActivity(LibVipActivity.class,
                org.robolectric.Shadows.shadowOf(my).getNextStartedActivity()).setup();
        plansLoaded(page.get());
        // WeChat is the pay type of a one-off plan
        page.get().findViewById(R.id.btn_pay).performClick();
        // The order counts as made once the unpaid total rises by exactly one.
        waitFor(() -> unpaidOrders() == before + 1);
        assertEquals(3, VipActivity.fromPayType);
        // back from WeChat (not installed here): the account is asked again, is not VIP, and the offer follows
        page.pause().resume();
        Dialog offer = repayOffer();
        assertEquals("18立享优惠", ((TextView) offer.findViewById(R.id.btn_ok)).getText().toString());
        assertFalse(UserResultData.isVip());
    }

    @Test
    public void theVipDialogLeadsToV2WhereAnAlipayPaymentIsCancelled() throws Exception {
        MyActivity my = my();
        waitFor(UserResultData::isLogin);
        int before = unpaidOrders();
        // For this non-VIP member the ad switch shows dialogVipCheck, and its OK button opens
        // VipActivityV2.
        my.toggleCloseAds(null);
        my.dialogVipCheck.findViewById(R.id.btn_ok).performClick();
        VipActivityV2 page = next(my, VipActivityV2.class);
        plansLoaded(page);
        page.findViewById(R.id.btn_ali).performClick();
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.btn_pay).performClick();
        // the Alipay stand-in answers "cancelled": the page offers the plan again, unpaid
        Dialog offer = repayOffer();
        assertTrue(((TextView) offer.findViewById(R.id.textview_title)).getText().toString().endsWith("超级优惠"));
        // Exactly one more unpaid order: the cancelled Alipay answer leaves the order in place,
        // unpaid.
        assertEquals(before + 1, unpaidOrders());
        assertFalse(UserResultData.isVip());
    }

    @Test
    public void pageStyle2OrdersWithTheMembersTokenAndOffersThePlanAgainUnpaid() throws Exception {
        // Only the login that starting My triggers is needed; the screen itself is not used.
        my();
        waitFor(UserResultData::isLogin);
        int before = unpaidOrders();
        VipActivity2 page = Robolectric.buildActivity(VipActivity2.class).setup().get();
        // This page style shows plans in named text views. A non-empty name_0 marks the plans as
        // loaded.
        waitFor(() -> ((TextView) page.findViewById(R.id.name_0)).getText().length() > 0);
        page.findViewById(R.id.btn_ali).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        // Here the dialog that follows the unpaid order is recognised by its tv_end view.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_end) != null);
        assertEquals(before + 1, unpaidOrders());
        assertFalse(UserResultData.isVip());
    }

    @Test
    public void pageStyle10OpensThePlanPageWhoseBenefitsRowComparesThem() throws Exception {
        MyActivity my = my();
        VipConfig.vipPageType = 10; // as the server's vip_page_type may set it (the test start sets it back)
        my.findViewById(R.id.kt).performClick();
        LibVipActivity3 page = next(my, LibVipActivity3.class);
        RecyclerView plans = page.findViewById(R.id.rec_type);
        // The plan-type list also fills with three entries. ll_qy is the benefits row that opens
        // the comparison page.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        page.findViewById(R.id.ll_qy).performClick();
        ComparisonOfBenefitsV1Activity benefits = next(page, ComparisonOfBenefitsV1Activity.class);
        RecyclerView rows = benefits.findViewById(R.id.rec_detail);
        // The comparison page is loaded once its detail list holds three rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aWeChatPayAnswerReachesThePagesThroughTheManifestPackage() throws Exception {
        // Same manifest check as the WeChat login: the pay callback name under the app's package
        // must resolve to an alias of WXPayEntryActivity.
        android.content.Intent callback = new android.content.Intent().setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(callback, 0).activityInfo.targetActivity);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();
        PayResp cancelled = new PayResp();
        // A user-cancelled answer must finish the entry at once, without any wait. It must also
        // leave fromPayType at 2 and store 2 under zjz_pay_result in the prefs.
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertEquals(2, VipActivity.fromPayType);
        assertEquals(2, app.util.PrefsHelper.getInstance(entry).getInt("zjz_pay_result", 0));
    }
}
