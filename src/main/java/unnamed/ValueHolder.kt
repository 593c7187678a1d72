/*
 * Mutable box holding one value of any type, null included.
 */
package unnamed

class ValueHolder(var value: Any?)
