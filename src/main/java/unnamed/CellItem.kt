/*
 * Binds one CheckableCell to an item_checkable_cell row, showing its text and checked state and
 * reporting clicks through a callback.
 */
package unnamed

import android.view.View

class CellItem(
    private val item: CheckableCell,
    private val index: Int,
    private val onCellClicked: (Int) -> Unit,
) : BindingItem<ItemCheckableCellBinding>() {

    override fun getLayoutRes(): Int = R.layout.item_checkable_cell

    override fun bind(viewBinding: ItemCheckableCellBinding, position: Int) {
        viewBinding.apply {
            textView.text = item.text
            checkBox.isChecked = item.checked
            root.setOnClickListener {
                // The click reports the position passed to bind, not the index stored in the item.
                onCellClicked.invoke(position)
            }
        }
    }

    override fun createBinding(view: View): ItemCheckableCellBinding {
        return ItemCheckableCellBinding.bind(view)
    }

    /**
     * Two items count as the same when their cells are equal; content sameness compares index
     * alone.
     */
    override fun isSameItem(other: ListItem<*>): Boolean {
        return other is CellItem && other.item == item
    }

    override fun isContentSame(other: ListItem<*>): Boolean {
        return other is CellItem && other.index == index
    }
}
