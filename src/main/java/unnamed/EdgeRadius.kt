/*
 * The four corner radii (in dp) of a group talk member tile, in the order its builder passes them
 * (top-left, bottom-left, top-right, bottom-right); the rounded layout turns each into pixels.
 */
package unnamed

import android.content.Context

data class EdgeRadius(val topLeft: Int, val bottomLeft: Int, val topRight: Int, val bottomRight: Int)

/** This many dp in pixels on the context's display. */
fun Int.toPixels(context: Context): Float = this * context.resources.displayMetrics.density
