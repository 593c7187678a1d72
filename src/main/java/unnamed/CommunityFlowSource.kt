/*
 * Exposes one Community, looked up by id, as a Single (an Rx Single).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

interface CommunityFlowSource {
    fun observeCommunityFlow(communityId: Long): Single<Community>
}
