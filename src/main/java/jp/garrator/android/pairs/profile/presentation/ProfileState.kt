/*
 * Profile screen states are either Idle or one of four partner states, each holding a partner id.
 * toIdeal and toSummary build a partner state from any state with a new id. toLoading and
 * toSentPhotoRequest exist only on partner states and copy the current id across.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.UiState

sealed class ProfileState : UiState {

    object Idle : ProfileState()

    sealed class PartnerState : ProfileState() {

        data class Ideal(override val partnerId: String) : PartnerState()

        data class Summary(override val partnerId: String) : PartnerState()

        data class Loading(override val partnerId: String) : PartnerState()

        data class SentPhotoRequest(override val partnerId: String) : PartnerState()

        abstract val partnerId: String

        fun toLoading(): Loading = Loading(partnerId)

        fun toSentPhotoRequest(): SentPhotoRequest = SentPhotoRequest(partnerId)
    }

    companion object {

        fun idle(): Idle = Idle
    }

    fun toIdeal(partnerId: String): PartnerState.Ideal = PartnerState.Ideal(partnerId)

    fun toSummary(partnerId: String): PartnerState.Summary = PartnerState.Summary(partnerId)
}
