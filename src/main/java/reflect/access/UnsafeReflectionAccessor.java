/*
 * Makes reflective members accessible on Java 9 and later by writing AccessibleObject's override
 * flag through sun.misc.Unsafe, reached only by reflection, and falls back to setAccessible when
 * that write fails. The constructor looks up the Unsafe instance and the override field once, and
 * each makeAccessible call reuses them.
 */
package reflect.access;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * 通过 sun.misc.Unsafe 设置 AccessibleObject.override，使对象可访问；失败时退回 setAccessible。
 */
public final class UnsafeReflectionAccessor extends ReflectionAccessor {
  public final Object theUnsafe;
  /**
   * Static but set by the constructor; makeAccessible reads it only when theUnsafe is non-null,
   * which means it was set.
   */
  public static Class theUnsafeClass;
  public final Field overrideField;

  public UnsafeReflectionAccessor() {
    java.lang.Object unsafe = null;
    try {
      Class unsafeClass = Class.forName("sun.misc.Unsafe");
      theUnsafeClass = unsafeClass;
      Field f = unsafeClass.getDeclaredField("theUnsafe");
      f.setAccessible(true);
      unsafe = f.get(null);
    }
    catch (Exception ignored) {}
    theUnsafe = unsafe;

    Field override = null;
    try {
      // If the field cannot be found, overrideField stays null and makeAccessible goes straight to
      // setAccessible.
      override = AccessibleObject.class.getDeclaredField("override");
    }
    catch (java.lang.NoSuchFieldException e) {}
    overrideField = override;
  }

  @Override public final void makeAccessible(AccessibleObject ao) {
    // do/while(false) lets break skip the fallback once the Unsafe write has worked.
    do {
      boolean madeAccessible = false;
      if (theUnsafe != null && overrideField != null) {
        try {
          // objectFieldOffset then putBoolean set override to true on ao without access checks;
          // any exception leaves madeAccessible false.
          long overrideOffset = (long) theUnsafeClass
              .getMethod("objectFieldOffset",Field.class)
              .invoke(theUnsafe, overrideField);
          theUnsafeClass
              .getMethod("putBoolean", Object.class, long.class, boolean.class)
              .invoke(theUnsafe, ao, overrideOffset, true);
          madeAccessible = true;
        }
        catch (Exception e) {
          // assume we're ok and if we're not a JsonIOException will be explicitly thrown below
        }
      }

      if (madeAccessible) {
        break;
      }

      try {
        ao.setAccessible(true);
      }
      catch (SecurityException e) {
        // Thrown only when both the Unsafe write and setAccessible have failed, keeping the
        // SecurityException as cause.
        throw new JsonIOException("Gson couldn't modify fields for " + ao
            + "\nand sun.misc.Unsafe not found."
            + "\nEither write a custom type adapter, or make fields accessible, or include sun.misc.Unsafe.",
            e);
      }
    } while (false);
  }
}
