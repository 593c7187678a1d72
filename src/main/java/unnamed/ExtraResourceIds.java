/*
 * Holds a single int constant that the compiler copies into every class that reads it.
 */
package unnamed;

public final class ExtraResourceIds {
    public static final int resourceId = 2131362563;
}
