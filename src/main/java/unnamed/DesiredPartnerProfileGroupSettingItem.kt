/*
 * The rows of the desired-profile editor's group list (DesiredPartnerProfileGroupSettingFragment):
 * a section's name across the whole row, then its groups three to a row, each with its image and
 * name, checked when the user has already chosen it; a tap on a group hands it to the listener.
 * spanCount is how many of the grid's three spans a row takes.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

sealed class DesiredPartnerProfileGroupSettingItem<T : ViewBinding> : BindingItem<T>() {

    abstract val spanCount: Int

    class SectionItem(private val name: String) : DesiredPartnerProfileGroupSettingItem<SectionHeaderBinding2>() {

        override val spanCount: Int = 3

        override fun getLayout(): Int = R.layout.item_partner_profile_section_header

        override fun createBinding(view: View): SectionHeaderBinding2 = SectionHeaderBinding2.bind(view)

        override fun bind(binding: SectionHeaderBinding2, position: Int) {
            binding.titleText.text = name
        }

        override fun isItemSame(other: ListItem<*>): Boolean = other is SectionItem && other.name == name

        override fun isContentSame(other: ListItem<*>): Boolean = isItemSame(other)
    }

    class ProfileGroupItem(
        private val profile: DesiredProfile,
        private val selected: Boolean,
        private val onClick: (DesiredProfile) -> Unit,
    ) : DesiredPartnerProfileGroupSettingItem<DesiredProfileGroupBinding>() {

        override val spanCount: Int = 1

        override fun getLayout(): Int = R.layout.item_desired_profile_group

        override fun createBinding(view: View): DesiredProfileGroupBinding = DesiredProfileGroupBinding.bind(view)

        override fun bind(binding: DesiredProfileGroupBinding, position: Int) {
            binding.nameText.text = profile.groupName
            PicassoHelper.load(profile.imageUrl, binding.imageView, PicassoHelper.Param.SMALL_SQUARE)
            binding.checkMark.visibility = if (selected) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onClick(profile) }
        }

        override fun isItemSame(other: ListItem<*>): Boolean =
            other is ProfileGroupItem && other.profile.groupId == profile.groupId

        override fun isContentSame(other: ListItem<*>): Boolean =
            other is ProfileGroupItem && other.profile == profile && other.selected == selected
    }
}
