/*
 * The group talk room list as rows of a lazy list (the home screen's group talk tab, through
 * GroupTalkPortalScreen): the action bar (the ticket stocks, the host's ratings, the search), the
 * paid reactions' remaining time while they run, the appointments row while the user has any, then
 * the ongoing, waiting and scheduled sections, each a header with a "more" button over a
 * horizontal carousel of room cards; while the list loads, a progress row; when
 * it failed, a message and a reload button; a failed schedule offers its own reload. Every tap goes
 * out as a GroupTalkRoomListAction. Written from its caller and the compiled-form pieces of its
 * lambdas beside it (HeaderItemContent, ErrorItemContent, the carousels' item contents), in plain form.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkActionBar
import unnamed.GroupTalkCarouselStandardTalkItem
import unnamed.GroupTalkReactionRemainingTime
import unnamed.GroupTalkRoomListAction
import unnamed.GroupTalkRoomSummary
import unnamed.R
import unnamed.ReactionTimeUiStates

/** The list's side margin, which the rows and the carousels' first and last cards keep. */
val horizontalContentPadding: Dp = 16.dp

fun getHorizontalPadding(): Dp = horizontalContentPadding

fun LazyListScope.groupTalkItems(
    uiState: ReactionTimeUiStates,
    onUiAction: (GroupTalkRoomListAction) -> Unit,
) {
    item(key = "actionBar") {
        GroupTalkActionBar(
            uiState = uiState.actionBarUiState,
            onClickStockItem = { onUiAction(GroupTalkRoomListAction.ClickStockItem(it)) },
            onClickActionBarItem = { onUiAction(GroupTalkRoomListAction.ClickActionBarItem(it)) },
        )
    }
    val remainingTime = uiState.viewState
    if (remainingTime is ReactionTimeUiStates.ViewState.LoadedViewState) {
        item(key = "remainingTime") {
            GroupTalkReactionRemainingTime(
                uiState = remainingTime,
                modifier = Modifier.padding(start = horizontalContentPadding, top = 8.dp, end = horizontalContentPadding, bottom = 4.dp),
            )
        }
    }
    if (uiState.talkAppointmentCount.isActive) {
        item(key = "appointments") {
            TextButton(
                onClick = { onUiAction(GroupTalkRoomListAction.ClickAppointments) },
                modifier = Modifier.padding(horizontal = horizontalContentPadding),
            ) {
                Text(stringResource(R.string.appointments_title) + " (${uiState.talkAppointmentCount.value})")
            }
        }
    }
    when (val list = uiState.roomListState) {
        RoomListState.RoomListLoadingState -> item(key = "loading") { LoadingItem() }
        RoomListState.RoomListErrorState -> item(key = "error") {
            ErrorItem(onClick = { onUiAction(GroupTalkRoomListAction.ClickReload) })
        }
        is RoomListState.RoomListSuccessState -> {
            section(R.string.group_talk_ongoing_sessions, GroupTalkRoom.Type.Ongoing, onUiAction)
            item(key = "ongoingRooms") {
                Carousel(list.ongoingTalks) { room ->
                    OngoingItem(room) { onUiAction(GroupTalkRoomListAction.ClickTalkItem(room.roomId)) }
                }
            }
            section(R.string.group_talk_waiting_sessions, GroupTalkRoom.Type.Waiting, onUiAction)
            item(key = "waitingRooms") {
                Carousel(list.waitingTalks) { room ->
                    GroupTalkCarouselStandardTalkItem(onClick = { onUiAction(GroupTalkRoomListAction.ClickTalkItem(room.roomId)) }, uiState = room)
                }
            }
            section(R.string.group_talk_scheduled_sessions, GroupTalkRoom.Type.Scheduled, onUiAction)
            when (val schedule = list.schedule) {
                is RoomListState.ScheduleState.ScheduleLoadingState -> item(key = "scheduleLoading") { LoadingItem() }
                is RoomListState.ScheduleState.ScheduleErrorState -> item(key = "scheduleError") {
                    ErrorItem(onClick = { onUiAction(GroupTalkRoomListAction.ClickReloadScheduled) })
                }
                is RoomListState.ScheduleState.ScheduleSuccessState -> item(key = "scheduledRooms") {
                    Carousel(schedule.talks) { room ->
                        GroupTalkCarouselStandardTalkItem(onClick = { onUiAction(GroupTalkRoomListAction.ClickTalkItem(room.roomId)) }, uiState = room)
                    }
                }
            }
        }
    }
}

private fun LazyListScope.section(title: Int, type: GroupTalkRoom.Type, onUiAction: (GroupTalkRoomListAction) -> Unit) {
    item(key = "header-$type") {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = horizontalContentPadding, top = 8.dp, end = horizontalContentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(title), style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
            TextButton(onClick = { onUiAction(GroupTalkRoomListAction.ClickMore(type)) }) {
                Text(stringResource(R.string.group_talk_section_header_button_label))
            }
        }
    }
}

@Composable
private fun <T : GroupTalkRoomSummary> Carousel(rooms: List<T>, card: @Composable (T) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = horizontalContentPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(rooms, key = { it.roomId.value }) { card(it) }
    }
}

/** An ongoing room's card: its name and how many of its slots are taken. */
@Composable
private fun OngoingItem(room: GroupTalkRoomSummary.Ongoing, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Column {
            Text(room.roomName, style = MaterialTheme.typography.subtitle1, maxLines = 2)
            Text("${room.attendeeInfoList.count { it.exist }}/${room.attendeeInfoList.size}")
        }
    }
}

@Composable
private fun LoadingItem() {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ErrorItem(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalContentPadding, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.error_item_message))
        TextButton(onClick = onClick) { Text(stringResource(R.string.retry_banner_title)) }
    }
}
