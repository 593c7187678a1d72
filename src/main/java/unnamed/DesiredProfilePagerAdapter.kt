/*
 * Supplies a fixed list of pages to a fragment pager. The page count is the size of the list, and
 * each position creates a fresh fragment chosen by the kind of Page stored there.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.Page
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileCommentEditingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileGroupSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileItemSettingFragment

class DesiredProfilePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val pages: List<Page>
) : FragmentAdapter(fragmentActivity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        // A position outside 0 until pages.size fails in the list lookup, and any Page outside the
        // three handled kinds throws IllegalStateException.
        val page = pages[position]
        return when (page) {
            is Page.StartPageKind -> DesiredPartnerProfileGroupSettingFragment()
            is Page.DetailPageKind -> DesiredPartnerProfileItemSettingFragment()
            is Page.GroupPageKind -> DesiredPartnerProfileCommentEditingFragment()
            else -> throw IllegalStateException()
        }
    }
}
