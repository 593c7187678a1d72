/*
 * Hosts the group talk search screen: a tabbed pager with three pages, plus a toolbar with a
 * settings button and navigation. The search condition from the navigation arguments feeds both
 * the pager adapter and the action to the settings screen. The view binding exists only between
 * onCreateView and onDestroyView, and every helper reads it through nonNullBinding. Tab layouts
 * and titles are set when tabs are created and then updated again from a tab listener.
 */
package jp.garrator.android.pairs.group_talk.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.R
import unnamed.GroupTalkSearchBinding
import unnamed.GroupTalkSearchFragmentArgs
import unnamed.GroupTalkSearchPagerAdapter

class GroupTalkSearchFragment : ScreenFragment() {

    /**
     * The optional condition is read from the fragment arguments and passed unchanged to the pager
     * adapter and the settings action.
     */
    private val navArgs by navArgs<GroupTalkSearchFragmentArgs>()

    /**
     * Cleared in onDestroyView so the fragment holds no views after its view is gone; any access
     * through nonNullBinding outside that window throws.
     */
    private var binding: GroupTalkSearchBinding? = null

    private val nonNullBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Must be assigned before the two setup calls below, since both read nonNullBinding.
        binding = GroupTalkSearchBinding.inflate(inflater)

        setViewPager()
        setToolbar()

        return nonNullBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Only positions 0 to 2 have titles; any other position throws, so the tabs must never number
     * more than three.
     */
    private fun getTabTitle(position: Int): String = getString(
        when (position) {
            0 -> R.string.group_talk_search_sub_title_room
            1 -> R.string.group_talk_search_sub_title_main
            2 -> R.string.group_talk_search_sub_title_cast
            else -> throw IllegalStateException()
        }
    )

    /**
     * The safe calls mean no click handler is attached if the menu item, its action view or the
     * button cannot be found.
     */
    private fun setToolbar() {
        nonNullBinding.toolbar.menu.findItem(R.id.searchSetting)
            ?.actionView
            ?.findViewById<ImageView>(R.id.menuButton)
            ?.setOnClickListener {
                findNavController().navigate(
                        GroupTalkSearchFragmentDirections.actionToSearchSetting(
                            condition = navArgs.condition
                        )
                    )
            }
        nonNullBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setViewPager() {
        nonNullBinding.viewPager.adapter = GroupTalkSearchPagerAdapter(this, navArgs.condition)
        // At creation the first tab gets the selected-underline layout and the others get the
        // unselected one; the title is then set on that tab's custom view.
        TabLayoutMediator(nonNullBinding.tabLayout, nonNullBinding.viewPager) { tab, position ->
            if (position == 0) {
                tab.setCustomView(R.layout.tab_with_selected_underline)
            } else {
                tab.setCustomView(R.layout.tab_with_unselected_underline)
            }
            tab.customView?.findViewById<TextView>(R.id.tabLayoutTitleTxt)?.text = getTabTitle(position)
        }.attach()
        // The first override applies the selected-underline layout and the second applies the
        // unselected one. Each re-finds the title view afterwards and sets it from getTabTitle
        // using the tab's position. The third override does nothing.
        nonNullBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView = null
                    it.setCustomView(R.layout.tab_with_selected_underline)
                    it.customView?.findViewById<TextView>(R.id.tabLayoutTitleTxt)?.text = getTabTitle(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView = null
                    it.setCustomView(R.layout.tab_with_unselected_underline)
                    it.customView?.findViewById<TextView>(R.id.tabLayoutTitleTxt)?.text = getTabTitle(it.position)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
}
