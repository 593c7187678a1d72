/*
 * Holds the UI state of a suggested-category section: its title, its community grid items and its
 * actions, with both lists empty by default.
 */
package unnamed

import jp.garrator.android.pairs.community.ui.category.CommunityTopSuggestCategoryAction
import jp.garrator.android.pairs.core.resource.TextResource

public data class CommunityTopSuggestCategoryUiState(
    public val title: TextResource,
    public val communities: ImmutableList2<CommunityGridItemUiState> = CollectionUtils.emptyList(),
    public val uiActions: ImmutableList2<CommunityTopSuggestCategoryAction> = CollectionUtils.emptyList()
)
