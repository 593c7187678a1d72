package unnamed

/**
 * 検索の並び順アイテム
 */
data class SearchSortTypeItem(
    /** 項目 */
    val type: SearchSortType,
    /** プレミアム検索限定条件が有効 */
    val isEligibleForPremiumSearchCondition: Boolean
)
