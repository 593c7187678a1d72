/*
 * One reason given with a like in a partner's state (the "intents" list): its type ("community"
 * or "fit") and, for a community, that community. toLikeIntent gives the community intent, and
 * null for a reason that it can't build (a fit, whose desired-profile group this answer doesn't
 * carry), which UserStateResponse then drops.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType
import kotlinx.serialization.Serializable

@Serializable
data class LikeIntentHolder(
    val type: String,
    val community: CommunityResponse? = null,
) {
    fun toLikeIntent(): LikeIntent? {
        val intentType = IntentType.fromType(type)
        if (intentType != IntentType.Community) return null
        return community?.let { LikeIntent.Community(intentType, it.toCommunity()) }
    }
}
