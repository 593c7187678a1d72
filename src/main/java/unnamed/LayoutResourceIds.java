/*
 * Holds one public integer constant that other code reads as layoutId.
 */
package unnamed;

public final class LayoutResourceIds {
    public static final int layoutId = 2131558430;
}
