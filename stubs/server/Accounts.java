// Stand-in server (see Server): member accounts and sign-in. Logins by device UUID, phone + SMS
// code, WeChat and one-click; phone and WeChat binding; member info; reports. Also the sign-in
// services the app reaches outside its backend: SMS codes (MobSMS) and WeChat OAuth. Accounts live
// in memory.
package server;

import static server.Http.obj;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Accounts {
    /** UserResultData.TOKEN_ERROR: the app's callers treat it as "log in again". */
    static final int TOKEN_ERROR = 9999;
    /** UserResultData.PHONE_BIND_ERROR: the phone or WeChat belongs to another account. */
    static final int BIND_ERROR = -1;
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;

    static final class Account {
        final int id;
        String uuid = "";
        String phone = "";
        String openId = "";
        String unionId = "";
        String nickname = "";
        String headimgurl = "";
        final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();

        Account(int id) {
            this.id = id;
        }
    }

    static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100001);
    /** phone -> {code, expiry}: the last code sent to each phone. */
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>();
    /** WeChat access token -> openid. */
    private static final Map<String, String> WX_TOKENS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void routes() {
        Server.route("/scan/home/api/uuid/[^/]+/login", Accounts::loginUuid);
        Server.route("/scan/home/api/phone/verify/[^/]+/login", Accounts::loginVerifyPhone);
        Server.route("/scan/home/api/phone/oneclick/[^/]+/login", Accounts::loginOneClick);
        Server.route("/scan/home/api/phone/[^/]+/login", Accounts::loginPhone);
        Server.route("/scan/home/api/wx/[^/]+/login", Accounts::loginWx);
        Server.route("/scan/home/api/[^/]+/sendVerifyCode", r -> sendCode(r.require("phone")));
        Server.route("/scan/api/member/bind/phone", Accounts::bindPhone);
        Server.route("/scan/api/member/bind/phoneUseCode", Accounts::bindPhone);
        Server.route("/scan/api/member/bind/wx", Accounts::bindWx);
        Server.route("/scan/api/member/info", r -> session(require(r), r.token()));
        Server.route("/scan/api/report", Accounts::report);
        Server.route("/scan/api/report/event", r -> Http.ok(obj("event", r.require("event"))));
        Server.route("/scan/api/report/oaid", Accounts::reportOaid);
        // MobSMS stand-in: send and check a code.
        Server.route("/sms/send", r -> sendCode(r.require("phone")));
        Server.route("/sms/verify", r -> {
            checkCode(r.require("phone"), r.require("code"));
            return Http.ok(obj("phone", r.param("phone")));
        });
        // WeChat OAuth stand-in.
        Server.route("/sns/oauth2/access_token", Accounts::wxAccessToken);
        Server.route("/sns/userinfo", Accounts::wxUserInfo);
        // The phone's inbox: what the SMS stand-in "delivered" (tests read codes here).
        Server.route("/_sms", r -> {
            String[] sent = SMS.get(r.require("phone"));
            return obj("phone", r.param("phone"), "code", sent == null ? null : sent[0]);
        });
    }

    /** The account of the request's token; fails with TOKEN_ERROR when there is none. */
    static Account require(Http.Request request) {
        String token = request.token();
        Account account = token == null ? null : TOKENS.get(token);
        if (account == null || !ACCOUNTS.containsKey(account.id)) {
            throw new Http.Failure(TOKEN_ERROR, "登录已失效，请重新登录");
        }
        return account;
    }

    private static synchronized Account find(String field, String value, boolean create) {
        for (Account account : ACCOUNTS.values()) {
            String own = field.equals("uuid") ? account.uuid : field.equals("phone") ? account.phone : account.openId;
            if (own.equals(value)) {
                return account;
            }
        }
        if (!create) {
            return null;
        }
        Account account = new Account(NEXT_ID.getAndIncrement());
        ACCOUNTS.put(account.id, account);
        Messages.add(account, "欢迎使用，账号 " + account.id + " 已创建");
        return account;
    }

    /** The login reply UserResultData.handLoginResult reads: a fresh token and the member. */
    static Map<String, Object> session(Account account) {
        String token = random(16);
        TOKENS.put(token, account);
        return session(account, token);
    }

    /** The same reply for a member already logged in, with the token of the request. */
    static Map<String, Object> session(Account account, String token) {
        Map<String, Object> reply = Http.ok(member(account, token));
        reply.put("token", token);
        return reply;
    }

    /** Orders stay unpaid, so no member is VIP: no membership end date. */
    static Map<String, Object> member(Account account, String token) {
        return obj("id", account.id, "uuid", account.uuid, "phone", account.phone, "openId", account.openId,
                "unionId", account.unionId, "nickname", account.nickname, "headimgurl", account.headimgurl,
                "isVip", 0, "expirationDateMillis", "0", "expirationDate", "", "memberPoints", 0, "token", token);
    }

    private static Object loginUuid(Http.Request r) {
        Account account = find("uuid", r.require("code"), true);
        account.uuid = r.require("code");
        return session(account);
    }

    /** Phone login without a code: only for a phone that an account already holds. */
    private static Object loginPhone(Http.Request r) {
        Account account = find("phone", r.require("code"), false);
        if (account == null) {
            throw new Http.Failure(404, "账号不存在，请使用验证码登录");
        }
        return session(account);
    }

    private static Object loginVerifyPhone(Http.Request r) {
        String phone = r.require("code");
        checkCode(phone, r.require("verifyCode"));
        Account account = find("phone", phone, true);
        account.phone = phone;
        return session(account);
    }

    /** The carrier's one-click tokens can't be checked here (SecVerify is not served), so none passes. */
    private static Object loginOneClick(Http.Request r) {
        r.require("token");
        r.require("opToken");
        throw new Http.Failure(400, "一键登录校验失败，请使用验证码登录");
    }

    private static Object loginWx(Http.Request r) {
        String openId = r.require("code");
        Account account = find("openId", openId, true);
        account.openId = openId;
        account.unionId = String.valueOf(r.param("unionId"));
        return session(account);
    }

    private static Object bindPhone(Http.Request r) {
        Account account = require(r);
        String phone = r.require("phone");
        checkPhone(phone);
        if (r.path.endsWith("phoneUseCode")) {
            checkCode(phone, r.require("verifyCode"));
        }
        Account owner = find("phone", phone, false);
        if (owner != null && owner != account) {
            throw new Http.Failure(BIND_ERROR, "该手机号已绑定其他账号");
        }
        account.phone = phone;
        return session(account, r.token());
    }

    private static Object bindWx(Http.Request r) {
        Account account = require(r);
        String openId = r.require("openId");
        Account owner = find("openId", openId, false);
        if (owner != null && owner != account) {
            throw new Http.Failure(BIND_ERROR, "该微信已绑定其他账号");
        }
        account.openId = openId;
        account.unionId = String.valueOf(r.param("unionId"));
        return session(account, r.token());
    }

    /** A start or logout report; channel "zhuxiao" (account cancelled) removes the member. */
    private static Object report(Http.Request r) {
        String channel = r.require("channel");
        String memberId = r.param("memberId");
        if ("zhuxiao".equals(channel) && memberId != null) {
            Account removed = ACCOUNTS.remove(number(memberId));
            return Http.ok(obj("removed", removed != null));
        }
        return Http.ok(obj("uuid", r.param("uuid"), "channel", channel));
    }

    /** An install counts as from an ad when it carries a Baidu ad click id (bdVid). */
    private static Object reportOaid(Http.Request r) {
        String oaid = r.param("oaid");
        String androidId = r.param("androidid");
        if ((oaid == null || oaid.isEmpty()) && (androidId == null || androidId.isEmpty())) {
            throw new Http.Failure(400, "missing field: oaid");
        }
        String bdVid = r.param("bdVid");
        return Http.ok(obj("adFlag", bdVid == null || bdVid.isEmpty() ? 0 : 1));
    }

    static int number(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Http.Failure(400, "not a number: " + value);
        }
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Http.Failure(400, "手机号格式错误");
        }
    }

    /** Sends a six-digit code: it lands in the /_sms inbox and the server log. */
    private static Object sendCode(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
        System.out.println("scanner server: SMS to " + phone + ": " + code);
        return Http.ok(obj("phone", phone));
    }

    /** A code is good once, for five minutes, for the phone it was sent to. */
    static void checkCode(String phone, String code) {
        String[] sent = SMS.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Http.Failure(400, "请先获取验证码");
        }
        if (!sent[0].equals(code)) {
            throw new Http.Failure(400, "验证码错误");
        }
        SMS.remove(phone);
    }

    /** WeChat OAuth: the same code always stands for the same WeChat user. */
    private static Object wxAccessToken(Http.Request r) {
        String code = r.param("code");
        if (code == null || code.isEmpty() || r.param("appid") == null) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        String openId = "o" + md5(code).substring(0, 27);
        String token = random(16);
        WX_TOKENS.put(token, openId);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", random(16),
                "openid", openId, "scope", "snsapi_userinfo", "unionid", "u" + openId.substring(1));
    }

    private static Object wxUserInfo(Http.Request r) {
        String openId = WX_TOKENS.get(String.valueOf(r.param("access_token")));
        if (openId == null || !openId.equals(r.param("openid"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        }
        return obj("openid", openId, "nickname", "微信用户" + openId.substring(openId.length() - 4),
                "sex", 0, "headimgurl", "", "unionid", "u" + openId.substring(1));
    }

    static String random(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, data));
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
