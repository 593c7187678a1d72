/*
 * Wraps the bottom-bar payload under a single "data" key for kotlinx.serialization decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.searchnormal.SearchNormalBottomBarResponse")
data class SearchNormalBottomBarResponse(
    val data: SearchNormalBottomBarDataResponse
)
