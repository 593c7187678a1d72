/*
 * Wraps the list of store item responses decoded from the instances key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.StoreItemListResponse")
public data class StoreItemListResponse(
    val instances: List<StoreItemResponse>,
)
