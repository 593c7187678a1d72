/*
 * Runs one video call with a partner: start() clears any pending permission request and calls
 * initialize(), which loads the partner's details, creates a room (retrying on network errors) and
 * joins it through VideoAudioCallManager. The manager's stateFlow then drives each phase:
 * Idle emits a permission request, Initialized joins the channel, Waiting shows the waiting screen and
 * starts the timers, Calling cancels the waiting timeout and starts the renewal loop, Disconnecting
 * notifies the server, and Finished turns the leave reason into a result. Screen state goes out
 * through two StateFlows, uiState and callingState. The call argument is kept in savedStateHandle
 * and overwritten once the partner's details are known.
 */
package jp.garrator.android.pairs.video_call.presentation.viewmodel

import android.app.Application
import android.view.TextureView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import io.reactivex.rxkotlin.subscribeBy

import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.ui.videocall.VideoCallArgument
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.video_call.domain.FilterType
import jp.garrator.android.pairs.video_call.manager.CallFeatureEvent
import jp.garrator.android.pairs.video_call.manager.CallFeatureLeaveReason
import jp.garrator.android.pairs.video_call.manager.CallState
import jp.garrator.android.pairs.video_call.manager.VideoAudioCallManager
import jp.garrator.android.pairs.video_call.presentation.CallFeatureResult
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionType
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionUi
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.BackgroundFilter
import jp.garrator.android.pairs.user.usecase.UserUseCase
import io.reactivex.disposables.CompositeDisposable
import unnamed.CallSession
import unnamed.Logger5
import unnamed.MeRepository
import unnamed.PermissionNavArguments
import unnamed.SessionEventHandler
import unnamed.UserActionListener
import unnamed.VideoViewState
import unnamed.StringResources2
import unnamed.VideoCallEvent
import unnamed.VideoCallUiState
import unnamed.VideoDateEvent
import unnamed.Session2
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.isNetworkException
import unnamed.isNotNetworkException

/**
 * Nearly every handler reads argument, which uses a non-null assertion on savedStateHandle, so the
 * VideoCallArgument must be stored under ARGUMENT before start() is called or any call state
 * arrives.
 */
