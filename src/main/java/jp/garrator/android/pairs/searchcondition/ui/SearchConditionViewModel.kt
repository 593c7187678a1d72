/*
 * Backs a search-condition editing screen. It keeps four pieces of state: the sub-screen being
 * shown, the editable form, the suggested presets and a processing flag, and combines them with
 * the current user into uiState. The form is rebuilt in init whenever the loaded master options,
 * the user or the stored search condition change. One-time UI actions (dialogs, landing pages,
 * dismissal) go out through eventChannel. Applying a preset takes two steps: a click stores
 * selectedPreset and asks for a confirm dialog, then onApplyPresetConditionAccepted applies the
 * preset and clears it.
 */
package jp.garrator.android.pairs.searchcondition.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsService2
import unnamed.AppEnvironment
import unnamed.EventController
import unnamed.GenerateSearchHistorySummary
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.ToggleControl

internal class SearchConditionViewModel(
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2,
    private val searchConditionRepository: SearchConditionRepository,
    private val locationPermissionUtil: ToggleControl,
    private val preference: SessionVolatilePreferenceType,
    private val analyticsLogHandler: EventController,
    private val analyticsService: AnalyticsService2,
    internal val generateSearchHistorySummary: GenerateSearchHistorySummary,
    internal val environment: AppEnvironment,
) : ViewModel() {

    /**
     * Starts at Top; the State2, Multiple and FreeWord sub-screens carry the option currently
     * being edited, which onItemUpdated keeps in sync.
     */
    private val screenState = MutableStateFlow<SearchTerm>(SearchTerm.Top)
    /**
     * Null until the init collector builds the form; every update goes through form?., so edits
     * made before then do nothing.
     */
    internal val formState = MutableStateFlow<SearchConditionItems?>(null)
    /**
     * Null until observePresets first emits; the preset click handlers act only when this holds an
     * Ideal value.
     */
    internal val presetState = MutableStateFlow<SuggestedCondition?>(null)

    /**
     * True while a purchase refresh, a submit or a preset apply is in flight.
     */
    private val processing = MutableStateFlow(false)

    /**
     * A plain field outside uiState. While it is set, further preset clicks are ignored, so only
     * one confirm dialog can be pending.
     */
    private var selectedPreset: SuggestedCondition.ConditionSource? = null

    /**
     * Clearing the pending preset lets the next preset click open the confirm dialog again.
     */
    fun clearSelectedPreset() {
        selectedPreset = null
    }

    fun onClickLastTimeCondition() {
        viewModelScope.launch {
            // Looks the LastTime entry up in the current presets, so nothing happens when presets
            // are not Ideal or have no LastTime entry.
            val preset = (presetState.value as? SuggestedCondition.Ideal)?.list?.firstOrNull {
                it is SuggestedCondition.ConditionSource.LastTime
            } ?: return@launch
            if (selectedPreset == null) {
                selectedPreset = preset
                eventChannel.emit(UiEffect.OpenApplyPresetConfirmDialog)
            }
        }
    }

    fun onClickSavedCondition(saved: SuggestedCondition.ConditionSource.Saved) {
        viewModelScope.launch {
            // Matches by savedId against the current presets and stores that entry rather than the
            // argument, so the stored name and id come from presetState.
            val preset = (presetState.value as? SuggestedCondition.Ideal)?.list?.firstOrNull {
                it is SuggestedCondition.ConditionSource.Saved && it.id == saved.id
            } ?: return@launch
            if (selectedPreset == null) {
                selectedPreset = preset
                eventChannel.emit(UiEffect.OpenApplyPresetConfirmDialog)
            }
        }
    }

    fun onCommitMembershipClicked() {
        viewModelScope.launch {
            eventChannel.emit(UiEffect.ShowCommitMembershipLp)
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.SearchConditionOptionShowDetailButton(
                    timestamp = System.currentTimeMillis(),
                    content = EventAttributeContent.COMMIT_MEMBERSHIP,
                ),
            )
        }
    }

    fun onIdentityVerificationClicked() {
        viewModelScope.launch {
            eventChannel.emit(UiEffect.ShowIdentityVerification)
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.SearchConditionOptionShowDetailButton(
                    timestamp = System.currentTimeMillis(),
                    content = EventAttributeContent.IDENTITY_VERIFICATION,
                ),
            )
        }
    }

    /**
     * Only refreshes the user. If that makes observeMe emit, the init collector rebuilds formState
     * from the stored condition.
     */
    fun onIdentityVerificationSubmitted() {
        viewModelScope.launch {
            meRepository.fetchMe()
        }
    }

    /**
     * Receives an edited option, writes it into the open sub-screen and into the form, then runs
     * the side effects for its option type.
     */
    fun onItemUpdated(item: SearchOption2) {
        // The sub-screen item is replaced only when the option type matches the sub-screen;
        // otherwise, and on Top, the state is left unchanged.
        screenState.update { state ->
            when (state) {
                is SearchTerm.Top -> state
                is SearchTerm.State -> if (item is SearchOption2.RegionOption) state.copy(target = item) else {
                    state
                }

                is SearchTerm.Multiple -> if (item is SearchOption2.MultiSelectOption) state.copy(target = item) else {
                    state
                }

                is SearchTerm.FreeWord -> if (item is SearchOption2.FreeWord) state.copy(target = item) else {
                    state
                }
            }
        }
        // Every option type is applied to the form first; the branches below may then reset it or
        // add effects.
        formState.update { form ->
            form?.applyItem(item)
        }
        if (item is SearchOption2.Distance) {
            // Choosing a distance range starts the location-permission flow; turning it off makes
            // residence selectable again.
            if (item.isEnabled) {
                viewModelScope.launch {
                    // Defaults to false, so the first time in a session the explanation is shown
                    // before permission is requested.
                    val hasSeenDialog = preference.get(
                        SessionVolatilePreferenceType.Target.HaveSeenSearchConditionPermissionDialog,
                        false,
                    )
                    if (!hasSeenDialog) {
                        eventChannel.emit(UiEffect.ShowLocationPermissionDescription)
                    } else {
                        onLocationPermissionRequested()
                    }
                }
            } else {
                // Undoes the residence disabling that onLocationPermissionGranted performs.
                formState.update { form ->
                    form?.applyItem(form.residence.copy(isEnabled = true))
                }
            }
        }
        // For range options that are not enabled, the edited value stays in the form and only the
        // premium landing page is requested.
        if (item is SearchOption2.RangeOption.RangeValueOption && !item.isEligible) {
            viewModelScope.launch {
                eventChannel.emit(UiEffect.ShowPremiumOptionLp)
            }
        }
        if (item is SearchOption2.RangeOption.SingleSelectOption && !item.isEligible) {
            viewModelScope.launch {
                eventChannel.emit(UiEffect.ShowPremiumOptionLp)
            }
        }
        if (item is SearchOption2.GenderedSelectOption && !item.isEligible) {
            // The reset value replaces the item applied above, so a locked gendered option never
            // keeps the user's choice.
            formState.update { form -> form?.applyItem(item.reset()) }
            viewModelScope.launch {
                eventChannel.emit(UiEffect.ShowPremiumOptionLp)
            }
        }
        if (item is SearchOption2.BooleanOption && !item.isEligible) {
            // The reset happens at once, even if the user reload below fails and no effect is
            // emitted.
            formState.update { form -> form?.applyItem(item.reset()) }
            viewModelScope.launch {
                val me = meRepository.reloadMe().getOrNull() ?: return@launch
                when (item) {
                    is SearchOption2.BooleanOption.IdentityVerificationStatus -> {
                        eventChannel.emit(UiEffect.ShowIdentityVerification)
                    }

                    is SearchOption2.BooleanOption.CommitMembershipStatus -> {
                        eventChannel.emit(UiEffect.ShowCommitMembershipLp)
                    }

                    is SearchOption2.BooleanOption.SubPhotoStatus -> {
                        // NOP
                    }

                    is SearchOption2.BooleanOption.NewUserStatus -> {
                        // NOP
                    }

                    is SearchOption2.BooleanOption.IntroductionStatus -> {
                        // NOP
                    }

                    is SearchOption2.BooleanOption.ResponsiveStatus,
                    is SearchOption2.BooleanOption.GrowingRapidlyStatus,
                    is SearchOption2.BooleanOption.RealMindMatchStatus,
                    -> {
                        // These options lead to a different plan page for each gender: premium for
                        // Male, the female regular plan for Female.
                        when (me.gender) {
                            Gender.Male -> {
                                eventChannel.emit(UiEffect.ShowPremiumOptionLp)
                            }

                            Gender.Female -> {
                                eventChannel.emit(UiEffect.ShowFemaleRegularPlanLp)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the distance option off while keeping the rest of the form.
     */
    fun dismissNotice() {
        formState.update { form ->
            form?.copy(distance = form.distance?.copy(isEnabled = false))
        }
    }

    /**
     * Enables distance and empties and disables residence, because the two are used as
     * alternatives. It then records that the explanation was seen, so later distance picks skip
     * it.
     */
    fun onLocationPermissionGranted() {
        formState.update { form ->
            form?.copy(
                distance = form.distance?.copy(isEnabled = true),
                residence = form.residence.copy(selectedStates = persistentListOf(), isEnabled = false),
            )
        }
        viewModelScope.launch {
            preference.put(
                SessionVolatilePreferenceType.Target.HaveSeenSearchConditionPermissionDialog,
                true,
            )
            locationPermissionUtil.setEnabled(true)
            // Emitted after the toggle is enabled, so the UI requests location only once the
            // setting is on.
            eventChannel.emit(UiEffect.DispatchLocationRequest)
        }
    }

    /**
     * Called directly from onItemUpdated once the explanation has been seen. If the toggle is
     * already enabled it goes straight to the granted path without asking the system.
     */
    fun onLocationPermissionRequested() {
        viewModelScope.launch {
            if (locationPermissionUtil.isEnabled()) {
                onLocationPermissionGranted()
            } else {
                eventChannel.emit(UiEffect.RequestLocationPermission)
            }
        }
    }

    /**
     * Back handling: returns true when a sub-screen was open and has been closed to Top, and false
     * when the caller should handle back itself.
     */
    fun dismissScreen(): Boolean {
        val state = screenState.value
        return if (state != SearchTerm.Top) {
            screenState.update { SearchTerm.Top }
            true
        } else {
            false
        }
    }

    /**
     * Only Region and MultiSelect options, and FreeWord when enabled, open a sub-screen; every
     * other type keeps the current screen.
     */
    fun onItemSelected(item: SearchOption2) {
        screenState.update {
            when (item) {
                is SearchOption2.RegionOption -> SearchTerm.State(item)
                is SearchOption2.MultiSelectOption -> SearchTerm.Multiple(item)
                is SearchOption2.Distance -> it
                is SearchOption2.RangeOption -> it
                is SearchOption2.FreeWord ->
                    if (item.isEligible) {
                        SearchTerm.FreeWord(item)
                    } else {
                        it
                    }

                is SearchOption2.GenderedSelectOption -> it
                is SearchOption2.BooleanOption -> it
            }
        }
        // A locked free-word option opens no sub-screen and requests the premium landing page
        // instead.
        if (item is SearchOption2.FreeWord && !item.isEligible) {
            viewModelScope.launch {
                eventChannel.emit(UiEffect.ShowPremiumOptionLp)
            }
        }
    }

    /**
     * Reloads the user to choose the plan page, then logs the tap with the matching attribute. If
     * the reload fails, neither the effect nor the log happens.
     */
    fun onPremiumOrLadiesClicked() {
        viewModelScope.launch {
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            when (me.gender) {
                Gender.Male -> {
                    eventChannel.emit(UiEffect.ShowPremiumOptionLp)
                }

                Gender.Female -> {
                    eventChannel.emit(UiEffect.ShowFemaleRegularPlanLp)
                }
            }
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.SearchConditionOptionShowDetailButton(
                    timestamp = System.currentTimeMillis(),
                    content = when (me.gender) {
                        Gender.Male -> EventAttributeContent.PREMIUM
                        Gender.Female -> EventAttributeContent.FEMALE_PREMIUM
                    },
                ),
            )
        }
    }

    fun onPresetItemDeleteClicked(saved: SuggestedCondition.ConditionSource.Saved) {
        viewModelScope.launch {
            eventChannel.emit(UiEffect.ShowPresetItemDelete(saved))
        }
    }

    fun onPresetItemUpdateNameClicked(saved: SuggestedCondition.ConditionSource.Saved) {
        viewModelScope.launch {
            eventChannel.emit(UiEffect.ShowPresetItemUpdateName(saved))
        }
    }

    /**
     * Refreshes the user, waits 5 seconds and refreshes again, with processing held true the whole
     * time, so the UI shows progress for at least about 5 seconds.
     */
    fun onPurchaseCompleted() {
        viewModelScope.launch {
            processing.update { true }
            meRepository.fetchMe()
            @Suppress("MagicNumber")
            delay(5_000)
            meRepository.fetchMe()
            processing.update { false }
        }
    }

    /**
     * Replaces the form with form.deepCopy(); it stays null if no form exists yet.
     */
    fun clearSearchCondition() {
        formState.update { form ->
            form?.deepCopy()
        }
    }

    @Suppress("ReturnCount")
    fun onShowSaveClicked() {
        viewModelScope.launch {
            // If the form, profile, search items or user are missing, the save dialog is silently
            // not shown.
            val form = formState.value ?: return@launch
            val profile = masterRepository.fetchProfile().getOrNull() ?: return@launch
            val items = profile.searchCondition ?: return@launch
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // The form is turned into a condition using the profile's search items and the user's
            // gender, the same way onSubmitClicked does it.
            val condition = form.toSearchCondition(items, me.gender)
            eventChannel.emit(UiEffect.ShowPresetItemCreate(condition))
        }
    }

    @Suppress("LongMethod", "ReturnCount")
    fun onSubmitClicked() {
        // The three loads run before processing is set, so a failed load leaves processing false
        // and emits nothing.
        viewModelScope.launch {
            val form = formState.value ?: return@launch
            val profile = masterRepository.fetchProfile().getOrNull() ?: return@launch
            val items = profile.searchCondition ?: return@launch
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            val newCondition = form.toSearchCondition(items, me.gender)
            processing.update { true }
            // Logged before the update, so the event is recorded whether or not the update
            // succeeds.
            analyticsService.onEvent(
                Event.Action2.SearchNormal.UpdateSearchCondition(
                    searchCondition = newCondition,
                ),
            )
            val result = searchConditionRepository.update(newCondition)
            // Success clears processing and dismisses the screen; a failure only clears
            // processing, leaving the screen open.
            if (result.isSuccess) {
                processing.update { false }
                eventChannel.emit(UiEffect.Dismiss)
            }
            if (result.exceptionOrNull() != null) {
                processing.update { false }
            }
        }
    }

    @Suppress("LongMethod", "ReturnCount")
    fun onApplyPresetConditionAccepted() {
        viewModelScope.launch {
            // With no pending preset this returns without touching processing.
            val preset = selectedPreset ?: return@launch

            processing.update { true }
            // Each preset kind uses its own repository call; a Saved preset is applied by its
            // savedId.
            val result = when (preset) {
                is SuggestedCondition.ConditionSource.LastTime -> {
                    searchConditionRepository.updateWithLastTimePreset()
                }

                is SuggestedCondition.ConditionSource.Saved -> {
                    searchConditionRepository.updateWithSavedPreset(
                        presetId = preset.id,
                    )
                }
            }
            if (result.isSuccess) {
                // The toast effect depends on the preset kind; a Saved preset carries its name
                // into the toast.
                val effect = when (preset) {
                    is SuggestedCondition.ConditionSource.LastTime -> {
                        UiEffect.DismissWithChangedToLastTimePresetToast
                    }

                    is SuggestedCondition.ConditionSource.Saved -> {
                        UiEffect.DismissWithChangedToSavedPresetToast(
                            name = preset.name,
                        )
                    }
                }
                // Cleared before the effect is emitted, so the emit suspending cannot keep the
                // pending preset blocking new clicks.
                selectedPreset = null
                processing.update { false }
                eventChannel.emit(effect)
            } else {
                // On failure the preset is dropped and no effect is emitted, so the user must pick
                // a preset again.
                selectedPreset = null
                processing.update { false }
            }
        }
    }

    /**
     * Runs for the ViewModel's lifetime and mirrors every preset emission into presetState.
     */
    private fun launchPresets() {
        viewModelScope.launch {
            searchConditionRepository
                .observePresets()
                .collectLatest { presets ->
                    updatePresets(presets)
                }
        }
    }

    /**
     * No replay and no buffer: emit suspends until current collectors take the effect, and effects
     * emitted while nothing collects are lost.
     */
    private val eventChannel = MutableSharedFlow<UiEffect>()
    val events: SharedFlow<UiEffect> = eventChannel.asSharedFlow()

    /**
     * WhileSubscribed(5_000) keeps the upstream running for 5 seconds after the last collector
     * leaves. Until the first combined value arrives, collectors see a default
     * SearchConditionUiState().
     */
    val uiState: StateFlow<SearchConditionUiState> =
        SearchConditionStateFlow(
            combineTuple(
                meRepository.observeMe(),
                screenState,
                formState,
                presetState,
                processing,
            ),
            this,
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchConditionUiState())

    /**
     * Runs after the property initializers above, so eventChannel and uiState already exist when
     * these coroutines start.
     */
    init {
        launchPresets()
        viewModelScope.launch {
            val master = masterRepository.detailFlow
            combineTuple(
                master,
                meRepository.observeMe(),
                searchConditionRepository.observeSearchCondition(),
            ).collectLatest { (constraintOptions, me, lastSearchCondition) ->
                // Each rebuild keeps the options built before and takes the stored condition's
                // selections (updateSearchConditionItems).
                updateSearchConditionItems(this, Triple(constraintOptions, me, lastSearchCondition))
            }
        }
    }
}
