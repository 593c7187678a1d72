/*
 * A serializable body with a catalog ID, a source and an optional point count; the two multiword
 * fields are mapped to snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.Response.StoreExchangeBody")
data class StoreExchangeBody(
    @SerialName("store_catalog_id")
    val storeCatalogId: String,
    val source: String,
    @SerialName("use_point")
    val usePoint: Int?
)
