/*
 * Wraps a consent state with its flow (age only, IC chip or selfie), so an exhaustive when can
 * branch while state is still read uniformly.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

sealed class ConsentState(open val state: unnamed.ConsentState) {
    data class AgeOnly(override val state: unnamed.ConsentState) : ConsentState(state)
    data class IcChip(override val state: unnamed.ConsentState) : ConsentState(state)
    data class Selfie(override val state: unnamed.ConsentState) : ConsentState(state)
}
