/*
 * Exposes partner contents as a Flow, plus suspend refresh and count operations that report
 * failure through Result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent

interface PartnerContentSource {
    val partnerContents: Flow<List<PartnerContent>>

    suspend fun refreshPartners(): Result<Unit>
    suspend fun countPartners(): Result<Int>
}
