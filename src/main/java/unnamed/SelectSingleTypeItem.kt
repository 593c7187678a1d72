/*
 * One choice of the single-select dialog (SingleSelectDialogFragment): its text and whether it is
 * the selected one. CellItem shows it as a checkable cell (CheckableCell: text, checked).
 */
package unnamed

class SelectSingleTypeItem(private var selected: Boolean, val text: String) {
    val checked: Boolean get() = selected

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun select() = setSelected(true)
}

typealias CheckableCell = SelectSingleTypeItem
