/*
 * Pairs a list of communities with an integer total that is reported alongside it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

data class CommunityResponseItem(
    val communities: List<Community>,
    val total: Int,
)
