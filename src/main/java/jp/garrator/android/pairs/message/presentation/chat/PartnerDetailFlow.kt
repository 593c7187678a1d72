/*
 * Turns a flow of PartnerContent into a flow of the partner's DetailPartner. Collecting it
 * collects the source and maps each item through PartnerDetailCollector, with no buffering or
 * filtering.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PartnerDetailFlow(private val mSrc: Flow<PartnerContent>) : Flow<Partner.DetailPartner> {

    override suspend fun collect(collector: FlowCollector<Partner.DetailPartner>) {
        mSrc.collect(PartnerDetailCollector(collector))
    }
}
