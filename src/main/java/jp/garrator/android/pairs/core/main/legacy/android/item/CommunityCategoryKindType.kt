/*
 * Lists the community category kinds. Each pairs a string value, a numeric index and a string
 * resource for its label text.
 */
package jp.garrator.android.pairs.core.main.legacy.android.item

enum class CommunityCategoryKindType(
    val value: String,
    val index: Int,
    val textResId: Int
) {

    Popular("popular", 0, unnamed.R.string.community_category_popular),
    Recommend("recommend", 1, unnamed.R.string.community_category_recommend),
    New("new", 2, unnamed.R.string.community_category_new),
    Fame("fame", 3, unnamed.R.string.community_category_fame),
    Participating("participating", 4, unnamed.R.string.community_category_participating),
    /**
     * Indexes are not contiguous: Trend uses 6 and no entry uses 5, so the index cannot be taken
     * from ordinal.
     */
    Trend("trend", 6, unnamed.R.string.community_category_trend)
}
