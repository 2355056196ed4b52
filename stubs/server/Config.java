// Stand-in server (see Server): the remote config and VIP settings the app reads at the splash
// (VipConfigCallback) and on the VIP pages (SettingsBean), with the price plans that orders use.
package server;

import static server.Http.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Config {
    /** The price plans: paycode, name, price in yuan, days of membership. */
    static final List<Map<String, Object>> PLANS = Arrays.asList(
            plan("qnsmw_vip_month", "月度会员", "18", "28", 31),
            plan("qnsmw_vip_year", "年度会员", "68", "168", 366),
            plan("qnsmw_vip_forever", "永久会员", "98", "298", 36500));

    /** The one-photo price of the ID photo screens. */
    static final Map<String, Object> ZJZ = obj("price_one", "9.9", "price_code", "qnsmw_zjz_one");

    private Config() {
    }

    private static Map<String, Object> plan(String paycode, String name, String price, String original, int days) {
        return obj("paycode", paycode, "name", name, "price", price, "price_original", original,
                "memo", days + "天", "msg", name + " " + price + "元", "days", days,
                "isround", 0, "round_type", 0, "openTrial", false);
    }

    static Map<String, Object> plan(String paycode) {
        for (Map<String, Object> plan : PLANS) {
            if (plan.get("paycode").equals(paycode)) {
                return plan;
            }
        }
        if (ZJZ.get("price_code").equals(paycode)) {
            return obj("paycode", paycode, "name", "证件照", "price", ZJZ.get("price_one"), "days", 0);
        }
        throw new Http.Failure(400, "unknown plan: " + paycode);
    }

    static void routes() {
        // VipConfig.configUrl; the price file (HOST_COS + the config_name string) under /config/.
        Server.route("/scan/api/config/settings", request -> document());
        Server.route("/config/[^/]+", request -> document());
    }

    /** The document: free quotas of the "ocr" switches equal the app's own defaults. */
    static Map<String, Object> document() {
        Map<String, Object> ocr = obj(
                "ocr_api_type", 2, "vip_text", 2, "vip_pdf_word", 1, "vip_excel", 1, "vip_batch_count", 3,
                "vip_shijuan", 1, "vip_folder_count", 3, "doc_to_word_count", 1,
                "pdf_convert_max", 10 * 1024 * 1024, "pdf_convert_page_max", 20, "default_pay_type", 1,
                "show_back_dialog", true, "show_pdf_smw_logo", true, "share_need_vip", true,
                "isQuanPinImage2Txt", true, "syn_show", true, "syn_auto_open", false, "save_album_vip", true,
                "vip_page_type", 1, "show_repay_1", true, "repay_btn_txt", "立享优惠", "repay_origin_price", "668",
                "repay_back_content", "7天全额退款！", "repay_back_time", "7天", "repay_back_msg", "使用不满意，支持",
                "repay_index", 0, "repay2_show_count", 0, "vipactivity_back_show_repay_type", 0,
                "ocr_check_content", "false", "vip_btn_msg", "开通会员", "gromore_open", false, "wx_app_oid", "gh_000000000000");
        List<Object> plans = new ArrayList<>(PLANS);
        return obj("ocr", ocr, "zjz", ZJZ, "tt_ad", obj(), "tt_ad_hw", obj(),
                "vipTypes", plans, "vipTypes2", plans,
                "vip_desc", Arrays.asList(
                        obj("name", "文字识别", "vip_desc", "不限次数", "not_vip_Desc", "每天2次"),
                        obj("name", "转Word/Excel", "vip_desc", "不限次数", "not_vip_Desc", "1次"),
                        obj("name", "云同步", "vip_desc", "200MB", "not_vip_Desc", "无")),
                "review_desc", new ArrayList<>(), "help", new ArrayList<>());
    }
}
