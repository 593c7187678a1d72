/*
 * Drives a check in which the user re-enters gender, birthday and residence, then submits them
 * through the login repository. Each input lives in its own state flow. Residence options are
 * rebuilt from the profile master flow plus the current pick. All of these flows are merged by
 * combineTuple into one UiState, which stays live while subscribed and for five seconds after.
 * Submitting reads the current inputs and calls updateProfile. Success or specific PairsError
 * codes then become one-shot events, a failed transition state, or a reshuffled retry.
 */
package jp.garrator.android.pairs.account.ui.ato

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.BirthdayState
import unnamed.CountryItem
import unnamed.LoginRepository
import unnamed.ProfileRepository
import unnamed.ViewModelFactory

class PreventAccountTakeoverViewModel(
  savedStateHandle: SavedStateHandle,
  masterRepository: ProfileRepository,
  private val accountUseCase: LoginRepository,
) : BaseViewModel() {

  private val args = PreventAccountTakeoverArgs.fromSavedStateHandle(savedStateHandle)

  val events = MutableSharedFlow<PreventAccountTakeoverEvent>()

  private val isSubmitting = MutableStateFlow(false)
  private val isSending = MutableStateFlow(false)
  /**
   * Starts on the question screen. initialize switches it to Failed when the args mark the account
   * as locked, and error codes 3501 or 3504 do the same after a submit.
   */
  private val errorState = MutableStateFlow<TransitionState>(TransitionState.Question())

  /**
   * Order in which the three questions are shown. It is reshuffled on start and after code 3503,
   * so a retry may present them differently.
   */
  private val remainingQuestions = MutableStateFlow<List<QuestionOrder>>(emptyList())

  private val selectedGender = MutableStateFlow<Gender?>(null)
  private val selectedResidence = MutableStateFlow<ResidenceUiState.State?>(null)
  private val birthday = MutableStateFlow(BirthdayState(""))

  /**
   * Countries come only from master entries of type Normal, and each carries its states as chosen
   * by residenceStatesOf. Emits Initial while nothing is picked and Selected once setResidence
   * stores a state. Any new master emission or pick rebuilds the whole list.
   */
  private val residenceOptions = combine(
    masterRepository.profileMasterFlow,
    selectedResidence,
  ) { profileMaster, selected ->
    val country = profileMaster.country
      .filter { master -> master.type == MasterValueType.Normal }
      .map { master ->
        ResidenceUiState.Country(
          id = master.id,
          name = master.name,
          states = residenceStatesOf(profileMaster.residenceState, master.id)
            .map { state ->
              ResidenceUiState.State(
                countryId = master.id,
                id = state.id,
                name = state.name,
              )
            }
            .toPersistentList(),
        )
      }
      .toPersistentList()

    val countryItems = country
      .map { master -> CountryItem(id = master.id, name = master.name) }
      .toPersistentList()

    when (selected) {
      null -> ResidenceUiState.Initial(countries = country, dropDownCountry = countryItems)
      else -> ResidenceUiState.Selected(
        selectedState = selected,
        countries = country,
        dropDownCountry = countryItems,
      )
    }
  }

  /**
   * Submit is enabled only when gender and residence are chosen and the birthday input passes
   * BirthdayState's validity check.
   */
  private val buttonEnabled = combine(
    selectedGender,
    selectedResidence,
    birthday,
  ) { gender, residence, birthday ->
    gender != null && residence != null && birthday.isValidBirthday()
  }

  /**
   * The destructured names follow argument order. Reordering the flows could swap the two Boolean
   * flags without a compile error.
   */
  val uiState = combineTuple(
    isSubmitting,
    isSending,
    errorState,
    selectedGender,
    remainingQuestions,
    residenceOptions,
    birthday,
    buttonEnabled,
  ).map { (submitting, sending, errorState, gender, questions, residence, birthday, buttonEnabled) ->
    PreventAccountTakeoverUiState(
      isLoading = submitting,
      isError = sending,
      transition = errorState,
      order = questions.toPersistentList(),
      gender = gender,
      birthday = birthday.input,
      residenceUiState = residence,
      isButtonEnabled = buttonEnabled,
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5_000),
    initialValue = PreventAccountTakeoverUiState(),
  )

  init {
    initialize()
  }

  private fun initialize() {
    // Locked accounts start on the failed state, but questions and inputs are still prepared.
    if (args.isLocked) {
      errorState.update { TransitionState.Failed() }
    }
    resetQuestions()
    resetInputs()
  }

  private fun resetQuestions() {
    remainingQuestions.update { QuestionOrder.values().toList().shuffled() }
  }

  private fun resetInputs() {
    selectedResidence.update { null }
    selectedGender.update { null }
    birthday.update { BirthdayState("") }
  }

  // States belonging to the given country, skipping entries with id 0.
  private fun residenceStatesOf(
    states: List<ProfileResidenceStateMaster>,
    countryId: Long,
  ): PersistentList<ProfileResidenceStateMaster> =
    states
      .filter { state -> state.id != 0L && state.countryId == countryId }
      .toPersistentList()

  /**
   * Wraps emit in a coroutine so non-suspending callers can send events. With no replay, an event
   * emitted while nothing collects is lost.
   */
  private fun emitEvent(event: PreventAccountTakeoverEvent) {
    viewModelScope.launch {
      events.emit(event)
    }
  }

  fun onResume() {
  }

  fun setGender(value: Gender) {
    selectedGender.update { value }
  }

  fun setResidence(state: ResidenceUiState.State) {
    selectedResidence.update { state }
  }

  fun setBirthday(input: String) {
    birthday.update { BirthdayState(input) }
  }

  fun onSubmitClicked() {
    // Ignores taps while a submit is in progress.
    if (isSubmitting.value) return

    // A missing residence or gender returns without any feedback. The birthday is sent as the raw
    // input string.
    val currentResidence = selectedResidence.value ?: return
    val currentBirthday = birthday.value.input
    val currentGender = selectedGender.value ?: return

    viewModelScope.launch {
      isSubmitting.update { true }
      isSending.update { false }

      // The selected state carries its own country id, so both master ids come from the one pick.
      val country = MasterType.Id(currentResidence.countryId)
      val residenceState = MasterType.Id(currentResidence.id)

      val result = accountUseCase.updateProfile(
        country,
        residenceState,
        currentBirthday,
        currentGender,
      )

      // On success the exception is null, so the error branch below does nothing.
      if (result.isSuccess) {
        isSending.update { false }
        emitEvent(PreventAccountTakeoverEvent.FirstButtonClick)
      }

      val error = result.exceptionOrNull()

      // Only PairsError codes are acted on, and other failures just clear isSubmitting. Code 3503
      // raises isSending and starts over with a fresh question order and empty inputs.
      if (error is PairsError) {
        when (error.errorCode) {
          3501, 3504 -> {
            errorState.update { TransitionState.Failed() }
          }

          3502 -> {
            emitEvent(PreventAccountTakeoverEvent.SecondButtonClick)
          }

          3503 -> {
            isSending.update { true }
            resetQuestions()
            resetInputs()
          }
        }
      }

      // Reached for every returned result, which lets the user submit again.
      isSubmitting.update { false }
    }
  }

  interface Factory : ViewModelFactory<PreventAccountTakeoverViewModel>
}
