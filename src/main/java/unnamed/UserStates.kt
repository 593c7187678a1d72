/*
 * The shot-date user states (Tagged) that ShotDateUserStateRepository makes from the server's user
 * status, besides ShotDateCannotWait and ShotDateCheckInTimedOut: blocked from waiting, waiting in
 * a box, waiting until a check-in time, checked in and waiting for a partner, and an unknown status.
 * Each state that belongs to a box carries the box and its theme.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

object UserStateBlocked : Tagged

data class UserStateNone(
    val boxId: ShotDateBoxId,
    val themeId: ShotDateThemeId,
) : Tagged

data class UserStateWaitUntil(
    val boxId: ShotDateBoxId,
    val themeId: ShotDateThemeId,
    val waitUntilZonedDateTime: ZonedDateTime,
) : Tagged

data class UserStateWaiting(
    val boxId: ShotDateBoxId,
    val themeId: ShotDateThemeId,
) : Tagged

object UserStateUndefined : Tagged
