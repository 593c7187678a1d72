/*
 * Holds doNothing, a static method whose empty body has no effect.
 */
package unnamed;

public final class Placeholders {
    public static void doNothing() {
    }
}
