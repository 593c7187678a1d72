/*
 * Holds one int resource identifier, assigned in a static initializer.
 */
package unnamed;

public final class ResourceIds2 {

    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131820565;
    }
}
