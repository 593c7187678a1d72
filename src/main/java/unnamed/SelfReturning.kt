/*
 * A generic contract that lets an implementer return itself, typed as Self.
 */
package unnamed

/**
 * Implemented by builders whose [self] returns the builder itself, so that calls can be chained.
 */
public interface SelfReturning<Self> {
  public fun self(): Self
}
