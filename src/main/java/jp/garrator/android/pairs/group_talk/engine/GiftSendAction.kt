/*
 * When the partner UI is in an active talk, this builds a gift addressed to the partner whose id
 * matches the given user id and hands it to the listener as a send-gift event. In any other state,
 * or when that user is not among the partners, it does nothing. The gift is assembled from the
 * key, category and store gift fixed at construction.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector

/**
 * ギフトを送信
 */
class GiftSendAction(
    private val key: GiftKey,
    private val category: GroupTalkStoreGiftCategory,
    private val storeGift: GroupTalkStoreGift,
    private val userId: CoreUserType.ID,
) : AbstractSelectorCombiner<PartnerUiState>() {
    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
    ) {
        val p = su.current()
        if (p is PartnerUiState.RoomState.ActiveTalkState) {
            // The partner is found by comparing its raw id with userId.value. If no partner
            // matches, or the matched partner's session id is null, execute returns without
            // notifying.
            val sessionId = p.partners.firstOrNull { it.id == userId.value }?.sessionId ?: return
            // The two branches differ only in the random-box fields. An item key passes null for
            // both, while a random-box key passes its own content and type.
            val gift = when (key) {
                is GiftKey.ItemKey -> GroupTalkGift.create(
                    giftId = key.giftId.value,
                    sessionId = sessionId.value,
                    roomId = p.room.id,
                    talkStoreGiftCategory = category,
                    talkStoreGift = storeGift,
                    randomBoxContent = null,
                    randomBoxMode = null,
                )

                is GiftKey.RandomBoxKey -> GroupTalkGift.create(
                    giftId = key.giftId.value,
                    sessionId = sessionId.value,
                    roomId = p.room.id,
                    talkStoreGiftCategory = category,
                    talkStoreGift = storeGift,
                    randomBoxContent = key.randomBoxContent,
                    randomBoxMode = key.randomBoxType,
                )
            }

            // The gift leaves as an event through kc, and no state action is dispatched here.
            kc.onNotify(GroupTalkEvent.GroupTalkAction.SendGift(gift = gift))
        }
    }
}
