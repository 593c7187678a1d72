/*
 * Defines a list row with a fixed layout and no data to bind. Any two instances match on both the
 * identity check and the content check, so they are interchangeable.
 */
package unnamed

import android.view.View

class SimpleListItem : BindingItem<SimpleListItemBinding>() {
    override fun getLayout(): Int =
        R.layout.list_item

    override fun bind(binding: SimpleListItemBinding, position: Int) = Unit

    override fun createBinding(view: View): SimpleListItemBinding =
        SimpleListItemBinding.bind(view)

    override fun isSameItem(other: ListItem<*>): Boolean = other is SimpleListItem
    override fun isContentSame(other: ListItem<*>): Boolean = other is SimpleListItem
}
