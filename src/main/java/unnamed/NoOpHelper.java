/*
 * Offers a static method that does nothing when called.
 */
package unnamed;

public final class NoOpHelper {
    public static void noOp() {
        // No-op
    }
}
