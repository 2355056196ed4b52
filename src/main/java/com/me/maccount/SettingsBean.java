/*
 * Serializable settings model whose field names match the keys of a settings JSON, with Gson
 * @SerializedName annotations where a key is upper-case. The root holds lists of plans,
 * descriptions, reviews and help entries, plus nested objects for ad ids, zjz prices and OCR
 * options. A key missing from the JSON leaves its field null, false or 0.
 */
package com.me.maccount;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SettingsBean implements Serializable {

    public ZjzBean zjz;
    public List<VipTypesBean> vipTypes; //支付类型
    public List<VipDescBean> vip_desc;
    public List<ReviewDescBean> review_desc; //评论列表

    public List<VipHelpBean> help;

    public TtAdBean tt_ad;

    public TtAdHwBean tt_ad_hw;

    public OcrBean ocr;


    /**
     * Maps upper-case JSON keys to lower-case fields. TT_CHA_IMAGE2TXT and tt_kai_id2 have no
     * annotation, so their JSON keys are the field names exactly as written.
     */
    public static class TtAdBean implements Serializable {
        @SerializedName("TOUTIAO_KAI_RESUME_ID")
        public String toutiao_kai_resume_id;
        @SerializedName("TOUTIAO_KAI_ID")
        public String toutiao_kai_id;
        @SerializedName("TT_CHA_IMAGE_ONE")
        public String tt_cha_image_one;
        public String TT_CHA_IMAGE2TXT;
        public String tt_kai_id2;
        @SerializedName("AD_COUNT_CHA_TEXT_RESULT")
        public int ad_count_cha_text_result;
        @SerializedName("AD_COUNT_CHA_IMAGE_ONE")
        public int ad_count_cha_image_one;
    }

    public static class ZjzBean implements Serializable {
        public String price_one;
        public String price_code;

    }

    /**
     * Same keys and fields as TtAdBean but read from the separate tt_ad_hw key, so a change to one
     * class's key set needs the same change in the other.
     */
    public static class TtAdHwBean implements Serializable {
        @SerializedName("TOUTIAO_KAI_RESUME_ID")
        public String toutiao_kai_resume_id;
        @SerializedName("TOUTIAO_KAI_ID")
        public String toutiao_kai_id;
        @SerializedName("TT_CHA_IMAGE_ONE")
        public String tt_cha_image_one;
        public String TT_CHA_IMAGE2TXT;
        public String tt_kai_id2;
        @SerializedName("AD_COUNT_CHA_TEXT_RESULT")
        public int ad_count_cha_text_result;
        @SerializedName("AD_COUNT_CHA_IMAGE_ONE")
        public int ad_count_cha_image_one;
    }

    /**
     * Flags read as false and numbers as 0 when their keys are absent. Version, channel, price and
     * time values stay strings, and nothing in this class parses them.
     */
    public static class OcrBean implements Serializable {
        public String vip_btn_msg;

        public boolean isVipBtnScale;
        public boolean syn_show;
        public boolean syn_auto_open;

        public boolean rewardAdOpen;
        public boolean showResumeChaNew;
        public boolean isQuanPinImage2Txt;
        public boolean show_repay_1;
        public int default_pay_type;
        public int vip_pdf_word;
        public int vip_excel;
        public int vip_text;
        public int vip_batch_count;
        public int pdf_convert_max;
        public int pdf_convert_page_max;

        /**
         * 强制登陆
         */
        public String force_login_version;
        /**
         * Unannotated names are the JSON keys, so renaming a field such as force_login_channle
         * stops it from being filled, with no error.
         */
        public String force_login_channle;
        public String  force_login_channle_v2;
        /**
         * 重定价
         */
        public String repay_origin_price;
        public String repay_btn_txt;
        public String repay_back_time;
        public String repay_back_msg;
        public String repay_back_content;
        public int repay2_show_count;
        public int vipactivity_back_show_repay_type;
        /**
         * 是否屏蔽评论
         */
        public String is_review_version;
        public String is_review_channle; //屏蔽渠道

    }

    public static class ReviewDescBean implements Serializable {
        public String name;
        public String msg;
        public String headUrl2;
        public String time;
        public String tag1;
        public String tag2;
        public String type;

    }

    public static class VipDescBean implements Serializable {
        public String name;
        public String vip_desc;
        public String not_vip_Desc;


    }

    /**
     * Same shape as the plan objects in PayConfig's JSON, plus openTrial and round_type, with
     * price and price_original kept as strings.
     */
    public static class VipTypesBean implements Serializable {
        /**
         * Named values 1 and 2. A missing round_type reads as 0, which matches neither.
         */
        public static final int ROUND_TYPE_PAY_AND_SIGN = 1;
        public static final int ROUND_TYPE_SIGN_FIRST = 2;
        public int isround;
        public String memo;
        public String msg;
        public String name;
        public boolean openTrial;
        public String paycode;
        public String price;
        public String price_original;
        public int round_type;
    }
}
