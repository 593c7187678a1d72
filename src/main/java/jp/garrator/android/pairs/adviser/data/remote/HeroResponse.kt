/*
 * Wraps the deserialized hero image as header hero content by converting its image response.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.HeaderItem

@Serializable
data class HeroResponse(
    val image: ImageResponse
) {
    fun toHero(): HeaderItem.HeroContent {
        return HeaderItem.HeroContent(image.toContent())
    }
}
