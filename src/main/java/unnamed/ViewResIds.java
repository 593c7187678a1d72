/*
 * Holds two integer resource id constants for header and item layouts.
 */
package unnamed;

public final class ViewResIds {
    public static final int layoutHeader = 2131558455;
    public static final int layoutItem = 2131558429;
}
