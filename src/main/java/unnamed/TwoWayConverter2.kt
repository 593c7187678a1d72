/*
 * Declares a two-way conversion: convertForward maps T to S, convertBackward maps S to T.
 */
package unnamed

interface TwoWayConverter2<S, T> {
    fun convertForward(value: T): S

    fun convertBackward(value: S): T
}
