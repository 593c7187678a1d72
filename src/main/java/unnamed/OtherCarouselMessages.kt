/*
 * What GET in_app_message/channel/other_carousel answers: the banners of the Other screen's
 * carousel, in order.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtherCarouselMessages(
    @SerialName("data")
    val items: List<OtherCarouselBannerDataResponse> = emptyList(),
)
