/*
 * List row for a group talk room: bind hands the view state to the row's room view and makes a tap
 * on the whole row report that room's ID.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.R
import com.xwray.groupie.Item
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState

class GroupTalkRoomItem(
    private val uiState: RoomViewState,
    private val onClickListener: (GroupTalkRoom.ID) -> Unit,
) : BindableItem<GroupTalkRoomBinding>() {

    override fun bind(binding: GroupTalkRoomBinding, position: Int) {
        binding.roomView.bindUiState(uiState)
        binding.root.setOnClickListener { onClickListener(uiState.room.id) }
    }

    override fun initializeViewBinding(view: View): GroupTalkRoomBinding =
        GroupTalkRoomBinding.bind(view)

    override fun getLayout(): Int = R.layout.group_talk_room

    /**
     * Two items are the same row when they show the same room; the content matches only when the
     * whole view state is equal.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is GroupTalkRoomItem && other.uiState.room.id == uiState.room.id

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is GroupTalkRoomItem && other.uiState == uiState
}
