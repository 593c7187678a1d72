/*
 * Wraps a width in a ViewDimension.Fixed, creating a new instance on each call.
 */
package unnamed

private fun create(width: Int): ViewDimension.Fixed {
    return ViewDimension.Fixed(width)
}
