/*
 * A list row for one profile master value. It shows the value's name and a check icon when
 * selected. Clicking reports the opposite selection to the callback. The item never changes its
 * own selected flag, so a new item must be supplied to show the change.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType

class ProfileMasterItem(
    private val value: ProfileMasterType,
    private val selected: Boolean,
    private val onClicked: (ProfileMasterType, Boolean) -> Unit,
) : BindingItem<ProfileMasterItemBinding>() {
    override fun getLayout(): Int =
        R.layout.item_profile_master

    override fun createViewBinding(view: View): ProfileMasterItemBinding = ProfileMasterItemBinding.bind(view)

    override fun hasSameContentAs(other: ListItem<*>): Boolean =
        other is ProfileMasterItem && other.value == value && other.selected == selected

    /**
     * Identity uses only the id, so a change in name or selection is treated as new content for
     * the same row.
     */
    override fun isSameItem(other: ListItem<*>): Boolean =
        other is ProfileMasterItem && other.value.id == value.id

    override fun bind(viewBinding: ProfileMasterItemBinding, position: Int) {
        viewBinding.nameText.text = value.name
        viewBinding.selectedIcon.isVisible = selected
        viewBinding.root.setOnClickListener {
            // Reports the toggled state. Clicking a selected row sends false, and clicking an
            // unselected row sends true.
            onClicked(value, !selected)
        }
    }
}
