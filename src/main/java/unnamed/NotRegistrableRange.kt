/*
 * Immutable value holding three dates, registrable, from and to, with data-class equality.
 */
package unnamed

import java.time.LocalDate

internal data class NotRegistrableRange(
    val registrable: LocalDate,
    val from: LocalDate,
    val to: LocalDate,
)
