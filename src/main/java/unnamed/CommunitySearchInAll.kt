/*
 * One page of community search results with its paging counters.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

data class CommunitySearchInAll(
    val result: List<Community> = listOf(),
    val herePage: Int = 0,
    val nextPage: Int = 0,
    val totalPage: Int = 0,
    val limit: Int = 0
) {
    /**
     * Items before this page, e.g. herePage 2 and limit 20 give 40; computed once at construction.
     */
    val offset = herePage * limit
}
