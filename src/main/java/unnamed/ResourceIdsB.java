/*
 * Holds two fixed integer resource ID constants.
 */
package unnamed;

public final class ResourceIdsB {
    public static final int FIRST_RES_ID = 2132018728;
    public static final int SECOND_RES_ID = 2132018729;
}
