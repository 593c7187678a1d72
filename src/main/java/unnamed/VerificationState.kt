/*
 * Maps a user's age-proof status to one of three states: still verifying, proof required, or
 * verified. forUser first classifies the user through UserProofState, then picks the state from
 * its AgeProofStatus, and the male and female branches differ only in the verified case.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus

sealed class VerificationState {

    object Verifying : VerificationState()
    class ProofRequired(val me: Me) : VerificationState()
    object Verified : VerificationState()

    companion object Factory {

        fun forUser(me: Me): VerificationState {
            return when (val userProofState = UserProofState.of(me)) {
                is UserProofState.Male -> when (userProofState.ageProofStatus) {
                    AgeProofStatus.Verified -> Verified
                    AgeProofStatus.Verifying -> Verifying
                    // Only this state carries the Me instance.
                    AgeProofStatus.NotVerified -> ProofRequired(me)
                }

                is UserProofState.Female -> when (userProofState.ageProofStatus) {
                    // A female user whose status is Verified gets no state; the call throws a
                    // RuntimeException instead.
                    AgeProofStatus.Verified -> {
                        throw RuntimeException()
                    }

                    AgeProofStatus.Verifying -> Verifying
                    AgeProofStatus.NotVerified -> ProofRequired(me)
                }
            }
        }
    }
}
