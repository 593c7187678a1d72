/*
 * The group talk room list's whole screen state, as GroupTalkRoomListViewModel combines it: the
 * action bar (ticket stocks and buttons), the paid reactions' remaining time, the user's
 * appointment count, the free starts left (the create button's caption), the room list and
 * whether a manual refresh runs. Written from its callers (the view model, GroupTalkPortalScreen,
 * GroupTalkReactionRemainingTime, the home screen).
 */
package unnamed

import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.group_talk.presentation.room_list.RoomListState
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.ActionBarUiState

data class ReactionTimeUiStates(
    val actionBarUiState: ActionBarUiState = ActionBarUiState(),
    val viewState: ViewState = ViewState.HiddenViewState,
    val talkAppointmentCount: TalkAppointmentCount = TalkAppointmentCount(),
    val freeStartState: LoadedViewState = LoadedViewState(),
    val roomListState: RoomListState = RoomListState.RoomListLoadingState,
    val isRefreshingList: Boolean = false,
) {
    fun isRefreshing(): Boolean = isRefreshingList

    /** The create button's caption: the free starts left, while any are; null hides it. */
    fun title(): TextResource? = freeStartState.userState
        ?.takeIf { it.freeStarts > 0 }
        ?.let { TextResource.of(GroupTalkStrings.freeStartCount, it.freeStarts) }

    /** The user's free starts as last loaded (GET group_call/user_state), null until then or after a failure. */
    data class LoadedViewState(val userState: GroupTalkUserState? = null)

    /** The paid reactions' remaining time: hidden while not paid. */
    sealed interface ViewState {
        data object HiddenViewState : ViewState

        /** startTime is the time left (m:ss), endTime the clock time at which it ends (HH:mm). */
        data class LoadedViewState(
            val startTime: String,
            val endTime: String,
            val isEndingSoon: Boolean,
            val isFinished: Boolean,
        ) : ViewState

        companion object {
            /** Under this much time left, the remaining time shows as ending soon. */
            private val endingSoon: Duration = Duration.ofMinutes(5)
            private val clock = DateTimeFormatter.ofPattern("HH:mm")

            fun from(status: GroupTalkReactionPaidStatus): ViewState = when (status) {
                GroupTalkReactionPaidStatus.NotPaid -> HiddenViewState
                is GroupTalkReactionPaidStatus.Paid -> LoadedViewState(
                    startTime = "%d:%02d".format(status.leftTime.toMinutes(), status.leftTime.seconds % 60),
                    endTime = status.expiredAt.withZoneSameInstant(ZoneId.systemDefault()).format(clock),
                    isEndingSoon = status.leftTime < endingSoon,
                    isFinished = status.leftTime.isZero || status.leftTime.isNegative,
                )
            }
        }
    }
}
