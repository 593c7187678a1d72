/*
 * The answer to joining a community (POST community_user/{community_id}): its data holds the
 * community as it is after joining, which community() turns into the app's Community.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JoinCommunityResponse(
    @SerialName("data") private val data: Data,
) {
    fun data(): Data = data

    @Serializable
    class Data(
        @SerialName("community") private val community: CommunityResponse,
    ) {
        fun community(): Community = community.toCommunity()
    }
}
