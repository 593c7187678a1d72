/*
 * Holds two fixed integer identifiers as compile-time constants.
 */
package unnamed;

public final class ViewResourceIds {

    public static final int FIRST_ID = 2131363096;
    public static final int SECOND_ID = 2131363658;
}
