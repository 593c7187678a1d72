/*
 * Drives an audio call screen by turning the call manager's state, event and media flows into one
 * UI state, plus one-off permission navigation events. When the manager reports Idle, the screen
 * receives a permission request. After startInitialize, the partner detail is fetched, a
 * conversation is started on the server with retries on network errors, and the returned room is
 * joined with video off. Waiting, Calling, Disconnecting and Finished states then start or cancel
 * timers, send server events and settle the final CallFeatureResult. The recipient argument lives
 * in the SavedStateHandle and is rewritten once the partner detail loads, so every later read sees
 * the refreshed recipient.
 */
package jp.garrator.android.pairs.video_call.audio_call.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallArgument
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallingStatus
import jp.garrator.android.pairs.video_call.manager.CallFeatureEvent
import jp.garrator.android.pairs.video_call.manager.CallFeatureLeaveReason
import jp.garrator.android.pairs.video_call.manager.CallState
import jp.garrator.android.pairs.video_call.manager.VideoAudioCallManager
import jp.garrator.android.pairs.video_call.presentation.CallFeatureResult
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionType
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionUi
import jp.garrator.android.pairs.user.usecase.UserUseCase
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.AudioCallUiState
import unnamed.Icon
import unnamed.Logger
import unnamed.PermissionNavArguments
import unnamed.CallSession
import unnamed.Session2
import unnamed.SessionEventHandler
import unnamed.StringIds
import unnamed.UserActionListener
import unnamed.VideoDateEvent
import unnamed.VideoCallEvent
import unnamed.ViewModelFactory
import unnamed.isNetworkException
import unnamed.isNotNetworkException

