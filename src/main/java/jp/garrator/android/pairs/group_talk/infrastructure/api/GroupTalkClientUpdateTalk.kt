/*
 * Sends a new start time for an existing group talk and returns the service's reply.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import java.time.LocalDateTime
import java.time.ZoneId

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.UpdateTalkBody
import unnamed.UpdateTalkResponse

// region GroupTalkClient.updateTalk

/**
 * グループトークの開始日時を更新する
 *
 * @param talkId 更新するグループトークID
 * @param startAt 開始日時
 */
internal suspend fun GroupTalkClient.updateTalk(
    talkId: GroupTalkRoom.ID,
    startAt: LocalDateTime?
): UpdateTalkResponse {
    // The start time gets the device zone's offset without a UTC shift; a null startAt is sent as
    // null.
    return service.updateTalk(
        UpdateTalkBody(
            talkId.value,
            startAt?.atZone(ZoneId.systemDefault())?.toOffsetDateTime()
        )
    )
}
// endregion
