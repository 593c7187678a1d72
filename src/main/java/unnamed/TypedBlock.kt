/*
 * Base class for values that carry a string type tag, which subclasses may override because the
 * property is open.
 */
package unnamed

public abstract class TypedBlock(public open val type: String)
