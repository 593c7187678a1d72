/*
 * Decodes the gift store list response and turns it into domain gift categories. Deserialization
 * fills nested Category and Gift values from the "instances" arrays, and toCategories then maps
 * each Category and its gifts. Any category or gift whose identifier or random box type fails to
 * resolve is dropped rather than failing the whole list.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.GiftStoreListResponse")
data class GiftStoreListResponse(@SerialName("instances") private val categories: List<Category>) {

    @Serializable
    @SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.GiftStoreListResponse.Category")
    data class Category(
        @SerialName("category") private val id: String,
        private val title: String,
        private val description: String,
        @SerialName("fallback_icon_url") private val fallbackIconUrl: String,
        @SerialName("instances") private val gifts: List<Gift>,
    ) {
        /**
         * Returns null when the id string doesn't resolve through GroupTalkStoreGiftCategory.Id.find,
         * so toCategories drops the whole category along with its gifts.
         */
        internal fun toCategory(): GroupTalkStoreGiftCategory? {
            val categoryId = GroupTalkStoreGiftCategory.Id.find(id) ?: return null
            return GroupTalkStoreGiftCategory(
                id = categoryId,
                title = title,
                description = description,
                fallbackIconUrl = fallbackIconUrl,
                gifts = gifts.mapNotNull { gift -> gift.toGift() },
            )
        }
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.GiftStoreListResponse.Gift")
    data class Gift(
        private val id: String,
        @SerialName("stock") private val quantity: Int,
        @SerialName("price_point") private val price: Int,
        @SerialName("base_point") private val unitPrice: Int,
        @SerialName("random_box_type") private val randomBoxType: String? = null,
        @SerialName("included_gift_items_categories") private val includedGiftItemsCategories: List<String>? = null,
    ) {
        /**
         * discount is stock times base_point minus price_point; for example, stock 3,
         * base_point 100 and price_point 250 give 50.
         */
        internal fun toGift(): GroupTalkStoreGift? {
            // A gift becomes a plain Item unless both random box fields are present, so a response
            // with only one of them still yields an Item.
            if (randomBoxType == null || includedGiftItemsCategories == null) {
                return GroupTalkStoreGift.Item(
                    itemId = id,
                    quantity = quantity,
                    price = price,
                    discount = this.quantity * this.unitPrice - this.price,
                )
            }

            // An unresolved random box type drops the whole gift, but unresolved included category
            // strings are only filtered out of the list.
            return GroupTalkStoreGift.RandomBox(
                itemId = id,
                quantity = quantity,
                price = price,
                discount = this.quantity * this.unitPrice - this.price,
                randomBoxType = GroupTalkStoreGift.RandomBox.RandomBoxType.fromApiValue(randomBoxType) ?: return null,
                includedGiftItemsCategories = includedGiftItemsCategories.mapNotNull { category -> GroupTalkStoreGiftCategory.Id.find(category) },
            )
        }
    }

    fun toCategories() = categories.mapNotNull(Category::toCategory)
}
