/*
 * Decodes a JSON list of random boxes with kotlinx.serialization and maps it into RandomBoxInfo
 * values. Decoding fills the nested RandomBox, IncludedItem and RandomItem classes from snake_case
 * keys. toBoxes then walks each box, and each box converts its own item lists, so entries are
 * filtered at both the box and the item level. String type and category codes are resolved through
 * fromValue lookups, and a null lookup removes that entry instead of failing the whole response.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RandomBoxInfoResponse(
    @SerialName("random_boxes")
    val randomBoxes: List<RandomBox>,
) {
    /**
     * Output keeps the response order, minus any dropped boxes. An empty random_boxes list yields
     * an empty list.
     */
    fun toBoxes(): List<RandomBoxInfo> = randomBoxes.mapNotNull { it.toRandomBox() }

    @Serializable
    data class RandomBox(
        val id: String,
        @SerialName("included_items")
        val includedItems: List<IncludedItem>,
        @SerialName("random_box_type")
        val randomBoxType: String,
        @SerialName("random_items")
        val randomItems: List<RandomItem>,
    ) {
        // Boxes with an unrecognized type are dropped; items with an unknown category are skipped.
        fun toRandomBox(): RandomBoxInfo? = GroupTalkStoreGift.RandomBox.RandomBoxType.fromApiValue(randomBoxType)?.let { type ->
            RandomBoxInfo(
                id = RandomBoxInfo.ID(id),
                randomBoxType = type,
                includedItems = includedItems.mapNotNull { it.toIncludedItem() }.toImmutableList(),
                randomItems = randomItems.mapNotNull { it.toRandomItem() }.toImmutableList()
            )
        }

        @Serializable
        data class IncludedItem(
            val category: String,
            val description: String,
            @SerialName("fallback_icon_url")
            val fallbackIconUrl: String,
            @SerialName("alt_information")
            val altInformation: String? = null,
        ) {
            /**
             * A null alt_information, whether absent from the JSON or explicitly null, becomes an
             * empty string. fallback_icon_url is passed on unchanged as the icon URL template.
             */
            fun toIncludedItem() = GroupTalkStoreGiftCategory.Id.find(category)?.let {
                RandomBoxInfo.BoxItem.Included(
                    category = it,
                    description = description,
                    fallbackIconUrl = fallbackIconUrl,
                    altInformation = altInformation ?: ""
                )
            }
        }

        @Serializable
        data class RandomItem(
            val category: String,
            val description: String,
            @SerialName("fallback_icon_url")
            val fallbackIconUrl: String,
            val percentage: Float,
        ) {
            /**
             * Percentage is copied as decoded, with no rounding, range check or cross-item total
             * applied here.
             */
            fun toRandomItem() = GroupTalkStoreGiftCategory.Id.find(category)?.let {
                RandomBoxInfo.BoxItem.Random(
                    category = it,
                    description = description,
                    fallbackIconUrl = fallbackIconUrl,
                    percentage = percentage
                )
            }
        }
    }
}
