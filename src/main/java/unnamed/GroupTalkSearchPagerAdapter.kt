/*
 * Pages group-talk search results in three tabs that share one search condition, each fragment
 * filtered to a single room type: 0 ongoing, 1 waiting, 2 scheduled.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import jp.garrator.android.pairs.group_talk.presentation.search.result.GroupTalkSearchResultFragment

class GroupTalkSearchPagerAdapter(
    fragment: Fragment,
    private val condition: GroupTalkSearchCondition
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Must match the branches in createFragment; a larger count would reach the else branch
        // and throw.
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> GroupTalkSearchResultFragment.newInstance(condition, GroupTalkRoom.Type.Ongoing)
            1 -> GroupTalkSearchResultFragment.newInstance(condition, GroupTalkRoom.Type.Waiting)
            2 -> GroupTalkSearchResultFragment.newInstance(condition, GroupTalkRoom.Type.Scheduled)
            else -> throw IllegalStateException()
        }
    }
}
