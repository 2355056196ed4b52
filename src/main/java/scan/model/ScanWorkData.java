/*
 * Pairs a scan image with a list of checked work items, its scale (default 1) and its placement.
 */
package scan.model;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckBean;

import java.util.List;

public final class ScanWorkData {
    public Bitmap image;              // 图片
    public double myScale = 1;
    public Point2F leftTop = Point2F.ZERO;
    public double hDivW;
    public double imageW;
    public double imageH;
    public List<WorkCheckBean> items; // 检测结果数据
}
