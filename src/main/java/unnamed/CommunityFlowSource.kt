/*
 * Exposes one Community, looked up by id, as an Observable2 that can emit null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

interface CommunityFlowSource {
    fun observeCommunityFlow(communityId: Long): Observable2<Community?>
}
