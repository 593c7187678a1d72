/*
 * Holds one titled section of community grid items, tagged by CategorizedType as Recommend, Trend
 * or Popular.
 */
package jp.garrator.android.pairs.community.ui.categorized

import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.CommunityGridItemUiState
import unnamed.ImmutableList2

data class CommunityCategorizedSectionUiState(
    val title: TextResource,
    val type: CategorizedType,
    val items: ImmutableList2<CommunityGridItemUiState>
) {
    enum class CategorizedType {
        Recommend, Trend, Popular
    }
}
