/*
 * The stamp panel's full-width grid rows that carry no data of their own beyond a date: the
 * loading row while a package is exchanged or downloaded, the row saying that the selected package
 * has expired, and the row under an acquired package's stamps telling when it was acquired.
 */
package unnamed

import android.widget.TextView
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp

class LoadingItem : ListItem<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.stamp_loading_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit

    override fun isSameAs(other: ListItem<*>): Boolean = other is LoadingItem
}

class ExpiredItem : ListItem<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.stamp_expired_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit

    override fun isSameAs(other: ListItem<*>): Boolean = other is ExpiredItem
}

class AcquiredAtItem(private val acquiredAt: Timestamp) : ListItem<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.stamp_acquired_at_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val text = viewHolder.itemView as TextView
        text.text = text.context.getString(R.string.stamp_acquired_at, acquiredAt.toLocalDateTime())
    }

    override fun isSameAs(other: ListItem<*>): Boolean = other is AcquiredAtItem

    override fun hasSameContentAs(other: ListItem<*>): Boolean = other is AcquiredAtItem && other.acquiredAt == acquiredAt
}
