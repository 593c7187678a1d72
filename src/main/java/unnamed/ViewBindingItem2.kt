/*
 * A single list item with a fixed layout: it inflates LayoutIds4.item and binds nothing. It counts
 * as both the same item and the same content as any ViewBindingItem2, so list diffing never
 * rebinds it.
 */
package unnamed

import android.view.View

object ViewBindingItem2 : BindingItem<ItemBinding>() {
    override fun createBinding(view: View): ItemBinding {
        return ItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return LayoutIds4.item
    }

    override fun bind(binding: ItemBinding, position: Int) {
        // Nothing to bind.
    }

    override fun isSameItem(other: ListItem<*>): Boolean {
        return other is ViewBindingItem2
    }

    override fun isContentSame(other: ListItem<*>): Boolean {
        return other is ViewBindingItem2
    }
}
