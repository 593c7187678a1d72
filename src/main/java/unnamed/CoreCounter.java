/*
 * Reports the processor count currently available to the JVM.
 */
package unnamed;

final class CoreCounter {
    static int availableCores() {
        // The result can change between calls, so callers should not cache it.
        return Runtime.getRuntime().availableProcessors();
    }
}
