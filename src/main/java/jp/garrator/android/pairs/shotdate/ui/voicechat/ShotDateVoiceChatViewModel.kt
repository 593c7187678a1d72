/*
 * Runs a voice-chat matching screen from the permission check through partner search, a ten-second
 * accept countdown, call setup, a timed call and its end or error screen. Screen state lives in
 * one StateFlow whose content field names the current phase, and one-off navigation and
 * call-control events go out through a SharedFlow. The phases run in order: setupSearch,
 * searchPartner, onFoundPartner, acceptCall with status polling, then startCall and onCallStart,
 * then the call timer. The UI must report onPartnerFound once the partner's profile is shown. Each
 * timed phase keeps its Job in a nullable field, and a phase change cancels the jobs of the phase
 * it leaves so that a stale timer cannot fire.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.shotdate.domain.ShotDateOverTimeException
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateVoiceChatUseCase
import jp.garrator.android.pairs.shotdate.ui.voicechat.content.ShotDateVoiceChatProfileUiState
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.CallAccepted
import unnamed.CallEndedContentState
import unnamed.CallPermissionChecker
import unnamed.CallRejected
import unnamed.CallTimeUp
import unnamed.EmptyCallAcceptanceState
import unnamed.GenderStyle
import unnamed.HceRoomId
import unnamed.CommunicationErrorContentState
import unnamed.GotoDateOrSkip
import unnamed.GotoLeaveOrContinue
import unnamed.GotoSkipped
import unnamed.GotoViolationReported
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.LoadingContentState
import unnamed.Logger
import unnamed.MuteBothUsers
import unnamed.NtpClockRepository
import unnamed.OpenSearchLeave
import unnamed.PartnerDataSource
import unnamed.PartnerNotFound
import unnamed.RestoreMicrophoneState
import unnamed.ShotDateCallingStateRepository
import unnamed.ShotDateVoiceChatSearchUiState
import unnamed.ShotDateCallPreparation
import unnamed.ShotDateMeSummary
import unnamed.ShotDatePartnerSummary
import unnamed.ShotDateVoiceChatFoundUiState
import unnamed.ShotDateVoiceChatPermissionUiState
import unnamed.ShotDateVoiceChatWaitingUiState
import unnamed.StartVoiceChatHceCall
import unnamed.UiEventMarker
import unnamed.Waiting
import unnamed.ShotDateVoiceChatUiState
import unnamed.ShowOverTimeError
import unnamed.ViewModelFactory

class ShotDateVoiceChatViewModel(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    private val voiceChatUseCase: ShotDateVoiceChatUseCase,
    private val ntpClockRepository: NtpClockRepository,
    private val partnerRepository: PartnerDataSource,
    private val shotDateCallingStateRepository: ShotDateCallingStateRepository,
) : AndroidViewModel(application), LifecycleCallbacks {
    /**
     * Set when a partner is found, and read by acceptCall to limit status polling to ten seconds
     * after that moment; while it is null, acceptCall sends the accept but never polls.
     */
    private var foundPartnerTime: Instant? = null
    /**
     * Each of these fields holds at most one running job for its phase; the cancel helpers cancel
     * the job and null the field, so a second cancel does nothing.
     */
    private var foundPartnerJob: Job? = null
    private var acceptCallJob: Job? = null
    private var leaveButtonJob: Job? = null
    private var partnerJoinJob: Job? = null
    private var continueJob: Job? = null
    private var callEndedJob: Job? = null
    private var communicationErrorJob: Job? = null

    /**
     * Supplies boxId, which goes into the search, prepareCall and into every navigation event.
     */
    private val args = ShotDateVoiceChatFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableState = MutableStateFlow(
        ShotDateVoiceChatUiState(
            isLoading = false,
            content = LoadingContentState,
            roomId = null,
            partnerId = null,
        )
    )
    val state: StateFlow<ShotDateVoiceChatUiState> = mutableState.asStateFlow()
    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    private val mutableEvents = MutableSharedFlow<UiEventMarker>()
    val events: SharedFlow<UiEventMarker> = mutableEvents.asSharedFlow()

    private val context: Context
        get() = getApplication<Application>()

    /**
     * Goes straight to the search only when every call permission is already held; otherwise it
     * shows the permission screen and waits for grantPermissionIfPossible.
     */
    init {
        viewModelScope.launch {
            if (CallPermissionChecker.hasAudioAndBluetoothPermissions(context)) {
                setupSearch()
            } else {
                // Keeps roomId and partnerId from the current state, because this replaces the
                // whole state object rather than copying it.
                mutableState.update {
                    ShotDateVoiceChatUiState(
                        isLoading = false,
                        content = ShotDateVoiceChatPermissionUiState(
                            isMicGranted = CallPermissionChecker.hasRecordAudioPermission(application),
                            isBluetoothGranted = CallPermissionChecker.hasBluetoothConnectPermission(application),
                        ),
                        roomId = it.roomId,
                        partnerId = it.partnerId,
                    )
                }
            }
        }
    }

    private fun cancelAcceptCallJob() {
        acceptCallJob?.cancel()
        acceptCallJob = null
    }

    private fun cancelContinueJob() {
        continueJob?.cancel()
        continueJob = null
    }

    private fun cancelLeaveButtonJob() {
        leaveButtonJob?.cancel()
        leaveButtonJob = null
    }

    private fun cancelFoundPartnerJob() {
        foundPartnerJob?.cancel()
        foundPartnerJob = null
    }

    /**
     * Used when the call cannot start: it sends the user to the skipped screen, then stops the
     * accept polling and the found-partner countdown so that neither acts again.
     */
    private suspend fun failedToStartCall() {
        emitBoxIdEvent()
        cancelAcceptCallJob()
        cancelFoundPartnerJob()
    }

    private suspend fun finishCallQuietly() {
        voiceChatUseCase.finishCall(mutableState.value.roomId)
            .onFailure {
                Logger.d(it)
            }
    }

    /**
     * Returns false both when finishCall fails and when it yields no result, so the error screen
     * only reports a finished call when the server confirmed it.
     */
    private suspend fun finishCallQuietlyWithResult(): Boolean {
        val result = voiceChatUseCase.finishCall(mutableState.value.roomId)
            .onFailure {
                Logger.d(it)
            }
            .getOrNull()
        return result?.returnedCallCount ?: false
    }

    private fun gotoDateOrSkip(partnerId: CoreUserType.ID) {
        viewModelScope.launch {
            mutableEvents.emit(GotoDateOrSkip(args.boxId, partnerId))
        }
    }

    private fun gotoLeaveOrContinue() {
        viewModelScope.launch {
            mutableEvents.emit(GotoLeaveOrContinue(args.boxId))
        }
    }

    /**
     * partnerId is set once a partner is found or a call starts, so a known partner leads to the
     * date-or-skip choice and an unknown one to leave-or-continue.
     */
    private fun gotoNextOnFinishCall() {
        viewModelScope.launch {
            val partnerId = mutableState.value.partnerId
            if (partnerId != null) {
                gotoDateOrSkip(partnerId)
            } else {
                gotoLeaveOrContinue()
            }
        }
    }

    private suspend fun emitBoxIdEvent() {
        mutableEvents.emit(GotoSkipped(args.boxId))
    }

    /**
     * Stores the call and partner ids before anything else, because finishCall and
     * continueCall later read roomId from the state.
     */
    private suspend fun onCallStart(callInfo: ShotDateCallPreparation) {
        mutableState.update {
            it.copy(
                roomId = callInfo.roomId,
                partnerId = CoreUserType.ID(callInfo.partner.id),
            )
        }
        mutableEvents.emit(StartVoiceChatHceCall(HceRoomId(callInfo.providerRoomId.value), callInfo.hceToken, callInfo.partner))
        // On success this starts the call timer and a 30-second watchdog that treats the partner's
        // silence as a communication error. On failure the user is sent to the skipped screen.
        voiceChatUseCase.startCall(callInfo.roomId, callInfo.hceSessionId)
            .onSuccess { startedCall ->
                startPeriodicCallJobUntil(startedCall.endAt)
                // Cancelled once the partner's profile is shown
                partnerJoinJob = viewModelScope.launch {
                    delay(30.seconds)
                    onCommunicationError()
                }
            }
            .onFailure {
                Logger.d(it)
                failedToStartCall()
            }
    }

    /**
     * Stops the liveness checks first so that they cannot trigger this method again. It then shows
     * loading while it finishes the call, and shows the error with the server's finished flag.
     * After five seconds it moves on to leave-or-continue, unless onLeaveButtonClicked cancels
     * that wait.
     */
    private fun onCommunicationError(isContactErrorLimitExceeded: Boolean = true) {
        cancelContinueJob()
        partnerJoinJob?.cancel()
        partnerJoinJob = null
        mutableState.update {
            it.copy(
                isLoading = true,
                content = LoadingContentState,
            )
        }
        viewModelScope.launch {
            val isFinished = finishCallQuietlyWithResult()
            mutableState.update {
                it.copy(
                    isLoading = false,
                    content = CommunicationErrorContentState(isFinished, isContactErrorLimitExceeded),
                )
            }
            communicationErrorJob = viewModelScope.launch {
                delay(5.seconds)
                gotoLeaveOrContinue()
            }
        }
    }

    /**
     * Shows the found partner with a ten-second countdown. Each tick lowers remainingSeconds from
     * the current state: 10 becomes 9 after one second, and so on, and on the tick where 1 would
     * become 0, skipCall(true) skips the partner and cancels this job. Ticks that find another
     * content type change nothing but keep looping.
     */
    private fun onFoundPartner(me: ShotDateMeSummary, partner: ShotDatePartnerSummary) {
        mutableState.update {
            it.copy(
                isLoading = false,
                content = ShotDateVoiceChatFoundUiState(
                    partnerPicture = GenderStyle.forGender(me.gender),
                    partnerName = partner.shortMessage,
                    partnerAge = partner.age,
                    partnerResidence = partner.residence,
                    remainSeconds = 10,
                ),
                partnerId = partner.id,
            )
        }
        foundPartnerTime = Instant.now()
        // Counts down once a second and skips the partner when the time is up
        foundPartnerJob = viewModelScope.launch {
            while (isActive) {
                delay(1.seconds)
                val found = mutableState.value.content as? ShotDateVoiceChatFoundUiState
                if (found != null) {
                    val remainingSeconds = found.remainSeconds - 1
                    if (remainingSeconds <= 0) {
                        skipCall(true)
                    } else {
                        mutableState.update {
                            it.copy(content = found.copy(remainSeconds = remainingSeconds))
                        }
                    }
                }
            }
        }
    }

    private suspend fun emitPartnerNotFound() {
        mutableEvents.emit(PartnerNotFound)
    }

    private suspend fun searchPartner() {
        // The search deadline is ten minutes from now on the device clock.
        val timeoutAt = LocalDateTime.now().plusMinutes(10L)
        startLeaveButtonJob()
        runCatching {
            // Runs getMe and searchPartner at the same time. If either throws through getOrThrow,
            // coroutineScope cancels the other, and runCatching turns the exception into the
            // failure branch.
            coroutineScope {
                val meAsync = async { voiceChatUseCase.getMeSummary().getOrThrow() }
                val partnerAsync = async { voiceChatUseCase.getPartnerSummary(args.boxId, timeoutAt).getOrThrow() }
                meAsync.await() to partnerAsync.await()
            }
        }.onSuccess { (me, partner) ->
            if (partner != null) {
                onFoundPartner(me, partner)
            } else {
                emitPartnerNotFound()
            }
        }.onFailure { e ->
            Logger.d(e)
            // Only the over-time exception carries a message for the user; any other failure goes
            // through onSearchError.
            if (e is ShotDateOverTimeException) {
                mutableEvents.emit(ShowOverTimeError(e.errorMessage))
            } else {
                onSearchError()
            }
        }
    }

    /**
     * Shows loading, then the search screen with the user's search info and profile icon and the
     * leave button hidden (the false flag), and then starts the search. If getMe fails, the search
     * never starts.
     */
    private suspend fun setupSearch() {
        mutableState.update { it.copy(isLoading = true) }
        voiceChatUseCase.getMeSummary()
            .onSuccess { me ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        content = ShotDateVoiceChatSearchUiState(
                            GenderStyle.forGender(me.gender),
                            false,
                        ),
                    )
                }
                searchPartner()
            }
            .onFailure {
                Logger.d(it)
                onSearchError()
            }
    }

    /**
     * Builds a new state with the profile content and a placeholder remaining time of five
     * minutes; the next timer tick replaces it with the time measured by the clock.
     */
    private fun setPartnerState(partnerModel: PartnerModel, hcePartnerSessionId: String, isLocalUserMicrophoneOn: Boolean) {
        mutableState.update {
            val remainingTime = Duration.ofMinutes(5L)
            val partnerState = ShotDateVoiceChatProfileUiState.Ideal(
                false,
                ShotDateVoiceChatProfileUiState.Partner.fromModel(partnerModel),
            )
            ShotDateVoiceChatUiState(
                isLoading = false,
                content = ShotDateVoiceChatProfileUiState(
                    hcePartnerSessionId,
                    isLocalUserMicrophoneOn,
                    remainingTime,
                    partnerState,
                ),
                roomId = it.roomId,
                partnerId = it.partnerId,
            )
        }
    }

    /**
     * Cancels the status polling first so that a later poll returning CallAccepted cannot create a
     * second call.
     */
    private fun startCall() {
        cancelAcceptCallJob()
        viewModelScope.launch {
            voiceChatUseCase.prepareCall(mutableState.value.partnerId, args.boxId)
                .onSuccess {
                    onCallStart(it)
                }
                .onFailure {
                    Logger.d(it)
                    failedToStartCall()
                }
        }
    }

    /**
     * When the server reports the call as no longer alive, this raises an error only if the timer
     * still shows time left. At zero or without profile content, the time-up path in
     * startPeriodicCallJobUntil ends the call. A failed check always counts as an error.
     */
    private fun startContinueJob() {
        // Checks every 10 seconds that the call is still alive
        continueJob = viewModelScope.launch {
            while (isActive) {
                delay(10.seconds)
                voiceChatUseCase.continueCall(mutableState.value.roomId)
                    .onSuccess { status ->
                        if (!status.isPartnerActive) {
                            val remainingTime = (mutableState.value.content as? ShotDateVoiceChatProfileUiState)?.betweenUntilLimit
                            if (remainingTime != null && remainingTime > Duration.ZERO) {
                                onCommunicationError()
                            }
                        }
                    }
                    .onFailure {
                        Logger.d(it)
                        onCommunicationError()
                    }
            }
        }
    }

    /**
     * After one minute on the search screen, this reveals the leave button; if the phase has
     * changed by then, the state is left as it is.
     */
    private fun startLeaveButtonJob() {
        leaveButtonJob = viewModelScope.launch {
            delay(1.minutes)
            mutableState.update {
                val content = it.content
                if (content is ShotDateVoiceChatSearchUiState) {
                    it.copy(content = content.copy(isLeaveButtonVisible = true))
                } else {
                    it
                }
            }
        }
    }

    /**
     * Measures the remaining time against ntpClockRepository on every tick instead of counting
     * down, so slow delays do not add up. For example, an endAt 300 seconds away gives about 300
     * one-second ticks. The remaining time is only written while the profile content is shown.
     */
    private fun startPeriodicCallJobUntil(endTime: LocalDateTime) {
        viewModelScope.launch {
            startContinueJob()
            var remaining = Duration.between(ntpClockRepository.now().toLocalDateTime(), endTime)
            while (!remaining.isZero && !remaining.isNegative) {
                updateRemainingTime(remaining)
                delay(1.seconds)
                remaining = Duration.between(ntpClockRepository.now().toLocalDateTime(), endTime)
            }
            // The liveness checks stop before the call is finished, so the ending call is not
            // reported as a communication error.
            cancelContinueJob()
            mutableEvents.emit(CallTimeUp)
            mutableState.update {
                it.copy(
                    isLoading = false,
                    content = CallEndedContentState,
                )
            }
            finishCallQuietly()
            // The ended screen stays for five seconds before navigation, unless
            // onLeaveButtonClicked cancels the wait and navigates at once.
            callEndedJob = viewModelScope.launch {
                delay(5.seconds)
                gotoNextOnFinishCall()
            }
        }
    }

    /**
     * Uses the content read before update, so the new time only reaches the state while the
     * profile content is showing.
     */
    private fun updateRemainingTime(remainingTime: Duration) {
        val content = mutableState.value.content
        if (content is ShotDateVoiceChatProfileUiState) {
            mutableState.update {
                it.copy(content = content.copy(betweenUntilLimit = remainingTime))
            }
        }
    }

    /**
     * Acts only on the permission screen. It first refreshes both permission flags so the UI
     * reflects grants just made, and when all call permissions are held it starts the search after
     * a one-second pause.
     */
    fun grantPermissionIfPossible() {
        val prevContent = mutableState.value.content as? ShotDateVoiceChatPermissionUiState ?: return
        val newContent = prevContent.copy(
            isMicGranted = CallPermissionChecker.hasRecordAudioPermission(application),
            isBluetoothGranted = CallPermissionChecker.hasBluetoothConnectPermission(application),
        )
        mutableState.update { it.copy(content = newContent) }
        if (CallPermissionChecker.hasAudioAndBluetoothPermissions(context)) {
            viewModelScope.launch {
                delay(1.seconds)
                setupSearch()
            }
        }
    }

    fun leaveSearch() {
        viewModelScope.launch {
            mutableEvents.emit(OpenSearchLeave)
        }
    }

    /**
     * Skips the five-second wait on the ended or error screen by cancelling that job and
     * navigating at once; in any other phase the click does nothing.
     */
    fun onLeaveButtonClicked() {
        when (mutableState.value.content) {
            is CallEndedContentState -> {
                callEndedJob?.cancel()
                callEndedJob = null
                gotoNextOnFinishCall()
            }
            is CommunicationErrorContentState -> {
                communicationErrorJob?.cancel()
                communicationErrorJob = null
                gotoLeaveOrContinue()
            }
            else -> Unit
        }
    }

    /**
     * Retries only during a call that still has time left; otherwise the click is ignored.
     */
    fun onCommunicationErrorRetry(isContactErrorLimitExceeded: Boolean) {
        val content = mutableState.value.content
        if (content is ShotDateVoiceChatProfileUiState && content.betweenUntilLimit > Duration.ZERO) {
            onCommunicationError(isContactErrorLimitExceeded)
        }
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, which also stops the jobs it
     * launched.
     */
    override fun onCleared() {
        cancelLeaveButtonJob()
    }

    /**
     * Cancels the 30-second join watchdog started in onCallStart before showing the partner's
     * profile.
     */
    fun onPartnerFound(partnerModel: PartnerModel, hcePartnerSessionId: String, isLocalUserMicrophoneOn: Boolean) {
        partnerJoinJob?.cancel()
        partnerJoinJob = null
        setPartnerState(partnerModel, hcePartnerSessionId, isLocalUserMicrophoneOn)
    }

    /**
     * Cancels the countdown before the content check so it cannot auto-skip while the call
     * connects. The accept request runs on its own, and its failure is only logged.
     */
    fun acceptCall() {
        cancelFoundPartnerJob()
        val found = mutableState.value.content as? ShotDateVoiceChatFoundUiState ?: return
        mutableState.update {
            it.copy(
                content = ShotDateVoiceChatWaitingUiState(
                    found.partnerPicture,
                    found.partnerName,
                    found.partnerAge,
                    found.partnerResidence,
                )
            )
        }
        viewModelScope.launch {
            voiceChatUseCase.acceptCall(mutableState.value.partnerId)
                .onFailure {
                    Logger.d(it)
                }
        }
        if (foundPartnerTime == null) return
        // Polls the call status every second until 10 seconds after the partner was found
        acceptCallJob = viewModelScope.launch {
            while (isActive) {
                if (Duration.between(foundPartnerTime, Instant.now()).seconds.toInt() <= 10) {
                    voiceChatUseCase.getCallAcceptanceState(mutableState.value.partnerId)
                        .onSuccess { status ->
                            when (status) {
                                CallAccepted -> startCall()
                                CallRejected -> failedToStartCall()
                                Waiting, EmptyCallAcceptanceState -> Unit
                            }
                        }
                        .onFailure {
                            Logger.d(it)
                        }
                } else {
                    failedToStartCall()
                }
                delay(1.seconds)
            }
        }
    }

    /**
     * Does the same work as failedToStartCall, but launches it from a non-suspending caller.
     */
    fun onSearchError() {
        viewModelScope.launch {
            emitBoxIdEvent()
            cancelAcceptCallJob()
            cancelFoundPartnerJob()
        }
    }

    /**
     * Re-emits the microphone state held in the profile content so the UI can undo the muting done
     * for the report.
     */
    fun onViolationReportCanceled() {
        val profileUiState = mutableState.value.content as? ShotDateVoiceChatProfileUiState ?: return
        val (hcePartnerSessionId, isLocalUserMicrophoneOn) =
            profileUiState.hcePartnerSessionId to profileUiState.isMicrophoneOn
        viewModelScope.launch {
            mutableEvents.emit(RestoreMicrophoneState(hcePartnerSessionId, isLocalUserMicrophoneOn))
        }
    }

    /**
     * Nothing is emitted unless the profile content has a partner session id.
     */
    fun onViolationReportStarted() {
        val profileUiState = mutableState.value.content as? ShotDateVoiceChatProfileUiState ?: return
        val hcePartnerSessionId = profileUiState.hcePartnerSessionId ?: return
        viewModelScope.launch {
            mutableEvents.emit(MuteBothUsers(hcePartnerSessionId))
        }
    }

    /**
     * Stops the liveness checks before finishing the call, so the deliberate finish is not
     * reported as a communication error.
     */
    /**
     * The call session left (the fragment's session listener): the room's end, a kick or a ban
     * (removed) ends the call on the server and goes on as a finished call does; the user's own
     * leave only ends it on the server.
     */
    fun finishCallQuietlyWithResult(removed: Boolean) {
        viewModelScope.launch {
            cancelContinueJob()
            finishCallQuietly()
            if (removed) gotoNextOnFinishCall()
        }
    }

    fun onViolationReported(reportedByMe: Boolean) {
        viewModelScope.launch {
            cancelContinueJob()
            finishCallQuietly()
            mutableEvents.emit(GotoViolationReported(args.boxId, reportedByMe))
        }
    }

    /**
     * Stops polling and the countdown and shows loading. Success and failure of skipCall lead to
     * the same place: a countdown expiry (isAutomatically) goes to the skipped screen, and a user
     * skip goes to leave-or-continue.
     */
    fun skipCall(isAutomatically: Boolean = false) {
        cancelAcceptCallJob()
        cancelFoundPartnerJob()
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            voiceChatUseCase.rejectCall(mutableState.value.partnerId)
                .onSuccess {
                    if (isAutomatically) {
                        emitBoxIdEvent()
                    } else {
                        gotoLeaveOrContinue()
                    }
                }
                .onFailure {
                    Logger.d(it)
                    if (isAutomatically) {
                        emitBoxIdEvent()
                    } else {
                        gotoLeaveOrContinue()
                    }
                }
        }
    }

    /**
     * The repository's calling flag is true from the owner's onCreate to its onDestroy.
     */
    override fun onCreate(owner: LifecycleHolder) {
        shotDateCallingStateRepository.setEnabled(true)
    }

    override fun onDestroy(owner: LifecycleHolder) {
        shotDateCallingStateRepository.setEnabled(false)
    }

    /**
     * Ignored outside the profile content; the check runs inside update against the latest state.
     */
    fun setMicrophoneOn(isOn: Boolean) {
        mutableState.update {
            val content = it.content
            if (content is ShotDateVoiceChatProfileUiState) {
                it.copy(content = content.copy(isMicrophoneOn = isOn))
            } else {
                it
            }
        }
    }

    /**
     * Writes the value into the partner's partnerMicrophoneOn, and only when the profile content
     * holds an Ideal partner state.
     */
    fun setSpeakerOn(on: Boolean) {
        val profileUiState = mutableState.value.content as? ShotDateVoiceChatProfileUiState ?: return
        val partnerState = profileUiState.content as? ShotDateVoiceChatProfileUiState.Ideal ?: return
        val newContent = profileUiState.copy(content = partnerState.copy(isPartnerMicrophoneOn = on))
        mutableState.update { it.copy(content = newContent) }
    }

    interface ShotDateVoiceChatViewModelFactory : ViewModelFactory<ShotDateVoiceChatViewModel>
}
