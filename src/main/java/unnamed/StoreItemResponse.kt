/*
 * One store item as the store API answers it (an entry of StoreItemListResponse's instances): its
 * category and type, title, landing page, description and its catalogs. Written from its caller
 * (PairsStoreItem.fromResponse); the JSON keys follow the API's snake case.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreItemResponse(
    val category: String,
    val type: String,
    val title: String,
    @SerialName("lp_url") val lpUrl: String,
    val description: String,
    @SerialName("store_catalogs") val storeCatalogs: List<StoreCatalogResponse>,
)
