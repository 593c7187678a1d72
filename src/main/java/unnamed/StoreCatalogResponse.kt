/*
 * Holds one store catalog item decoded by kotlinx.serialization, mapping three snake_case JSON
 * keys onto camelCase fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.Response.StoreCatalogResponse")
data class StoreCatalogResponse(
    val id: String,
    val name: String,
    val stock: Int,
    @SerialName("price_point") val pricePoint: Int,
    @SerialName("base_point") val basePoint: Int,
    @SerialName("image_name") val imageName: String
)
