/*
 * Content-type lookup for the partner list: any valid index returns null, so every partner item
 * shares one type.
 */
package jp.garrator.android.pairs.community.ui.detail

import kotlin.jvm.functions.Function1

class DetailContentType(
    private val items: List<CommunityDetailUiState.Partner>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is given.
        items[index]
        return null
    }
}
