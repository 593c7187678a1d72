/*
 * A list row showing a help icon whose click calls the supplied callback; any two such rows count
 * as the same item with the same content.
 */
package unnamed

import android.view.View

class HelpIconItem(
    private val onHelpIconClickListener: () -> Unit
) : BindingItem<HelpIconItemBinding>() {
    override fun getLayout(): Int =
        LayoutIds4.helpIconItem
    override fun createBinding(view: View): HelpIconItemBinding = HelpIconItemBinding.bind(view)

    override fun bind(binding: HelpIconItemBinding, position: Int) {
        // The listener is set again on every bind, so a recycled view always calls this row's
        // callback.
        binding.helpIcon.setOnClickListener { onHelpIconClicked() }
    }

    override fun isItemTheSame(other: ListItem<*>): Boolean = other is HelpIconItem
    override fun isContentTheSame(other: ListItem<*>): Boolean = other is HelpIconItem

    private fun onHelpIconClicked() {
        onHelpIconClickListener.invoke()
    }
}
