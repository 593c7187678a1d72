/*
 * Wraps a gift so that calling it reports a selection of that gift's ID to onClickGift.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import unnamed.GiftSelection

/**
 * ギフト押下時の処理。ギフトの ID で [onClickGift] を呼ぶ。
 */
internal class GiftClickAction(
    private val onClickGift: (GiftSelection) -> Unit,
    private val gift: GroupTalkStoreGift,
) : Function0<Unit> {
    override fun invoke() {
        // The gift is fixed at construction, so every call reports the same ID.
        onClickGift(GiftSelection.Item(gift.itemId))
    }
}
