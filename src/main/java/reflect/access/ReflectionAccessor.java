package reflect.access;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflective objects accessible; the implementation depends on the Java version.
 */
public abstract class ReflectionAccessor {
  /**
   * Makes the given object accessible.
   */
  public abstract void makeAccessible(AccessibleObject ao);

  /**
   * Below Java 9 uses {@code setAccessible}, otherwise tries {@code sun.misc.Unsafe} first.
   */
  public static final ReflectionAccessor instance
      = JavaVersion.getMajorJavaVersion() < 9
          ? new SetAccessibleAccessor()
          : new UnsafeReflectionAccessor();
}
