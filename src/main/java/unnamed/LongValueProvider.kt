/*
 * Abstract base whose subclasses each supply a single Long through getValue.
 */
package unnamed

abstract class LongValueProvider {
    abstract fun getValue(): Long
}