class VideoCallViewModel constructor(
    application: Application,
    private val videoDateClient: VideoDateClient,
    private val dispatcher: SessionEventHandler,
    private val chatService: UserActionListener,
    private val userUseCase: UserUseCase,
    private val videoAudioCallManager: VideoAudioCallManager,
    private val meRepository: MeRepository,
    val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Holds the Rx subscriptions made by showStartedUser; they are disposed in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null means no pending request. Because this is a StateFlow, new collectors get the latest
     * request, and a value equal to the current one is not delivered again.
     */
    private val permissionRequests = MutableStateFlow<PermissionNavArguments?>(null)
    val permissionRequestsFlow = permissionRequests.asSharedFlow()
    /**
     * Every writer uses update with copy, so changes from different coroutines only replace the
     * fields they name and do not drop each other's changes.
     */
    private val uiState = MutableStateFlow(VideoCallUiState())
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Tracks whether the partner is still awaited, whether the call is finishing, and the remote
     * uids that have joined.
     */
    private val callingState = MutableStateFlow(VideoViewState())
    internal val callingStateFlow = callingState.asStateFlow()
    /**
     * Exposes the manager itself, so calls made through callController bypass this ViewModel.
     */
    val callController: VideoAudioCallManager
        get() = videoAudioCallManager
    /**
     * Set when the call starts and cancelled once it connects, so the 40 s timeout only fires
     * while the partner has not joined.
     */
    private var waitingTimeoutJob: Job? = null
    /**
     * Set on Connected and cancelled on Disconnecting.
     */
    private var continueConversationJob: Job? = null

    /**
     * The collectors below start at construction, before start() is called, and run in
     * viewModelScope until the ViewModel is cleared.
     */
    init {
        addCloseable(videoAudioCallManager)
        videoAudioCallManager.stateFlow.onEach {
            when (it) {
                CallState.Idle -> requestPermissions()
                is CallState.Initialized -> videoAudioCallManager.joinChannel()
                is CallState.Waiting -> onCallStarted(it.session)
                is CallState.Calling -> onSessionConnected(it.session)
                is CallState.Leaving.Disconnecting -> onDisconnecting(it.session)
                is CallState.Leaving.Finished -> showFinished(it)
            }
        }.launchIn(viewModelScope)
        // Only bad network quality produces a visible message; network reconnects are ignored
        // here.
        videoAudioCallManager.eventFlow.onEach { event ->
            when (event) {
                CallFeatureEvent.BadNetworkQuality -> {
                    addUiEvent(UiMessage.WithResId(StringResources2.badNetworkQuality))
                }
                CallFeatureEvent.OnNetworkConnect -> {}
            }
        }.launchIn(viewModelScope)
        // Picks the layout from the current phase. While Waiting, the own local video fills the
        // screen. Once Calling, the remote video fills the screen and the local video floats. In
        // other phases the layout fields keep their previous values, while the local audio and
        // video flags are always copied.
        videoAudioCallManager.mediaStateFlow.onEach { state ->
            uiState.update { value ->
                val changeLayout = videoAudioCallManager.stateFlow.value
                // Example: Connected with remote video off hides the full-screen video, shows the
                // information and background, and marks the status text as audio.
                value.copy(
                    isFullScreenVideoVisible = when (changeLayout) {
                        is CallState.Waiting -> state.isLocalVideoEnabled
                        is CallState.Calling -> state.isRemoteVideoEnabled
                        else -> value.isFullScreenVideoVisible
                    },
                    isInformationVisible = when (changeLayout) {
                        is CallState.Calling -> !state.isRemoteVideoEnabled
                        else -> value.isInformationVisible
                    },
                    recipientStatusText = when (changeLayout) {
                        is CallState.Calling -> value.recipientStatusText.copy(
                            isVisible = !state.isRemoteVideoEnabled
                        )
                        else -> value.recipientStatusText
                    },
                    isBackgroundVisible = when (changeLayout) {
                        is CallState.Waiting -> !state.isLocalVideoEnabled
                        is CallState.Calling -> !state.isRemoteVideoEnabled
                        else -> value.isBackgroundVisible
                    },
                    isFloatingVideoVisible = when (changeLayout) {
                        is CallState.Calling -> state.isLocalVideoEnabled
                        else -> value.isFloatingVideoVisible
                    },
                    isLocalVideoEnabled = state.isLocalVideoEnabled,
                    isLocalAudioEnabled = state.isLocalAudioEnabled
                )
            }
        }.launchIn(viewModelScope)
        // Mirrors the manager's filter list into the UI state, which replaces any isSelected marks
        // set by onBackgroundFilterClicked.
        videoAudioCallManager.backgroundFilters.onEach { filters ->
            uiState.update { state ->
                state.copy(backgroundFilters = filters)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The own-image fetch and the room creation run in separate coroutines, so showConnecting may
     * still read a null image URL. A failed getMe is ignored.
     */
    private fun initialize() {
        viewModelScope.launch {
            meRepository.getMe().onSuccess { me ->
                savedStateHandle[MAIN_IMAGE_ME_URL] = me.mainImage.url
            }
        }
        // Each retry re-runs the whole of startVideoCall, including the partner lookup.
        flow {
            emit(startVideoCall())
        }.retry(
            retries = 3,
            predicate = { throwable ->
                if (throwable.isNetworkException) {
                    // A network error is retried up to 3 more times, 4 s apart, so there are at
                    // most 4 attempts. Any other error goes straight to catch.
                    delay(4.seconds)
                    true
                } else {
                    false
                }
            },
        ).catch { error ->
            if (error.isNotNetworkException) {
                // Only fatal errors are reported, but every error that reaches catch shows the
                // SomethingWrong result. The flow then ends without emitting, so join is never
                // called.
                Logger5.error(error)
            }
            uiState.update { value ->
                value.copy(
                    videoCallResult = CallFeatureResult.SomethingWrong(argument.recipient),
                )
            }
        }.onEach { room ->
            videoAudioCallManager.joinRoom(room, argument.isLocalVideoEnabled)
        }.launchIn(viewModelScope)
    }

    /**
     * The loop only ends when the job is cancelled. A failed renewal makes the manager leave with
     * SomethingWentWrongWithConnection, but the loop itself keeps going.
     */
    private fun launchContinueConversation(userId: CoreUserType.ID, fa: Session2) {
        // Renews the conversation every minute for as long as the call runs
        continueConversationJob = viewModelScope.launch {
            while (isActive) {
                // The first renewal happens 60 s after connecting, not immediately.
                delay(TimeUnit.SECONDS.toMillis(60))
                runCatching {
                    videoDateClient.continueVideoDate(userId, fa)
                }.onFailure {
                    videoAudioCallManager.leaveCall(CallFeatureLeaveReason.SomethingWentWrongWithConnection)
                }
            }
        }
    }

    /**
     * Example: with endTime 10 minutes away, the wait is 8 minutes, after which a message with "2"
     * is shown.
     */
    private fun launchDatingTokenWillExpireSoonDelay(endTime: ZonedDateTime) =
        viewModelScope.launch {
            val remainingMinutes = 2L
            val delayDuration =
                Duration.between(ZonedDateTime.now(), endTime)
                    .minusMinutes(remainingMinutes)
            val delayMillis = delayDuration.toMillis()
            // If less than 2 minutes remain, the duration is negative and delay returns at once,
            // so the warning shows immediately.
            delay(delayMillis)
            val message =
                getApplication<Application>().getString(
                    StringResources2.tokenWillExpireSoon,
                    remainingMinutes.toString(),
                )
            addUiEvent(UiMessage.WithText(message))
        }

    /**
     * If Connected does not arrive within 40 s, the call is left with WaitingTimeout, which
     * showFinished maps to PartnerNotJoined.
     */
    private fun launchWaitingTimeoutDelay() {
        waitingTimeoutJob = viewModelScope.launch {
            delay(40.seconds)
            videoAudioCallManager.leaveCall(CallFeatureLeaveReason.WaitingTimeout)
        }
    }

    /**
     * Every leave reason maps to exactly one result for the recipient. Only TimeLimitExceeded also
     * carries a message resource and the argument's time limit.
     */
    private fun showFinished(event: CallState.Leaving.Finished) {
        val result = when (event.reason) {
            CallFeatureLeaveReason.SomethingWentWrongWithConnection ->
                CallFeatureResult.SomethingWrong(argument.recipient)
            CallFeatureLeaveReason.WaitingTimeout ->
                CallFeatureResult.PartnerNotJoined(argument.recipient)
            CallFeatureLeaveReason.TokenHasExpired ->
                CallFeatureResult.TimeLimitExceeded(
                    argument.recipient,
                    when (argument.recipient) {
                        is CallFeatureRecipient.Partner -> StringResources2.timeLimitExceeded
                    },
                    argument.minutesLimit,
                )
            CallFeatureLeaveReason.IntentionallyFinished ->
                CallFeatureResult.Finished(argument.recipient)
            CallFeatureLeaveReason.Banned ->
                CallFeatureResult.Banned(argument.recipient)
            CallFeatureLeaveReason.ConnectionLost ->
                CallFeatureResult.ConnectionLost(argument.recipient)
            CallFeatureLeaveReason.RemoteUserOffline -> {
                CallFeatureResult.RecipientLeft(argument.recipient)
            }
        }
        // Setting videoCallResult is how the UI learns that the call is over.
        uiState.update { value ->
            value.copy(
                videoCallResult = result
            )
        }
    }

    private fun onSessionConnected(sessionId: CallSession) {
        // Cancelled first so the timeout cannot end a call that has already connected.
        waitingTimeoutJob?.cancel()
        updateCallingUi(sessionId)
        val recipient = argument.recipient
        val partner = when (recipient) {
            is CallFeatureRecipient.Partner -> recipient
        }
        // The event is sent in its own coroutine, so the renewal loop starts without waiting for
        // it.
        sendEvent(partner.id, sessionId.room, VideoDateEvent.Connected(time = ZonedDateTime.now()))
        launchContinueConversation(partner.id, sessionId.room)
    }

    private fun onDisconnecting(sessionId: CallSession) {
        // Renewals stop before the server is told of the disconnect. A failed disconnect is
        // swallowed by runCatching.
        continueConversationJob?.cancel()
        showDisconnecting()
        viewModelScope.launch {
            when (val recipient = argument.recipient) {
                is CallFeatureRecipient.Partner -> runCatching {
                    videoDateClient.endVideoDate(
                        recipient.id,
                        sessionId.room,
                    )
                }
            }
        }
    }

    /**
     * In order: shows the waiting screen, posts the start message to chat, records the Started
     * event, listens for EndCall, and schedules the expiry warning and the waiting timeout.
     */
    private fun onCallStarted(sessionId: CallSession) {
        showConnecting()
        val userId = when (argument.recipient) {
            is CallFeatureRecipient.Partner -> (argument.recipient as CallFeatureRecipient.Partner).id
        }
        chatService.onUserSelected(userId, getApplication<Application>().getString(StringResources2.callStartedMessage))
        sendEvent(userId, sessionId.room, VideoDateEvent.Waiting(time = ZonedDateTime.now()))
        // Each call adds one more EndCall subscription to disposables.
        showStartedUser(userId)

        when (argument.recipient) {
            is CallFeatureRecipient.Partner -> {}
        }

        // The room's token expiry is the end time the expiry warning counts back from.
        launchDatingTokenWillExpireSoonDelay(sessionId.room.tokenExpiresAt)
        launchWaitingTimeoutDelay()
    }

    /**
     * Fire-and-forget: the caller does not wait for the event to be sent.
     */
    private fun sendEvent(userId: CoreUserType.ID, room: Session2, event: VideoDateEvent) =
        viewModelScope.launch {
            videoDateClient.sendEvent(userId, room, event)
        }

    private suspend fun startVideoCall(): Session2 {
        val partnerId = when (val recipient = argument.recipient) {
            is CallFeatureRecipient.Partner -> recipient.id
        }
        // getOrThrow passes a failed lookup to the retry and catch in initialize. A partner that
        // is not a DetailPartner fails the cast, which is not a network error and so is not
        // retried.
        val detailPartner = userUseCase.getPartnerDetail(partnerId.value).getOrThrow() as Partner.DetailPartner
        // Later reads of argument see the recipient rebuilt from the detail data, so names and
        // images shown afterwards come from it.
        savedStateHandle[ARGUMENT] = argument.copy(
            recipient = CallFeatureRecipient.toRecipient(detailPartner),
        )
        return videoDateClient.startConversation(
            CoreUserType.ID(detailPartner.id),
            CallFeatureType.VideoCall,
        )
    }

    /**
     * An EndCall event from the dispatcher posts the ended message to chat and then ends the call.
     */
    private fun showStartedUser(userId: CoreUserType.ID) {
        dispatcher
            .observe(VideoCallEvent.EndCall::class.java)
            .subscribeBy {
                chatService.onUserSelected(userId, getApplication<Application>().getString(StringResources2.callEndedMessage))
                videoAudioCallManager.endCallIfActive()
            }
            .addTo(disposables)
    }

    /**
     * Messages pile up until the UI removes each one by id through removeUiEventById.
     */
    private fun addUiEvent(userMessage: UiMessage) {
        uiState.update { uiState ->
            uiState.copy(
                userMessages = uiState.userMessages + userMessage,
            )
        }
    }

    /**
     * Runs in a coroutine because reading the media state suspends. It clears the waiting flag
     * first, then sets the connected layout, and only then records the remote uid.
     */
    private fun updateCallingUi(sessionId: CallSession) {
        viewModelScope.launch {
            callingState.update {
                it.copy(
                    waitingRecipient = false,
                )
            }
            // Takes the current media state once, instead of waiting for the next change.
            val state = videoAudioCallManager.mediaStateFlow.first()
            uiState.update { value ->
                value.copy(
                    isFloatingVideoVisible = state.isLocalVideoEnabled,
                    isFullScreenVideoVisible = state.isRemoteVideoEnabled,
                    isInformationVisible = !state.isRemoteVideoEnabled,
                    recipientStatusText = value.recipientStatusText.copy(
                        isVisible = !state.isRemoteVideoEnabled,
                        value = getApplication<Application>().getString(
                            StringResources2.callingInformation,
                            argument.recipient.name,
                        ),
                    ),
                    isBackgroundVisible = !state.isRemoteVideoEnabled,
                    backgroundImageUrl = null,
                    backgroundImageUrlWithTransformation = argument.recipient.imageUrl,
                )
            }

            // The non-null assertion throws if a connected session has no remote uid.
            callingState.update { callingState ->
                callingState.copy(
                    usersJoined = callingState.usersJoined + sessionId.remoteUid!!,
                )
            }
        }
    }

    /**
     * Marks the call as finishing and shows a loading screen with the controls hidden, no phase,
     * and the recipient's image.
     */
    private fun showDisconnecting() {
        callingState.update {
            it.copy(
                videoCallFinishing = true,
            )
        }
        uiState.update { uiState ->
            uiState.copy(
                isLoading = true,
                isFloatingVideoVisible = false,
                recipientStatusText = uiState.recipientStatusText.copy(isVisible = false),
                isBackgroundVisible = true,
                isControllerVisible = false,
                backgroundImageUrl = null,
                backgroundImageUrlWithTransformation = argument.recipient.imageUrl,
            )
        }
    }

    /**
     * Shows the waiting screen: controls visible, CallPhase.Waiting, and the user's own image as
     * the background, which is null if getMe has not finished.
     */
    private fun showConnecting() {
        callingState.update {
            it.copy(
                waitingRecipient = true,
            )
        }
        uiState.update { value ->
            value.copy(
                isLoading = false,
                isFloatingVideoVisible = false,
                isInformationVisible = true,
                recipientStatusText = value.recipientStatusText.copy(
                    isVisible = true,
                    value = getApplication<Application>().getString(StringResources2.waitingInformation),
                ),
                isControllerVisible = true,
                recipientName = argument.recipient.name,
                iconImageUrl = argument.recipient.imageUrl,
                backgroundImageUrl = getMeImageUrl()
            )
        }
    }

    /**
     * Read fresh on each access, so it reflects the copy stored by startVideoCall.
     */
    private val argument: VideoCallArgument
        get() = savedStateHandle.get<VideoCallArgument>(ARGUMENT)!!

    /**
     * Null until the getMe call in initialize has succeeded.
     */
    private fun getMeImageUrl(): String? =
        savedStateHandle.get<String>(MAIN_IMAGE_ME_URL)

    /**
     * Example: a call with video disabled requests only RecordAudio and ReadPhoneState. Camera is
     * added only when video is enabled.
     */
    private fun requestPermissions() {
        val permissionTypes = mutableListOf<VideoCallPermissionType>().apply {
            if (argument.isLocalVideoEnabled) {
                add(VideoCallPermissionType.Camera)
            }
            add(VideoCallPermissionType.RecordAudio)
            add(VideoCallPermissionType.ReadPhoneState)
        }
        val permissionUi = when (argument.recipient) {
            is CallFeatureRecipient.Partner -> VideoCallPermissionUi(
                title = StringResources2.permissionTitle,
                description = StringResources2.permissionMessage,
                readPhoneStateLabel = StringResources2.permissionButton,
            )
        }
        // tryEmit on a StateFlow always succeeds; the UI receives this as the current pending
        // request.
        permissionRequests.tryEmit(
            PermissionNavArguments(
                requiredPermissions = permissionTypes,
                ui = permissionUi,
            )
        )
    }

    /**
     * The UI change runs in a child coroutine, while the manager is updated directly in this one.
     */
    fun onBackgroundFilterClicked(filter: BackgroundFilter) = viewModelScope.launch {
        launch {
            uiState.update { value ->
                value.copy(
                    backgroundFilters = value.backgroundFilters.map {
                        // Only entries equal to the clicked filter get isSelected set to true; all
                        // others are reset to false.
                        it.copy(isSelected = it == filter)
                    }
                )
            }
        }
        when (filter.type) {
            // Disable turns the manager's filter off.
            FilterType.Disable -> videoAudioCallManager.applyBackgroundFilter(false)
            // Blur changes only the UI marks and leaves the manager untouched.
            FilterType.Blur -> Unit
            // Background applies the filter's image URL as an image background.
            FilterType.Background -> videoAudioCallManager.applyBackgroundFilter(
                true,
                VideoAudioCallManager.BackGroundFilterType.Image,
                filter.background,
            )
        }
    }

    /**
     * The controller and the filter menu are shown alternately, never both at once.
     */
    fun dismissFilterMenu() {
        uiState.update { value ->
            value.copy(
                isControllerVisible = true,
                isBackgroundFiltersVisible = false,
            )
        }
    }

    fun showFilterMenu() {
        uiState.update { value ->
            value.copy(
                isControllerVisible = false,
                isBackgroundFiltersVisible = true,
            )
        }
    }

    /**
     * Unlike the EndCall event path, this ends the call without posting a chat message.
     */
    fun onEndCallClicked() {
        videoAudioCallManager.endCallIfActive()
    }

    /**
     * Each call to start begins another room creation and join.
     */
    fun start() {
        permissionRequests.tryEmit(null)
        initialize()
    }

    fun attachLocalVideo(localVideoView: TextureView) =
        videoAudioCallManager.onLocalViewCreated(localVideoView)

    fun switchCamera() = videoAudioCallManager.startPreview()

    /**
     * Launched because toggling the local video suspends.
     */
    fun toggleLocalVideo() = viewModelScope.launch {
        videoAudioCallManager.releaseAgora()
    }

    /**
     * Removes every entry with this uid from the joined list.
     */
    fun removeCallingUser(sessionId: Int) {
        callingState.update { value ->
            value.copy(
                usersJoined = value.usersJoined.filterNot { it == sessionId },
            )
        }
    }

    /**
     * Called once a message has been shown, so it is not shown again.
     */
    fun removeUiEventById(eventId: Long) {
        uiState.update { uiState ->
            uiState.copy(
                userMessages = uiState.userMessages.filterNot { it.id == eventId },
            )
        }
    }

    fun attachRemoteVideo(view: TextureView) =
        videoAudioCallManager.setLocalVideoView(view)

    /**
     * Binds a view to one remote uid's video stream.
     */
    fun bindViewForUser(sessionId: Int, view: TextureView) =
        videoAudioCallManager.setRemoteVideoView(
            sessionId,
            view,
        )

    /**
     * Only the Rx subscriptions need disposing here; the coroutines end with viewModelScope.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        /**
         * Keys for the values kept in savedStateHandle, so they can be read back later.
         */
        private const val ARGUMENT = "VideoCallArgument"
        private const val MAIN_IMAGE_ME_URL = "meMainImageURlSavedStateKey"
    }

    interface VideoCallViewModelFactory : ViewModelFactory<VideoCallViewModel>
}
