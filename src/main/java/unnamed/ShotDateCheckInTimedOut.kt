/*
 * Data event carrying the box and theme IDs of a timed-out shot-date check-in.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

data class ShotDateCheckInTimedOut(
    val boxId: ShotDateBoxId,
    override val themeId: ShotDateThemeId,
) : Tagged, ShotDateThemeProvider
