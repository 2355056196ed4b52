/*
 * Holds one box as floats w, x, y and h, plus a score.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.model;

public class CountData {
    public float w;
    public float x;
    public float y;
    public float h;
    public float score;

    /**
     * Parameters come in w, x, y, h order. score is not set here and stays 0 until assigned.
     */
    public CountData(float w, float x, float y, float h) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.h = h;
    }

    @Override
    public String toString() {
        return "CountData{" +
                "w=" + w +
                ", x=" + x +
                ", y=" + y +
                ", score=" + score +
                ", h=" + h +
                '}';
    }
}
