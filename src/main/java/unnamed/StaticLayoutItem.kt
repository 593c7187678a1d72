/*
 * A list item that inflates the constraint_root layout and binds no data, so every position shows
 * the same static view.
 */
package unnamed

import android.view.View

class StaticLayoutItem : BindingItem<ConstraintRootBinding>() {
    override fun getLayoutRes(): Int = R.layout.constraint_root

    override fun createBinding(view: View): ConstraintRootBinding {
        return ConstraintRootBinding.bind(view)
    }

    override fun bind(viewBinding: ConstraintRootBinding, position: Int) {
        // no-op
    }

    /**
     * Always spans 4 columns whatever spanCount is. Any two instances compare as the same item
     * with the same content, so a list diff treats them as identical.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 4
    }

    override fun isItemSame(other: ListItem<*>): Boolean {
        return other is StaticLayoutItem
    }

    override fun isContentSame(other: ListItem<*>): Boolean {
        return other is StaticLayoutItem
    }
}
