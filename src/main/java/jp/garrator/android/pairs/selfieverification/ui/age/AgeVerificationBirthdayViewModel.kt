/*
 * Shows the result of an age check on an uploaded document image and lets the user confirm a
 * birthday and submit age proof. When created, it calls the repository once to create the
 * identification document. The call writes the read birthday, the user id, the verified flag and a
 * failure count into separate state flows. Those flows and the observed profile are merged into
 * one UI state: the initializing flag wins first, then the verified flag selects Ideal, and
 * anything else becomes Error. Tap handlers log analytics events and may set the next navigation
 * action, and onSubmit relies on the user id that the first call stores.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.value.FlowType
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.MeRepository
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

@Suppress("KotlinConstantConditions")
class AgeVerificationBirthdayViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val selfieVerificationRepository: SelfieVerificationRepository,
    private val meRepository: MeRepository,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {

    interface Factory : ViewModelFactory<AgeVerificationBirthdayViewModel>

    /**
     * Navigation arguments are read once here and supply documentType, uploadImageUri, imageUri
     * and the starting failure count.
     */
    private val args = AgeVerificationFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val initializing = MutableStateFlow(true)
    private val loading = MutableStateFlow(false)
    private val birthday = MutableStateFlow<LocalDate?>(null)
    private val submitEnabled = MutableStateFlow<Boolean>(false)
    private val userId = MutableStateFlow<Long?>(null)
    /**
     * Holds a single navigation command for the view. Setting a new action replaces the old one,
     * so the state only ever carries the latest action.
     */
    private val screenState = MutableStateFlow<AgeVerificationAction>(AgeVerificationAction.Close)
    /**
     * Starts from the failure count passed in, so attempts add up across screen instances. Each
     * unverified or failed check adds one.
     */
    private val retakeCount = MutableStateFlow(args.failedCount)
    /**
     * Set only by onBirthdaySelected. The submit taps report it, which separates a date the user
     * picked from one read from the document or the profile.
     */
    private val birthdaySelected = MutableStateFlow(false)

    /**
     * This runs after the flows above exist, and the launched work touches only those flows, not
     * uiState.
     */
    init {
        initialize()
    }

    /**
     * combineTuple emits only after every source has a value, so nothing is mapped until observeMe
     * emits. WhileSubscribed(5000) keeps the upstream alive for five seconds after the last
     * collector leaves, which spans a quick resubscribe.
     */
    val uiState: StateFlow<AgeVerificationState> = combineTuple(
        initializing,
        loading,
        birthday,
        submitEnabled,
        retakeCount,
        screenState,
        meRepository.observeMe(),
    ).map { (isInitializing, isLoading, date, isSubmitEnabled, count, action, me) ->
        val isP3Enabled = getSelfieVerificationP3EnabledUseCase.isEnabled()
        // Branch order matters: while initializing is true the state stays Initial even if the
        // verified flag is already true. In Error, the FAQ shows once the count reaches 3; for
        // example, a starting count of 2 plus one failed check gives 3.
        when {
            isInitializing -> AgeVerificationState.Initial(
                isLoading = isLoading,
                trigger = action,
                isSelfieVerificationP3Enable = isP3Enabled
            )

            // isSubmitEnabled mirrors result.isVerified. The birthday falls back to the profile's
            // birthday when no date was parsed or selected.
            isSubmitEnabled -> AgeVerificationState.Ideal(
                trigger = action,
                isSelfieVerificationP3Enable = isP3Enabled,
                isLoading = isLoading,
                birthday = date ?: me.birthday,
                imageUri = args.imageUri,
            )

            else -> AgeVerificationState.Error(
                isLoading = isLoading,
                trigger = action,
                birthday = date ?: me.birthday,
                imageUri = args.imageUri,
                isRetakeLimit = count >= 3,
                isSelfieVerificationP3Enable = isP3Enabled
            )
        }
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), AgeVerificationState.Initial(true))

    private fun trackNgSubmitImpossibleScreen() {
        analyticsLogHandler.handleEvent(
            ScreenEventParameter.AgeVerificationResultNgSubmitImpossibleScreen(1)
        )
    }

    private fun trackNgSubmitPossibleScreen() {
        analyticsLogHandler.handleEvent(
            ScreenEventParameter.AgeVerificationResultNgSubmitPossibleScreen(1)
        )
    }

    private fun trackOkScreen() {
        analyticsLogHandler.handleEvent(
            ScreenEventParameter.AgeVerificationResultOkScreen(1)
        )
    }

    /**
     * loading is true for the whole call. initializing and loading are cleared after both success
     * and failure, so the state always leaves Initial once the call returns.
     */
    private fun initialize() {
        viewModelCoroutineScope.launch {
            loading.update { true }

            selfieVerificationRepository.createIdentificationDocument(
                FlowType.DocumentReview,
                args.documentType,
                args.uploadImageUri
            )
                .onSuccess { result ->
                    if (result.birthday.isNotEmpty()) {
                        // An empty birthday leaves any earlier value in place. A non-empty value
                        // must be in ISO form such as 2000-01-31, or LocalDate.parse throws
                        // DateTimeParseException.
                        birthday.update {
                            LocalDate.parse(
                                result.birthday,
                                DateTimeFormatter.ISO_LOCAL_DATE
                            )
                        }
                    }
                    userId.update { result.recordTime }
                    submitEnabled.update { result.submitReady }
                    // updateAndGet returns the new value, so the branch below sees the incremented
                    // count. For example, a starting count of 2 on an unverified result becomes 3
                    // and logs the NG submit-possible screen.
                    val count = retakeCount.updateAndGet { count ->
                        if (result.submitReady) count else count + 1
                    }
                    if (result.submitReady) {
                        trackOkScreen()
                    } else if (count >= 3) {
                        trackNgSubmitPossibleScreen()
                    } else {
                        trackNgSubmitImpossibleScreen()
                    }
                }
                .onFailure {
                    // On failure the Error state is shown and the count still rises, but no result
                    // screen event is logged.
                    submitEnabled.update { false }
                    retakeCount.update { it + 1 }
                }

            initializing.update { false }
            loading.update { false }
        }
    }

    fun tapNgImpossibleClose() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgImpossibleClose(1)
        )
    }

    fun tapNgImpossibleFaq() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgImpossibleFaq(1)
        )
    }

    fun tapNgImpossibleTakePhotoAgain() {
        // RetakePhoto carries the current count so the next attempt keeps counting from it.
        screenState.update { AgeVerificationAction.RetakePhoto(retakeCount.value) }
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgImpossibleTakePhotoAgain(1)
        )
    }

    fun tapNgPossibleFaq() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgPossibleFaq(1)
        )
    }

    fun tapNgPossibleFaqAlt() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgPossibleFaq(1)
        )
    }

    fun tapNgPossibleTakePhotoAgain() {
        // Unlike the retake taps, RestartProcess carries no count.
        screenState.update { AgeVerificationAction.RestartProcess }
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgPossibleTakePhotoAgain(1)
        )
    }

    fun tapNgPossibleSubmit() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultNgPossibleSubmit(
                1,
                birthdaySelected.value
            )
        )
    }

    fun tapOkClose() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultOkClose(1)
        )
    }

    fun tapOkFaq() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultOkFaq(1)
        )
    }

    fun tapOkTakePhotoAgain() {
        screenState.update { AgeVerificationAction.RetakePhoto(retakeCount.value) }
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultOkTakePhotoAgain(1)
        )
    }

    fun tapOkSubmit() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationResultOkSubmit(
                1,
                birthdaySelected.value
            )
        )
    }

    /**
     * The chosen date overrides any date read from the document, and uiState reflects it at once.
     */
    fun onBirthdaySelected(selectionBirthday: LocalDate) {
        birthday.update { selectionBirthday }
        birthdaySelected.update { true }
    }

    /**
     * Needs the user id stored by initialize; while it is null, nothing is submitted. Only a
     * successful submission sets the Ignore action.
     */
    fun onSubmit() {
        viewModelCoroutineScope.launch {
            loading.update { true }

            val uid = userId.value ?: run {
                loading.update { false }
                return@launch
            }
            // Falls back to the profile birthday when none was read or selected
            val birthdayValue = birthday.value
                ?: meRepository.reloadMe().getOrNull()?.birthday
                ?: run {
                    loading.update { false }
                    return@launch
                }

            selfieVerificationRepository.submitAgeProof(
                uid,
                birthdayValue
            ).onSuccess {
                screenState.update { AgeVerificationAction.Ignore }
            }

            loading.update { false }
        }
    }

    fun resetToIntro() {
        screenState.update { AgeVerificationAction.Close }
    }

    fun showBirthdayConfirm() {
        // Does nothing when no birthday was read or selected. Unlike uiState, it does not fall
        // back to the profile birthday.
        val value = birthday.value ?: return
        screenState.update { AgeVerificationAction.OpenCalendar(value) }
    }

    /**
     * Fetches the profile afresh and opens the manual calendar at its birthday. A failed reload
     * sets no action.
     */
    fun onManualBirthdayClicked() {
        viewModelCoroutineScope.launch {
            meRepository.reloadMe().onSuccess { result ->
                screenState.update { AgeVerificationAction.OpenManualCalendar(result.birthday) }
            }
        }
    }

}
