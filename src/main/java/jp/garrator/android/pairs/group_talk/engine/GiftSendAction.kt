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
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
    ) {
        val p = su.current()
        if (p is PartnerUiState.RoomState.Ongoing) {
            // The partner is found by comparing its raw id with userId.value. If no partner
            // matches, or the matched partner's session id is null, execute returns without
            // notifying.
            val sessionId = p.partnerInfos.firstOrNull { it.id == userId.value }?.sessionId ?: return
            // The two branches differ only in the random-box fields. An item key passes null for
            // both, while a random-box key passes its own content and type.
            val gift = when (key) {
                is GiftKey.ItemKey -> GroupTalkGift.create(
                    id = key.giftId.value,
                    receiverSessionId = sessionId.value,
                    senderUserId = p.meInfo.me.id,
                    category = category,
                    storeGift = storeGift,
                    randomBoxContents = null,
                    randomBoxType = null,
                )

                is GiftKey.RandomBoxKey -> GroupTalkGift.create(
                    id = key.giftId.value,
                    receiverSessionId = sessionId.value,
                    senderUserId = p.meInfo.me.id,
                    category = category,
                    storeGift = storeGift,
                    randomBoxContents = key.randomBoxContent,
                    randomBoxType = key.type,
                )
            }

            // The gift leaves as an event through kc, and no state action is dispatched here.
            kc.onNotify(GroupTalkEvent.GroupTalkAction.SendGift(gift = gift))
        }
    }
}
