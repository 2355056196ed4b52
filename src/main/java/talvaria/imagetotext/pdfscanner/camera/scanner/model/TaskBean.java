package talvaria.imagetotext.pdfscanner.camera.scanner.model;

/**
 * One page image to process in the background: filterMode picks the filter (1 to 7, others keep
 * the image), isCrop asks for automatic corner cropping first, and liangdu, duibidu and baohedu
 * are brightness, contrast and saturation offsets. filePath is set after construction.
 */
public class TaskBean {
    public String filePath;
    public int filterMode;
    public boolean isCrop;
    public float liangdu;
    public float duibidu;
    public float baohedu;

    public TaskBean(int filterMode, boolean isCrop, float liangdu, float duibidu, float baohedu) {
        this.filterMode = filterMode;
        this.isCrop = isCrop;
        this.liangdu = liangdu;
        this.duibidu = duibidu;
        this.baohedu = baohedu;
    }
}
