/*
 * Content-type lookup for the hopping summary list: every index yields null, so all items share
 * one type.
 */
package jp.garrator.android.pairs.community.ui.detail

import kotlin.jvm.functions.Function1

class HoppingSummaryContentType(
    private val items: List<CommunityDetailUiState.HoppingSummary>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is given.
        items[index]
        return null
    }
}
