/*
 * RecyclerView item for the group talk schedule section: a Compose date header and day picker
 * above a horizontal carousel of scheduled rooms, with loading, error and empty indicators chosen
 * from the RoomListState.ScheduleState subtype. createViewHolder sets up the carousel layout,
 * spacing and composition strategy once per holder; bind refills content for the current state;
 * unbind disposes the composition. Diffing treats any two instances as the same item and compares
 * content by uiState.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.room_list.RoomListState

class GroupTalkRoomListScheduledRoomCarouselItem(
    private val uiState: RoomListState.ScheduleState,
    private val onClickRoom: (GroupTalkRoom.ID) -> Unit,
    private val onSelectDate: (LocalDate) -> Unit,
    private val onReload: () -> Unit,
) : BindingItem<GroupTalkRoomListScheduledRoomCarouselItemBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.group_talk_room_list_scheduled_room_carousel_item
    }

    override fun createBinding(view: View): GroupTalkRoomListScheduledRoomCarouselItemBinding {
        return GroupTalkRoomListScheduledRoomCarouselItemBinding.bind(view)
    }

    override fun bind(
        binding: GroupTalkRoomListScheduledRoomCarouselItemBinding,
        position: Int
    ) {
        with(binding) {
            // Setting content on every bind replaces the previous composition with one that reads
            // the current uiState and callbacks.
            day.setContent {
                PairsTheme {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        DateText(
                            uiState.schedule,
                            modifier = Modifier.padding(horizontal = 24.dp)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        DayPicker(
                            uiState.schedule,
                            onSelectDate,
                            startDate = uiState.earlierDate,
                            endDate = uiState.endDate,
                        )
                    }
                }
            }
            // Indicators are set independently: isEmpty drives the no-plan message, while the
            // state's subtype alone drives the progress bar and the error view.
            noPlanMessage.visibility = uiState.isEmpty.toVisibility()
            progressBar.visibility =
                (uiState is RoomListState.ScheduleState.ScheduleLoadingState).toVisibility()
            error.visibility = (uiState is RoomListState.ScheduleState.ScheduleErrorState).toVisibility()
            reload.setOnClickListener {
                onReload()
            }
            // Only the success subtype carries talks; loading and error states fall back to an
            // empty list, so the carousel is cleared rather than left showing earlier rooms.
            val scheduleList =
                (uiState as? RoomListState.ScheduleState.ScheduleSuccessState)?.talks ?: emptyList()
            val adapter: GroupAdapter<GroupieViewHolder> = DefaultGroupAdapter()
            adapter.addAll(
                scheduleList.map {
                    RoomItem(
                        uiState = it,
                        onClick = {
                            onClickRoom(it.roomId)
                        }
                    )
                }
            )
            scheduledRoomEntryList.adapter = adapter
        }
    }

    /**
     * Runs once per view holder, which is why the decoration is added here; adding it in bind
     * would stack another decoration, and its offsets, on every rebind.
     */
    override fun createViewHolder(itemView: View): BindingViewHolder<GroupTalkRoomListScheduledRoomCarouselItemBinding> {
        val bindingViewHolder = super.createViewHolder(itemView)
        with(bindingViewHolder.binding) {
            val context = root.context
            scheduledRoomEntryList.addItemDecoration(CarouselItemDecoration(context))
            scheduledRoomEntryList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Ties the composition to the view tree lifecycle instead of window detachment, so it
            // survives being recycled off screen.
            day.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        return bindingViewHolder
    }

    override fun unbind(viewHolder: BindingViewHolder<GroupTalkRoomListScheduledRoomCarouselItemBinding>) {
        // Disposal is explicit because the chosen composition strategy does not dispose on detach.
        viewHolder.binding.day.disposeComposition()
        super.unbind(viewHolder)
    }

    override fun hasSameContentAs(other: ListItem<*>): Boolean =
        other is GroupTalkRoomListScheduledRoomCarouselItem && other.uiState == this.uiState

    /**
     * Any two instances count as the same item, so a new state rebinds this row instead of
     * replacing it; isContentSameAs then decides whether a rebind is needed by uiState equality.
     */
    override fun isSameItem(other: ListItem<*>): Boolean =
        other is GroupTalkRoomListScheduledRoomCarouselItem

    private class CarouselItemDecoration(private val context: Context) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // A 16 dp inset goes only on the carousel's ends: the first item gets left padding and
            // the last gets right padding; a single item is both, so it gets both insets.
            val offset = DensityUtils.dpToPx(16f, context)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = offset
            }
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.right = offset
            }
        }

    }
}
