/*
 * Maps each incoming partner content to its detailPartner value and passes it on, suspending until
 * the downstream emit returns.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import unnamed.FlowCollector2

class PartnerDetailMapCollector(private val downstream: FlowCollector2<Partner.DetailPartner>) :
    FlowCollector2<PartnerContent> {

    override suspend fun emit(value: PartnerContent) {
        // Yields exactly one output per input, with no buffering or dropping.
        downstream.emit(value.detailPartner)
    }
}
