/*
 * Rewrites each ContentResult before forwarding it: the partner becomes a PartnerModel built from
 * the preview form of its detail, and every other field is kept through copy.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.source

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentResult

class PartnerContentFlowCollector(
    private val collector: FlowCollector<ContentResult>
) : FlowCollector<ContentResult> {

    override suspend fun emit(value: ContentResult) {
        collector.emit(value.copy(
                value = value.value.copy(
                        partner = PartnerModel.from(value.value.partner.detail().forPreview())
                )
        ))
    }
}
