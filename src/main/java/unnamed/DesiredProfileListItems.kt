/*
 * The rows of a multiple-choice desired-profile group (DesiredPartnerProfileListItemSettingFragment):
 * each choice's name with a check box, checked when the choice is selected; a tap on the row hands
 * the choice to the listener.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem

object DesiredProfileListItems {

    class MultipleChoiceItem(
        choice: DesiredProfileDataItem.MultipleChoice,
        checked: Boolean,
        onClick: (DesiredProfileDataItem.MultipleChoice) -> Unit,
    ) : CheckableCellItem<DesiredProfileDataItem.MultipleChoice>(choice, choice.name, choice.id, checked, onClick)

    /** A row of item_checkable_cell: a name and a check box, checked when chosen; a tap hands the value on. */
    abstract class CheckableCellItem<T : Any>(
        private val value: T,
        private val name: String,
        private val key: Any,
        private val checked: Boolean,
        private val onClick: (T) -> Unit,
    ) : BindingItem<ItemCheckableCellBinding>() {

        override fun getLayoutRes(): Int = R.layout.item_checkable_cell

        override fun createBinding(view: View): ItemCheckableCellBinding = ItemCheckableCellBinding.bind(view)

        override fun bind(binding: ItemCheckableCellBinding, position: Int) {
            binding.textView.text = name
            binding.checkBox.isChecked = checked
            binding.root.setOnClickListener { onClick(value) }
        }

        override fun isSameItem(other: ListItem<*>): Boolean =
            other.javaClass == javaClass && (other as CheckableCellItem<*>).key == key

        override fun isContentSame(other: ListItem<*>): Boolean =
            other.javaClass == javaClass && (other as CheckableCellItem<*>).value == value && other.checked == checked
    }
}
