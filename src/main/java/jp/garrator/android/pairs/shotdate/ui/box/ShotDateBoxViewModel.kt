/*
 * Drives the bottom sheet for one shot-date box. It loads box info through ShotDateBoxUseCase,
 * turns each ShotDateBoxInfo result into a ShotDateBoxUiState exposed as a StateFlow, and sends
 * one-off navigation and error signals as BoxEvent values through a SharedFlow. As a lifecycle
 * observer it reloads on every onStart, and on onStop it keeps the ages picked in a flexible box
 * so the next load shows them again. Every use case call sets isLoading first; the result then
 * passes through the private update extension or showError, which clear it. onSubmit depends on
 * the entry action that the latest update stored for the box.
 */
package jp.garrator.android.pairs.shotdate.ui.box

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.garrator.android.pairs.shotdate.domain.ShotDateOverTimeException
import jp.garrator.android.pairs.shotdate.domain.ShotDateWaitingUnavailableException
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateBoxUseCase
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BoxEvent
import unnamed.EntryAction
import unnamed.Logger
import unnamed.NotificationSettings
import unnamed.BoxJoinedResult
import unnamed.BoxReadyState
import unnamed.EmptyShotDateBoxInfo
import unnamed.ShotDateBoxWaitingInfo
import unnamed.ShotDateBoxWithSelectableTargetAge
import unnamed.ShotDateBoxInfo
import unnamed.ShotDateBoxStatus
import unnamed.ViewModelFactory
import unnamed.toImmutableList

/**
 * Dagger builds this with savedStateHandle passed in through the assisted factory, while the
 * application and the use case are injected.
 */
