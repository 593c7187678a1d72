/*
 * Holds a list of visitor top banner data entries as they were decoded.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.searchnormal.VisitorTopBannerResponse")
class VisitorTopBannerResponse(
  val data: List<VisitorTopBannerDataResponse> //ここではそのままセットする
)
