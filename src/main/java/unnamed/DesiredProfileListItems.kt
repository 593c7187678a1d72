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
        private val choice: DesiredProfileDataItem.MultipleChoice,
        private val checked: Boolean,
        private val onClick: (DesiredProfileDataItem.MultipleChoice) -> Unit,
    ) : BindingItem<ItemCheckableCellBinding>() {

        override fun getLayoutRes(): Int = R.layout.item_checkable_cell

        override fun createBinding(view: View): ItemCheckableCellBinding = ItemCheckableCellBinding.bind(view)

        override fun bind(binding: ItemCheckableCellBinding, position: Int) {
            binding.textView.text = choice.name
            binding.checkBox.isChecked = checked
            binding.root.setOnClickListener { onClick(choice) }
        }

        override fun isSameItem(other: ListItem<*>): Boolean = other is MultipleChoiceItem && other.choice.id == choice.id

        override fun isContentSame(other: ListItem<*>): Boolean =
            other is MultipleChoiceItem && other.choice == choice && other.checked == checked
    }
}
