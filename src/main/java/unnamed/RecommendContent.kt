/*
 * What the RealMind recommend screen shows, from the stored recommend response: nothing yet, the
 * day's recommendations finished, no answers to recommend from, no partner found, or the
 * recommended partners with the free likes left and how many partners a day brings.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.value.LastLoginState

sealed interface RecommendContent {
    val remainingFreeLikeCount: Int

    data object None : RecommendContent {
        override val remainingFreeLikeCount: Int get() = 0
    }

    data class Finish(override val remainingFreeLikeCount: Int) : RecommendContent

    data class NoData(override val remainingFreeLikeCount: Int) : RecommendContent

    data class NoPartner(override val remainingFreeLikeCount: Int) : RecommendContent

    data class Recommendation(
        override val remainingFreeLikeCount: Int,
        val maxUserCount: Int,
        val expireDate: ZonedDateTime,
        val recommendedPartners: List<PartnerRecommendation>,
    ) : RecommendContent {
        sealed interface PartnerRecommendation {
            data class PartnerRecommendationItem(
                val id: CoreUserType.ID,
                val age: Int,
                val realMindCount: Int,
                val lastLoginState: LastLoginState,
                val residenceState: String,
                val isFavorite: Boolean,
                val nickname: String,
                val imagePosition: Int,
                val images: ImmutableList<ImageType>,
            ) : PartnerRecommendation
        }
    }
}
