/*
 * Immutable CheckInState holding an icon Uri, an end time and a box id.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateCheckInAvailable(
  val meIcon: Uri,
  val endAt: ZonedDateTime,
  val boxId: ShotDateBoxId
) : CheckInState {
}
