/*
 * Single-method converter that turns a non-null value into a result using decode options, so it
 * can be written as a lambda.
 */
package unnamed

public fun interface Transformer<in T : Any, out V> {
    public fun transform(value: T, options: DecodeOptions): V
}
