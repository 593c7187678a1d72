/*
 * Turns each tuple of review signals into one Boolean for the downstream collector. It emits false
 * at the first failed gate: too few views, a gift received from the partner, no self-introduction,
 * or age over the limit. Only when every gate passes does it emit the view model's own verdict on
 * me, the partner and the messages.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2

class InAppReviewCriteriaCollector internal constructor(
    private val collector: FlowCollector2<Boolean>,
    private val viewModel: ChatMessageViewModel
) : FlowCollector2<Tuple6<Boolean, Boolean, Boolean, Me, Partner.DetailPartner, List<CoreChatListItem.Message>>> {

    private companion object {

        /**
         * Inclusive upper bound: an age of 34 passes, while 35 or more emits false.
         */
        private const val AGE_LIMIT = 34
    }

    override suspend fun emit(value: Tuple6<Boolean, Boolean, Boolean, Me, Partner.DetailPartner, List<CoreChatListItem.Message>>) {
        val (firstEnoughViews, receivedGiftFromPartner, hasSelfIntroduction, me, partner, messages) = value
        if (!firstEnoughViews) {
            collector.emit(false)
            return
        }
        if (receivedGiftFromPartner) {
            collector.emit(false)
            return
        }
        if (!hasSelfIntroduction) {
            collector.emit(false)
            return
        }
        if (me.age > AGE_LIMIT) {
            collector.emit(false)
            return
        }
        // Reached only after all four gates pass, so the view model sees only eligible tuples.
        collector.emit(viewModel.checkInAppReviewCriteria(me, partner, messages))
    }
}
