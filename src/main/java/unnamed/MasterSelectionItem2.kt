/*
 * List row that shows one master selection's name, reports taps to a listener, and is matched to
 * other rows by master id.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType

class MasterSelectionItem2(
    private val value: MasterSelectionType,
    private val listener: SelectionItemListener,
    private val enabled: Boolean,
) : BindingItem<ItemMasterSelectionBinding>() {
    /**
     * enabled only changes selectionText; the click listener on root is set either way, so taps
     * still reach the listener when disabled.
     */
    override fun bind(viewBinding: ItemMasterSelectionBinding, position: Int) {
        with(viewBinding) {
            selectionText.isEnabled = enabled
            selectionText.text = value.master().name
            root.setOnClickListener(::onClick)
        }
    }

    private fun onClick(view: View) = listener.onSelectionClicked(value)

    override fun initializeViewBinding(view: View): ItemMasterSelectionBinding = ItemMasterSelectionBinding.bind(view)

    override fun getLayout(): Int = LayoutIds6.itemMasterSelection

    /**
     * Rows count as the same item when their masters share an id, even if the name or enabled
     * state differs.
     */
    override fun isSameAs(other: ListItem<*>): Boolean =
        other is MasterSelectionItem2 &&
            other.value.master().id == value.master().id
}
