/*
 * Drives an age-verification result screen. It sends a captured document image to the repository
 * and stores the returned birthday, record time and verified flag. It then combines several
 * private state flows with the observed user profile into one ScreenState. The screen must call
 * initialize first, because only a successful reply sets recordTime, and onSubmitAge needs that
 * value before it sends anything. One-shot navigation requests travel inside ScreenState through
 * the state flow and are cleared with resetState. Most other methods only forward tap and screen
 * events to the analytics handler, tagged with a screen type derived from the P3 flag.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.FlowType
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.MeRepository
import unnamed.ViewModelFactory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Dependencies cover the verification calls, the user profile, the P3 feature flag and the
 * analytics sink that receives every logged event.
 */
class DocumentSubmitViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val selfieVerificationRepository: SelfieVerificationRepository,
    private val meRepository: MeRepository,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    private val analyticsLogHandler: EventController
) : BaseViewModel() {

    interface AssistedFactory : ViewModelFactory<DocumentSubmitViewModel>

    /**
     * Navigation arguments rebuilt from saved state: imageUrl is sent to the server in initialize,
     * while imageUri is only passed through into the screen state.
     */
    private val args = DocumentSubmitFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Starts true so uiState shows InitialState until initialize finishes, whether the request
     * succeeded or failed.
     */
    private val isLoading = MutableStateFlow(true)
    private val isSubmitting = MutableStateFlow(false)
    /**
     * Birthday read from the document or chosen by the user. While it is null, the profile
     * birthday is used as the fallback.
     */
    private val selectedBirthday = MutableStateFlow<LocalDate?>(null)
    /**
     * Holds the server's isAgeVerified result and picks between IdealState and ErrorState. It is
     * forced false when the request fails.
     */
    private val isAgeInputVisible = MutableStateFlow(false)
    /**
     * Record time returned by createIdentificationDocument. onSubmitAge returns early while it is
     * null.
     */
    private val recordTime = MutableStateFlow<Long?>(null)
    /**
     * Pending one-shot navigation request, where NoEvent means there is nothing to act on.
     */
    private val state: MutableStateFlow<NavigationEvent> = MutableStateFlow(NavigationEvent.NoEvent)

    /**
     * Seeded from the caller and raised on each rejected or failed check. A count of 3 or more
     * enables the manual-proof path and the attempt flag in ErrorState.
     */
    private val verificationAttempts = MutableStateFlow(0)
    private val isAgeVerificationRequired = MutableStateFlow(false)

    /**
     * The initial value has isSubmitting true. WhileSubscribed(5000) keeps the upstream alive for
     * five seconds after the last collector leaves.
     */
    val uiState: StateFlow<ScreenState> =
        combineTuple(
            isLoading,
            isSubmitting,
            selectedBirthday,
            isAgeInputVisible,
            verificationAttempts,
            state,
            meRepository.observeMe()
        ).map {
            /**
             * The destructuring order must match the order of the flows passed to combineTuple.
             * Otherwise same-typed values such as isLoading and isSubmitting would be swapped
             * without any error.
             */
            val (isLoading, isSubmitting, selectedBirthday, isAgeInputVisible, verificationAttempts, state, me) = it

            /**
             * The flag is read again on every emission rather than stored, and screenType later
             * reads it back from uiState.value.
             */
            val isSelfieVerificationP3Enable: Boolean = getSelfieVerificationP3EnabledUseCase.isEnabled()
            /**
             * Loading takes priority over everything else; after loading, the verified flag alone
             * decides which state is shown.
             */
            if (isLoading) {
                ScreenState.InitialState(
                    isLoading = isSubmitting,
                    trigger = state,
                    isSelfieVerificationP3Enable = isSelfieVerificationP3Enable
                )
            } else if (isAgeInputVisible) {
                ScreenState.IdealState(
                    isLoading = isSubmitting,
                    trigger = state,
                    birthday = selectedBirthday ?: me.birthday,
                    isSelfieVerificationP3Enable = isSelfieVerificationP3Enable,
                    imageUri = args.imageUri
                )
            } else {
                // Example: a caller passes 2 attempts and the check is rejected, so the count
                // becomes 3 and attempt is true here.
                ScreenState.ErrorState(
                    isLoading = isSubmitting,
                    trigger = state,
                    birthday = selectedBirthday ?: me.birthday,
                    imageUri = args.imageUri,
                    isRetakeLimit = verificationAttempts >= 3,
                    isSelfieVerificationP3Enable = isSelfieVerificationP3Enable
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ScreenState.InitialState(isLoading = true))

    /**
     * Sends the document once and fills the state from the reply, handing the record time back
     * through the callback. Both loading flags are cleared at the end, whatever the outcome.
     */
    fun initialize(documentType: DocumentType, verificationAttempts: Int, ageVerificationRequired: Boolean, updateAgeVerificationRecordTime: (time: Long) -> Unit) {
        viewModelScope.launch {
            isSubmitting.update { true }
            // The qualified name is needed because the parameter shadows the field.
            this@DocumentSubmitViewModel.verificationAttempts.update { verificationAttempts }
            isAgeVerificationRequired.update { ageVerificationRequired }

            val result = selfieVerificationRepository.createIdentificationDocument(
                flowType = FlowType.EasyReview,
                documentType = documentType,
                selfieImageBase64 = args.uploadImageUri
            )

            result.onSuccess { ageVerificationRecord ->
                if (ageVerificationRecord.birthday.isNotEmpty()) {
                    // The date is parsed in ISO yyyy-MM-dd form. An empty string leaves the
                    // earlier value in place, so the profile fallback still applies.
                    selectedBirthday.update {
                        LocalDate.parse(
                            ageVerificationRecord.birthday,
                            DateTimeFormatter.ISO_LOCAL_DATE
                        )
                    }
                }
                recordTime.update { ageVerificationRecord.recordTime }
                updateAgeVerificationRecordTime(ageVerificationRecord.recordTime)
                isAgeInputVisible.update { ageVerificationRecord.submitReady }

                // A verified result keeps the count, and a rejection adds one: for example, 2
                // becomes 3.
                val currentAttemptCount = if (ageVerificationRecord.submitReady) {
                    this@DocumentSubmitViewModel.verificationAttempts.value
                } else {
                    this@DocumentSubmitViewModel.verificationAttempts.value + 1
                }
                this@DocumentSubmitViewModel.verificationAttempts.update { currentAttemptCount }

                // Logs which result screen applies: OK when verified, otherwise NgSubmitPossible
                // once the new count reaches 3, and NgSubmitImpossible below that.
                if (ageVerificationRecord.submitReady) {
                    logAgeVerificationResultOkScreen()
                } else {
                    if (currentAttemptCount >= 3) {
                        logAgeVerificationResultNgSubmitPossibleScreen()
                    } else {
                        logAgeVerificationResultNgSubmitImpossibleScreen()
                    }
                }
            }

            // On failure the error state is shown and the count still rises, so repeated failures
            // also reach the threshold of 3.
            if (result.exceptionOrNull() != null) {
                isAgeInputVisible.update { false }
                this@DocumentSubmitViewModel.verificationAttempts.update { it + 1 }
            }

            isLoading.update { false }
            isSubmitting.update { false }
        }
    }

    /**
     * Emits OpenCalendar with the current birthday. Without P3, it needs an already selected
     * birthday and otherwise does nothing. With P3, it fetches the profile as a fallback and gives
     * up only if both are missing.
     */
    fun onBirthdayClicked(allowYearChange: Boolean) {
        if (uiState.value.isSelfieVerificationP3Enable.not()) {
            val birthday = selectedBirthday.value ?: return
            this.state.update {
                NavigationEvent.OpenCalendar(
                    birthday,
                    allowYearChange = allowYearChange
                )
            }
        } else {
            viewModelScope.launch {
                val me = meRepository.fetchMe().getOrNull()

                val birthday = selectedBirthday.value ?: me?.birthday ?: return@launch
                this@DocumentSubmitViewModel.state.update {
                    NavigationEvent.OpenCalendar(
                        birthday,
                        allowYearChange = allowYearChange
                    )
                }
            }
        }
    }

    /**
     * Only stores the choice; nothing is sent until onSubmitAge.
     */
    fun onBirthdaySelected(selectionBirthday: LocalDate) {
        selectedBirthday.update { selectionBirthday }
    }

    /**
     * The caution-dialog events always pass false, while the result-screen events below pass
     * screenType().
     */
    fun logCannotChangeAgeCautionScreen() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.AgeVerificationCannotChangeAgeCautionScreen(false))
    }

    fun onCannotChangeAgeCautionCancel() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.AgeVerificationCannotChangeAgeCautionCancel(false))
    }

    fun onCannotChangeAgeCautionSubmit() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.AgeVerificationCannotChangeAgeCautionSubmit(false))
    }

    fun onResultNgImpossibleFaq() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultNgImpossibleFaq(
                screenType()
            )
        )
    }

    /**
     * Logs the same event as onResultNgImpossibleFaq.
     */
    fun onResultNgImpossibleFaqAgain() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultNgImpossibleFaq(
                screenType()
            )
        )
    }

    /**
     * Requests a restart of the whole flow, then logs the tap.
     */
    fun onResultNgImpossibleTakePhotoAgain() {
        state.update { NavigationEvent.RestartProcess }

        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultNgImpossibleTakePhotoAgain(
                screenType()
            )
        )
    }

    /**
     * Only logs, with isAgeManuallyVerified set to true; it sends no request itself.
     */
    fun onResultNgPossibleSubmit() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultNgPossibleSubmit(
                screenType(),
                edited = true
            )
        )
    }

    fun onResultOkClose() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultOkClose(
                screenType()
            )
        )
    }

    fun onResultOkFaq() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultOkFaq(
                screenType()
            )
        )
    }

    /**
     * RetakePhoto carries the current attempt count along with the navigation request.
     */
    fun onResultOkTakePhotoAgain() {
        state.update { NavigationEvent.RetakePhoto(count = verificationAttempts.value) }

        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultOkTakePhotoAgain(
                screenType()
            )
        )
    }

    fun onResultOkSubmit() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationResultOkSubmit(
                screenType(),
                edited = false
            )
        )
    }

    /**
     * Needs a recordTime from initialize and a birthday from the selection or the profile, and
     * returns early if either is missing. Manual proof is chosen only when attempts are at least 3
     * and age verification was flagged as required. For example, 3 attempts with required set to
     * false still take the automated route.
     */
    fun onSubmitAge() {
        viewModelScope.launch {
            isSubmitting.update { true }

            val recordTime = recordTime.value ?: run {
                isSubmitting.update { false }
                return@launch
            }
            val birthday = selectedBirthday.value ?: meRepository.fetchMe().getOrNull()?.birthday ?: run {
                isSubmitting.update { false }
                return@launch
            }

            if (verificationAttempts.value >= 3 && isAgeVerificationRequired.value) {
                submitManualAgeProof(recordTime, birthday)
            } else {
                submitAutomatedAgeProof(recordTime, birthday)
            }
        }
    }

    /**
     * Clears the pending event so later uiState emissions no longer carry it.
     */
    fun resetState() {
        state.update { NavigationEvent.NoEvent }
    }

    /**
     * Returns 1 when the P3 flag in the latest uiState value is on, and 2 otherwise.
     */
    private fun screenType(): Int {
        return if (uiState.value.isSelfieVerificationP3Enable) {
            1
        } else {
            2
        }
    }

    /**
     * Ends the liveness flow with the chosen birthday. On success, it requests the ready screen
     * with the record time the server returns. isSubmitting is cleared either way.
     */
    private suspend fun submitAutomatedAgeProof(recordTime: Long, birthday: LocalDate) {
        val result = selfieVerificationRepository.submitIdentificationAgeProof(
            identityProofRecordId = recordTime,
            birthday = birthday
        )

        result.onSuccess { identityProofRecordTime ->
            val readyRecordTime = identityProofRecordTime
            state.update { NavigationEvent.MoveToReadyScreen(recordTime = readyRecordTime) }
        }

        isSubmitting.update { false }
    }

    /**
     * Sends the birthday as an age proof and, on success, navigates to the manual-verifying
     * screen. A failure only clears isSubmitting and emits no event.
     */
    private suspend fun submitManualAgeProof(recordTime: Long, birthday: LocalDate) {
        val result = selfieVerificationRepository.submitAgeProof(
            identityProofRecordId = recordTime,
            birthday = birthday
        )

        result.onSuccess {
            state.update { NavigationEvent.MoveToAgeManuallyVerifyingScreen }
        }

        isSubmitting.update { false }
    }

    private fun logAgeVerificationResultNgSubmitImpossibleScreen() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.AgeVerificationResultNgSubmitImpossibleScreen(screenType()))
    }

    private fun logAgeVerificationResultNgSubmitPossibleScreen() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.AgeVerificationResultNgSubmitPossibleScreen(screenType()))
    }

    /**
     * Unlike the other result-screen logs, this one always passes 2 instead of screenType().
     */
    private fun logAgeVerificationResultOkScreen() {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.AgeVerificationResultOkScreen(
            2
        ))
    }
}
