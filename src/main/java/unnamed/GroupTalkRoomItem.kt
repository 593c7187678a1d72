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
     * Two items count as the same whenever their view types match, even for different rooms;
     * content equality below then rests on room ID alone.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is GroupTalkRoomItem && other.uiState.viewType == uiState.viewType

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is GroupTalkRoomItem && other.uiState.room.id == uiState.room.id
}
