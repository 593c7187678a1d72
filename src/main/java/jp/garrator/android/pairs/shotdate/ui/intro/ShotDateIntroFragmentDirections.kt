/*
 * The shot-date intro's way on (shot_date_navigation): once the area, spots and consent are saved, the theme list.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.R

object ShotDateIntroFragmentDirections {
    fun actionToNext(): NavDirections = ActionOnlyNavDirections(R.id.action_shotDateIntroFragment_to_shotDateThemeListFragment)
}
