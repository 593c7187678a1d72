/*
 * Serializable status response in which only is_available is required; every other field,
 * including the untagged description, becomes null when the payload omits it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateServiceStatusResponse")
data class ShotDateServiceStatusResponse(
  @SerialName("is_available")
  val isAvailable: Boolean,
  @SerialName("is_open")
  val isOpen: Boolean? = null,
  @SerialName("is_free_campaign")
  val isFreeCampaign: Boolean? = null,
  @SerialName("open_time")
  val openTime: Long? = null,
  @SerialName("end_time")
  val endTime: Long? = null,
  val description: String? = null,
)
