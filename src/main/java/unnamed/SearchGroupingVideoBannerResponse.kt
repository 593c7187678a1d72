/*
 * Video banner variant of SearchGroupingBanner2 that carries no fields and is identified as
 * "video" when serialized.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("video")
data object SearchGroupingVideoBannerResponse : SearchGroupingBanner2
