/*
 * Drives the age verification description screen: it loads one user consent record and a P3 flag
 * into private flows, combines them into uiState, and logs analytics for entering, closing and
 * proceeding. onDocumentSelected submits the loaded consent's id and clears it on success. No
 * state beyond the default is emitted until the flag has been read.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AgeVerificationDescriptionUiState
import unnamed.BaseViewModel
import unnamed.EventController
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase

class AgeVerificationDescriptionViewModel constructor(
    private val userConsentUseCase: UserConsentUseCase,
    private val analyticsLogHandler: EventController,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
) : BaseViewModel() {

    /**
     * Starts true so the screen shows loading until init finishes the consent fetch, and is raised
     * again around the update in onDocumentSelected.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Null before the fetch, after a failed fetch or empty result, and after a successful update
     * clears it.
     */
    private val userConsent: MutableStateFlow<UserConsent?> = MutableStateFlow(null)
    private val isSelfieVerificationP3Target: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Filtering the flag for non-null makes combine wait for the check, so subscribers see the
     * default state until then; WhileSubscribed keeps collection alive for five seconds after the
     * last collector leaves.
     */
    val uiState: StateFlow<AgeVerificationDescriptionUiState> = combine(
        isLoading,
        userConsent,
        isSelfieVerificationP3Target.filterNotNull(),
    ) { loading, consent, isSelfieVerificationP3Target ->
        if (consent == null) {
            AgeVerificationDescriptionUiState(
                isLoading = loading,
                isVisible = false,
                isSelfieVerificationP3Target = isSelfieVerificationP3Target,
            )
        } else {
            AgeVerificationDescriptionUiState(
                isLoading = loading,
                isVisible = true,
                description = "${consent.textDescriptions.last()}${consent.linkText}",
                linkText = consent.linkText,
                linkUrl = consent.linkUrl,
                isSelfieVerificationP3Target = isSelfieVerificationP3Target,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        AgeVerificationDescriptionUiState(),
    )

    init {
        viewModelScope.launch {
            // Started before the consent fetch so both requests run concurrently; the result is
            // awaited only after loading is cleared.
            val isSelfieVerificationP3TargetAsync = async {
                getSelfieVerificationP3EnabledUseCase.isEnabled()
            }
            // Only the first consent for this key is kept; on failure userConsent stays null and
            // the state reports contents not loaded.
            userConsentUseCase.fetchItem("id_photo_usage")
                .onSuccess { userConsents -> userConsent.update { userConsents.consents.firstOrNull() } }
            isLoading.update { false }
            val isTarget = isSelfieVerificationP3TargetAsync.await()
            isSelfieVerificationP3Target.update { isTarget }
        }
    }

    fun onScreenEntered() {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.AgeVerificationEntranceScreen(
                1,
            ),
        )
    }

    fun onCloseClicked() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationLpClose(
                1,
            ),
        )
    }

    fun onDocumentSelected() {
        viewModelScope.launch {
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.AgeVerificationProceedToTakePhoto(
                    1,
                ),
            )

            // The tap event is logged even when no consent is loaded; the update is then skipped.
            val userConsent = (userConsent.value ?: return@launch)
            isLoading.update { true }
            userConsentUseCase.updateIds(listOf(userConsent.id)).onSuccess {
                // Clearing the consent switches uiState to isVisible = false; on failure
                // the consent stays so the call can be repeated.
                this@AgeVerificationDescriptionViewModel.userConsent.update { null }
            }
            isLoading.update { false }
        }
    }
}
