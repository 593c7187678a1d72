/*
 * UI state holding one optional partner, which defaults to null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

data class MultiplePartnerProfileUiState(
    val partner: Partner? = null,
)