class ShotDateBoxViewModel @AssistedInject constructor(
    application: Application,
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val useCase: ShotDateBoxUseCase,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    // タップされたShotDateBoxへのArgs
    private val shotDateArgs: ShotDateBoxBottomSheetDialogArgs =
        ShotDateBoxBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle)

    // BoxがWaitingだった場合のみ保存しておく
    private var savedMinAge: Int? = null
    /**
     * Set together with savedMinAge only in onStop, from a flexible box's buddyAge and meAge.
     * While non-null, they override the server's ages in the next fixed or flexible content, and
     * update always resets both to null.
     */
    private var savedMaxAge: Int? = null

    // BottomSheetの状態
    private val mutableUiState: MutableStateFlow<ShotDateBoxUiState> =
        MutableStateFlow(
            ShotDateBoxUiState(
                isLoading = false,
                content = ShotDateBoxUiState.Empty,
                themeBackground = Uri.EMPTY
            )
        )
    /**
     * Starts and resets to not loading, Empty content and Uri.EMPTY, which is also what the
     * DevelopYou branch of update restores.
     */
    val uiStateFlow: StateFlow<ShotDateBoxUiState> = mutableUiState.asStateFlow()

    // BottomSheetのEvent通知
    private val mutableEvents: MutableSharedFlow<BoxEvent> = MutableSharedFlow()
    /**
     * Has no replay or extra buffer, so an event emitted while nobody collects is dropped, and
     * emit suspends until current collectors have taken it.
     */
    val events: SharedFlow<BoxEvent> = mutableEvents.asSharedFlow()

    // UseCaseから取得した最新の情報を保存しておく
    private val boxStates: HashMap<ShotDateBoxId, EntryAction> = hashMapOf()

    // Boxの混雑状況をボタン表示用の状態に変換する
    private val ShotDateBoxStatus.mapBoxState: ShotDateBoxUiState.BoxState
        get() = when (this) {
            // Any status other than these three falls to None in the else branch.
            ShotDateBoxStatus.Smooth -> ShotDateBoxUiState.BoxState.Smooth
            ShotDateBoxStatus.Pause -> ShotDateBoxUiState.BoxState.Pause
            ShotDateBoxStatus.Rush -> ShotDateBoxUiState.BoxState.Rush
            else -> ShotDateBoxUiState.BoxState.None
        }

    /**
     * Applies one use case result to the sheet. The fixed and flexible branches store the box's
     * action for onSubmit and rebuild content synchronously. The waiting-received and DevelopYou
     * branches emit an event from a new coroutine, so they finish after this function returns.
     */
    private fun ShotDateBoxInfo.update() {
        // 最新のBoxStatesを保存しておく
        boxStates.clear()
        // Because the map was just cleared, it holds at most one box afterwards, and none after
        // the waiting-received, DevelopYou or box-waiting branches.
        when (this) {
            is EmptyShotDateBoxInfo -> {
                // Launched because emit suspends; the loading flag clears only after
                // BackToShotDateTop has been handed to collectors.
                viewModelScope.launch {
                    mutableEvents.emit(BoxEvent.BackToShotDateTop)
                    mutableUiState.update { it.copy(isLoading = false) }
                }
            }

            // DevelopYouを開き、表示を初期状態に戻す
            is BoxJoinedResult -> {
                viewModelScope.launch {
                    // Uses the ages carried in the info itself, not the saved picker values.
                    mutableEvents.emit(BoxEvent.DevelopYou.Open(boxId, selectedMinAge, selectedMaxAge))
                    mutableUiState.update {
                        ShotDateBoxUiState(
                            isLoading = false,
                            content = ShotDateBoxUiState.Empty,
                            themeBackground = Uri.EMPTY
                        )
                    }
                }
            }

            // 抽選待ち(Waitingステータス)を加味しないBoxを表現
            is BoxReadyState -> {
                // onSubmit later looks up this action by boxId to decide which event to send.
                boxStates[boxId] = submitAction
                mutableUiState.update {
                    // Saved ages from onStop take precedence over the server's buddyAge and meAge,
                    // so a user returning to the sheet sees the ages last shown in the pickers.
                    val content = ShotDateBoxUiState.FixedTarget(
                        themeName = shotDateArgs.themeName,
                        boxId = boxId,
                        selectedMinAge = savedMinAge ?: selectedMinAge,
                        selectedMaxAge = savedMaxAge ?: selectedMaxAge,
                        boxState = boxState.mapBoxState,
                        userCount = userCount,
                        userIcons = userIcons.filterNotNull().toImmutableList(),
                        buttonEnabled = submitEnabled,
                    )
                    ShotDateBoxUiState(
                        isLoading = false,
                        content = content,
                        themeBackground = shotDateArgs.themeBackground
                    )
                }
            }

            // 抽選待ちを許可したBox(目標年齢を指定できるBox)
            is ShotDateBoxWithSelectableTargetAge -> {
                // The flexible branch stores submitAction as the fixed branch does;
                // onSubmit handles both in the same way.
                boxStates[boxId] = submitAction
                mutableUiState.update {
                    // The pickers are enabled by the same isSubmitEnabled flag as the button, so
                    // both lock together.
                    val content = ShotDateBoxUiState.FlexibleTarget(
                        themeName = shotDateArgs.themeName,
                        boxId = boxId,
                        selectedMinAge = savedMinAge ?: selectedMinAge,
                        selectedMaxAge = savedMaxAge ?: selectedMaxAge,
                        boxState = boxState.mapBoxState,
                        userCount = userCount,
                        userIcons = userIcons.filterNotNull().toImmutableList(),
                        buttonEnabled = submitEnabled,
                        wheelEnabled = submitEnabled,
                        selectableMinAge = selectableMinAge,
                        selectableMaxAge = selectableMaxAge,
                    )
                    ShotDateBoxUiState(
                        isLoading = false,
                        content = content,
                        themeBackground = shotDateArgs.themeBackground
                    )
                }
            }

            // 抽選待ち中ステート
            is ShotDateBoxWaitingInfo -> {
                // Waiting content ignores the saved ages and stores no action, so onSubmit does
                // nothing for this box until another update arrives.
                mutableUiState.update {
                    val content = ShotDateBoxUiState.Waiting(
                        themeName = shotDateArgs.themeName,
                        boxId = boxId,
                        selectedMinAge = selectedMinAge,
                        selectedMaxAge = selectedMaxAge,
                        meIconUri = iconUri,
                        isEnabledNotification = NotificationSettings.areNotificationsEnabled(
                            applicationContext
                        )
                    )
                    ShotDateBoxUiState(
                        isLoading = false,
                        content = content,
                        themeBackground = shotDateArgs.themeBackground
                    )
                }
            }
        }
        // 1回Stateを受け取った場合、Activeにならない限り再度受け取らないようにnullに戻す
        savedMinAge = null
        savedMaxAge = null
    }

    /**
     * Replaces whatever content is shown with ServerError while keeping the theme picture, so a
     * failed reload hides the previous box.
     */
    private fun showError(error: Throwable) {
        Logger.d(error)
        mutableUiState.update {
            it.copy(
                isLoading = false,
                content = ShotDateBoxUiState.Error,
                themeBackground = shotDateArgs.themeBackground
            )
        }
    }

    private val applicationContext: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Joins the box's waiting list with the chosen ages; success and known failures end in an
     * update or an event, and any other failure ends in ServerError.
     */
    private suspend fun joinTheBoxWaiting(
        boxId: ShotDateBoxId,
        buddyAge: Int,
        meAge: Int
    ) {
        // ローディング開始
        mutableUiState.update { it.copy(isLoading = true) }

        // The call is chosen from the content currently shown, not from boxId: a flexible box
        // sends its ages as selectedMinAge and selectedMaxAge, and everything else uses the fixed
        // call.
        val result = when (mutableUiState.value.content) {
            // 年齢指定したボックスの場合のJoin処理
            is ShotDateBoxUiState.FlexibleTarget -> {
                useCase.joinBoxWaitingWithCondition(
                    id = boxId,
                    selectedMinAge = buddyAge,
                    selectedMaxAge = meAge
                )
            }
            // 年齢が決まっているボックスの場合のJoin処理
            else -> {
                useCase.joinBoxWaiting(
                    id = boxId,
                    selectedMinAge = buddyAge,
                    selectedMaxAge = meAge
                )
            }
        }

        // On success the returned info goes through update, which clears the loading flag or
        // launches a coroutine that does.
        result.onSuccess { it.update() }
        result.onFailure { error ->
            Logger.d(error)
            // The two known exceptions keep the current content and only emit an event carrying
            // the server's message before loading is cleared below.
            when (error) {
                is ShotDateOverTimeException -> mutableEvents.emit(
                    BoxEvent.DevelopYou.OverActiveTimeError(error.errorMessage)
                )
                is ShotDateWaitingUnavailableException -> mutableEvents.emit(
                    BoxEvent.DevelopYou.OpenError(error.errorMessage)
                )
                else -> {
                    showError(error)
                    // Returns from joinTheBoxWaiting itself, because onFailure is inline, skipping
                    // the loading reset since showError already cleared it.
                    return
                }
            }
            mutableUiState.update { it.copy(isLoading = false) }
        }
    }

    // BoxInfoの取得を行う
    private fun loadInternal() {
        // Set before launching so the loading flag is visible at once, even before the coroutine
        // starts.
        mutableUiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            // The box is always looked up by the themeId from the navigation args, so onStart and
            // reload request the same theme each time.
            useCase.getBoxInfo(id = shotDateArgs.themeId).apply {
                onSuccess { info ->
                    info.update()
                }
                onFailure { error ->
                    showError(error)
                }
            }
        }
    }

    /**
     * Maps the action stored for boxId to an event, or for ReceiptedAction joins the waiting list
     * directly; the picked ages are forwarded to the events that need them.
     */
    fun onSubmit(
        boxId: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int
    ) {
        viewModelScope.launch {
            // Null when no fixed or flexible update has stored an action for this box, for example
            // after a waiting state or a load for another boxId.
            val entryAction = boxStates.entries.firstOrNull { it.key == boxId }?.value
            when (entryAction) {
                EntryAction.Premium -> mutableEvents.emit(BoxEvent.BoxLevelUpAction)
                EntryAction.NoTicket -> mutableEvents.emit(BoxEvent.BoxLevelFullAction)
                EntryAction.AgeProof -> mutableEvents.emit(BoxEvent.UserLevelUpAction)
                EntryAction.CallCountZero -> mutableEvents.emit(BoxEvent.UserLevelFullAction)
                EntryAction.PrivateMode -> mutableEvents.emit(BoxEvent.NothingAction)
                // Other only navigates with the ages, whereas Blocked below calls
                // the use case right away.
                EntryAction.Other -> {
                    mutableEvents.emit(BoxEvent.GotoDeveloper(boxId, selectedMinAge, selectedMaxAge))
                }
                EntryAction.Blocked -> {
                    joinTheBoxWaiting(boxId, selectedMinAge, selectedMaxAge)
                }
                EntryAction.BoxLocked -> {
                    mutableEvents.emit(BoxEvent.DevelopYou.Open(boxId, selectedMinAge, selectedMaxAge))
                }
                EntryAction.Entered -> {
                    mutableEvents.emit(BoxEvent.ShotDateCancelEvent(boxId))
                }
                EntryAction.IdentityProof -> {
                    mutableEvents.emit(BoxEvent.SmoothMobileVerificationAction)
                }
                EntryAction.InReview -> {
                    mutableEvents.emit(BoxEvent.BoxIsStudyingAction)
                }
                // Both cases send nothing and leave the UI unchanged.
                EntryAction.Unknown, null -> {}
            }
        }
    }

    /**
     * Runs on every start, including returns from other screens, so the sheet always shows fresh
     * server state.
     */
    override fun onStart(owner: LifecycleOwner) {
        loadInternal()
    }

    /**
     * Only a flexible box keeps its picker values. For example, buddyAge 25 and meAge 30 become
     * savedMinAge 25 and savedMaxAge 30 for the next update.
     */
    override fun onStop(owner: LifecycleOwner) {
        val content = mutableUiState.value.content
        if (content is ShotDateBoxUiState.FlexibleTarget) {
            savedMinAge = content.selectedMinAge
            savedMaxAge = content.selectedMaxAge
        }
    }

    /**
     * Same request as onStart, for callers outside the lifecycle.
     */
    fun reload() {
        loadInternal()
    }

    fun cancel(boxId: ShotDateBoxId) {
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // On success it emits ShotDateCancelDoneEvent and clears loading but leaves the
            // content as it was; on failure showError replaces the content.
            useCase.cancelBoxWaiting(id = boxId)
                .also { result ->
                    if (result.isSuccess) {
                        mutableEvents.emit(BoxEvent.ShotDateCancelDoneEvent)
                        mutableUiState.update { it.copy(isLoading = false) }
                    }
                }
                .onFailure { error ->
                    showError(error)
                }
        }
    }

    fun isLoaded() = mutableUiState.value.isLoading

    /**
     * Requests waiting info for the given ages and routes the result through update or showError,
     * the same way loadInternal does.
     */
    fun loadWaiting(
        boxId: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int
    ) {
        // ローディング開始
        mutableUiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            useCase.getBoxWaitingInfo(
                id = boxId,
                selectedMinAge = selectedMinAge,
                selectedMaxAge = selectedMaxAge
            )
                .apply {
                    onSuccess { info ->
                        info.update()
                    }
                    onFailure { error ->
                        showError(error)
                    }
                }
        }
    }

    /**
     * Only a flexible box changes. With buddyAge 30 and meAge 35, selecting 37 sets both to 37
     * because 35 <= 37, while selecting 32 sets buddyAge to 32 and keeps meAge 35.
     */
    fun updateMinAge(selectedMinAge: Int) {
        mutableUiState.update { state ->
            when (val content = state.content) {
                is ShotDateBoxUiState.FlexibleTarget -> {
                    state.copy(
                        content = if (content.selectedMaxAge <= selectedMinAge) {
                            content.copy(
                                selectedMinAge = selectedMinAge,
                                selectedMaxAge = selectedMinAge
                            )
                        } else {
                            content.copy(selectedMinAge = selectedMinAge)
                        }
                    )
                }
                else -> state
            }
        }
    }

    /**
     * Only a flexible box changes. With buddyAge 25 and meAge 30, selecting 20 sets both to 20
     * because 25 >= 20, while selecting 28 sets meAge to 28 and keeps buddyAge 25.
     */
    fun updateMaxAge(selectedMaxAge: Int) {
        mutableUiState.update { state ->
            when (val content = state.content) {
                is ShotDateBoxUiState.FlexibleTarget -> {
                    state.copy(
                        content = if (content.selectedMinAge >= selectedMaxAge) {
                            content.copy(
                                selectedMinAge = selectedMaxAge,
                                selectedMaxAge = selectedMaxAge
                            )
                        } else {
                            content.copy(selectedMaxAge = selectedMaxAge)
                        }
                    )
                }
                else -> state
            }
        }
    }

    /**
     * Dagger generates the implementation, so callers supply only the SavedStateHandle when
     * creating the view model.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<ShotDateBoxViewModel>
}
