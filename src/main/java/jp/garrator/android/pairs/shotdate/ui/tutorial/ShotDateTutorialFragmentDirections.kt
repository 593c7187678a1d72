/*
 * The shot-date tutorial's way on (shot_date_navigation): after its last page, the intro's area, spots and
 * guidelines (the attention tutorial that the name gives is declared nowhere; the intro is the next step).
 */
package jp.garrator.android.pairs.shotdate.ui.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.R

object ShotDateTutorialFragmentDirections {
    fun actionShotDateTutorialFragmentToShotDateAttentionTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shotDateTutorialFragment_to_shotDateIntroFragment)
}
