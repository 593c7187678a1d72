/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

object StringIds {
    const val shotDateCallCountClosed = R.string.shot_date_call_count_closed
    const val shotDateCallCountNoLimit = R.string.shot_date_call_count_no_limit
    const val shotDateCallCountRemainingFree = R.string.shot_date_call_count_remaining_free
    const val shotDateCallCountToDayUpperLimit = R.string.shot_date_call_count_to_day_upper_limit
    const val shotDateCallCountUnknown = R.string.shot_date_call_count_unknown
}
