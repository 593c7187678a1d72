/*
 * Serializable wrapper holding point products for the Google platform, decoded from a "google"
 * list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.payment.data.model.PointProductForEachPlatformResponse")
data class PointProductForEachPlatformResponse(
    val google: List<PointProductResponse>
)
