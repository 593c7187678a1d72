/*
 * Wraps an upstream source of partner content so that each collection passes its items through a
 * PartnerDetailFilterCollector before they reach the caller's collector.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import unnamed.FlowCollector2
import unnamed.FlowSource2

class PartnerContentFilterFlow(
    private val upstream: FlowSource2<PartnerContent>
) : FlowSource2<PartnerContent> {

    override suspend fun collect(collector: FlowCollector2<PartnerContent>) {
        // A new wrapper is built on every call.
        upstream.collect(PartnerDetailFilterCollector(collector))
    }
}
