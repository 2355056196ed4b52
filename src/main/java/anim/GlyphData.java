/*
 * Describes one glyph: its shape groups, character, size, font family and style.
 */
package anim;

import shape.ShapeGroup;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class GlyphData {
  public final List<ShapeGroup> shapes;
  public final char character;
  public final double size;
  public final String fontFamily;
  public final String style;

  public GlyphData(ArrayList<ShapeGroup> shapes, char character, double size, String fontFamily, String style) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.fontFamily = fontFamily;
    this.style = style;
  }

  /**
   * Starts from the char code and folds in the two strings with a multiplier of 31. For 'A' the
   * start is 65, then 31*65 plus the style hash, then 31 times that plus the family hash. Both
   * strings must be non-null.
   */
  public static int hash(char c, String style, String fontFamily) {
    int result = c;
    result = 31 * result + style.hashCode();
    result = 31 * result + fontFamily.hashCode();
    return result;
  }

  /**
   * Uses only character, style and family, so shapes and size never change the result.
   */
  @Override public int hashCode() {
    return hash(character, style, fontFamily);
  }
}
