/*
 * Builds a room-creation body from the room values and two search conditions, sends it, and turns
 * the reply into a pending created room.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import java.time.ZoneId

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom

import unnamed.GroupTalkCreateBody
import unnamed.GroupTalkCreateCondition
import unnamed.SearchConditionParam

// region GroupTalkClient.groupTalkCreate

/**
 * グループトークの部屋を作成する
 *
 * @param room 作成した部屋情報
 * @param conditionForSameGender 自分と同性のユーザに対する絞り込み条件
 * @param conditionForOtherGender 自分と異性のユーザに対する絞り込み条件
 *
 * @return GroupTalkCreatedRoom.Pending のみ
 */
internal suspend fun GroupTalkClient.groupTalkCreate(
    room: GroupTalkCreateRoom,
    conditionForSameGender: SearchCondition,
    conditionForOtherGender: SearchCondition
): GroupTalkCreatedRoom.Pending {
    // The start time gets the device zone's offset but is not shifted to UTC, unlike the room list
    // requests, and a null start stays null. The condition pair is positional: same-gender first,
    // then other-gender, each converted by SearchConditionParam.fromCondition.
    return service.groupTalkCreate(
        GroupTalkCreateBody(
            subject = room.roomName,
            capacity = room.memberCapacity,
            isEven = room.isEven,
            startAt = room.startAt?.atZone(ZoneId.systemDefault())?.toOffsetDateTime(),
            condition = GroupTalkCreateCondition(
                SearchConditionParam.fromCondition(conditionForSameGender),
                SearchConditionParam.fromCondition(conditionForOtherGender)
            )
        )
    ).toPending()
}
// endregion
