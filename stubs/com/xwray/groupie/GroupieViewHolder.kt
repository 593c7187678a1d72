/*
 * Stand-in for Groupie (com.xwray.groupie): the RecyclerView view holder of one row; it knows the item
 * bound to it and passes taps on its root view to the adapter's click listener.
 */
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    lateinit var item: Item<*>
        private set

    val root: View get() = itemView

    open fun bind(item: Item<*>, onItemClickListener: OnItemClickListener?) {
        this.item = item
        if (onItemClickListener != null) {
            itemView.setOnClickListener { onItemClickListener.onItemClick(this.item, it) }
        }
    }

    open fun unbind() {
        itemView.setOnClickListener(null)
    }
}
