/*
 * Shows a partner's profile as one outer list item that hosts a nested RecyclerView. On bind, each
 * non-empty criterion group becomes a SectionHeaderItem followed by a ProfileListItem, which
 * expands into one ProfileItem per SearchCriterion. The resulting list is passed to the inner
 * ItemGroupAdapter. The adapter and layout manager are created on the first bind and reused when
 * the view is bound again. Identity is the partner id, and content equality compares all four
 * groups.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.garrator.android.pairs.core.resource.resolveText

public class PartnerProfileItems(
    private val partnerId: String,
    private val basicInfo: ImmutableList2<SearchCriterion>,
    private val academicBackgroundOccupationAppearanceInfo: ImmutableList2<SearchCriterion>,
    private val loveMarriageInfo: ImmutableList2<SearchCriterion>,
    private val personalityHobbyLivingInfo: ImmutableList2<SearchCriterion>,
) : BindingItem<ProfileListBinding>() {
    override fun createBinding(view: View): ProfileListBinding =
        ProfileListBinding.bind(view)


    override fun bind(binding: ProfileListBinding, position: Int) {
        val context = binding.root.context
        // Sections always appear in a fixed order: basic, then academic/occupation/appearance,
        // then love/marriage, then personality/hobby/living. An empty group adds neither a header
        // nor a body, so if only loveMarriageInfo has entries the list is just [header, body].
        val items = buildList<com.xwray.groupie.Group> {
            if (basicInfo.isNotEmpty()) {
                val title = context.resources.getString(StringResources2.basic_info_title)

                add(SectionHeaderItem(title))
                add(ProfileListItem(basicInfo))
            }

            if (academicBackgroundOccupationAppearanceInfo.isNotEmpty()) {
                val title = context.resources.getString(
                    StringResources2.academic_background_occupation_appearance_title,
                )

                add(SectionHeaderItem(title))
                add(ProfileListItem(academicBackgroundOccupationAppearanceInfo))
            }

            if (loveMarriageInfo.isNotEmpty()) {
                val title = context.resources.getString(StringResources2.love_marriage_title)

                add(SectionHeaderItem(title))
                add(ProfileListItem(loveMarriageInfo))
            }

            if (personalityHobbyLivingInfo.isNotEmpty()) {
                val title = context.resources.getString(StringResources2.personality_hobby_living_title)

                add(SectionHeaderItem(title))
                add(ProfileListItem(personalityHobbyLivingInfo))
            }
        }

        // A reused view may already hold the adapter from an earlier bind. The safe cast yields
        // null when no adapter is set or when it is of another type.
        val adapter = binding.recyclerView.adapter as? ItemGroupAdapter<*>

        // First bind on this view: the layout manager must be attached along with the adapter,
        // because a RecyclerView without one lays out no children.
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(context)
            val newAdapter = ItemGroupAdapter<GroupieViewHolder>()

            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = newAdapter

            newAdapter.update(items)
        } else {
            // Reusing the existing adapter replaces its items instead of creating a new adapter
            // and layout manager.
            adapter.update(items)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_partner_profile_list

    /**
     * Two instances count as the same row when they describe the same partner, whatever their
     * criterion data.
     */
    override fun isSameItem(other: ListItem<*>): Boolean =
        other is PartnerProfileItems && other.partnerId == partnerId

    /**
     * Each group is compared with !=, so content equality depends on the lists' equals. A
     * difference in any one group marks the row as changed.
     */
    override fun isContentSame(other: ListItem<*>): Boolean = when {
        other !is PartnerProfileItems -> false
        other.basicInfo != basicInfo -> false
        other.academicBackgroundOccupationAppearanceInfo != academicBackgroundOccupationAppearanceInfo -> false
        other.loveMarriageInfo != loveMarriageInfo -> false
        other.personalityHobbyLivingInfo != personalityHobbyLivingInfo -> false
        else -> true
    }

    /**
     * Expands one criterion group into a run of rows. getItem builds a new ProfileItem on every
     * call, so no row is cached here.
     */
    public class ProfileListItem(
        private val profiles: List<SearchCriterion>,
    ) : com.xwray.groupie.Group {
        override fun getItemCount(): Int = profiles.size

        override fun getItem(position: Int): ProfileItem {
            val data = profiles[position]

            return ProfileItem(data)
        }
    }

    public class ProfileItem(
        private val profile: SearchCriterion,
    ) : BindingItem<ProfileBinding>() {
        override fun bind(binding: ProfileBinding, position: Int) {
            // profile.code serves as a string resource id for the label, while the value is
            // resolved against the same view's resources.
            binding.titleText.text = binding.root.context.getString(profile.code)
            binding.valueText.text = profile.value().resolveText(binding.root.resources)
        }

        override fun createBinding(view: View): ProfileBinding =
            ProfileBinding.bind(view)


        override fun getLayoutId(): Int = R.layout.item_partner_profile

        /**
         * Rows are matched by criterion code, and their content is compared by value().
         */
        override fun isSameItem(other: ListItem<*>): Boolean =
            other is ProfileItem && other.profile.code == profile.code

        override fun isContentSame(other: ListItem<*>): Boolean = when (other) {
            is ProfileItem -> other.profile.value() == profile.value()
            else -> false
        }

    }

    public class SectionHeaderItem(
        private val sectionTitle: String,
    ) : BindingItem<SectionHeaderBinding2>() {
        override fun bind(binding: SectionHeaderBinding2, position: Int) {
            binding.titleText.text = sectionTitle
        }

        override fun createBinding(view: View): SectionHeaderBinding2 =
            SectionHeaderBinding2.bind(view)


        override fun getLayoutId(): Int = R.layout.item_partner_profile_section_header

        /**
         * A header has no key other than its title, so identity and content both reduce to the
         * title text; a renamed section counts as a different item.
         */
        override fun isSameItem(other: ListItem<*>): Boolean = when (other) {
            is SectionHeaderItem -> other.sectionTitle == sectionTitle

            else -> false
        }

        override fun isContentSame(other: ListItem<*>): Boolean = when (other) {
            is SectionHeaderItem -> other.sectionTitle == sectionTitle

            else -> false
        }

    }
}
