/*
 * Navigation event carrying a box id and the chosen age range.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class GotoWaiting(
    val boxId: ShotDateBoxId,
    val selectedMinAge: Int,
    val selectedMaxAge: Int
) : NavigationEvent
