/*
 * A sealed class is abstract, so it can't be instantiated directly.
 */
package unnamed

public sealed class NoInstances
