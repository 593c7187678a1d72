/*
 * Sealed hierarchy of the screen's three states, so a when over them is exhaustive. The abstract
 * properties let callers read loading, the pending NavigationEvent and the P3 flag without
 * matching on the subtype; Ideal and Error also carry birthday and image URI, and Error adds the
 * retake-limit flag.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import java.time.LocalDate

sealed class ScreenState {
    abstract val isLoading: Boolean
    abstract val trigger: NavigationEvent
    abstract val isSelfieVerificationP3Enable: Boolean

    /**
     * Only this state has defaults, so it can be built from isLoading alone, with no pending event
     * and the P3 flag off.
     */
    data class InitialState(
        override val isLoading: Boolean,
        override val trigger: NavigationEvent = NavigationEvent.NoEvent,
        override val isSelfieVerificationP3Enable: Boolean = false
    ) : ScreenState()

    data class IdealState(
        override val isLoading: Boolean,
        override val trigger: NavigationEvent,
        override val isSelfieVerificationP3Enable: Boolean,
        val birthday: LocalDate,
        val imageUri: String
    ) : ScreenState()

    data class ErrorState(
        override val isLoading: Boolean,
        override val trigger: NavigationEvent,
        val birthday: LocalDate,
        val imageUri: String,
        val isRetakeLimit: Boolean,
        override val isSelfieVerificationP3Enable: Boolean
    ) : ScreenState()
}
