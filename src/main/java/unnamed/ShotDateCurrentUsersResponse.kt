/*
 * Serializable response with an optional list of URL strings under the key icon_urls, which is
 * null when the key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateCurrentUsersResponse")
data class ShotDateCurrentUsersResponse(
    @SerialName("icon_urls") val iconUrls: List<String>? = null,
)
