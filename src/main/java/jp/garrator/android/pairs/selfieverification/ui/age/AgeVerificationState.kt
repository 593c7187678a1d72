/*
 * Models the age verification screen as one of three states that share a loading flag and a
 * pending trigger action. Initial defaults its trigger to Close. Ideal and Error also hold the
 * birthday and image URI, and Error adds whether the retake limit was reached.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import java.time.LocalDate

sealed class AgeVerificationState {
    abstract val isLoading: Boolean
    abstract val trigger: AgeVerificationAction

    data class Initial(
        override val isLoading: Boolean,
        override val trigger: AgeVerificationAction = AgeVerificationAction.Close,
        val isSelfieVerificationP3Enable: Boolean = false,
    ) : AgeVerificationState()

    data class Ideal(
        override val trigger: AgeVerificationAction,
        val isSelfieVerificationP3Enable: Boolean,
        override val isLoading: Boolean,
        val birthday: LocalDate,
        val imageUri: String,
    ) : AgeVerificationState()

    data class Error(
        override val isLoading: Boolean,
        override val trigger: AgeVerificationAction,
        val birthday: LocalDate,
        val imageUri: String,
        val isRetakeLimit: Boolean,
        val isSelfieVerificationP3Enable: Boolean,
    ) : AgeVerificationState()
}
