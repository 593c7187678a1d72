/*
 * Each frame links to its caller, forming a chain ending at null.
 */
package unnamed

/**
 * An entity that can report the frame that called it, if any.
 */
public interface CallerFrame {
    public val callerFrame: CallerFrame?
}
