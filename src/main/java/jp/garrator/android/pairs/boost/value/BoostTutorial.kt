/*
 * The pages of the boost tutorial that the boost intro sheet and the no-experience placeholder page
 * through: each page's picture, title and text. The second page tells what a boost brings, worded
 * for the user's gender; the others are the same for everyone.
 */
package jp.garrator.android.pairs.boost.value

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

enum class BoostTutorial(
    @DrawableRes val imageContent: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    private val gender: Gender? = null,
) {
    About(R.drawable.boost, R.string.boost_tutorial_about_title, R.string.boost_tutorial_about_description),
    ResultForMale(R.drawable.boost, R.string.boost_tutorial_result_title, R.string.boost_tutorial_result_male_description, Gender.Male),
    ResultForFemale(R.drawable.boost, R.string.boost_tutorial_result_title, R.string.boost_tutorial_result_female_description, Gender.Female),
    HowToUse(R.drawable.boost, R.string.boost_tutorial_how_to_use_title, R.string.boost_tutorial_how_to_use_description),
    ;

    companion object {
        fun listFor(gender: Gender): List<BoostTutorial> = entries.filter { it.gender == null || it.gender == gender }

        fun tutorialsFor(gender: Gender): List<BoostTutorial> = listFor(gender)
    }
}
