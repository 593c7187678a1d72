/*
 * Builds the display state for a paid-appeal dialog from the dialog argument saved in
 * SavedStateHandle and a flag marking a profile refresh in progress. Both flows are combined into
 * one UiState. The state is shared while collected and kept for five seconds after the last
 * collector leaves. refreshMe raises the flag and fetches through the repository. It then clears
 * the flag and runs its callback whether the fetch succeeded or failed.
 */
package jp.garrator.android.pairs.payment.dialog

import androidx.lifecycle.SavedStateHandle
import java.time.Instant
import jp.garrator.android.pairs.payment.dialog.AppealPaidDialog.AppealPaidType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.MeRepository
import unnamed.viewModelCoroutineScope

class AppealPaidViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val meRepositoryType: MeRepository
) : BaseViewModel() {

    /**
     * Every state carries isFetchingMe, so a change of the fetching flag alone yields a new state
     * of the same kind.
     */
    sealed class UiState(open val isFetchingMe: Boolean) {
        data object Initial : UiState(false)

        data class WithCampaign(
            val campaignImageSource: String,
            val duration: Instant,
            override val isFetchingMe: Boolean
        ) : UiState(isFetchingMe)

        /**
         * partnerCount is fixed by each subclass to 1, 2 or 3, matching the number of image fields
         * it holds.
         */
        sealed class PartnerState(val partnerCount: Int, override val isFetchingMe: Boolean) :
            UiState(isFetchingMe) {
            data class OnePartner(val partnerImage: String, override val isFetchingMe: Boolean) :
                PartnerState(1, isFetchingMe)

            data class TwoPartner(
                val firstPartnerImage: String,
                val secondPartnerImage: String,
                override val isFetchingMe: Boolean
            ) :
                PartnerState(2, isFetchingMe)

            data class ThreePartner(
                val firstPartnerImage: String,
                val secondPartnerImage: String,
                val thirdPartnerImage: String,
                override val isFetchingMe: Boolean
            ) :
                PartnerState(3, isFetchingMe)
        }
    }

    private val fetchingMe = MutableStateFlow(false)
    /**
     * Falls back to Unknown when nothing was saved under the key, and Unknown maps to Initial.
     */
    private val appealPaidType = savedStateHandle
        .getStateFlow<AppealPaidType>(
            key = "key_argument",
            initialValue = AppealPaidType.Unknown
        )

    val uiState: StateFlow<UiState> = combine(appealPaidType, fetchingMe) { type, fetchingMe ->

        return@combine when (type) {
            is AppealPaidType.HasCampaign -> UiState.WithCampaign(
                type.modalBannerImage,
                type.endAt,
                fetchingMe
            )
            is AppealPaidType.NoCampaign -> when {
                // Sizes are checked from largest down, so only the first three partners are used:
                // five partners give ThreePartner from indices 0 to 2, and an empty list gives
                // Initial.
                type.topMatchingPartner.size >= 3 -> UiState.PartnerState.ThreePartner(
                    type.topMatchingPartner[0].imageUrl,
                    type.topMatchingPartner[1].imageUrl,
                    type.topMatchingPartner[2].imageUrl,
                    fetchingMe
                )
                type.topMatchingPartner.size >= 2 -> UiState.PartnerState.TwoPartner(
                    type.topMatchingPartner[0].imageUrl,
                    type.topMatchingPartner[1].imageUrl,
                    fetchingMe
                )
                type.topMatchingPartner.size >= 1 -> UiState.PartnerState.OnePartner(
                    type.topMatchingPartner[0].imageUrl,
                    fetchingMe
                )
                else -> UiState.Initial
            }
            AppealPaidType.Unknown -> UiState.Initial
        }
    }
        .stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), UiState.Initial)

    /**
     * onExecute runs inside the launched coroutine once the fetch completes, not when this method
     * returns.
     */
    fun refreshMe(onExecute: () -> Unit) {
        // Raised before launching so uiState reports fetching at once.
        fetchingMe.update { true }
        viewModelCoroutineScope.launch {
            val result = kotlin.runCatching {
                meRepositoryType.fetchMe()
            }

            // A Result is either a success or holds an exception, so exactly one of these branches
            // runs and onExecute is called once; a thrown error is caught by runCatching and not
            // rethrown.
            if (result.isSuccess) {
                fetchingMe.update { false }
                onExecute()
            }
            if (result.exceptionOrNull() != null) {
                fetchingMe.update { false }
                onExecute()
            }
        }
    }

    interface ViewModelFactory : unnamed.ViewModelFactory<AppealPaidViewModel>
}
