/*
 * Builds a two-page pager of entrance-restriction detail fragments. Page 0 edits the same-gender
 * condition and page 1 the other-gender one. Each page is seeded with the matching SearchCondition
 * given at construction.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import androidx.viewpager2.adapter.FragmentStateAdapter

class GenderConditionPagerAdapter(fragment: Fragment, private val conditionForSame: SearchCondition, private val conditionForOther: SearchCondition) : FragmentStateAdapter(fragment) {
    /**
     * Only positions 0 and 1 map to a page, and any other position throws. The page count is the
     * enum's size, which is two (SAME and OTHER), so every requested page is covered.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> GroupTalkRoomEntranceRestrictionSettingDetailFragment.newInstance(GroupTalkRoomEntranceRestrictionSettingGender.SAME, conditionForSame)
        1 -> GroupTalkRoomEntranceRestrictionSettingDetailFragment.newInstance(GroupTalkRoomEntranceRestrictionSettingGender.OTHER, conditionForOther)
        else -> throw IllegalStateException()
    }

    // One page per gender
    override fun getItemCount(): Int = GroupTalkRoomEntranceRestrictionSettingGender.values().size
}
