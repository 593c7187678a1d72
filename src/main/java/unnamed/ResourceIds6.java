/*
 * Holds four fixed integer identifiers as compile-time constants for use elsewhere.
 */
package unnamed;

public final class ResourceIds6 {

    public static final int FIRST_ID = 2131230898;
    public static final int SECOND_ID = 2131231123;
    public static final int THIRD_ID = 2131231226;
    public static final int FOURTH_ID = 2131231327;
}
