/*
 * Sends one gift to a member of a group talk room and returns the service's reply unchanged.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

import unnamed.GiftSelection
import unnamed.SendGiftBody
import unnamed.SendGiftResponse

// region GroupTalkClient.sendGift

/**
 * グループトーク内でプレゼントを送信する
 *
 * @param receiver プレゼントを受け取るユーザ
 * @param selectedGift 送信するプレゼント
 * @param roomId プレゼントを送る部屋
 */
internal suspend fun GroupTalkClient.sendGift(
    receiver: CoreUserType.ID,
    selectedGift: GiftSelection,
    roomId: GroupTalkRoom.ID
): SendGiftResponse {
    // The wrapped IDs are unwrapped to their raw values; the room ID goes alone as the first
    // argument, while the receiver and gift go into the body.
    return service.sendGift(
        roomId.value,
        SendGiftBody(receiver.value, selectedGift.giftId)
    )
}
// endregion
