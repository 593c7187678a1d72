/*
 * Declares a two-way mapping between float progress and typed values, with bounds and a membership
 * check.
 */
package unnamed

/**
 * Maps between a progress position and the value of type [T] it represents.
 */
interface ProgressMapper<T> {
    fun toProgress(value: T): Float
    fun fromProgress(progress: Float, discrete: Boolean): T
    fun fromProgressOnly(progress: Float): T

    fun contains(value: T): Boolean

    val minValue: Float
    val maxValue: Float
}
