/*
 * Mutable holder for two strings, both null until assigned.
 */
package app.ssl;

public final class StringPair {
    public String first;
    public String second;
}
