/*
 * Holds one layout resource identifier as a constant inlined at each use.
 */
package unnamed;

public final class ResourceIds3 {
    public static final int LAYOUT_RES_ID = 2131558452;
}
