/*
 * Holds the server base URLs and the endpoint URLs built from them as mutable static strings, plus
 * flags read elsewhere, such as rewardAdOpen in DialogCheck. Class initialization runs in text
 * order: the hosts get their literal values, the static block passes each through onServer, and
 * only then are the API_ fields concatenated from the rewritten HOST. The API_ fields are copies
 * made at that moment, so after HOST is reassigned resetHOST must be called to rebuild them.
 */
package com.obmeren.publicklib.model;

public class PubApi {

	public static String HOST = "https://app1.api.provider-one.example";
	
	public static String HOST_COS = "https://cweb.provider-two.example";
	
	public static String HOST_HAOKE = "https://app1.api.provider-one.example";
	
	public static String HOST_COS_HAOKE = "https://cweb.provider-two.example";
	
	public static String HOST_COS_FSTK = "https://cweb.provider-three.example";

	public static String HOST_FSTK = "https://app1.api.provider-three.example";

	// With the scanner.server property set, every host above points at that server.
	static {
		HOST = onServer(HOST);
		HOST_COS = onServer(HOST_COS);
		HOST_HAOKE = onServer(HOST_HAOKE);
		HOST_COS_HAOKE = onServer(HOST_COS_HAOKE);
		HOST_COS_FSTK = onServer(HOST_COS_FSTK);
		HOST_FSTK = onServer(HOST_FSTK);
	}

	/**
	 * Every API_ endpoint in this class is built from HOST; the HOST_COS, HAOKE and FSTK hosts are
	 * rewritten too, but none of them feeds a URL here.
	 */
	public static String API_SEND_VERIFYCODE = HOST
			+ "/scan/home/api/aqnsmw/sendVerifyCode";

	public static String API_LOGIN_UUID = HOST
			+ "/scan/home/api/uuid/aqnsmw/login";

	public static String API_LOGIN_WX = HOST + "/scan/home/api/wx/aqnsmw/login";

	public static String API_LOGIN_PHONE = HOST
			+ "/scan/home/api/phone/aqnsmw/login";

	public static String API_LOGIN_VERIFY_PHONE = HOST
			+ "/scan/home/api/phone/verify/aqnsmw/login";

	public static String API_LOGIN_ONECLICK = HOST
			+ "/scan/home/api/phone/oneclick/aqnsmw/login";

	public static String API_BIND_PHONE = HOST + "/scan/api/member/bind/phone";
	public static String API_BIND_PHONE_BYCODE = HOST + "/scan/api/member/bind/phoneUseCode";
	public static String API_BIND_WX = HOST + "/scan/api/member/bind/wx";

	public static String API_BIND_OAID = HOST + "/scan/api/report/oaid";

	public static int DEFAULT_PAY_TYPE = 1;

	public static String API_SOURCE_APP = "";

	/**
	 * The _BASE variants put a %s placeholder in the path segment where the fixed ones carry
	 * aqnsmw, so a caller fills that segment, for example with String.format.
	 */
	public static String API_LOGIN_UUID_BASE = HOST
			+ "/scan/home/api/uuid/%s/login";

	public static String API_LOGIN_WX_BASE = HOST
			+ "/scan/home/api/wx/%s/login";

	public static String API_LOGIN_PHONE_BASE = HOST
			+ "/scan/home/api/phone/%s/login";

	public static String API_LOGIN_ONECLICK_BASE = HOST
			+ "/scan/home/api/phone/oneclick/%s/login";

	public static String API_LOG_REPORT = HOST + "/scan/api/report";

	/**
	 * 发送邮箱验证码
	 */
	public static String API_MAIL_SEND_CODE = HOST
			+ "/scan/home/api/email/aqnsmw/sendEmail";

	/**
	 * app 微信支付api
	 */
	public static String API_PAY_WX = HOST + "/scan/api/order/createOrderV2";

	/**
	 * Ends at orderNum=, so the order number is appended directly to this string.
	 */
	public static String API_GET_ORDER_INFO = HOST
			+ "/scan/api/order/getOrderStatus?orderNum=";

	/**
	 * app 支付宝支付api
	 */
	public static String API_PAY_ALI = HOST + "/scan/api/order/createAliOrder";

	/**
	 * app 支付宝周期支付api
	 */
	public static String API_PAY_ALI_ROUND = HOST
			+ "/scan/api/order/createAliRoundOrder";
	/**
	 * 支付宝周期签约api
	 */
	public static String API_PAY_ALI_ROUND_SIGN = HOST
			+ "/scan/api/order/aliRoundSign";

	public static String API_USER_INFO = HOST + "/scan/api/member/info";

	/**
	 * The bucket name is part of the constant, so every token request names that same bucket.
	 */
	public static String API_COS_TOKEN = HOST
			+ "/scan/api/cos/getCosTempSecret?bucketName="
			+ "scan-doc-sync-dev-YOUR_APP_ID";

	/**
	 * cos同步列表
	 */
	public static String API_SYNC_COS_WORD_LIST = HOST
			+ "/scan/api/member/doc/sync";

