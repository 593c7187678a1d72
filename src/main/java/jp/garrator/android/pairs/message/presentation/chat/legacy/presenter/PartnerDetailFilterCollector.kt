/*
 * Forwards partner content to the wrapped collector only when its partner reports details as
 * available; all other values are dropped without notice.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import unnamed.FlowCollector2

class PartnerDetailFilterCollector(
    private val collector: FlowCollector2<PartnerContent>,
) : FlowCollector2<PartnerContent> {
    override suspend fun emit(value: PartnerContent) {
        if (value.partner.isDetailLoaded) {
            collector.emit(value)
        }
    }
}
