/*
 * Exposes items as a Sequence; by default getCount walks every element to count them.
 */
package unnamed

interface CountableSequence<T> {
    fun asSequence(): Sequence<T>

    fun getCount(): Int = asSequence().count()
}
