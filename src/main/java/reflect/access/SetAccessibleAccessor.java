/*
 * Makes a reflective member usable by setting its accessible flag directly, the variant
 * ReflectionAccessor picks below Java 9.
 */
package reflect.access;

import java.lang.reflect.AccessibleObject;

/**
 * Calls {@code setAccessible(true)} directly.
 */
public final class SetAccessibleAccessor extends ReflectionAccessor {
  /**
   * A SecurityException from setAccessible is not caught here and reaches the caller.
   */
  @Override public final void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
