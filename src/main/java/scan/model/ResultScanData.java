/*
 * Pairs a scan image with one detection result, its scale (default 1) and placement.
 */
package scan.model;

import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ResultData;

public final class ResultScanData {
    public Bitmap image;              // 图片
    public double myScale = 1;
    public Point2F leftTop = Point2F.ZERO;
    public double hDivW;
    public double imageW;
    public double imageH;
    public ResultData result; // 检测结果数据
}
