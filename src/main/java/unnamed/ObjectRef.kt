package unnamed

/**
 * Mutable holder of a single value.
 */
class ObjectRef(var value: Any?)
