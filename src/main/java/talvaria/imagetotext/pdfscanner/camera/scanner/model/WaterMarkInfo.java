package talvaria.imagetotext.pdfscanner.camera.scanner.model;

/**
 * The text watermark chosen on the PDF preview: text, colour, size and alpha, drawn on the preview
 * pages and written into the PDF.
 */
public class WaterMarkInfo {
    public String waterTxt;
    public int waterColor;
    public float waterSize;
    public float waterAlpha;

    public WaterMarkInfo(String waterTxt, int waterColor, float waterSize, float waterAlpha) {
        this.waterTxt = waterTxt;
        this.waterColor = waterColor;
        this.waterSize = waterSize;
        this.waterAlpha = waterAlpha;
    }
}
