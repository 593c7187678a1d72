/*
 * One-shot signals for the DateOrSkip screen. Only ToIdeal carries a partner.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

sealed class DateOrSkipEvent {
    data object ToSkipped : DateOrSkipEvent()
    data class ToIdeal(val partnerModel: PartnerModel) : DateOrSkipEvent()
    data object ToApproached : DateOrSkipEvent()
}
