/*
 * Converts a decoded width and height pair into an AspectRatio, keeping width first and height
 * second.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.AspectRatio

@Serializable
data class AspectRatioResponse(
    val width: Int,
    val height: Int,
) {
    fun toAspectRatio(): AspectRatio {
        return AspectRatio(width, height)
    }
}
