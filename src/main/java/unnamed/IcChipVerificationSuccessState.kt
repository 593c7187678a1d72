/*
 * What the IC chip success screen shows: the illustration for the user's gender, and whether this is still the first
 * look (the button is live and nothing is loading; once pressed, the screen waits for the review prompt to end).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class IcChipVerificationSuccessState(
    val isTryWithAnotherMethodVisible: Boolean = false,
    val gender: Gender = Gender.Female,
    val isFirstVisit: Boolean = true,
)
