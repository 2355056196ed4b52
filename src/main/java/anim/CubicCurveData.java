/*
 * Bundles a curve vertex with its two control points. The no-argument constructor allocates three
 * fresh zero points, while the other keeps the caller's PointF objects by reference.
 */
package anim;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CubicCurveData {
  public final PointF inPoint;
  public final PointF outPoint;
  public final PointF vertex;

  public CubicCurveData() {
    inPoint = new PointF();
    outPoint = new PointF();
    vertex = new PointF();
  }

  public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
    this.inPoint = controlPoint1;
    this.outPoint = controlPoint2;
    this.vertex = vertex;
  }

}
