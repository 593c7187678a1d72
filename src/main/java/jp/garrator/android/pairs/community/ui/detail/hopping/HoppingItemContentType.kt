/*
 * Maps a list index to contentType(items[index]), so rows of equal type can share compositions.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

internal class HoppingItemContentType(
    private val contentType: (CommunityDetailHoppingUiState.HoppingRow) -> Any,
    private val items: List<CommunityDetailHoppingUiState.HoppingRow>
) {
    operator fun invoke(index: Int) = contentType(items[index])
}
