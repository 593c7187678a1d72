/*
 * Shows the group-talk room list as a RecyclerView inside a SwipeRefreshLayout, inflated on every
 * attach and released on every detach. The owner sets the public callbacks and calls
 * updateRoomList with fresh state. That method builds every row in a fixed order and passes the
 * list to the GroupAdapter. Rows report clicks, date changes and reloads back through the private
 * notify methods. updateRoomList works only while the view is attached, and detaching clears the
 * callbacks, so they must be set again afterwards.
 */
package jp.garrator.android.pairs.group_talk.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.GroupTalkRoomListSectionHeaderItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListOngoingRoomCarouselItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.RoomListState
import unnamed.ColorRes
import unnamed.CreateButtonItem
import unnamed.EmptyWaitingRoomItem
import unnamed.GroupTalkRoomListScheduledRoomCarouselItem
import unnamed.GroupTalkRoomListTopReactionLeftTime
import unnamed.GroupTalkRoomListViewBinding
import unnamed.GroupTalkRoomSummary
import unnamed.GroupTalkTopAppointmentsItem
import unnamed.HelpIconItem
import unnamed.ReactionTimeUiStates
import unnamed.RoomListSection
import unnamed.TalkAppointmentCount

class GroupTalkRoomListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // This is non-null only between onAttachedToWindow and onDetachedFromWindow.
    private var binding: GroupTalkRoomListViewBinding? = null

    // The !! throws NullPointerException outside the attached period, so any caller other than
    // setRefreshing depends on the view being attached.
    private fun getBinding(): GroupTalkRoomListViewBinding {
        return binding!!
    }

    // Each callback is read when its event fires, so reassigning it also affects rows already on
    // screen, and a null callback turns the event into a no-op.
    var onClickRoom: ((GroupTalkRoom.ID) -> Unit)? = null
    var onSelectDate: ((LocalDate) -> Unit)? = null
    var onReloadScheduledRooms: (() -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onHelpIconClicked: (() -> Unit)? = null

    // The rows receive this as a function reference, so clicks always reach the current
    // onClickRoom and not the one that was set when the rows were built.
    private fun notifyClickRoom(roomId: GroupTalkRoom.ID) {
        onClickRoom?.invoke(roomId)
    }

    private fun notifyReloadScheduledRooms() {
        onReloadScheduledRooms?.invoke()
    }

    private fun notifySelectDate(date: LocalDate) {
        onSelectDate?.invoke(date)
    }

    // Every call builds all rows again. The listener parameters are captured directly by the rows
    // that use them.
    fun updateRoomList(
        ongoingTalkUiStates: List<GroupTalkRoomSummary.Ongoing>,
        waitingRoomUiStates: List<GroupTalkRoomSummary.Waiting>,
        scheduledRooms: RoomListState.ScheduleState,
        appointmentCount: Int,
        reactionRemainingTimeUiState: ReactionTimeUiStates.ViewState,
        onCreateRoomButtonClickListener: () -> Unit,
        onLookAllOngoingRoomsClickListener: () -> Unit,
        onLookAllWaitingRoomsClickListener: () -> Unit,
        onLookAllScheduledRoomsClickListener: () -> Unit,
        onAppointmentsClickListener: () -> Unit,
    ) {
        // The cast holds because onAttachedToWindow always installs a
        // GroupAdapter<GroupieViewHolder>.
        val adapter = getBinding().recyclerView.adapter as GroupAdapter<GroupieViewHolder>

        // Help icon, optional reaction timer and appointments, then the ongoing, waiting and scheduled sections
        adapter.update(
            (
                listOf(
                    HelpIconItem {
                        onHelpIconClicked?.invoke()
                    }
                ) +
                    (
                        if (reactionRemainingTimeUiState is ReactionTimeUiStates.ViewState.LoadedViewState) {
                            listOf(GroupTalkRoomListTopReactionLeftTime(reactionRemainingTimeUiState))
                        } else {
                            emptyList()
                        }
                        ) +
                    (
                        if (TalkAppointmentCount(appointmentCount).isActive) {
                            listOf(GroupTalkTopAppointmentsItem(TalkAppointmentCount(appointmentCount), onAppointmentsClickListener))
                        } else {
                            emptyList()
                        }
                        ) +
                    GroupTalkRoomListSectionHeaderItem(
                        GroupTalkRoomListSectionHeaderItem.Section.Ongoing,
                        onLookAllButtonClickListener = onLookAllOngoingRoomsClickListener
                    ) +
                    (
                        if (ongoingTalkUiStates.isEmpty()) {
                            CreateButtonItem(onCreateRoomButtonClickListener)
                        } else {
                            GroupTalkRoomListOngoingRoomCarouselItem(
                                ongoingTalkUiStates,
                                ::notifyClickRoom
                            )
                        }
                        ) +
                    GroupTalkRoomListSectionHeaderItem(
                        GroupTalkRoomListSectionHeaderItem.Section.Waiting,
                        onLookAllButtonClickListener = onLookAllWaitingRoomsClickListener
                    ) +
                    (
                        if (waitingRoomUiStates.isEmpty()) {
                            EmptyWaitingRoomItem
                        } else {
                            RoomListSection(waitingRoomUiStates, ::notifyClickRoom)
                        }
                        ) +
                    GroupTalkRoomListSectionHeaderItem(
                        GroupTalkRoomListSectionHeaderItem.Section.Scheduled,
                        onLookAllButtonClickListener = onLookAllScheduledRoomsClickListener
                    ) +
                    GroupTalkRoomListScheduledRoomCarouselItem(
                        uiState = scheduledRooms,
                        onClickRoom = ::notifyClickRoom,
                        onSelectDate = ::notifySelectDate,
                        onReload = ::notifyReloadScheduledRooms,
                    )
                ).toList()
        )
    }

    // Because inflation runs on each attach, a reattached view gets a fresh adapter and layout
    // manager and shows no rows until updateRoomList runs again.
    override fun onAttachedToWindow() {
        val binding = GroupTalkRoomListViewBinding.inflate(LayoutInflater.from(context), this)
            .also {
                with(it.recyclerView) {
                    adapter = GroupAdapter<GroupieViewHolder>()
                    layoutManager = LinearLayoutManager(this@GroupTalkRoomListView.context)
                }
                with(it.swipeRefreshLayout) {
                    setColorSchemeResources(
                        ColorRes.ipl_scheme_1,
                        ColorRes.ipl_scheme_2,
                        ColorRes.ipl_scheme_3,
                        ColorRes.ipl_scheme_4,
                    )
                    setOnRefreshListener {
                        onRefresh?.invoke()
                    }
                }
            }
        // The binding is stored before super is called, so getBinding works from this point on.
        this.binding = binding
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // This must run before binding is cleared, because getBinding throws once binding is null.
        // Dropping the adapter releases rows that reference this view's notify methods, and the
        // inflated layout goes with the binding, so the next attach inflates the only copy.
        getBinding().recyclerView.adapter = null
        removeView(getBinding().root)
        binding = null
        onClickRoom = null
        onSelectDate = null
        onReloadScheduledRooms = null
        onRefresh = null
        onHelpIconClicked = null
        super.onDetachedFromWindow()
    }

    // Using the nullable binding means a call made while detached is ignored.
    fun setRefreshing(refreshing: Boolean) {
        binding?.apply {
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }
}
