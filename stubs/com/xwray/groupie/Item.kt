/*
 * Stand-in for Groupie (com.xwray.groupie): one list row. It names its layout, makes the view holder for
 * an inflated view and binds its data into it; isSameAs and hasSameContentAs drive GroupAdapter.update's
 * diff, and getSpanSize the width in a grid.
 */
package com.xwray.groupie

import android.view.View
import java.util.concurrent.atomic.AtomicLong

abstract class Item<VH : GroupieViewHolder>(open val id: Long = ids.decrementAndGet()) : Group {

    abstract fun getLayout(): Int

    /** Rows of one layout share a view type, so RecyclerView recycles their holders between them. */
    open fun getViewType(): Int = getLayout()

    abstract fun bind(viewHolder: VH, position: Int)

    open fun bind(viewHolder: VH, position: Int, payloads: MutableList<Any?>) = bind(viewHolder, position)

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    open fun unbind(viewHolder: VH) {}

    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    /** The directions ItemTouchHelper may drag this row in; none unless the item says. */
    open fun getDragDirs(): Int = 0

    open fun isSameAs(other: Item<*>): Boolean = getViewType() == other.getViewType() && id == other.id

    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    open fun getChangePayload(newItem: Item<*>): Any? = null

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> =
        if (position == 0) this else throw IndexOutOfBoundsException("An item holds only position 0, not $position")

    private companion object {
        val ids = AtomicLong(0)
    }
}
