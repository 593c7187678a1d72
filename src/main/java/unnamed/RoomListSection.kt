/*
 * Renders a horizontal strip of waiting group-talk rooms as a single item of an outer list. bind
 * reuses the GroupAdapter of the nested RecyclerView when one is installed. Otherwise it creates
 * one and sets the horizontal layout manager and edge spacing along with it. Every bind then
 * replaces the adapter's items with one RoomItem per uiState. unbind detaches the adapter, so the
 * next bind builds a new one. Tapping a room reports only its roomId through onClickListener.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

internal class RoomListSection(
    private val uiStates: List<GroupTalkRoomSummary.Capacitated>,
    private val onClickListener: (roomId: GroupTalkRoom.ID) -> Unit
) : BindableItem<RoomListSectionBinding>() {

    override fun bind(binding: RoomListSectionBinding, position: Int) {
        val context: Context = binding.root.context
        // An installed GroupAdapter is reused as it is. When none is set, as on the first bind or
        // after unbind, a new one is created and installed together with the layout manager and
        // decoration.
        val adapter: GroupAdapter<GroupieViewHolder> = binding.recyclerView
            .adapter as? GroupAdapter<GroupieViewHolder>
            ?: GroupAdapter<GroupieViewHolder>().also { newAdapter ->
                binding.recyclerView.apply {
                    this.adapter = newAdapter
                    layoutManager = LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    if (itemDecorationCount == 0) {
                        addItemDecoration(RoomListItemDecoration(context))
                    }
                }
            }
        // update diffs the new RoomItem list against the current items instead of resetting the
        // adapter.
        adapter.update(
            uiStates.mapTo(destination = mutableListOf()) { waitingTalk ->
                RoomItem(waitingTalk) { notifyRoomClick(waitingTalk) }
            }
        )
    }

    override fun getLayout() = LayoutIds4.roomListSection
    override fun initializeViewBinding(view: View) = RoomListSectionBinding.bind(view)
    override fun unbind(viewHolder: BindingViewHolder<RoomListSectionBinding>) {
        // Clearing the adapter here sends the next bind down the creation branch.
        viewHolder.binding.recyclerView.adapter = null
        super.unbind(viewHolder)
    }

    /**
     * Two sections count as the same item only when their whole uiStates lists are equal.
     */
    override fun isSameAs(other: GroupieitemabsListItem<*>): Boolean {
        return other is RoomListSection && other.uiStates == uiStates
    }

    /**
     * Content counts as unchanged when the room ids match in order, even if other fields of the
     * states differ.
     */
    override fun hasSameContentAs(other: GroupieitemabsListItem<*>): Boolean {
        return other is RoomListSection &&
                other.uiStates.map { it.roomId } == uiStates.map { it.roomId }
    }

    private fun notifyRoomClick(waitingTalk: GroupTalkRoomSummary.Capacitated) {
        onClickListener(waitingTalk.roomId)
    }

    // Adds 16dp before the first item and after the last item of the horizontal list
    private class RoomListItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val standard16px = DensityUtils.dpToPx(16f, context)
            // Only the first position gets a left inset and only the last gets a right inset. In a
            // one-item list, that item is both first and last, so it gets both insets.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = standard16px
            }
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.right = standard16px
            }
        }

    }

}
