/*
 * A layout id kept as its number, and the id of the edit menu read by name.
 */
package unnamed;

public final class ActivityLayoutIds {
    public static final int mainLayout = 2131689476;
    public static final int edit = R.menu.edit;
}
