/*
 * Domain model for a store item, built from response objects. fromResponse copies each field and
 * converts every nested catalog through PairsStoreCatalog.fromResponse. listFromResponse maps the
 * instances one by one and keeps their order, so an empty instances list gives an empty list.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog

data class PairsStoreItem(
    val category: String,
    val type: String,
    val title: String,
    val lpUrl: String,
    val description: String,
    val storeCatalogs: List<PairsStoreCatalog>
) {
    companion object {
        fun fromResponse(response: StoreItemResponse): PairsStoreItem {
            return PairsStoreItem(
                category = response.category,
                type = response.type,
                title = response.title,
                lpUrl = response.lpUrl,
                description = response.description,
                storeCatalogs = response.storeCatalogs.map { PairsStoreCatalog.fromResponse(it) }
            )
        }

        fun listFromResponse(response: StoreItemListResponse): List<PairsStoreItem> {
            return response.instances.map { fromResponse(it) }
        }
    }
}
