/*
 * A single-method callback whose run takes no arguments and returns nothing.
 */
package unnamed

interface Callback2 {
    fun run()
}