	/**
	 * 获取cos存储列表
	 */
	public static String API_GET_COS_WORD_LIST = HOST
			+ "/scan/api/member/doc/query";

	public static String API_GET_COS_MEMBER_STORAGE = HOST
			+ "/scan/api/member/doc/getMemberStorage";

	/**
	 * 获取系统信息列表
	 */
	public static String API_GET_MESSAGE_LIST = HOST
			+ "/scan/api/member/getMemberRoundPayMessage";

	/**
	 * 设置信息列表已读
	 */
	public static String API_SET_MESSAGE_READ = HOST
			+ "/scan/api/member/setMemberRoundPayMessageRead/";

	/**
	 * 协议
	 */
	public static String XIEYI;
	/**
	 * These agreement URLs and API_PAY_INFO start null and are neither set in this class nor
	 * rebuilt by resetHOST, so they hold whatever other code assigns.
	 */
	public static String YINSI;
	public static String XIEYI_VIP;
	/**
	 * 自动续费
	 */
	public static String XIEYI_VIP_AUTO;
	public static String XIEYI_FINISH_VIP_AUTO;

	public static String API_PAY_INFO;

	/**
	 * Starts true; DialogCheck reads it when an Activity-built dialog is created, to show or hide
	 * its cancel button.
	 */
	public static boolean rewardAdOpen = true;

	/**
	 * Rebuilds every HOST-based endpoint from HOST as it stands now, with the same paths as the
	 * initializers above. onServer is not applied here, and the HOST_ variants and agreement
	 * fields are left untouched. A new endpoint needs a line both above and here.
	 */
	public static void resetHOST() {
		API_SEND_VERIFYCODE = HOST + "/scan/home/api/aqnsmw/sendVerifyCode";
		API_LOGIN_UUID = HOST + "/scan/home/api/uuid/aqnsmw/login";
		API_LOGIN_WX = HOST + "/scan/home/api/wx/aqnsmw/login";
		API_LOGIN_PHONE = HOST + "/scan/home/api/phone/aqnsmw/login";
		API_LOGIN_VERIFY_PHONE = HOST + "/scan/home/api/phone/verify/aqnsmw/login";
		API_LOGIN_ONECLICK = HOST + "/scan/home/api/phone/oneclick/aqnsmw/login";
		API_BIND_PHONE = HOST + "/scan/api/member/bind/phone";
		API_BIND_PHONE_BYCODE = HOST + "/scan/api/member/bind/phoneUseCode";
		API_BIND_WX = HOST + "/scan/api/member/bind/wx";
		API_BIND_OAID = HOST + "/scan/api/report/oaid";
		API_LOGIN_UUID_BASE = HOST + "/scan/home/api/uuid/%s/login";
		API_LOGIN_WX_BASE = HOST + "/scan/home/api/wx/%s/login";
		API_LOGIN_PHONE_BASE = HOST + "/scan/home/api/phone/%s/login";
		API_LOGIN_ONECLICK_BASE = HOST + "/scan/home/api/phone/oneclick/%s/login";
		API_LOG_REPORT = HOST + "/scan/api/report";
		API_MAIL_SEND_CODE = HOST + "/scan/home/api/email/aqnsmw/sendEmail";
		API_PAY_WX = HOST + "/scan/api/order/createOrderV2";
		API_GET_ORDER_INFO = HOST + "/scan/api/order/getOrderStatus?orderNum=";
		API_PAY_ALI = HOST + "/scan/api/order/createAliOrder";
		API_PAY_ALI_ROUND = HOST + "/scan/api/order/createAliRoundOrder";
		API_PAY_ALI_ROUND_SIGN = HOST + "/scan/api/order/aliRoundSign";
		API_USER_INFO = HOST + "/scan/api/member/info";
		API_COS_TOKEN = HOST + "/scan/api/cos/getCosTempSecret?bucketName=scan-doc-sync-dev-YOUR_APP_ID";
		API_SYNC_COS_WORD_LIST = HOST + "/scan/api/member/doc/sync";
		API_GET_COS_WORD_LIST = HOST + "/scan/api/member/doc/query";
		API_GET_COS_MEMBER_STORAGE = HOST + "/scan/api/member/doc/getMemberStorage";
		API_GET_MESSAGE_LIST = HOST + "/scan/api/member/getMemberRoundPayMessage";
		API_SET_MESSAGE_READ = HOST + "/scan/api/member/setMemberRoundPayMessageRead/";
	}

	/**
	 * The Java system property scanner.server (e.g. http://127.0.0.1:45678), when set, replaces
	 * the scheme, host and port of url, so "https://a.example/x?y" becomes
	 * "http://127.0.0.1:45678/x?y". Without the property url is returned as given.
	 */
	public static String onServer(String url) {
		// The property is read on each call, so setting it after class loading affects later
		// calls, while the host fields were rewritten only once at load.
		String server = System.getProperty("scanner.server");
		if (server == null || server.isEmpty() || url == null || !url.contains("://")) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

}
