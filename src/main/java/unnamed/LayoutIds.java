/*
 * Holds a single integer layout resource identifier as a compile-time constant.
 */
package unnamed;

public final class LayoutIds {
    public static final int layoutId = 2131427402;
}
