/*
 * Contract for observing by a width and height, plus an isActive check.
 */
package unnamed

interface Observer2 {
    fun observe(width: Long, height: Long): wK0<Vp1>
    fun isActive(): Boolean
}
