/*
 * One page of a keyword search over all communities, as CommunityRepository's
 * searchCommunitiesByKeywordInAll builds it from the community list response: the page's
 * communities and its paging numbers. The empty default stands for "nothing searched yet".
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

data class CommunitySearchResult(
    val communities: List<Community> = emptyList(),
    val currentPage: Int = 0,
    val nextPage: Int = 0,
    val totalPages: Int = 0,
    val limit: Int = 0,
)
