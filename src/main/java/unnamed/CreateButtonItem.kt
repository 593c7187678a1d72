/*
 * A list item that shows a single create button whose click calls the supplied callback. Any two
 * CreateButtonItem instances count as the same item with the same content, so the list treats it
 * as one unchanging row.
 */
package unnamed

import android.view.View

class CreateButtonItem(
    private val onCreateButtonClickListener: () -> Unit
) : BindingItem<CreateButtonItemBinding>() {

    override fun bind(binding: CreateButtonItemBinding, position: Int) {
        // The listener is set again on every bind, so a recycled view always calls the callback of
        // the item bound to it.
        binding.createButton.setOnClickListener {
            onCreateButtonClickListener()
        }
    }

    override fun initializeViewBinding(view: View): CreateButtonItemBinding = CreateButtonItemBinding.bind(view)

    override fun getLayout(): Int = LayoutIds4.createButtonItem

    override fun isSameAs(other: ListItem<*>): Boolean = other is CreateButtonItem

    override fun hasSameContentAs(other: ListItem<*>): Boolean = other is CreateButtonItem
}
