/*
 * Holds integer IDs for raw resources, starting at 2131755008 (0x7F100000) and rising by one per
 * field in name order.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$raw {

    private R$raw() {}

    public static final int album = 2131755008;
    public static final int click = 2131755009;
    public static final int ocr_text_en = 2131755010;
    public static final int ocr_text_zh = 2131755011;
    public static final int smssdk_pydb = 2131755012;
    public static final int zeus_keep_res_live = 2131755013;
}
