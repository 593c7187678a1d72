/*
 * Declares a sealed abstract base class that extends BP1 and implements fm0.
 */
package unnamed

/**
 * Base dispatcher that also implements [fm0].
 */
public sealed class La1 : BP1(), fm0 {

    public abstract fun E0(): La1
}
