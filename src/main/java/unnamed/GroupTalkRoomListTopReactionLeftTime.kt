/*
 * Wraps a Compose RemainingTime view as a view-based list row whose layout is inflated from a
 * fixed layout id. The binding is created from the inflated view, and each bind call resets the
 * ComposeView's content inside PairsTheme using the loaded remaining-time state. The two equality
 * checks let a list differ tell moves apart from content changes.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class GroupTalkRoomListTopReactionLeftTime(
    private val reactionRemainingTimeUiState: ReactionTimeUiStates.ViewState.LoadedViewState,
) : BindingItem<GroupTalkRoomListTopReactionLeftTimeBinding>() {
    override fun getLayout(): Int =
        LayoutIds.groupTalkRoomListTopReactionLeftTime

    override fun createBinding(view: View): GroupTalkRoomListTopReactionLeftTimeBinding {
        return GroupTalkRoomListTopReactionLeftTimeBinding.bind(view)
    }

    override fun bind(
        binding: GroupTalkRoomListTopReactionLeftTimeBinding,
        position: Int,
    ) {
        // setContent replaces whatever an earlier bind put in this recycled view, so the row
        // always shows the state of the item currently bound.
        binding.composeView.setContent {
            PairsTheme {
                GroupTalkReactionRemainingTime(
                    uiState = reactionRemainingTimeUiState,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            }
        }
    }

    /**
     * A content change is detected by state equality, so a new LoadedViewState that is not equal
     * leads to a rebind.
     */
    override fun isContentSame(other: ListItem<*>): Boolean {
        return other is GroupTalkRoomListTopReactionLeftTime && other.reactionRemainingTimeUiState == reactionRemainingTimeUiState
    }

    /**
     * Any two instances count as the same item regardless of state, so the list treats this row as
     * a single slot.
     */
    override fun isItemSame(other: ListItem<*>): Boolean {
        return other is GroupTalkRoomListTopReactionLeftTime
    }
}
