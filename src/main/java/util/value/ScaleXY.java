/*
 * Mutable pair of X and Y scale factors that default to 1. toString gives, for example, "2.0x1.5".
 */
package util.value;

public final class ScaleXY {
    public float scaleX = 1;
    public float scaleY = 1;

    @Override
    public final String toString() {
        return scaleX + "x" + scaleY;
    }

    public ScaleXY() {
    }

    public ScaleXY(float sx, float sy) {
        this.scaleX = sx;
        this.scaleY = sy;
    }
}
