/*
 * An immutable record of a font's name and style, both fixed at construction.
 */
package anim;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FontData {
  public final String name;
  public final String style;

  public FontData(String name, String fontFamily, String style) {
    this.name = name;
    this.style = style;
  }

}
