/*
 * Models the recommend screen's possible states as a closed hierarchy, so an exhaustive when over
 * it must cover ErrorState, FinishState, IdealState, NoDataState, NoPartnerState and NoneState. Every state exposes
 * remainingFreeLikeCount, so callers can read it without first checking which state they hold.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.value.LastLoginState
import unnamed.xm1

sealed class RecommendState {

    /**
     * Abstract, so each variant must supply its own count; the data classes take it as a
     * constructor value.
     */
    abstract val remainingFreeLikeCount: Int

    data class ErrorState(
        override val remainingFreeLikeCount: Int,
        val isLoading: Boolean,
    ) : RecommendState()

    data class FinishState(
        override val remainingFreeLikeCount: Int,
    ) : RecommendState()

    data class IdealState(
        override val remainingFreeLikeCount: Int,
        val cards: xm1<PartnerCard>,
        val maxUserCount: Int,
    ) : RecommendState() {

        /**
         * Sealed with only NormalPartner as a variant, so adding a card kind forces every
         * exhaustive when over cards to handle it.
         */
        sealed class PartnerCard {

            data class NormalPartner(
                val id: CoreUserType.ID,
                val age: Int,
                val realMindCount: Int,
                val lastLoginState: LastLoginState,
                val residenceState: String,
                val isFavorite: Boolean,
                val nickname: String,
                val imagePosition: Int,
                val images: xm1<ImageType>,
            ) : PartnerCard()
        }
    }

    data class NoDataState(
        override val remainingFreeLikeCount: Int,
        val meGender: Gender,
    ) : RecommendState()

    data class NoPartnerState(
        override val remainingFreeLikeCount: Int,
    ) : RecommendState()

    /**
     * Being a singleton, NoneState takes no constructor values, so it reports a fixed count of 0
     * through a getter.
     */
    data object NoneState : RecommendState() {
        private const val REMAINING_FREE_LIKE_COUNT = 0

        override val remainingFreeLikeCount: Int
            get() = REMAINING_FREE_LIKE_COUNT
    }
}
