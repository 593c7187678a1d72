/*
 * Backs a screen that picks a country and state for either the home-state or the residence-state
 * profile field, with the field chosen by the profile type read from saved state. The profile
 * master flow, the current selection and a pending UI action are combined into one UiState.Ideal,
 * which regroups the master's states under their countries. selectState moves the selection; for
 * foreign residence choices it first asks BooleanEvaluator and may raise a BoostConfirm action
 * instead. updateProfile resolves the chosen ids back to master entries, sends them through
 * MeProfileUseCase and signals Finish on success.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import unnamed.BaseViewModel
import unnamed.BooleanEvaluator
import unnamed.CountryItem
import unnamed.ImmutableList2
import unnamed.ProfileRepository
import unnamed.ViewModelFactory4
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

class ProfileStateViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val masterRepository: ProfileRepository,
    private val meProfileUseCase: MeProfileUseCase,
    private val boostIsActiveUseCaseType: BooleanEvaluator,
) : BaseViewModel() {

    /**
     * Read once at construction; every later branch on profile type uses this same value, so the
     * screen's mode never changes during the ViewModel's life.
     */
    private val stateHolder = ProfileStateFragmentArgs.fromSavedStateHandle(savedStateHandle = savedStateHandle)

    /**
     * Seeded from the profile's stored country and state, so the screen opens with the saved
     * choice selected; later changes arrive only through selectState.
     */
    private val selectedStateFlow = MutableStateFlow(
        value = StateInfo(
            countryId = this.stateHolder.selection.profileType.profileValue.country.id,
            countryName = this.stateHolder.selection.profileType.profileValue.country.name,
            stateId = this.stateHolder.selection.profileType.profileValue.state.id,
            stateName = this.stateHolder.selection.profileType.profileValue.state.name,
        )
    )

    /**
     * Single-slot action holder: each update replaces the previous action, and it stays set until
     * overwritten, so it is copied into every new uiState emission.
     */
    private val uiActionFlow = MutableStateFlow<UiAction>(value = UiAction.None)

    /**
     * Any emission from the three sources rebuilds the whole state; distinctUntilChanged drops
     * triples equal to the last one, and stateIn keeps the upstream running for five seconds after
     * the last collector leaves, starting from Initial.
     */
    val uiState = combine(
        flow = this.masterRepository.profileMasterFlow,
        flow2 = this.selectedStateFlow,
        flow3 = this.uiActionFlow,
        transform = ::Triple,
    )
        .distinctUntilChanged()
        .transform { (profile, selectState, uiAction) ->
            val countryInfoList = when (this@ProfileStateViewModel.stateHolder.selection.profileType) {
                is ProfileType.State.HomeState -> {
                    // Home-state mode keeps only countries whose type is Normal and puts
                    // StateInfo.unselected at the head of each country's list, so every country
                    // offers an unset entry; a country with two home states yields three entries.
                    profile.country
                        .filter { it.type == MasterValueType.Normal }
                        .map { country ->
                            CountryInfo(
                                id = country.id,
                                name = country.name,
                                states = listOf(StateInfo.unselected) + profile.homeState
                                    .filter { it.countryId == country.id }
                                    .map { state ->
                                        StateInfo(
                                            countryId = state.countryId,
                                            countryName = country.name,
                                            stateId = state.id,
                                            stateName = state.name,
                                        )
                                    }
                            )
                        }
                }

                is ProfileType.State.ResidenceState -> {
                    // Residence mode uses the same country filter but lists only real residence
                    // states with no leading unset entry, so a country with no matching states
                    // gets an empty list.
                    profile.country
                        .filter { it.type == MasterValueType.Normal }
                        .map { country ->
                            CountryInfo(
                                id = country.id,
                                name = country.name,
                                states = profile.residenceState
                                    .filter { it.countryId == country.id }
                                    .map { state ->
                                        StateInfo(
                                            countryId = state.countryId,
                                            countryName = country.name,
                                            stateId = state.id,
                                            stateName = state.name,
                                        )
                                    }
                            )
                        }
                }
            }

            // Drop-down items carry only id and name, in the same order as countryInfoList.
            val countrySelectionList = countryInfoList.map { CountryItem(id = it.id, name = it.name) }.toImmutableList()

            // The master itself is passed along in the state so the screen can later hand it back
            // to updateProfile, and selectStateInfo is rebuilt from the current selection.
            emit(
                value = UiState.Ideal(
                    profileMaster = profile,
                    uiAction = uiAction,
                    countryInfoList = countryInfoList.toImmutableList(),
                    dropDownCountry = countrySelectionList,
                    selectStateInfo = StateInfo(
                        countryId = selectState.countryId,
                        countryName = selectState.countryName,
                        stateId = selectState.stateId,
                        stateName = selectState.stateName,
                    ),
                )
            )
        }
        .stateIn(
            scope = this.viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = UiState.Initial
        )

    fun startUpdate() {
        // Overwrites any pending action; it is replaced later only by selectState's None or
        // BoostConfirm, by Finish after a successful save, or by None after a failed one.
        this.uiActionFlow.update { UiAction.Update }
    }

    fun selectState(isDefault: Boolean, selectedState: StateInfo) {
        // The boost check runs only in residence mode, when the chosen state is outside countryId
        // 1 and isDefault is false; every other case updates at once and clears any pending
        // action.
        if (this.stateHolder.selection.profileType is ProfileType.State.ResidenceState && !selectedState.isDomestic && !isDefault) {
            // An active boost asks for confirmation before the state is changed
            this.checkBoostUsage { isSubscription ->
                if (isSubscription) {
                    // The selection itself stays unchanged here; the chosen state travels inside
                    // the action so it can be confirmed and applied afterwards.
                    this.uiActionFlow.update { UiAction.BoostConfirm(selectedState = selectedState) }
                } else {
                    // Without an active boost the selection changes directly, but unlike the other
                    // branch the pending action is left as it was.
                    this.selectedStateFlow.update { selectedState }
                }
            }
        } else {
            this.uiActionFlow.update { UiAction.None }
            this.selectedStateFlow.update { selectedState }
        }
    }

    fun updateProfile(profileMaster: ProfileMaster, selectState: StateInfo) {
        // A stateId of 0 means no state, so the whole selection is swapped for
        // StateInfo.unselected, whose countryId is also 0; the lookups below then search the
        // master for id 0.
        val updateStateInfo = if (selectState.stateId == 0L) StateInfo.unselected else selectState

        this.viewModelCoroutineScope.launch {
            // Both lookups go by id in the master passed in, so the values sent are the ones the
            // screen was built from.
            val country = profileMaster.country.find { it.id == updateStateInfo.countryId }
            val state: ProfileStateMasterType? = when (this@ProfileStateViewModel.stateHolder.selection.profileType) {
                is ProfileType.State.HomeState -> profileMaster.homeState.firstOrNull { it.id == updateStateInfo.stateId }
                is ProfileType.State.ResidenceState -> profileMaster.residenceState.firstOrNull { it.id == updateStateInfo.stateId }
            }

            // If either id is missing from the master, nothing is sent and no action is emitted.
            if (country == null || state == null) return@launch

            // runCatching keeps an exception from the use case from escaping the coroutine; only
            // success moves the action to Finish.
            runCatching {
                meProfileUseCase.updateProfile(
                    profileType = this@ProfileStateViewModel.stateHolder.selection.profileType.withValue(
                        value = ProfileValue.State(
                            country = country,
                            state = state
                        )
                    ),
                ).getOrThrow()
            }.onSuccess {
                this@ProfileStateViewModel.uiActionFlow.update { UiAction.Finish }
            }.onFailure {
                this@ProfileStateViewModel.uiActionFlow.update { UiAction.None }
            }
        }
    }

    private fun checkBoostUsage(onCompleted: (Boolean) -> Unit) {
        // onCompleted runs only when evaluate succeeds; a failed result calls nothing, so
        // selectState then leaves both the selection and the action unchanged.
        this.viewModelCoroutineScope.launch {
            boostIsActiveUseCaseType.evaluate()
                .onSuccess(onCompleted)
        }
    }

    /**
     * Initial is exposed until the first master emission has been combined; Ideal holds everything
     * the screen renders.
     */
    sealed class UiState {
        data object Initial : UiState()

        data class Ideal(
            val profileMaster: ProfileMaster,
            val uiAction: UiAction,
            val countryInfoList: ImmutableList2<CountryInfo>,
            val dropDownCountry: ImmutableList2<CountryItem>,
            val selectStateInfo: StateInfo,
        ) : UiState()
    }

    data class CountryInfo(
        val id: Long,
        val name: String,
        val states: List<StateInfo>,
    )

    @Parcelize
    data class StateInfo(
        val countryId: Long,
        val countryName: String,
        val stateId: Long,
        val stateName: String,
    ) : Parcelable {

        /**
         * True only when both ids are 0, as with unselected; a state with id 0 under a real
         * country is not empty.
         */
        val isEmpty: Boolean
            get() = this.stateId == 0L && this.countryId == 0L

        /**
         * Only countryId 1 counts; selectState uses this to decide whether the boost check is
         * needed.
         */
        val isDomestic: Boolean
            get() = this.countryId == 1L

        companion object {
            /**
             * JvmStatic also exposes unselected as a static getter on StateInfo for Java callers.
             */
            @JvmStatic
            val unselected = StateInfo(countryId = 0L, countryName = "未設定", stateId = 0L, stateName = "未設定")
        }
    }

    /** The fragment and the generated factory call it create; ViewModelFactory4 names it create2. */
    interface ViewModelFactory : ViewModelFactory4<ProfileStateViewModel> {
        fun create(handle: SavedStateHandle): ProfileStateViewModel

        override fun create2(handle: SavedStateHandle): ProfileStateViewModel = create(handle)
    }

    /**
     * One pending action at a time, held in uiActionFlow and copied into every Ideal state.
     */
    sealed interface UiAction {
        data object None : UiAction
        data class BoostConfirm(val selectedState: StateInfo) : UiAction
        data object Update : UiAction
        data object Finish : UiAction
    }
}
