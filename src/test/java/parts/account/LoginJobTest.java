/*
 * Drives the login screens under Robolectric against the test server: a phone-code login from the
 * My tab, a refused code, the WeChat login callback, and binding a phone to the device's account.
 * codeSent ticks the agreement, types the phone and requests a code. The tests then read the code
 * the server recorded with smsCode and type it in. Each step waits with waitFor on a condition
 * rather than a fixed time, because the screens answer asynchronously.
 */
package parts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.account.AccountTests.my;
import static parts.account.AccountTests.next;
import static parts.account.AccountTests.smsCode;
import static parts.account.AccountTests.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.galtatix.dida.scanner.wxapi.WXEntryActivity;
import com.login.LoginPhone;
import com.me.maccount.VipActivityV2;
import com.login.LoginBindPhoneActivity;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

/** Log in with an SMS code (or fail with a wrong one), by WeChat, bind a phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /** The phone screen with the agreement ticked and a code requested for phone. */
    private static LoginPhone codeSent(LoginPhone screen, String phone) throws Exception {
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) screen.findViewById(R.id.input_num)).setText(phone);
        screen.findViewById(R.id.btn_code).performClick();
        // A countdown above 0 is taken as the sign that the code request went through, before any
        // test asks the server for the code.
        waitFor(() -> screen.countdownSeconds > 0);
        return screen;
    }

    @Test
    public void aCodeLogsInFromMyWhichThenShowsTheAccountUntilLogout() throws Exception {
        MyActivity my = my();
        waitFor(UserResultData::isLogin); // the device's UUID login at start
        // My's login row: the agreement, then login(); no one-click login here (SecVerify stand-in)
        my.findViewById(R.id.xi).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // next returns the LoginPhone screen that My started after the agreement dialog's positive
        // button was pressed.
        LoginPhone login = codeSent(next(my, LoginPhone.class), "13800000001");
        ((EditText) login.findViewById(R.id.input_code)).setText(smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen. The cached user then carries the phone number
        // just used.
        waitFor(login::isFinishing);
        UserModel user = UserResultData.getUserFromCache(login);
        assertEquals("13800000001", user.phone);
        assertFalse(UserResultData.isVip(login));
        // not VIP: the VIP page is offered next
        next(login, VipActivityV2.class);

        // refreshUserInfo redraws the name row from the cached account, so the row must equal the
        // user's show name.
        my.refreshUserInfo();
        assertEquals(user.getShowName(my), ((TextView) my.findViewById(R.id.aas)).getText().toString());
        MyActivity.logout(my, false);
        assertFalse(UserResultData.isLogin(my));
    }

    @Test
    public void aWrongCodeShowsTheServersAnswerAndLogsNobodyIn() throws Exception {
        LoginPhone login = codeSent(Robolectric.buildActivity(LoginPhone.class).setup().get(), "13800000002");
        // Picks a code that must differ from the real one. It is 000000 unless that is the real
        // code, in which case it is 111111.
        String wrong = smsCode("13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.input_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The toast carries the server's wrong-code message. The screen stays open and nobody is
        // logged in.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserResultData.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatAnswersAtTheManifestPackageAndItsCodeLogsIn() throws Exception {
        // Builds the intent the WeChat SDK sends, aimed at .wxapi.WXEntryActivity under the app's
        // manifest package. Resolving it must land on an alias whose targetActivity is the real
        // WXEntryActivity class.
        Intent callback = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXEntryActivity");
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), target.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        // shouldFinish is cleared first, so the later assertion proves that this callback set it.
        LoginPhone.shouldFinish = false;
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful authorisation in SendAuth.Resp.
        resp.errCode = 0;
        resp.code = "auth-code-1";
        entry.onResp(resp);
        waitFor(entry::isFinishing);
        UserModel user = UserResultData.getUserFromCache(entry);
        // openId and nickname come from the account the login produced, and are checked only by
        // their prefixes.
        assertTrue(user.openId.startsWith("o"));
        assertTrue(user.nickname.startsWith("微信用户")); // from WeChat's userinfo
        assertTrue(LoginPhone.shouldFinish);
        next(entry, VipActivityV2.class);
    }

    @Test
    public void myBindRowJoinsAPhoneToTheDevicesAccountOnlyWithTheRightCode() throws Exception {
        MyActivity my = my();
        waitFor(UserResultData::isLogin);
        // The device's UUID account id is kept, so the end can prove that binding joined the phone
        // to this member rather than logging in another.
        int member = UserResultData.getUserId(my);
        my.findViewById(R.id.eo).performClick();
        LoginBindPhoneActivity bind = next(my, LoginBindPhoneActivity.class);
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) bind.findViewById(R.id.input_num)).setText("13800000004");
        bind.findViewById(R.id.btn_code).performClick();
        // The bind screen keeps its countdown in secondsLeft; above 0 means the code was sent.
        waitFor(() -> bind.secondsLeft > 0);
        ((EditText) bind.findViewById(R.id.input_code)).setText("0" + smsCode("13800000004"));
        bind.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserResultData.getUserPhone(bind));

        ((EditText) bind.findViewById(R.id.input_code)).setText(smsCode("13800000004"));
        bind.findViewById(R.id.btn_login).performClick();
        // With the right code the screen finishes, the stored phone is the bound number, and the
        // member id is unchanged.
        waitFor(bind::isFinishing);
        assertEquals("13800000004", UserResultData.getUserPhone(bind));
        assertEquals(member, UserResultData.getUserId(bind));
    }
}
