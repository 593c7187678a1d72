/*
 * Chooses which age-proof state to show for the signed-in user. stateFor gets the user's proof
 * state from UserProofState.from and picks a candidate state by gender branch and age proof
 * status. It then passes that candidate through hideOr, which turns it into Hidden unless a group
 * talk name or a roulette code is present.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus

sealed class AgeProofState {
    object Hidden : AgeProofState()
    class NotVerified(val me: Me) : AgeProofState()
    object Verifying : AgeProofState()
    object Verified : AgeProofState()

    companion object {
        fun stateFor(me: Me, hasGroupTalkName: Boolean, hasRouletteCode: Boolean): AgeProofState =
            when (val proof = UserProofState.fromMe(me)) {
                is UserProofState.Female -> when (proof.ageProofStatus) {
                    // A verified woman gets Hidden, while the male branch returns Verified for the
                    // same status.
                    AgeProofStatus.Verified -> hideOr(hasGroupTalkName, hasRouletteCode, Hidden)
                    AgeProofStatus.Verifying -> hideOr(hasGroupTalkName, hasRouletteCode, Verifying)
                    AgeProofStatus.NotVerified -> hideOr(hasGroupTalkName, hasRouletteCode, NotVerified(me))
                }
                is UserProofState.Male -> when {
                    // A man who can already send messages always ends up Hidden, whatever his age
                    // proof status.
                    proof.canSendMessages -> hideOr(hasGroupTalkName, hasRouletteCode, Hidden)
                    else -> when (proof.ageProofStatus) {
                        AgeProofStatus.Verified -> hideOr(hasGroupTalkName, hasRouletteCode, Verified)
                        AgeProofStatus.Verifying -> hideOr(hasGroupTalkName, hasRouletteCode, Verifying)
                        AgeProofStatus.NotVerified -> hideOr(hasGroupTalkName, hasRouletteCode, NotVerified(me))
                    }
                }
            }

        /**
         * For example, with both flags false even NotVerified(me) becomes Hidden; if either flag
         * is true, state is returned unchanged.
         */
        private fun hideOr(hasGroupTalkName: Boolean, hasRouletteCode: Boolean, state: AgeProofState): AgeProofState {
            val shouldShow = hasGroupTalkName || hasRouletteCode
            return when {
                shouldShow -> state
                else -> Hidden
            }
        }
    }
}
