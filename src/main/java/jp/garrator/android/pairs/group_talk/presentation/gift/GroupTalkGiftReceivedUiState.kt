/*
 * Holds the display state for a received group-talk gift: an Empty placeholder, the sender's icon
 * and name, a flattened copy of the gift, and the steps of the random-box animation. Partner and
 * Gift are nested data classes, not subtypes of the sealed interface.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

sealed interface GroupTalkGiftReceivedUiState {
    object Empty : GroupTalkGiftReceivedUiState

    data class Partner(val iconUrl: String, val name: String)

    data class Gift(
        val categoryId: GroupTalkStoreGiftCategory.Id?,
        val title: String,
        val quantity: Int,
        val randomBoxType: GroupTalkStoreGift.RandomBox.RandomBoxType?,
        val fallbackIconUrl: String,
    ) {
        /**
         * Copies the store item's fields. randomBoxType stays null when the gift has none, because
         * the let is skipped.
         */
        constructor(gift: GroupTalkGift) : this(
            GroupTalkStoreGiftCategory.Id.find(gift.storeItem.category),
            gift.storeItem.title,
            gift.storeItem.quantity,
            gift.randomBoxType?.let { GroupTalkStoreGift.RandomBox.RandomBoxType.fromApiValue(it) },
            gift.storeItem.fallbackIconUrl,
        )
    }

    /**
     * The view model moves these in order: Rotating, then RequestedOpening, then Opening.
     */
    enum class RandomBoxAnimation {
        Rotating,
        RequestedOpening,
        Opening,
    }
}
