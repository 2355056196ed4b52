package app.config2;

/**
 * Ad ids of the splash, banner, interstitial, reward, native, video, draw, exit, share and feed
 * slots. ScannerApplication sets them per package; configureAds switches to the set for installs
 * that came from an ad; an empty id loads no ad.
 */
public class AdConfig {
    public static String appId = "";
    public static String splashId = "";
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String rewardId = "";
    public static String nativeId = "";
    public static String videoId = "";
    public static String drawId = "";
    public static String exitId = "";
    public static String shareId = "";
    public static String feedId = "";

    /**
     * Interstitial pacing: a page list (IMAGE_ONE) and the finish screen (IMAGE_FINISH) show one
     * while their open count is below the COUNT and a multiple of the SPACE; the text result
     * screen while its count is below its COUNT. The
     * server config's tt_ad section may change them.
     */
    public static int AD_COUNT_CHA_IMAGE_ONE = 10;
    public static int AD_SPACE_CHA_IMAGE_ONE = 2;
    public static int AD_COUNT_CHA_IMAGE_FINISH = 10;
    public static int AD_SPACE_CHA_IMAGE_FINISH = 2;
    public static int AD_COUNT_CHA_TEXT_RESULT = 10;

    public static void configureAds() {
        appId = "YOUR_AD_APP_ID_FROM_AD";
        splashId = "YOUR_AD_SLOT_ID_FROM_AD";
        bannerId = "YOUR_AD_SLOT_ID_FROM_AD";
        interstitialId = "YOUR_AD_SLOT_ID_FROM_AD";
        rewardId = "YOUR_AD_SLOT_ID_FROM_AD";
        nativeId = "YOUR_AD_SLOT_ID_FROM_AD";
        videoId = "YOUR_AD_SLOT_ID_FROM_AD";
        drawId = "YOUR_AD_SLOT_ID_FROM_AD";
        exitId = "YOUR_AD_SLOT_ID_FROM_AD";
        shareId = "YOUR_AD_SLOT_ID_FROM_AD";
        feedId = "YOUR_AD_SLOT_ID_FROM_AD";
    }
}
