/*
 * Feeds a flow into the fragment's card list: each emitted value is cast to a list of
 * PartnerCardItem and submitted to the likeCardView adapter.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem
import kotlinx.coroutines.flow.FlowCollector

class LikeListCollector<T>(
    private val fragment: LikeFromPartnerFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be lists of PartnerCardItem for this cast to hold.
        submitList(value as List<PartnerCardItem>)
    }

    private suspend fun submitList(value: List<PartnerCardItem>) {
        fragment.binding.likeCardView.adapter.submitList(value)
    }
}
