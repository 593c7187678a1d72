/*
 * Stand-in for Groupie (com.xwray.groupie), which no registry here serves: a RecyclerView adapter over a
 * list of groups. It flattens them into rows, inflates each row from its item's layout, lets the item
 * make and bind the view holder, and diffs a new list against the shown one with DiffUtil (update on the
 * calling thread, updateAsync on a background thread, applied on the main thread). Its spanSizeLookup
 * sizes rows in a grid of spanCount columns.
 */
package com.xwray.groupie

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors

@Suppress("UNCHECKED_CAST")
open class GroupAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = mutableListOf<Group>()
    private var items: List<Item<*>> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null
    private var updateGeneration = 0

    /** The grid's column count that spanSizeLookup hands to each item's getSpanSize. */
    var spanCount = 1

    /** Sizes each row by its item's getSpanSize, for a GridLayoutManager of spanCount columns. */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = items[position].getSpanSize(spanCount, position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        val start = items.size
        groups.add(group)
        items = flatten(groups)
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun addAll(newGroups: Collection<Group>) {
        val start = items.size
        groups.addAll(newGroups)
        items = flatten(groups)
        notifyItemRangeInserted(start, items.size - start)
    }

    fun clear() {
        groups.clear()
        items = emptyList()
        notifyDataSetChanged()
    }

    /** Replaces the groups, notifying only the rows that moved, came, went or changed. */
    fun update(newGroups: Collection<Group>) {
        updateGeneration++
        val newItems = flatten(newGroups)
        val diff = DiffUtil.calculateDiff(ItemDiff(items, newItems))
        apply(newGroups, newItems, diff)
    }

    fun updateAsync(newGroups: Collection<Group>, onAsyncUpdateListener: OnAsyncUpdateListener? = null) {
        val generation = ++updateGeneration
        val oldItems = items
        val groupsCopy = newGroups.toList()
        val newItems = flatten(groupsCopy)
        diffExecutor.execute {
            val diff = DiffUtil.calculateDiff(ItemDiff(oldItems, newItems))
            mainHandler.post {
                // A later update replaces this one.
                if (generation == updateGeneration) {
                    apply(groupsCopy, newItems, diff)
                    onAsyncUpdateListener?.onUpdateComplete()
                }
            }
        }
    }

    fun getItem(position: Int): Item<*> = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val template = items.first { it.getViewType() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(template.getLayout(), parent, false)
        return template.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>) {
        val item = items[position] as Item<GroupieViewHolder>
        val groupieHolder = holder as GroupieViewHolder
        groupieHolder.bind(item, onItemClickListener)
        item.bind(groupieHolder, position, payloads)
    }

    override fun onViewRecycled(holder: VH) {
        val groupieHolder = holder as GroupieViewHolder
        (groupieHolder.item as Item<GroupieViewHolder>).unbind(groupieHolder)
        groupieHolder.unbind()
    }

    private fun apply(newGroups: Collection<Group>, newItems: List<Item<*>>, diff: DiffUtil.DiffResult) {
        groups.clear()
        groups.addAll(newGroups)
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    private fun flatten(groups: Collection<Group>): List<Item<*>> =
        groups.flatMap { group -> List(group.getItemCount()) { group.getItem(it) } }

    private class ItemDiff(private val old: List<Item<*>>, private val new: List<Item<*>>) : DiffUtil.Callback() {
        override fun getOldListSize() = old.size

        override fun getNewListSize() = new.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = new[newPosition].isSameAs(old[oldPosition])

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
            new[newPosition].hasSameContentAs(old[oldPosition])

        override fun getChangePayload(oldPosition: Int, newPosition: Int) =
            old[oldPosition].getChangePayload(new[newPosition])
    }

    private companion object {
        val diffExecutor = Executors.newSingleThreadExecutor { Thread(it, "groupie-diff").apply { isDaemon = true } }
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
