/*
 * Screen state for DateOrSkip. Initial holds no partner, while Skipped, Ideal and Approached each
 * hold the PartnerModel the outcome applies to.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

sealed class DateOrSkipState {
    data object Initial : DateOrSkipState()
    data class Skipped(val partnerModel: PartnerModel) : DateOrSkipState()
    data class Ideal(val partnerModel: PartnerModel) : DateOrSkipState()
    data class Approached(val partnerModel: PartnerModel) : DateOrSkipState()
}
