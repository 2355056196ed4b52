/*
 * An immutable 2D float point, with a shared origin constant.
 */
package scan.model;

public final class Point2F {
    public static final Point2F ZERO = new Point2F(0, 0);
    public final float x;
    public final float y;

    public Point2F(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
