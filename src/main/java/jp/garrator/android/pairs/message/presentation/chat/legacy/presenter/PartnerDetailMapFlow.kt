/*
 * Turns a source of partner content into a source of detail partners. Collecting it collects the
 * upstream through a PartnerDetailMapCollector, which forwards each item's detail part.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import unnamed.FlowCollector2
import unnamed.FlowSource2

class PartnerDetailMapFlow(
    private val upstream: FlowSource2<PartnerContent>
) : FlowSource2<Partner.DetailPartner> {

    override suspend fun collect(collector: FlowCollector2<Partner.DetailPartner>) {
        // Each call collects the upstream again with its own mapping collector.
        upstream.collect(PartnerDetailMapCollector(collector))
    }
}
