/*
 * Flattens a received group-talk gift into display fields. The gift constructor takes the gift's
 * id and store item, converts any raw random-box type, and delegates to the store-item
 * constructor. That constructor copies the item's text, quantity and icon URL and resolves its
 * category id.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

data class GroupTalkReceivedGiftUiState(
    val id: Int,
    val categoryId: GroupTalkStoreGiftCategory.Id?,
    val title: String,
    val description: String,
    val quantity: Int,
    val fallbackIconUrl: String,
    val randomBoxItem: Boolean,
    val randomBoxType: GroupTalkStoreGift.RandomBox.RandomBoxType?,
) {
    internal constructor(
        gift: GroupTalkGift,
    ) : this(
        id = gift.id,
        storeItem = gift.storeItem,
        type = gift.randomBoxType?.let { GroupTalkStoreGift.RandomBox.RandomBoxType.fromApiValue(it) },
    )

    /**
     * randomBoxItem is true whenever storeItem.randomBoxId is non-null, whatever type is; type
     * stays null when the caller omits it.
     */
    internal constructor(
        id: Int,
        storeItem: GroupTalkGift.StoreItem,
        type: GroupTalkStoreGift.RandomBox.RandomBoxType? = null,
    ) : this(
        id = id,
        categoryId = GroupTalkStoreGiftCategory.Id.find(storeItem.category),
        title = storeItem.title,
        description = storeItem.description,
        quantity = storeItem.quantity,
        fallbackIconUrl = storeItem.fallbackIconUrl,
        randomBoxItem = storeItem.randomBoxId != null,
        randomBoxType = type,
    )

    internal companion object
}
