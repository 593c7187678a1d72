/*
 * Reduces each reaction paid status to true for Paid and false for any other status, emitting once
 * per input.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<GroupTalkReactionPaidStatus>.isPaid(): Flow<Boolean> =
    map { it is GroupTalkReactionPaidStatus.Paid }
