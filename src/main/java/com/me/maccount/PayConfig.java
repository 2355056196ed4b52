/*
 * Holds built-in VIP plan lists as JSON text and turns the second list into models.
 * getDefaultVipTypeModels2 parses DEFAULT_VIP_TYPE_JSON2 into a JSONArray and passes it to
 * VipConfig.parseVipTypes.
 */
package com.me.maccount;

import com.obmeren.publicklib.model.VipTypeModel;

import java.util.ArrayList;

import app.base2.VipConfig;

import org.json.JSONArray;
import org.json.JSONException;

public class PayConfig {

    /**
     * On a parse error this prints the stack trace and returns null rather than an empty list, so
     * callers must handle null. With the fixed constant, that happens only if the text is edited
     * into invalid JSON.
     */
    public static ArrayList<VipTypeModel> getDefaultVipTypeModels2() {
        try {
            return VipConfig.parseVipTypes(new JSONArray(DEFAULT_VIP_TYPE_JSON2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Five plans, in the order two years, one year, lifetime, three years and one month. Each has
     * name, price and price_original as strings, isround 0, an msg line that may contain HTML font
     * tags, a memo and a paycode. The per-day figures in msg are written by hand, for example 168
     * over 365 days is about 0.46. The tab and newline escapes are only whitespace between JSON
     * tokens.
     */
    public final static String DEFAULT_VIP_TYPE_JSON = "[\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"2年\",\n" +
            "\t\t\t\"price\": \"218\",\n" +
            "\t\t\t\"price_original\":\"518\",\n" +
            "\t\t\t\"isround\":0,\n" +
            "\t\t\t\"msg\":\"<font color='#f8445b'>0.29元/天</font>的价格默默陪伴您730天\",\n" +
            "\t\t\t\"memo\": \"原价518\",\n" +
            "\t\t\t\"paycode\": \"scanner_new_two_year\"\n" +
            "\t\t},\n" +

            "\n" +
            "\t\t\t{\n" +
            "\t\t\t\"name\": \"1年\",\n" +
            "\t\t\t\"price\": \"168\",\n" +
            "\t\t\t\"price_original\":\"258\",\n" +
            "\t\t\t\"isround\":0,\n" +
            "\t\t\t\"msg\":\"0.46元/天，至少节省2小时/天\",\n" +
            "\t\t\t\"memo\": \"原价258\",\n" +
            "\t\t\t\"paycode\": \"scanner_new_one_year\"\n" +
            "\t\t},\t\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\"name\": \"终身会员\",\n" +
            "\t\t\t\"price\": \"400\",\n" +
            "\t\t\t\"price_original\":\"1688\",\n" +
            "\t\t\t\"msg\":\"长期使用的最佳选择！<font color='#f8445b'>不用犹豫!</font>\",\n" +
            "\t\t\t\"isround\":0,\n" +

            "\t\t\t\"memo\": \"原价1668\",\n" +
            "\t\t\t\"paycode\": \"scanner_new_lifetime\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"3年\",\n" +
            "\t\t\t\"price\": \"268\",\n" +
            "\t\t\t\"price_original\":\"778\",\n" +
            "\t\t\t\"isround\":0,\n" +
            "\t\t\t\"msg\":\"3年预计还会增加至少<font color='#f8445b'>30+项新功能</font>哦\",\n" +
            "\t\t\t\"memo\": \"原价778\",\n" +
            "\t\t\t\"paycode\": \"scanner_new_three_year\"\n" +
            "\t\t},\n" +
            "\t\t\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"1个月\",\n" +
            "\t\t\t\"price\": \"45\",\n" +
            "\t\t\t\"price_original\":\"90\",\n" +
            "\t\t\t\"memo\": \"限时5折\",\n" +
            "\t\t\t\"msg\":\"适合临时用一下的同学\",\n" +
            "\t\t\t\"isround\":0,\n" +
            "\t\t\t\"paycode\": \"scanner_new_one_month\"\n" +
            "\t\t}\n" +
            "\t]";
    /**
     * Three plans: lifetime at 168, two years at 98 and 30 days at 35. Each has only name, price,
     * memo and paycode, so price_original, isround and msg are absent and parseVipTypes must cope
     * with the missing keys. The paycodes differ from those in the first list.
     */
    public final static String DEFAULT_VIP_TYPE_JSON2 = "[" +
            "{\n" +
            "\t\t\t\"name\": \"终身会员\",\n" +
            "\t\t\t\"price\": \"168\",\n" +
            "\t\t\t\"memo\": \"原价668\",\n" +
            "\t\t\t\"paycode\": \"scanner_common_lifelong3\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"两年\",\n" +
            "\t\t\t\"price\": \"98\",\n" +
            "\t\t\t\"memo\": \"原价268\",\n" +
            "\t\t\t\"paycode\": \"scanner_common_two_year2\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"30天\",\n" +
            "\t\t\t\"price\": \"35\",\n" +
            "\t\t\t\"memo\": \"限时5折\",\n" +
            "\t\t\t\"paycode\": \"scanner_common_one_month2\"\n" +
            "\t\t}\n" +
            "\t]";


}
