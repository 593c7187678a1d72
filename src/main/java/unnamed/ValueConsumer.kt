/*
 * Single-method contract; the context argument may be null, so implementers must allow it.
 */
package unnamed

/** Receives a measured value together with its attributes and an optional context. */
public interface ValueConsumer<T: Number> {
  public fun accept(value: T, attributes: Attributes, context: CurrentContextProvider?)
}
