/*
 * Two consecutive integer resource identifiers, kept as compile-time constants.
 */
package unnamed;

public final class ResourceIds4 {
    public static final int firstResourceId = 2131558875;

    public static final int secondResourceId = 2131558876;
}
