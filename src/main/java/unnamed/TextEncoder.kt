/*
 * Functional interface, contravariant in Output, so a lambda can implement encode directly.
 */
package unnamed

public fun interface TextEncoder<in Output> {
    public fun encode(output: Output, text: CharSequence, startIndex: Int): Any
}
