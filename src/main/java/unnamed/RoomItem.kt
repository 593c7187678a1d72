/*
 * One room card of RoomListSection's horizontal strip (the appointment list's rooms that the user must open): the
 * room's standard card (GroupTalkCarouselStandardTalkItem: name, start time, attendees) in the row's ComposeView;
 * a tap runs onClick.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.R

class RoomItem(
    private val uiState: GroupTalkRoomSummary.Capacitated,
    private val onClick: () -> Unit,
) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {

    override fun getLayoutRes(): Int = R.layout.group_talk_top_appointments_item

    override fun initializeViewBinding(view: View): GroupTalkTopAppointmentsItemBinding = GroupTalkTopAppointmentsItemBinding.bind(view)

    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        viewBinding.composeView.setContent {
            PairsTheme { GroupTalkCarouselStandardTalkItem(onClick = onClick, uiState = uiState) }
        }
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean = other is RoomItem && other.uiState.roomId == uiState.roomId

    override fun areContentsTheSame(other: ListItem<*>): Boolean = other is RoomItem && other.uiState == uiState
}
