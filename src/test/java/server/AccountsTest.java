package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

public class AccountsTest {
    private static final String VERIFY = "/scan/home/api/phone/verify/cqnsmw/login";

    @Test
    public void phoneLoginNeedsTheCodeSentToThatPhone() throws Exception {
        String phone = "13812340001";
        assertEquals(200, Calls.json(Calls.to("/scan/home/api/aqnsmw/sendVerifyCode?phone=" + phone, null)).get("code").getAsInt());
        String code = Calls.json(Calls.to("/_sms?phone=" + phone, null)).get("code").getAsString();
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = Calls.postJson(VERIFY, null, "{\"code\":\"" + phone + "\",\"verifyCode\":\"" + wrong + "\"}");
        assertEquals(400, refused.get("code").getAsInt());
        assertEquals("验证码错误", refused.get("message").getAsString());

        JsonObject login = Calls.postJson(VERIFY, null, "{\"code\":\"" + phone + "\",\"verifyCode\":\"" + code + "\"}");
        assertEquals(200, login.get("status").getAsInt());
        assertEquals(phone, login.getAsJsonObject("data").get("phone").getAsString());
        // A code works once.
        assertNotEquals(200, Calls.postJson(VERIFY, null, "{\"code\":\"" + phone + "\",\"verifyCode\":\"" + code + "\"}").get("code").getAsInt());

        JsonObject info = Calls.postJson("/scan/api/member/info", login.get("token").getAsString(), "{}");
        assertEquals(login.getAsJsonObject("data").get("id"), info.getAsJsonObject("data").get("id"));
        assertEquals(0, info.getAsJsonObject("data").get("isVip").getAsInt());
    }

    @Test
    public void unknownTokenAndUnknownPhoneAreRefused() throws Exception {
        assertEquals(9999, Calls.postJson("/scan/api/member/info", "no-such-token", "{}").get("code").getAsInt());
        assertEquals(404, Calls.postJson("/scan/home/api/phone/cqnsmw/login", null, "{\"code\":\"13900000009\"}").get("code").getAsInt());
    }
}
