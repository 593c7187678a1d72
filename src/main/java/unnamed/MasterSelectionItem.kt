/*
 * List row showing a checkbox for one master selection value. Binding sets the label and checked
 * state, and a click reports the resulting state to the callback. The list compares rows by master
 * id for identity, and by master plus checked flag for contents.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

class MasterSelectionItem(
    private val value: MasterSelectionType,
    private val checked: Boolean,
    private val listener: MasterSelectionCallback
) : BindingItem<ItemViewBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.item_view
    }

    override fun bind(viewBinding: ItemViewBinding, index: Int) {
        viewBinding.checkBox.text = this.value.master().name
        viewBinding.checkBox.isChecked = checked

        viewBinding.checkBox.setOnClickListener { view: View ->
            when (this.value.type()) {
                // The checkbox has already toggled itself before this listener runs, so the
                // callback receives the new checked state.
                MasterValueType.Normal -> listener.applySelection(
                    this.value,
                    viewBinding.checkBox.isChecked
                )

                MasterValueType.Unset -> {
                    // An unset entry cannot be unchecked by a click
                    viewBinding.checkBox.isChecked = true
                    // An unset entry therefore always reports true.
                    listener.applySelection(this.value, viewBinding.checkBox.isChecked)
                }
            }
        }
    }

    override fun areContentsTheSame(other: ListItem<*>): Boolean {
        return (other is MasterSelectionItem) && 
            (other.value.master() == this.value.master()) &&
            (other.checked == this.checked)
    }

    override fun createBinding(view: View): ItemViewBinding {
        return ItemViewBinding.bind(view)
    }

    override fun isItemTheSame(other: ListItem<*>): Boolean {
        // Identity uses only the master id, so a change in checked state counts as the same row
        // with changed contents.
        return other is MasterSelectionItem && other.value.master().id == this.value.master().id
    }
}
