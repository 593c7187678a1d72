/*
 * Pairs a list of skipped partners, each with an optional update time, with a separate total
 * count.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import java.time.ZonedDateTime

data class SkippedPagination(
    val skippedPartners: List<SkippedPartner>,
    val totalCount: Int
) {
    data class SkippedPartner(
        val partner: Partner.DetailPartner,
        val updatedAt: ZonedDateTime?
    ) {
        /**
         * Recomputed on each read.
         */
        val detailPartner: Partner.DetailPartner
            get() = partner.toDetailPartner()
    }
}
