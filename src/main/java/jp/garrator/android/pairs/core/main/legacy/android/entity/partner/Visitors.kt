/*
 * A partner who visited the user, with when: the rows of the boost visitor list (the boost's
 * visitors, each with the time the server recorded the visit).
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import java.time.ZonedDateTime

sealed class Visitors {
    abstract val partner: Partner.DetailPartner

    data class PartnerVisitors(
        override val partner: Partner.DetailPartner,
        val visitedAt: ZonedDateTime,
    ) : Visitors()
}
