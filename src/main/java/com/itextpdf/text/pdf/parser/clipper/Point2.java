/*
 * Holds an immutable x, y, z number triple; LongPoint is the long-valued form, and both of its
 * constructors set z to zero. The static helpers take LongPoints, work in double arithmetic and
 * return squared distances, so no square root is taken. Equality and hashing read only x and y.
 */
package com.itextpdf.text.pdf.parser.clipper;

public abstract class Point2<T extends Number & Comparable<T>>
{
  public static final class LongPoint
    extends Point2<Long>
  {
    public LongPoint()
    {
      this(0L, 0L);
    }
    
    public LongPoint(long paramLong1, long paramLong2)
    {
      super(paramLong1, paramLong2, 0L);
    }
    
    public final long getX()
    {
      return ((Long)x).longValue();
    }
    
    public final long getY()
    {
      return ((Long)y).longValue();
    }
  }
  
  public final T x;
  public final T y;
  public final T z;
  
  public Point2(Long paramT1, Long paramT2, Long paramT3)
  {
    this.x = (T) paramT1;
    this.y = (T) paramT2;
    this.z = (T) paramT3;
  }
  
  /**
   * True when the squared distance is at most the bound; e.g. (0,0) and (3,4) give 25, which is
   * inside a bound of 25.
   */
  public static boolean isWithinDistanceSquared(LongPoint paramLongPoint1, LongPoint paramLongPoint2, double paramDouble)
  {
    double d1 = paramLongPoint1.x.doubleValue() - paramLongPoint2.x.doubleValue();
    double d2 = paramLongPoint1.y.doubleValue() - paramLongPoint2.y.doubleValue();
    return d1 * d1 + d2 * d2 <= paramDouble;
  }
  
  /**
   * Squared perpendicular distance from the first point to the line through the other two; e.g.
   * point (0,1) and line (0,0)-(2,0) give d1=0, d2=2, d3=0, d4=2, so the result is 4/4=1.
   */
  public static double distanceSqToLine(LongPoint paramLongPoint1, LongPoint paramLongPoint2, LongPoint paramLongPoint3)
  {
    double d1 = paramLongPoint2.y.doubleValue() - paramLongPoint3.y.doubleValue();
    double d2 = paramLongPoint3.x.doubleValue() - paramLongPoint2.x.doubleValue();
    double d3 = paramLongPoint2.getY() * d2 + paramLongPoint2.getX() * d1;
    double d4 = paramLongPoint1.getY() * d2 + paramLongPoint1.getX() * d1 - d3;
    return d4 * d4 / (d2 * d2 + d1 * d1);
  }
  
  public final boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    return ((paramObject instanceof Point2)) && (((Comparable)x).compareTo(((Point2)paramObject).x) == 0) && (((Comparable)y).compareTo(((Point2)paramObject).y) == 0);
  }
  
  public final int hashCode()
  {
    return 31 * x.hashCode() + y.hashCode();
  }
  
  public final String toString()
  {
    return "Point [x=" + x + ", y=" + y + ", z=" + z + "]";
  }
}
