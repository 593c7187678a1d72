/*
 * The width-to-height ratio of an adviser message image, as the server sends it; the image view
 * is constrained to width:height.
 */
package unnamed

data class AspectRatio(val width: Int, val height: Int)
