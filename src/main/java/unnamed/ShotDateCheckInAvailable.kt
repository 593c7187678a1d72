/*
 * The check-in's availability when the user may check in (CheckInState2), holding an icon Uri, an end time and a box id.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateCheckInAvailable(
  val meIcon: Uri,
  val endAt: ZonedDateTime,
  val boxId: ShotDateBoxId
) : CheckInState2 {
}
