/*
 * Holds a scan image together with its detected count results, plus its placement and size.
 */
package scan.model;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.CountData;

import java.util.List;

public final class CountMainData {
    public List<CountData> resultData; // 检测结果数据
    public Bitmap image;              // 图片
    /**
     * Every instance starts with the shared ZERO point. Because Point2F fields are final, that
     * point cannot be changed through any one holder.
     */
    public Point2F leftTop = Point2F.ZERO;
    public double hDivW;
    public double imageW;
    public double imageH;

    @Override
    public String toString() {
        return "CountMainData{" +
                "resultData=" + resultData +
                ", image=" + image +
                ", myScale=" + 1.0 +
                ", lt=" + leftTop +
                ", hDivW=" + hDivW +
                ", imageW=" + imageW +
                ", imageH=" + imageH +
                '}';
    }
}
