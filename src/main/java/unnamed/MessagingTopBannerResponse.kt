/*
 * Wraps a messaging banner as the data field of a serialized top banner payload.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.messaging.MessagingTopBannerResponse")
data class MessagingTopBannerResponse(
    val data: MessagingBanner,
)
