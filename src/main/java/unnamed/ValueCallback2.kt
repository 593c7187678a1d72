/*
 * Single-method callback that receives a possibly null value of type O.
 */
package unnamed

fun interface ValueCallback2<O> {
    fun accept(value: O?)
}
