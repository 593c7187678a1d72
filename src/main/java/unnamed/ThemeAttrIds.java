/*
 * Holds four integer resource identifiers as compile-time constants, which are inlined wherever
 * they are read.
 */
package unnamed;

public final class ThemeAttrIds {
    public static final int ATTR_PRIMARY = 2130969625;
    public static final int ATTR_SECONDARY = 2130969755;
    public static final int ATTR_TERTIARY = 2130970064;
    public static final int ATTR_QUATERNARY = 2130970066;
}
