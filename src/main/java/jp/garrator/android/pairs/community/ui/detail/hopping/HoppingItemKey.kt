/*
 * Maps a list index to key(items[index]); an out-of-range index throws.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

internal class HoppingItemKey(
    private val key: (CommunityDetailHoppingUiState.HoppingRow) -> Any,
    private val items: List<CommunityDetailHoppingUiState.HoppingRow>
) {
    operator fun invoke(index: Int) = key(items[index])
}
