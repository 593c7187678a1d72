/*
 * Builds a gender-specific proof state from the current user Me. fromMe picks the variant by
 * gender and copies age-proof status and premium status into it. Only the male variant also
 * carries whether messages can be sent. Premium status is private in both variants, so code
 * outside each class cannot read it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus

sealed class UserProofState {
    class Male(
        val ageProofStatus: AgeProofStatus,
        val canSendMessages: Boolean,
        private val premiumStatus: Boolean
    ) : UserProofState()

    class Female(
        val ageProofStatus: AgeProofStatus,
        private val premiumStatus: Boolean
    ) : UserProofState()

    companion object {
        // The name VerificationState calls it by.
        fun of(me: Me): UserProofState = fromMe(me)

        fun fromMe(me: Me): UserProofState {
            // The when has no else branch, so it must cover every Gender case, and a new case
            // would fail to compile here.
            return when (me.gender) {
                Gender.Male -> Male(
                    ageProofStatus = me.ageProofStatus,
                    canSendMessages = me.canSendMessages,
                    premiumStatus = me.premiumStatus
                )
                Gender.Female -> Female(
                    ageProofStatus = me.ageProofStatus,
                    premiumStatus = me.premiumStatus
                )
            }
        }
    }
}
