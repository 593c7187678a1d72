/*
 * The drag callback of a Groupie grid: each row may be dragged in the directions that its item's
 * getDragDirs gives (0: not at all) and is never swiped; the subclass decides the moves.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class GridDragCallback : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags((viewHolder as? GroupieViewHolder)?.item?.getDragDirs() ?: 0, 0)
}
