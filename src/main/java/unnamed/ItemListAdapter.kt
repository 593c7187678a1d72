/*
 * A Groupie list adapter whose rows are set as a whole list (the proof document choice sheet's rows).
 */
package unnamed

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class ItemListAdapter<T> : GroupAdapter<GroupieViewHolder>() {
    fun setItems(items: List<Group>) = update(items)
}
