/*
 * Feeds hand-built JSON sections to VipConfig's static parsers and checks the static switches they
 * set: applyVipConfig for the ocr section, parseVipTypes for the plan list and applyAdConfig for
 * ad counts and spacing. Channel and version rules are matched against VipConfig.channel, set to
 * oppo before each test, and against the installed version code read in setUp. The switches are
 * static and keep their values between calls. The tests rely on this when they apply the same
 * object again with a few keys changed.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.base2.VipConfig;
import app.config2.AdConfig;
import app.util.PackageUtils;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.VipTypeModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The server config's switches as VipConfig reads them (the "ocr", "tt_ad" and "vipTypes2"
 * sections that VipConfigCallback hands on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PubBaseApplication.class)
public class VipConfigTest {
    private String version;

    @Before
    public void setUp() {
        // Points the static instance at Robolectric's application, so code reading
        // PubBaseApplication.instance finds a context.
        PubBaseApplication.instance = (PubBaseApplication) RuntimeEnvironment.getApplication();
        VipConfig.channel = "oppo";
        // The version code as a string, the form in which the config lists versions.
        version = String.valueOf(PackageUtils.getVersionCode(PubBaseApplication.instance));
    }

    @Test
    public void switchesReplaceDefaultsAndTheVipCheckStaysOnUnlessChannelAndVersionAreListed() throws Exception {
        // force_login lists oppo together with this version, so forced login turns on.
        JSONObject ocr = new JSONObject()
                .put("vip_text", 5).put("vip_folder_count", 4).put("vip_pdf_word", 2).put("ocr_api_type", 1)
                .put("force_login_channle", "vivo,oppo").put("force_login_version", version)
                // the channel is listed but not this version: the check stays on
                .put("notshow_vip_channel", "oppo").put("notshow_vip_version", "0");
        VipConfig.applyVipConfig(ocr);
        assertTrue(VipConfig.checkVip);
        assertTrue(VipConfig.isForceLogin);
        assertEquals(5, VipConfig.vipTextCount);
        assertEquals(4, VipConfig.vipFolderCount);
        assertEquals(2, VipConfig.vipPdfWordCount);
        assertEquals(1, VipConfig.ocrApiType);
        // save_album_vip is absent, so its true default holds; a missing count reads as 0
        assertTrue(VipConfig.isSaveAlbumVip);
        assertEquals(0, VipConfig.vipExcelCount);

        // Listing this version too turns the VIP check off. Moving force login to huawei turns it
        // off for oppo.
        VipConfig.applyVipConfig(ocr.put("notshow_vip_version", version).put("force_login_channle", "huawei"));
        assertFalse(VipConfig.checkVip);
        assertFalse(VipConfig.isForceLogin);

        // no config leaves everything as it is
        VipConfig.applyVipConfig(null);
        assertFalse(VipConfig.checkVip);
    }

    @Test
    public void reviewModeOverridesShareLoginAdAndAgreementSwitches() throws Exception {
        // Review mode turns forced login, ad hiding and the agreement on even though
        // hide_ad_channel is empty. It turns share-needs-VIP off even though share_need_vip is
        // true.
        JSONObject ocr = new JSONObject()
                .put("share_need_vip", true).put("hide_ad_channel", "").put("ocr_check_content", "true")
                .put("is_review_channle", "oppo").put("is_review_version", version);
        VipConfig.applyVipConfig(ocr);
        assertTrue(VipConfig.isReview);
        assertEquals(version, VipConfig.reviewVersion);
        assertFalse(VipConfig.isShareNeedVip);
        assertTrue(VipConfig.isForceLogin);
        assertTrue(VipConfig.isHideAd);
        assertTrue(VipConfig.isVipShowAgree);
        assertEquals("true", VipConfig.ocrCheckContent);

        // an empty ocr_check_content keeps the earlier value
        VipConfig.applyVipConfig(ocr.put("is_review_version", "0").put("ocr_check_content", ""));
        assertFalse(VipConfig.isReview);
        assertTrue(VipConfig.isShareNeedVip);
        assertFalse(VipConfig.isHideAd);
        assertEquals("true", VipConfig.ocrCheckContent);
    }

    @Test
    public void pricePlansAndAdPacingComeFromTheirSections() throws Exception {
        // The first plan has no memo; it reads as an empty string, not null.
        JSONArray plans = new JSONArray()
                .put(new JSONObject().put("name", "月度会员").put("price", "18").put("paycode", "qnsmw_vip_month"))
                .put(new JSONObject().put("name", "年度会员").put("price", "68").put("memo", "366天").put("paycode", "qnsmw_vip_year"));
        ArrayList<VipTypeModel> types = VipConfig.parseVipTypes(plans);
        assertEquals(2, types.size());
        assertEquals("qnsmw_vip_year", types.get(1).paycode);
        assertEquals("68", types.get(1).price);
        assertEquals("", types.get(0).memo);
        // a config without the list keeps the plans
        assertEquals(types, VipConfig.parseVipTypes(null));

        // Spacing is preset to 2, so the test can see that a 0 in the config leaves it unchanged.
        AdConfig.AD_SPACE_CHA_IMAGE_ONE = 2;
        VipConfig.applyAdConfig(new JSONObject().put("AD_COUNT_CHA_IMAGE_ONE", 6).put("AD_SPACE_CHA_IMAGE_ONE", 0)
                .put("AD_COUNT_CHA_TEXT_RESULT", 3).put("AD_COUNT_CHA_IMAGE_FINISH", 4));
        assertEquals(6, AdConfig.AD_COUNT_CHA_IMAGE_ONE);
        assertEquals(4, AdConfig.AD_COUNT_CHA_IMAGE_FINISH);
        // 0 would make the pacing divide by zero: it keeps the current spacing
        assertEquals(2, AdConfig.AD_SPACE_CHA_IMAGE_ONE);
        assertEquals(3, AdConfig.AD_COUNT_CHA_TEXT_RESULT);
    }
}
