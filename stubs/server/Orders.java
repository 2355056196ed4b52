// Stand-in server (see Server): VIP orders for WeChat Pay and Alipay. Orders are created for a
// known plan and stay unpaid: no payment service reports to this server.
package server;

import static server.Http.obj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each create route records an order, keyed by a counter seeded from the clock, for the signed-in
 * account's plan, posts a message to that account and answers in WeChat or Alipay form; status
 * returns an order only to the account that created it.
 */
final class Orders {
    static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());
    /** The merchant this server bills as. */
    private static final String APP_ID = "wx-stand-in";
    private static final String MERCHANT = "stand-in-merchant";

    private Orders() {
    }

    static void routes() {
        Server.route("/scan/api/order/createOrderV2", r -> wechat(create(r, "wechat")));
        Server.route("/scan/api/order/createAliOrder", r -> Http.ok(alipay(create(r, "alipay"))));
        Server.route("/scan/api/order/createAliRoundOrder", r -> Http.ok(alipay(create(r, "alipay-round"))));
        Server.route("/scan/api/order/aliRoundSign", r -> Http.ok(alipay(create(r, "alipay-sign"))));
        Server.route("/scan/api/order/getOrderStatus", Orders::status);
    }

    private static Map<String, Object> create(Http.Request r, String way) {
        Accounts.Account account = Accounts.require(r);
        Map<String, Object> plan = Config.plan(r.require("code"));
        String orderNum = String.valueOf(NEXT.incrementAndGet());
        Map<String, Object> order = obj("orderNum", orderNum, "memberId", account.id, "paycode", plan.get("paycode"),
                "name", plan.get("name"), "price", plan.get("price"), "way", way,
                "openTrial", "true".equals(r.param("openTrial")), "event", r.param("event"),
                "createTime", System.currentTimeMillis(), "status", 0, "payStatus", "NOTPAY");
        ORDERS.put(orderNum, order);
        Messages.add(account, "订单 " + orderNum + "（" + plan.get("name") + " " + plan.get("price") + "元）已创建，待支付");
        return order;
    }

    /** What PayBaseActivity hands to the WeChat SDK as a PayReq. */
    private static Object wechat(Map<String, Object> order) {
        String nonce = Accounts.random(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + order.get("orderNum");
        // The sign here is an MD5 of five fields with no key, unlike WeChat Pay, whose app-pay
        // sign also covers the package field and appends the merchant's API key.
        String sign = Accounts.md5("appid=" + APP_ID + "&noncestr=" + nonce + "&partnerid=" + MERCHANT
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
        return Http.ok(obj("orderNum", order.get("orderNum"), "appid", APP_ID, "mch_id", MERCHANT,
                "prepay_id", prepayId, "nonce_str", nonce, "timestamp", timestamp, "sign", sign));
    }

    /** The order string the Alipay SDK takes. */
    private static String alipay(Map<String, Object> order) {
        // The sign here is an MD5 of order number and price, unlike Alipay, which signs the order
        // string's parameters with RSA.
        return "app_id=" + APP_ID + "&method=alipay.trade.app.pay&charset=utf-8"
                + "&biz_content={\"out_trade_no\":\"" + order.get("orderNum") + "\",\"total_amount\":\""
                + order.get("price") + "\",\"subject\":\"" + order.get("name") + "\"}"
                + "&sign=" + Accounts.md5(order.get("orderNum") + "" + order.get("price"));
    }

    private static Object status(Http.Request r) {
        Accounts.Account account = Accounts.require(r);
        Map<String, Object> order = ORDERS.get(r.require("orderNum"));
        if (order == null || !order.get("memberId").equals(account.id)) {
            throw new Http.Failure(404, "订单不存在");
        }
        return Http.ok(order);
    }
}
