/*
 * Wraps another ResponseCallback so that a remote config response is applied to VipConfig before
 * the wrapped callback sees it. A non-empty body is parsed as JSON. The "ocr" section, the "zjz"
 * prices, one of two ad sections and the "vipTypes2" plan list are then applied in that order. Any
 * exception stops the remaining steps but is caught, so the wrapped callback still receives the
 * original content and throwable. An empty body skips parsing and is forwarded unchanged.
 */
package app.base2;

import app.util.HttpUtils;

import android.text.TextUtils;

import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.publicklib.PubBaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这里处理vip相关的开关设置
 */
public final class VipConfigCallback implements HttpUtils.ResponseCallback {
    /**
     * May be null; every forward checks for it.
     */
    public final HttpUtils.ResponseCallback callback;

    public VipConfigCallback(final HttpUtils.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String content, Throwable tr) {
        String value;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject config = new JSONObject(content);

                // 整体开关
                VipConfig.applyVipConfig(config.optJSONObject("ocr"));

                // zjz 价格配置
                JSONObject zjzConfig = config.optJSONObject("zjz");
                if (zjzConfig != null) {
                    value = zjzConfig.optString("price_one");
                    String value1 = zjzConfig.optString("price_code");
                    // Prices are replaced only by non-empty values, so earlier ones are kept
                    // otherwise.
                    if (!TextUtils.isEmpty(value)) {
                        VipConfig.priceOne = value;
                    }
                    if (!TextUtils.isEmpty(value1)) {
                        VipConfig.priceCode = value1;
                    }
                }

                boolean isHWCh = false;// 荣耀渠道
                if ("com.prilaria.cam.scanner.imagetotext".equals(PubBaseApplication.instance.getPackageName())
                        && "rongyao".equals(VipConfig.channel)) {
                    isHWCh = true;
                }

                // Only that one package under that one channel reads tt_ad_hw; every other build
                // reads tt_ad. A missing section arrives as null, which applyAdConfig ignores.
                if (isHWCh) { // 该渠道使用 tt_ad_hw 广告配置
                    JSONObject ttConfig = config.optJSONObject("tt_ad_hw");
                    VipConfig.applyAdConfig(ttConfig);
                }
                else {
                    JSONObject ttConfig = config.optJSONObject("tt_ad");
                    VipConfig.applyAdConfig(ttConfig);
                }

                // 价格方案配置 OCR
                JSONArray priceConf = config.optJSONArray("vipTypes2");
                if (priceConf == null) {
                    priceConf = config.optJSONArray("vipTypes2");
                }
                VipConfig.parseVipTypes(priceConf);
            } catch (Throwable e) {
            }
            if (callback != null) {
                callback.onResponse(content, tr);
            }
        }
        else {
            if (callback != null) {
                callback.onResponse(content, tr);
            }
        }
    }
}
