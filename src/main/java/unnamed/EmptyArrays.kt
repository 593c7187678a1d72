/*
 * Holds shared empty float containers: a private FloatArrayList built with 0 and an internal
 * zero-length FloatArray.
 */
package unnamed

private val EmptyFloatArrayList: FloatArrayList = FloatArrayList(0)

internal val EmptyFloats: FloatArray = FloatArray(size = 0)
