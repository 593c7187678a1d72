/*
 * Outcomes of an age check, where only the over-minimum minor case carries dates, named from, to
 * and registrable.
 */
package unnamed

import java.time.LocalDate

sealed class AgeResult {
    data object UnderMinimumAge : AgeResult()
    data object OverMaximumAge : AgeResult()
    data object Adult : AgeResult()
    data class OverMinimumAgeButChildren(
        val from: LocalDate,
        val to: LocalDate,
        val registrable: LocalDate
    ) : AgeResult()
}
