/*
 * Holds four integer icon resource identifiers as compile-time constants.
 */
package unnamed;

public final class IconIds {
    public static final int icon7f08015c = 2131231068;
    public static final int icon7f08016c = 2131231084;
    public static final int icon7f080172 = 2131231090;
    public static final int icon7f08038c = 2131231628;
}
