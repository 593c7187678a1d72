/*
 * The home tab's navigation actions, in the form that Navigation's Safe Args gives a fragment's
 * directions: each carries the action's id (res/values/home_navigation.xml) and no arguments; the
 * curated detail's arguments travel in a bundle of their own. An action takes the home tab's
 * NavController to its destination only where top_nav_graph declares it on the home fragment
 * (navigateSafely does nothing otherwise).
 */
package jp.garrator.android.pairs.home.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.R

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionHomeToCuratedDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_curated_detail)

        fun actionHomeToSearchCondition(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_search_condition)

        fun actionHomeToSearchSortType(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_search_sort_type)
    }
}
