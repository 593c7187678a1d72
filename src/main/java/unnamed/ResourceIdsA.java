/*
 * Holds two fixed integer resource ID constants.
 */
package unnamed;

public final class ResourceIdsA {
    public static final int FIRST_RES_ID = 2131558463;
    public static final int SECOND_RES_ID = 2131559028;
}
