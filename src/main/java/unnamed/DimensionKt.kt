/*
 * Delegates wrapping a Float into a FloatWrapper to platformWrapFloat.
 */
package unnamed

fun wrapFloat(value: Float): FloatWrapper = platformWrapFloat(value)
