/*
 * Empty abstract base class with no members, state or behavior.
 */
package app.base;

public abstract class AbstractBase {
}
