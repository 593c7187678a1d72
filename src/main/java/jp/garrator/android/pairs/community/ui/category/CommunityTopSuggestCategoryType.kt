/*
 * Lists the three suggestion categories that a category screen can show.
 */
package jp.garrator.android.pairs.community.ui.category

enum class CommunityTopSuggestCategoryType {
    Recommended,
    Trend,
    Popular,
}
