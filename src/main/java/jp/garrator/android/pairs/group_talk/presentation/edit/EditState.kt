/*
 * Models the edit screen's phases: Initial before any room is known, Preparation while editing,
 * then Loading and Success once work on the talk starts. Every phase exposes a schedule picker
 * state, so the UI can read it without checking which phase it is in.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import java.time.LocalDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.GroupTalkRoomSchedulePickerState
import unnamed.ProfileMarker

sealed class EditState : ProfileMarker {

    abstract val schedulePickerState: GroupTalkRoomSchedulePickerState

    data class Initial(val now: LocalDateTime) : EditState() {
        /**
         * Computed once from now at construction. Because it is declared in the class body, it is
         * left out of equals, hashCode and copy.
         */
        override val schedulePickerState: GroupTalkRoomSchedulePickerState =
            GroupTalkRoomSchedulePickerState.fromNow(now)
    }

    data class Preparation(
        val talk: GroupTalkRoom,
        override val schedulePickerState: GroupTalkRoomSchedulePickerState,
    ) : EditState()

    sealed class TalkState : EditState() {
        abstract val talk: GroupTalkRoom

        data class Loading(
            override val talk: GroupTalkRoom,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
        ) : TalkState()

        data class Success(
            override val talk: GroupTalkRoom,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
        ) : TalkState()
    }
}
