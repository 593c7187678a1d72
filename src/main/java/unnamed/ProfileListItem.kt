/*
 * Models the rows of a desired-profile settings list as a sealed family of binding items. Section
 * rows show a heading, and ProfileGroupItem rows show one profile group with its image, its
 * summary text and an optional selected icon. Each subtype supplies its layout, creates its
 * binding from an inflated view and fills that binding in bindViewHolder. Each subtype also tells
 * identity changes apart from content changes for the list's diffing.
 */
package unnamed

import android.content.Context
import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

sealed class ProfileListItem<T : ViewBinding> : BindingItem<T>() {

    /**
     * Fixed per subtype: Section reports 3 and ProfileGroupItem reports 1.
     */
    abstract val typeNumber: Int

    data class Section(val name: String) : ProfileListItem<SectionBinding>() {
        override fun bind(binding: SectionBinding, position: Int) {
            binding.title.text = name
        }

        /**
         * Identity and content both reduce to the name, so a Section with a new name counts as a
         * different row, and any non-Section gives false.
         */
        override fun areItemsTheSame(other: ListItem<*>): Boolean =
            (other as? Section)?.name == name

        override fun areContentsTheSame(other: ListItem<*>): Boolean =
            (other as? Section)?.name == name

        override fun createBinding(view: View): SectionBinding =
            SectionBinding.bind(view)

        override fun getLayoutRes(): Int = LayoutIds.section_item

        override val typeNumber: Int
            get() = 3
    }

    class ProfileGroupItem(
        private val desiredProfile: DesiredProfile,
        private val showSelectIcon: Boolean,
        private val onItemClick: (DesiredProfile) -> Unit
    ) : ProfileListItem<ProfileGroupBinding>() {
        override val typeNumber: Int = 1

        // Choice and residence data are listed comma-separated; ranges use the range string.
        private fun getDataText(context: Context, data: DesiredProfileData): String {
            return when (data) {
                is DesiredProfileData.MultipleChoice, is DesiredProfileData.Residence -> {
                    StringBuilder().let { builder ->
                        var index = 0
                        // The counter marks the last item so no separator trails: items A, B, C
                        // (lastIndex 2) give "A, B, C", and an empty list gives an empty string.
                        data.items.forEach {
                            builder.append(it.name)
                            if (index != data.items.lastIndex) builder.append(", ")
                            ++index
                        }
                        builder.toString()
                    }

                }
                is DesiredProfileData.Range -> {
                    context.getString(
                        StringResources.range_text,
                        data.lower.name,
                        data.higher.name
                    )
                }
            }
        }

        override fun bind(binding: ProfileGroupBinding, position: Int) {
            val context = binding.root.context
            binding.groupName.text = desiredProfile.groupName

            binding.dataText.text = getDataText(context, desiredProfile.data)

            // Both branches set visibility, so the result never depends on what the view showed
            // before.
            if (showSelectIcon) {
                binding.selectedIcon.visibility = View.VISIBLE
            } else {
                binding.selectedIcon.visibility = View.GONE
            }

            PicassoHelper.load(
                url = desiredProfile.imageUrl,
                view = binding.image,
                param = PicassoHelper.Param.SMALL_SQUARE,
                imagePlaceholder = ImagePlaceholder.NoPlaceholder
            )

            // The listener hands back the profile captured at construction, not data read from the
            // view.
            binding.clickArea.setOnClickListener { onItemClick.invoke(desiredProfile) }
        }

        override fun createBinding(view: View): ProfileGroupBinding =
            ProfileGroupBinding.bind(view)

        override fun getLayoutRes(): Int = LayoutIds.profile_group_item

        /**
         * Rows match by groupId alone, so a group whose data changed still counts as the same row.
         */
        override fun areItemsTheSame(other: ListItem<*>): Boolean =
            (other as? ProfileGroupItem)?.let {
                it.desiredProfile.groupId == desiredProfile.groupId
            } ?: false

        /**
         * The click lambda is not compared, so only a changed profile or a changed select-icon
         * flag marks the content as different.
         */
        override fun areContentsTheSame(other: ListItem<*>): Boolean =
            (other as? ProfileGroupItem)?.let {
                it.desiredProfile == desiredProfile && it.showSelectIcon == showSelectIcon
            } ?: false

    }
}
