/*
 * Answers for the met survey, each pairing a numeric id with the string resource shown as its
 * option.
 */
package jp.garrator.android.pairs.message.value

import androidx.annotation.StringRes
import unnamed.StringResources2

enum class MetSurveySelection(
    val id: Long,
    @StringRes val option: Int,
) {
    MetOrPlanToMeet(
        id = 1L,
        option = StringResources2.metSurveyOptionMetOrPlanToMeet,
    ),
    NotMeet(
        id = 2L,
        option = StringResources2.metSurveyOptionNotMeet,
    ),
}
