/*
 * Maps each PartnerContent to its partner's detailPartner and emits that downstream in the same
 * coroutine, so downstream suspension also suspends collection of the source.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.FlowCollector

class PartnerDetailCollector(private val mDownstream: FlowCollector<Partner.DetailPartner>) :
    FlowCollector<PartnerContent> {

    override suspend fun emit(value: PartnerContent) {
        mDownstream.emit(value.detailPartner)
    }
}
