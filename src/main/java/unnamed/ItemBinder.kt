/*
 * Binds a static list item whose binding comes from the view and needs no per-position work.
 */
package unnamed

import android.view.View

object ItemBinder : BindingItem<StaticItemBinding>() {
    override fun createBinding(view: View) = StaticItemBinding.bind(view)

    override fun bind(binding: StaticItemBinding, position: Int) = Unit

    override fun getLayoutId() = ItemLayouts.staticItem
}