class AudioCallViewModel(
    application: Application,
    private val videoDateClient: VideoDateClient,
    private val dispatcher: SessionEventHandler,
    private val chatService: UserActionListener,
    private val userUseCase: UserUseCase,
    private val videoAudioCallManager: VideoAudioCallManager,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    interface Factory : ViewModelFactory<AudioCallViewModel>

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Read from the SavedStateHandle on every access rather than cached, so the copy written by
     * startAudioCall is what later steps see; the !! throws if the key was never set.
     */
    private val audioCallArgument
        get() = savedStateHandle.get<AudioCallArgument>("AudioCallArgument")!!

    /**
     * Held so onConnected can cancel the 40-second waiting timeout once the partner joins.
     */
    private var waitingTimeoutJob: Job? = null
    /**
     * Held so onDisconnecting can stop the one-minute keep-alive loop.
     */
    private var continueConversationJob: Job? = null

    /**
     * Set by BadNetworkQuality and cleared by OnNetworkConnect; read when a timeout or connection
     * failure fires, so the outcome is reported as ConnectionLost instead of a timeout or generic
     * error.
     */
    private var isNetworkBad : Boolean = false

    /**
     * Unlimited capacity means trySend in requestPermissions never fails for lack of room, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<PermissionNavArguments>(Channel.UNLIMITED)
    val events = eventChannel.receiveAsFlow()

    private val status = MutableStateFlow(AudioCallingStatus.Loading)
    private val partnerName = MutableStateFlow("")
    private val partnerDetail = MutableStateFlow("")
    private val result = MutableStateFlow<CallFeatureResult?>(null)

    private val messages = MutableStateFlow<PersistentList<Icon>>(persistentListOf())
    private val audioEnabled = MutableStateFlow(true)
    private val videoEnabled = MutableStateFlow(true)

    /**
     * Combines seven sources into one snapshot. WhileSubscribed(5000) keeps the upstream running
     * for five seconds after the last collector leaves. The initial value is built from the flows'
     * current values, so the first snapshot matches them.
     */
    val uiState: StateFlow<AudioCallUiState> = (
        combineTuple(
            status,
            partnerName,
            videoEnabled,
            audioEnabled,
            messages,
            partnerDetail,
            result,
        )
        .map { (status, partnerName, isVideoEnabled, isAudioEnabled, messages, recipientAvatarUrl, result) ->
            AudioCallUiState(
                status = status,
                title = partnerName,
                imageUri = recipientAvatarUrl,
                isAudioOn = isAudioEnabled,
                isSpeakerOn = isVideoEnabled,
                messages = messages,
                result = result,
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            AudioCallUiState(
                status = status.value,
                title = partnerName.value,
                imageUri = partnerDetail.value,
                isAudioOn = audioEnabled.value,
                isSpeakerOn = videoEnabled.value,
                messages = messages.value,
                result = result.value,
            ),
        )
    )

    init {
        // Registering the manager as a closeable ties its closing to this view model being
        // cleared.
        addCloseable(videoAudioCallManager)

        // Each state change drives the next step: Idle asks for permissions, Initialized joins the
        // channel, and the later states update the screen, the timers and the server.
        videoAudioCallManager.stateFlow
            .onEach { state ->
                when (state) {
                    CallState.Idle -> requestPermissions()
                    is CallState.Initialized -> videoAudioCallManager.joinChannel()
                    is CallState.Waiting -> {
                        onWaitingForPartner(state.session)
                    }
                    is CallState.Calling -> {
                        onConnected(state.session)
                    }
                    is CallState.Leaving.Disconnecting -> {
                        onDisconnecting(state.session)
                    }
                    is CallState.Leaving.Finished -> {
                        handleLeaveReason(state)
                    }
                }
            }
            .launchIn(viewModelScope)

        videoAudioCallManager.eventFlow
            .onEach { event ->
                when (event) {
                    // The flag set here stays on until OnNetworkConnect arrives, even after the
                    // bad-quality notice is removed from the message list.
                    CallFeatureEvent.BadNetworkQuality -> {
                        isNetworkBad = true
                        addMessage(Icon.WithResId(StringIds.badNetworkQuality))
                    }
                    CallFeatureEvent.OnNetworkConnect -> {
                        isNetworkBad = false
                    }
                }
            }
            .launchIn(viewModelScope)

        // The speaker flag is stored in videoEnabled, which uiState exposes as isSpeakerEnabled.
        videoAudioCallManager.mediaStateFlow
            .onEach { mediaState ->
                audioEnabled.update { mediaState.isLocalAudioEnabled }
                videoEnabled.update { mediaState.isLocalSpeakerEnabled }
            }
            .launchIn(viewModelScope)
    }

    private fun requestPermissions() {
        // Sends a single navigation event that asks for both permissions at once, together with
        // the resource ids for the explanation UI.
        eventChannel.trySend(
            PermissionNavArguments(
                listOf(
                    VideoCallPermissionType.RecordAudio,
                    VideoCallPermissionType.ReadPhoneState,
                ),
                VideoCallPermissionUi(
                    title = StringIds.permissionExplanation,
                    description = StringIds.permissionTerms,
                    readPhoneStateLabel = StringIds.permissionStartCall,
                ),
            ),
        )
    }

    /**
     * runCatching swallows any failure, so ending the conversation never throws into the caller,
     * whether that caller is the view model scope or the session scope used in onCleared.
     */
    private suspend fun executeEndConversationApi(room: Session2) {
        runCatching {
            videoDateClient.endVideoDate(
                partnerId = audioCallArgument.recipient.id,
                session = room,
            )
        }
    }

    private fun initialize() {
        // The flow emits once. retry(3) re-runs startAudioCall up to three more times, waiting 4
        // seconds before each retry, but only for network exceptions. A persistent network error
        // therefore gives four attempts over at least 12 seconds before catch runs.
        flow {
            emit(startAudioCall())
        }.retry(3) { cause ->
            when {
                cause.isNetworkException -> {
                    delay(4000)
                    true
                }
                else -> {
                    false
                }
            }
        }.catch { cause ->
            if (cause.isNotNetworkException) {
                Logger.d(cause)
                result.update { CallFeatureResult.SomethingWrong(audioCallArgument.recipient) }
            } else {
                result.update { CallFeatureResult.ConnectionLost(audioCallArgument.recipient) }
            }
        }.onEach { room ->
            videoAudioCallManager.joinRoom(room, videoEnabled = false)
        }.launchIn(viewModelScope)
    }

    private fun launchContinueConversation(
        id: ID,
        room: Session2,
    ) {
        // Calls continueVideoDate every 60 seconds, starting one minute after connecting. A
        // failure asks the manager to leave with SomethingWentWrongWithConnection. The loop does
        // not stop itself; it ends when the job is cancelled or the scope ends.
        continueConversationJob = viewModelScope.launch {
            while (isActive) {
                delay(60_000)
                runCatching {
                    videoDateClient.continueVideoDate(id, room)
                }.onFailure {
                    videoAudioCallManager.leaveCall(CallFeatureLeaveReason.SomethingWentWrongWithConnection)
                }
            }
        }
    }

    private fun launchDatingTokenWillExpireSoonDelay(
        endTime: ZonedDateTime,
    ) = viewModelScope.launch {
        val restTime = 2L
        // Waits until two minutes before expiry: with an end time 10 minutes away, the delay is 8
        // minutes. If fewer than two minutes remain, the duration is negative, delay returns at
        // once and the notice shows immediately.
        val duration = Duration.between(ZonedDateTime.now(), endTime).minusMinutes(restTime)
        delay(duration.toMillis())

        // restTime is formatted into the message, so the text states the same two minutes used for
        // the delay.
        addMessage(Icon.WithText(getApplication<Application>().getString(StringIds.tokenExpiresSoonMessage, restTime.toString())))
    }

    private fun launchWaitingTimeoutDelay() {
        waitingTimeoutJob = viewModelScope.launch {
            // If onConnected has not cancelled this job within 40 seconds, the call is left; a bad
            // network at that moment is reported as ConnectionLost rather than WaitingTimeout.
            delay(40_000)
            if (isNetworkBad) {
                videoAudioCallManager.leaveCall(CallFeatureLeaveReason.ConnectionLost)
            } else {
                videoAudioCallManager.leaveCall(CallFeatureLeaveReason.WaitingTimeout)
            }
        }
    }

    /**
     * Maps each leave reason to a result for the screen. The when is used as an expression without
     * else, so a new CallFeatureLeaveReason value must be handled here before the code compiles.
     */
    private fun handleLeaveReason(state: CallState.Leaving.Finished) {
        val reason = state.reason

        val result = when (reason) {
            CallFeatureLeaveReason.SomethingWentWrongWithConnection -> {
                // A connection failure counts as ConnectionLost only while the network is flagged
                // bad; otherwise it is SomethingWrong.
                if (isNetworkBad) {
                    CallFeatureResult.ConnectionLost(audioCallArgument.recipient)
                } else {
                    CallFeatureResult.SomethingWrong(audioCallArgument.recipient)
                }
            }
            CallFeatureLeaveReason.WaitingTimeout -> {
                CallFeatureResult.AudioCallPartnerNotJoined(audioCallArgument.recipient)
            }
            CallFeatureLeaveReason.TokenHasExpired -> {
                CallFeatureResult.TimeLimitExceeded(
                    recipient = audioCallArgument.recipient,
                    title = StringIds.timeLimitExceededTitle,
                    minutesLimit = audioCallArgument.minutesLimit,
                )
            }
            CallFeatureLeaveReason.IntentionallyFinished -> {
                CallFeatureResult.Finished(audioCallArgument.recipient)
            }
            CallFeatureLeaveReason.Banned -> {
                CallFeatureResult.Banned(audioCallArgument.recipient)
            }
            CallFeatureLeaveReason.ConnectionLost -> {
                CallFeatureResult.ConnectionLost(audioCallArgument.recipient)
            }
            CallFeatureLeaveReason.RemoteUserOffline -> {
                CallFeatureResult.RecipientLeft(audioCallArgument.recipient)
            }
        }

        // status and result are updated separately, so uiState may emit the Leaving status once
        // before the result arrives.
        status.update {
            AudioCallingStatus.Leaving
        }
        // this.result is required because the local val of the same name shadows the state flow.
        this.result.update { result }
    }

    private fun onConnected(session: CallSession) {
        // Cancelling the timeout first keeps it from ending a call the partner has already joined.
        waitingTimeoutJob?.cancel()

        showCalling()

        sendEvent(
            audioCallArgument.recipient.id,
            session.room,
            VideoDateEvent.Connected(time = ZonedDateTime.now()),
        )

        launchContinueConversation(audioCallArgument.recipient.id, session.room)
    }

    private fun onDisconnecting(session: CallSession) {
        // Stops the keep-alive loop before ending the conversation on the server, so no further
        // continue requests are started after the end request.
        continueConversationJob?.cancel()

        showLeaving()

        viewModelScope.launch {
            executeEndConversationApi(session.room)
        }
    }

    /**
     * Runs once the room is joined but before the partner has arrived. It posts a waiting message
     * to the partner's chat, reports Waiting to the server, listens for call-ending dispatcher
     * events, and starts both the expiry notice and the 40-second timeout.
     */
    private fun onWaitingForPartner(session: CallSession) {
        showWaiting()

        chatService.onUserSelected(
            audioCallArgument.recipient.id,
            getApplication<Application>().getString(StringIds.waitingForPartnerMessage),
        )

        sendEvent(
            audioCallArgument.recipient.id,
            session.room,
            VideoDateEvent.Waiting(time = ZonedDateTime.now()),
        )

        subscribeToPartnerEvents(audioCallArgument.recipient.id)

        launchDatingTokenWillExpireSoonDelay(session.room.tokenExpiresAt)
        launchWaitingTimeoutDelay()
    }

    /**
     * Fire-and-forget: returns the launched Job without waiting for the server call.
     */
    private fun sendEvent(
        id: ID,
        room: Session2,
        event: VideoDateEvent,
    ) = viewModelScope.launch {
        videoDateClient.sendEvent(
            id,
            room,
            event,
        )
    }

    private fun addMessage(icon: Icon) {
        // Writing through update publishes the new list value to uiState.
        messages.update { it.add(icon) }
    }

    private suspend fun startAudioCall(): Session2 {
        // getOrThrow rethrows a failed lookup, and the cast throws if another Partner type comes
        // back; both errors go to the retry and catch in initialize.
        val partner = userUseCase.getPartnerDetail(audioCallArgument.recipient.id.value).getOrThrow() as Partner.DetailPartner

        // Replaces the saved recipient with one built from the fresh partner detail, so the names
        // and images shown later come from it.
        savedStateHandle["AudioCallArgument"] = audioCallArgument.copy(
            recipient = CallFeatureRecipient.Factory.toRecipient(partner),
        )

        // The returned session is the room that initialize passes to joinRoom.
        return videoDateClient.startConversation(
            ID(partner.id),
            CallFeatureType.AudioCall,
        )
    }

    private fun subscribeToPartnerEvents(id: ID) {
        // Each VideoCallEvent.EndCall posts a call-ended message to the partner's chat and ends
        // the call if it is still active. The subscription is held in disposables until onCleared.
        dispatcher.observe(VideoCallEvent.EndCall::class.java)
            .subscribeBy(
                onNext = {
                    chatService.onUserSelected(id, getApplication<Application>().getString(StringIds.callEndedMessage))
                    videoAudioCallManager.endCallIfActive()
                },
            )
            .addTo(disposables)
    }

    private fun showCalling() {
        // The Calling screen shows the refreshed recipient's name and image.
        status.update { AudioCallingStatus.Calling }
        partnerName.update { audioCallArgument.recipient.name }
        partnerDetail.update { audioCallArgument.recipient.imageUrl }
    }

    private fun showLeaving() {
        status.value = AudioCallingStatus.Leaving
        partnerDetail.update { audioCallArgument.recipient.imageUrl }
    }

    private fun showWaiting() {
        status.value = AudioCallingStatus.Waiting
        partnerName.update { audioCallArgument.recipient.name }
        partnerDetail.update { audioCallArgument.recipient.imageUrl }
    }

    fun endCall() {
        // Safe to call from the UI in any state; the manager decides whether there is an active
        // call to end.
        videoAudioCallManager.endCallIfActive()
    }

    fun startInitialize() {
        // Starts the fetch-and-join sequence; each call launches another independent attempt.
        initialize()
    }

    fun toggleSpeaker() {
        videoAudioCallManager.stopPreview()
    }

    fun toggleMic() {
        videoAudioCallManager.startPreview()
    }

    fun removeMessage(id: Long) {
        messages.update { list -> list.removeAll { it.id == id } }
    }

    override fun onCleared() {
        // Disposing stops the dispatcher subscription from ending calls after the view model is
        // gone.
        disposables.dispose()

        // The state is read once at clearing time; only an active state still has a room to end on
        // the server.
        val state = videoAudioCallManager.stateFlow.value
        if (state is CallState.ActiveState) {
            // Runs on the session scope so the call is ended even after this view model is gone
            sessionCoroutineScope.launch {
                executeEndConversationApi(state.session.room)
            }
        }
    }
}
