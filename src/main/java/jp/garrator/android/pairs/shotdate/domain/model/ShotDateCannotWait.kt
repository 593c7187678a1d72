/*
 * Value type that wraps a single Reason and bases equality, hashing and its string form on that
 * reason alone, so two instances holding the same reason are equal.
 */
package jp.garrator.android.pairs.shotdate.domain.model

import unnamed.Tagged

class ShotDateCannotWait(val reason: Reason) : Tagged {
    enum class Reason {
        IdentityProof,
        IdentityProofInReview,
        AgeProof,
        AgeProofInReview,
        PrivateMode,
        Paid,
        RemainingCallCountZero,
        NoTicket,
        Unknown
    }

    override fun equals(other: Any?): Boolean {
        // The identity check comes first, and anything that is not a ShotDateCannotWait, null
        // included, is unequal.
        if (this === other) return true
        if (other !is ShotDateCannotWait) return false
        return reason == other.reason
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "ShotDateCannotWait(reason=$reason)"
    }
}
