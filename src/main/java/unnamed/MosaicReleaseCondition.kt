/*
 * What stands between the user and a partner's blurred (mosaic) message, read from the user's age
 * proof: an unverified user must verify their age first, a user whose proof is still in review must
 * wait, and a verified user needs a paid plan.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus

sealed class MosaicReleaseCondition {
    data class AgeVerificationRequired(val user: Me) : MosaicReleaseCondition()

    data object Restricted : MosaicReleaseCondition()

    data object PaymentRequired : MosaicReleaseCondition()

    companion object {
        fun from(me: Me): MosaicReleaseCondition = when (me.ageProofStatus) {
            AgeProofStatus.NotVerified -> AgeVerificationRequired(me)
            AgeProofStatus.Verifying -> Restricted
            AgeProofStatus.Verified -> PaymentRequired
        }
    }
}
