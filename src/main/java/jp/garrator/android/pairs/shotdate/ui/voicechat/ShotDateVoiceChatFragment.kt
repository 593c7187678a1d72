/*
 * Runs a voice-chat screen in Compose and drives an RTC engine from the ViewModel's one-shot
 * events. It feeds the engine's callbacks back into that same ViewModel. Startup goes in stages: a
 * StartVoiceChatHceCall event calls join with the token. When the join succeeds, an audio-capture
 * listener is registered, and when capture completes the session is started with
 * SessionEventListener. The first callback from that listener opens the data channel, and the next
 * reports the partner as found. The fragment owns the engine, the VibratorController and the data
 * channel: it creates them in onCreate or in callbacks and clears them in onDestroy. The nested
 * listeners hold a fragment reference and reach into those fields. Violation reports go to the
 * partner as JSON over the data channel, and incoming reports feed the ViewModel.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import android.app.NotificationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialog
import jp.garrator.android.pairs.shotdate.domain.model.ShotDateHceDataStreamMessageContentEventType
import jp.garrator.android.pairs.shotdate.domain.model.ShotDateHceDataStreamMessageFilter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import unnamed.Logger
import unnamed.AudioCapturer
import unnamed.BuildConfigProvider
import unnamed.CallCallback
import unnamed.DataChannelSession
import unnamed.EndVoiceChatHceCall
import unnamed.GotoLeaveOrContinue
import unnamed.GotoSkipped
import unnamed.GotoViolationReported
import unnamed.HceRoomId
import unnamed.PartnerNotFound
import unnamed.ShowOverTimeError
import unnamed.GotoDateOrSkip
import unnamed.MuteBothUsers
import unnamed.OpenExitEvent
import unnamed.OpenSearchLeave
import unnamed.PairsTheme
import unnamed.R
import unnamed.RestoreMicrophoneState
import unnamed.RtcAudioOptions
import unnamed.ShotDateHceDataStreamMessageContentEvent
import unnamed.ShotDateHceToken
import unnamed.ShotDateVoiceChatUiState
import unnamed.StartVoiceChatHceCall
import unnamed.ToastPresenter
import unnamed.UiEventMarker
import unnamed.VibratorController
import unnamed.VoiceChatEngine
import unnamed.ShotDateVoiceChatFoundUiState
import unnamed.ShotDateVoiceChatScreen
import unnamed.ScreenIntentRouter
import unnamed.launchBluetoothConnectPermission
import unnamed.ProfileAction
import unnamed.launchRecordAudioPermission
import unnamed.navigateTo
import unnamed.registerBluetoothConnectPermission
import unnamed.registerRecordAudioPermission

class ShotDateVoiceChatFragment : ScreenFragment() {

    /**
     * These must be injected before onCreate runs, because onCreate reads buildConfigProvider and
     * the first use of viewModel reads factory.
     */
    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var viewModelFactory: ShotDateVoiceChatViewModel.ShotDateVoiceChatViewModelFactory

    /**
     * Created in onCreate and cleared in onDestroy or after a session error. Every use is a
     * null-safe call, so engine callbacks that arrive after onDestroy do nothing.
     */
    private var rtcEngine: VoiceChatEngine? = null

    /**
     * Attached in onCreate. CallStateCollector makes it vibrate or cancel on each uiState
     * emission, and onDestroy releases it.
     */
    private var audioRouteManager: VibratorController? = null

    /**
     * Set only by subscribeDataChannel. Until that runs, sendReportMessage sends nothing: the
     * null-safe call yields null and no failure is logged.
     */
    private var dataChannel: DataChannelSession? = null

    /**
     * Built on first access, so the injected factory is in place by then. It is scoped to this
     * fragment's ViewModelStore, and arguments supply the SavedStateHandle defaults.
     */
    private val viewModel: ShotDateVoiceChatViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // The cast holds because the only class requested is
                    // ShotDateVoiceChatViewModel, which the factory produces.
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create(handle) as T
                }
            },
        ).get(ShotDateVoiceChatViewModel::class.java)
    }

    /**
     * Registered in a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. Every return from settings reaches
     * onSettingsResult, whatever the result code.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSettingsResult(it)
    }

    /**
     * The three lambdas are positional, and the helper decides which permission outcome calls each
     * one. In order they leave the chat, show the rationale toast and open settings.
     */
    private val micPermissionLauncher = registerRecordAudioPermission(
        {
            viewModel.onLeaveButtonClicked()
        },
        {
            onMicPermissionRationale()
        },
        {
            launchMicSettingsIntent()
        },
    )

    /**
     * Same three-callback layout as the microphone launcher, applied to the camera permission.
     */
    private val cameraPermissionLauncher = registerBluetoothConnectPermission(
        {
            viewModel.onLeaveButtonClicked()
        },
        {
            onCameraPermissionRationale()
        },
        {
            launchCameraSettingsIntent()
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached with the fragment context here; onDestroy releases it.
        audioRouteManager = VibratorController().also {
            it.attach(requireContext())
        }

        // The engine must exist and be initialised before a StartVoiceChatHceCall event arrives.
        // If it is missing, startHceSession's null-safe join silently does nothing.
        rtcEngine = VoiceChatEngine
            .create()
            .also { it.init(buildConfigProvider) }

        // Cancels every active notification except the one with id 1024
        lifecycleScope.launch {
            val notificationManager =
                requireContext().applicationContext.getSystemService(NotificationManager::class.java) ?: return@launch
            notificationManager.activeNotifications.forEach { nativeNotification ->
                if (nativeNotification.getId() != 1024)
                    // Both tag and id are passed, because a notification posted with a tag is only
                    // cancelled when both match.
                    notificationManager.cancel(nativeNotification.tag, nativeNotification.id)
            }
        }

        // Results from the report dialog arrive under this key. Registering in onCreate keeps the
        // listener active for the whole fragment lifetime.
        setFragmentResultListener(
            "requestKey",
            ::onReportDialogResult
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, matching the
            // fragment view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes the screen on every uiState emission.
                val uiState by viewModel.state.collectAsState()
                PairsTheme {

                    // The permission and toggle actions are property lambdas, so each
                    // recomposition passes the same instances.
                    ShotDateVoiceChatScreen(
                        uiState = uiState,
                        trackScreenLog = {},
                        onClickMicrophone = toggleAudioAction,
                        onClickPermissionMicSetting = micPermissionAction,
                        onClickPermissionBluetoothSetting = cameraPermissionAction,
                        onClickMenu = ::openViolationReport,
                        onClickAcceptCall = viewModel::acceptCall,
                        onClickSkipCall = { viewModel.skipCall() },
                        onClickLeave = viewModel::onLeaveButtonClicked,
                        onChangeProfileCardImage = {},
                    )
                }
            }
        }
    }

    /**
     * Releases the audio route and then the engine. The fields are nulled afterwards so that late
     * listener callbacks, which use null-safe calls, find nothing.
     */
    override fun onDestroy() {
        releaseAudioRoute()
        releaseRtcEngine()

        rtcEngine = null
        dataChannel = null
        audioRouteManager = null

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Keeps the screen awake only between onStart and onStop.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel observes the view lifecycle, not the fragment lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is STARTED and is cancelled on stop. Two child
            // launches let both flows collect at once; a single sequential collect would never
            // reach the second flow.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect(ViewEventCollector(this@ShotDateVoiceChatFragment))
                }
                launch {
                    viewModel.state.collect(CallStateCollector(this@ShotDateVoiceChatFragment))
                }
            }
        }

        // Sends the initial microphone state once the view exists. It is false when the engine is
        // null.
        viewModel.setMicrophoneOn(isAudioEnabled())
    }

    /**
     * Forwards each one-shot UI event to handleEvent on the view lifecycle scope.
     */
    private class ViewEventCollector(private val fragment: ShotDateVoiceChatFragment) : FlowCollector<UiEventMarker> {

        override suspend fun emit(value: UiEventMarker) =
            fragment.handleEvent(value)
    }

    private class CallStateCollector(private val fragment: ShotDateVoiceChatFragment) : FlowCollector<ShotDateVoiceChatUiState> {

        override suspend fun emit(value: ShotDateVoiceChatUiState) {
            // Runs on every state emission, so each found state pops the dialog if it is showing
            // and vibrates again. Any other content cancels the vibration.
            if (value.content is ShotDateVoiceChatFoundUiState) {
                fragment.leaveVoiceChatScreen()
                fragment.audioRouteManager?.vibrate()
            } else {
                fragment.audioRouteManager?.cancel()
            }
        }
    }

    /**
     * Second startup stage: it keeps the room, options and partner so the session can be started
     * once audio capture completes.
     */
    private class AudioCaptureEventListener(
        private val fragment: ShotDateVoiceChatFragment,
        private val room: HceRoomId,
        private val options: RtcAudioOptions,

        private val partner: PartnerModel,
    ) : AudioCapturer.AudioListener {

        override fun onError(error: HceError) {
            Logger.d("hce:audiocapturer: $error")
            // On capture error the session never starts, and the ViewModel receives a search error
            // instead.
            fragment.viewModel.onSearchError()
        }

        override fun onCompleted() {
            Logger.d("hce:audiocapturer: completed")
            // Stops the capturer first, then starts the session on room.roomId with the same audio
            // options. The partner is passed on to the session listener.
            fragment.rtcEngine?.audioCapturer?.stop()
            fragment.rtcEngine?.startSession(room.value, options, SessionEventListener(fragment, partner))
        }
    }

    /**
     * Maps session callbacks to fragment and ViewModel calls. Only e, o, h, l and m change
     * anything; the rest just log or do nothing.
     */
    private class SessionEventListener(
        private val fragment: ShotDateVoiceChatFragment,
        private val partner: PartnerModel,
    ) : SessionListener {

        override fun onSessionJoined(
            localUserSessionId: String,
            localUserId: String,
        ) {
            Logger.d("hce:session:onLocalUserJoined: $localUserSessionId, $localUserId")
            // Opens the data channel with the local session id it receives, so dataChannel stays
            // null until this callback runs.
            fragment.subscribeDataChannel(localUserSessionId)
        }

        override fun onSessionUpdated(userSession: UserSession) {
            Logger.d("hce:session:onRemoteUserJoined: $userSession")
            // Reports the partner captured back in startHceSession, the value of userSession.a()
            // as the partner session id, and the current local microphone state.
            fragment.viewModel.onPartnerFound(
                partnerModel = partner,
                hcePartnerSessionId = userSession.sessionId,
                isLocalUserMicrophoneOn = fragment.isAudioEnabled(),
            )
        }

        override fun onSessionLeft(remoteUserSessionId: String, reason: SessionListener.LeaveReason, leftVideo: String?) {
            Logger.d("hce:session:onRemoteUserLeft: $remoteUserSessionId, $reason, $leftVideo")
        }

        override fun onStreamAdded(
            remoteUserSessionId: String,
            remoteUserId: String,
        ) = Unit

        override fun onError(error: HceError) {
            Logger.d("hce:session:onSessionError: $error")
            // Releases the engine, drops the reference and reports a search error to the
            // ViewModel.
            fragment.releaseRtcEngine()
            fragment.rtcEngine = null
            fragment.viewModel.onSearchError()
        }

        override fun onLeaveWithMessage(reason: SessionListener.LeaveReason, leftVideo: String?) {
            Logger.d("hce:session:onLocalUserLeft: $reason, $leftVideo")
            // ROOM_DESTROYED, KICK and BAN finish the call with true; LEAVE finishes it with
            // false.
            when (reason) {
                SessionListener.LeaveReason.ROOM_DESTROYED,
                SessionListener.LeaveReason.KICK,
                SessionListener.LeaveReason.BAN -> fragment.viewModel.finishCallQuietlyWithResult(true)

                SessionListener.LeaveReason.LEAVE -> fragment.viewModel.finishCallQuietlyWithResult(false)
            }
        }

        override fun onLeft(reason: SessionListener.LeaveReason) = Unit

        override fun onStreamStatusChanged(enabled: Boolean, remoteUserSessionId: String) {
            Logger.d("hce:session:remoteAudio: $enabled, $remoteUserSessionId")
            // Passes the enabled flag straight to the ViewModel as the partner's microphone state.
            fragment.viewModel.setSpeakerOn(enabled)
        }

        /**
         * This override and those below it only log or return Unit, leaving fragment and ViewModel
         * state untouched.
         */
        override fun onVolumeLevels(volumes: Map<String, Int>) {
            Logger.d("hce:session:onRemoteAudioVolumeIndication: $volumes")
        }

        override fun onReconnectAttempt(attempt: Int) {
            Logger.d("hce:session:onLocalAudioVolumeIndication: $attempt")
        }

        override fun onUserLeft(remoteUserSessionId: String, reason: SessionListener.LeaveReason) = Unit

        override fun onNetworkQuality(quality: SessionListener.CallSessionNetworkQuality) {
            Logger.d("hce:session:onCallSessionUplinkNetworkQuality: $quality")
        }

        override fun onConnectionEvent(event: SessionListener.CallSessionConnectionEvent) {
            Logger.d("hce:session:onConnectionEvent: $event")
        }

        override fun onNetworkQualities(qualities: Map<String, SessionListener.CallSessionNetworkQuality>) {
            Logger.d("hce:session:onCallSessionDownlinkNetworkQuality: $qualities")
        }

        override fun onSessionsUpdated(userSessions: List<UserSession>) {
            Logger.d("hce:session:existingRemoteUserSessions: $userSessions")
        }

        override fun onPublisherChanged(enabled: Boolean, remoteUserSessionId: String) {
            Logger.d("hce:session:remoteVideo: $enabled, $remoteUserSessionId")
        }
    }

    /**
     * Reads the engine's audioOn flag and returns false when the engine is null.
     */
    private fun isAudioEnabled(): Boolean {
        return rtcEngine?.audioOn ?: false
    }

    /**
     * Reads the state once, then flips it: mute if it is on, unmute if it is off. Failures are
     * logged, not rethrown.
     */
    private fun toggleAudio() {
        val audioEnabled = isAudioEnabled()

        runCatching {
            if (audioEnabled) {
                rtcEngine?.mute()
            } else {
                rtcEngine?.unmute()
            }
        }.getOrElse {
            Logger.e(it)
        }

        // Re-reads the state instead of reusing audioEnabled, so the ViewModel sees what the
        // engine actually reports. If mute throws while audioOn is true, the ViewModel is told
        // true.
        viewModel.setMicrophoneOn(isAudioEnabled())
    }

    // Launches the microphone permission request
    private val micPermissionAction: () -> Unit = {
        micPermissionLauncher.launchRecordAudioPermission()
    }

    private fun onMicPermissionRationale() {
        ToastPresenter.show(
            requireContext(),
            ProfileAction.OnlyTextByStringAction(getString(R.string.kst_a_record_audio_permission_rationale))
        )
    }

    /**
     * Opens the settings intent built by the router, and its result comes back through
     * intentLauncher.
     */
    private fun launchMicSettingsIntent() {
        val context = requireContext()
        intentLauncher.launch(appRouter.createSettingsIntent(context))
    }

    // Launches the camera permission request
    private val cameraPermissionAction: () -> Unit = {
        cameraPermissionLauncher.launchBluetoothConnectPermission()
    }

    private fun onCameraPermissionRationale() {
        ToastPresenter.show(
            requireContext(),
            ProfileAction.OnlyTextByStringAction(getString(R.string.kst_a_camera_permission_rationale))
        )
    }

    /**
     * Builds the same settings intent as the microphone path, so both returns end in
     * onSettingsResult.
     */
    private fun launchCameraSettingsIntent() {
        val context = requireContext()
        intentLauncher.launch(appRouter.createSettingsIntent(context))
    }


    /**
     * Bound reference created once, so Compose receives a stable lambda.
     */
    private val toggleAudioAction: () -> Unit = ::toggleAudio

    // The profile's menu opens the report sheet, whose result comes back under "requestKey".
    private fun openViolationReport(partnerId: CoreUserType.ID) {
        viewModel.onViolationReportStarted()
        UserViolationBottomSheetDialog.newInstance(partnerId).show(parentFragmentManager, null)
    }

    private fun releaseAudioRoute() {
        audioRouteManager?.release()
    }

    private fun releaseRtcEngine() {
        rtcEngine?.release()
    }

    /**
     * Acts only when the current destination is the dialog. It pops back to this fragment and
     * keeps it, because inclusive is false; from any other destination it does nothing.
     */
    private fun leaveVoiceChatScreen() {
        findNavController().currentDestination?.id?.let {
            if (it != R.id.shotDateVoiceChatFragment) {
                findNavController().popBackStack(R.id.shotDateVoiceChatFragment, false)
            }
        }
    }

    /**
     * The result is ignored: any return from settings leaves the chat.
     */
    private fun onSettingsResult(result: ActivityResult) {
        viewModel.onLeaveButtonClicked()
    }

    /**
     * The key is ignored, and a missing "completed" flag defaults to false, so it counts as a
     * cancel.
     */
    private fun onReportDialogResult(key: String, bundle: Bundle) {
        if (bundle.getBoolean("completed", false)) {
            // Send the Event - ReportViolation event to the partner
            val event = ShotDateHceDataStreamMessageContentEvent(
                event = ShotDateHceDataStreamMessageContentEventType.ReportViolation.eventName,
            )
            // Sent as JSON under the Event filter, the same format that the listener in
            // subscribeDataChannel decodes on the partner's side.
            sendReportMessage(
                content = Json.encodeToString(ShotDateHceDataStreamMessageContentEvent.serializer(), event),
                filterName = ShotDateHceDataStreamMessageFilter.Event.filter
            )
            // Called whatever the send outcome was, because sendReportMessage turns failures into
            // a logged Result.
            viewModel.onViolationReported(reportedByMe = true)
        } else {
            viewModel.onViolationReportCanceled()
        }
    }

    /**
     * Returns the Result of the send. A failure is wrapped in a RuntimeException that carries the
     * content and filter name before it is logged.
     */
    private fun sendReportMessage(content: String, filterName: String) =
        runCatching {
            dataChannel?.sendMessage(DataChannelSession.Message2(content, filterName))
        }
            .onFailure {
                val message = "content -> $content, filtername -> $filterName"
                Logger.e(RuntimeException(message, it))
            }

    /**
     * Replaces any earlier channel. If rtcEngine is null, dataChannel becomes null.
     */
    private fun subscribeDataChannel(sessionId: String) {
        dataChannel = rtcEngine
            ?.getDataChannel(sessionId)
            ?.apply {
                registerListener(object : DataChannelListener {
                    override fun onStateChange(state: DataChannelListener.DataChannelState) {
                    }

                    override fun onDataReceived(data: ByteArray) {
                    }

                    // Only this callback acts. The filter name is mapped first, and only the Event
                    // filter has its content decoded.
                    override fun onEvent(message: DataChannelSession.Message2) {
                        val filter = ShotDateHceDataStreamMessageFilter.fromFilter(message.filterName)

                        when (filter) {
                            ShotDateHceDataStreamMessageFilter.Event -> {
                                // Malformed content falls back to the event name "unknown", so a
                                // decode failure never throws out of the listener.
                                val event: ShotDateHceDataStreamMessageContentEvent =
                                    kotlin.runCatching {
                                        Json.decodeFromString(
                                            ShotDateHceDataStreamMessageContentEvent.serializer(),
                                            message.content,
                                        )
                                    }.getOrElse {
                                        ShotDateHceDataStreamMessageContentEvent(
                                            event = "unknown",
                                        )
                                    }

                                when (ShotDateHceDataStreamMessageContentEventType.fromEventName(event.event)) {
                                    ShotDateHceDataStreamMessageContentEventType.ReportViolation -> {
                                        // A report that arrives from the partner is passed on with
                                        // isProfileActionByMe false, the mirror of the local
                                        // report path.
                                        viewModel.onViolationReported(
                                            reportedByMe = false
                                        )
                                    }
                                    ShotDateHceDataStreamMessageContentEventType.Unknown -> {
                                    }
                                }
                            }
                            ShotDateHceDataStreamMessageFilter.Unknown -> {
                            }
                        }
                    }
                })
            }
    }

    /**
     * First startup stage: it joins with the token and registers the capture listener on success.
     * The session itself starts later, from onCompleted.
     */
    private fun startHceSession(room: HceRoomId, token: ShotDateHceToken, partner: PartnerModel) {
        val audioOptions = RtcAudioOptions().also {
            // Audio capture is switched on in these options, which are reused when the session
            // starts.
            it.captureAudio = true
        }

        rtcEngine?.join(
            requireContext(),
            token.value,
            object : CallCallback {

                override fun onSuccess() {
                    Logger.d("hce:initialize: initialized")
                    rtcEngine?.audioCapturer?.enableAudioCapturer(
                        AudioCaptureEventListener(
                            fragment = this@ShotDateVoiceChatFragment,
                            room = room,
                            options = audioOptions,
                            partner = partner,
                        )
                    )
                }

                override fun onError(error: HceError) {
                    // A failed join reports a search error, so no capture listener is registered
                    // and no session starts.
                    Logger.d("hce:initialize: $error")
                    viewModel.onSearchError()
                }
            }
        )
    }

    /**
     * Dispatches each ViewModel event either to an engine action or to a navigation.
     */
    private fun handleEvent(uiEvent: UiEventMarker) {
        when (uiEvent) {
            is StartVoiceChatHceCall -> startHceSession(
                room = uiEvent.hceRoomId,
                token = uiEvent.hceToken,
                partner = uiEvent.partnerModel,
            )

            is EndVoiceChatHceCall -> releaseRtcEngine()

            is GotoViolationReported ->
                findNavController().navigateTo(
                    ShotDateVoiceChatActions.forViolationReported(uiEvent.reportedByMe, uiEvent.boxId)
                )

            is ShowOverTimeError ->
                findNavController().navigateTo(ShotDateVoiceChatActions.forErrorMessage(false, uiEvent.message))

            is GotoSkipped ->
                findNavController().navigateTo(ShotDateVoiceChatActions.forLeaveOrContinue(uiEvent.boxId, true))

            is GotoDateOrSkip ->
                findNavController().navigateTo(ShotDateVoiceChatActions.forDate(uiEvent.boxId, uiEvent.partnerId))

            is GotoLeaveOrContinue ->
                findNavController().navigateTo(ShotDateVoiceChatActions.forLeaveOrContinue(uiEvent.boxId))

            is PartnerNotFound -> {
                // Pops the dialog first, so the dismiss action is navigated from this fragment's
                // destination.
                leaveVoiceChatScreen()
                findNavController().navigateTo(ShotDateVoiceChatActions.dismissAction())
            }

            is OpenSearchLeave ->
                findNavController().navigateTo(ShotDateVoiceChatActions.retryAction())

            is OpenExitEvent ->
                findNavController().navigateTo(ShotDateVoiceChatActions.forErrorMessage(true, uiEvent.message))

            is MuteBothUsers -> {
                // Mutes the partner by session id, then mutes the local microphone only if it is
                // on. A mute failure is logged, not rethrown.
                rtcEngine?.muteRemote(listOf(uiEvent.hcePartnerSessionId)) // One person here
                if (isAudioEnabled()) {
                    runCatching {
                        rtcEngine?.mute()
                    }
                        .exceptionOrNull()
                        ?.let {
                            Logger.e(it)
                        }
                }
            }

            is RestoreMicrophoneState -> {
                // Passes the partner session id to setRemoteAudio. The local microphone is unmuted
                // only if the event asks for it and it is currently off; a microphone that is
                // already on is left alone.
                rtcEngine?.setRemoteAudio(listOf(uiEvent.hcePartnerSessionId))
                if (uiEvent.isLocalUserMicrophoneOn && !isAudioEnabled()) {
                    runCatching {
                        rtcEngine?.unmute()
                    }
                        .exceptionOrNull()
                        ?.let {
                            Logger.e(it)
                        }
                }
            }
        }
    }

}
