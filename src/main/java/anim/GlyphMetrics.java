/*
 * An immutable record of a glyph's name, width and size.
 */
package anim;

public final class GlyphMetrics {
  public final String name;
  public final float width;
  public final float size;

  /**
   * Size comes before width here, the reverse of the field order.
   */
  public GlyphMetrics(String name, float size, float width) {
    this.name = name;
    this.width = width;
    this.size = size;
  }
}
