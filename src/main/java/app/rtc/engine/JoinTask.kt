/*
 * Joins a room. It checks that the engine is initialized, that no session exists and that the room
 * ID is valid, and reconnects the brokers the current mode needs. It then creates the session
 * under the RtcEngine lock with an event consumer. That consumer updates engine state for each
 * room event and then forwards the event to a SessionEventDispatcher on the main thread, unless
 * the event was dropped. After creation it pushes speakerphone, network quality, bitrate limit,
 * audio-sample and capture-interval settings into the new session or capturer. Any exception stops
 * audio capture, leaves a session that was already assigned, and reports onError on the main
 * thread.
 */
package app.rtc.engine

import app.call.session.SessionMode
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.net.data.ResCallConfigs
import java.util.function.Consumer
import unnamed.BrokerRegistry
import unnamed.JoinOptions
import unnamed.Logger2
import unnamed.RtcEvent
import unnamed.SessionEventDispatcher
import unnamed.SessionFactory
import unnamed.VideoProfile
import unnamed.ViewReadyCallback

class JoinTask(
    private val listener: SessionListener,
    private val roomId: String,
    private val options: JoinOptions
) : () -> Unit {

    override fun invoke() {
        try {
            if (!RtcEngine.isInitialized) {
                Logger2.error("SessionListener.onSessionError : not initialized code: ${ErrorCode.SESSION_NOT_INITIALIZED.code}")
                HceThreads.runOnMainThread {
                    listener.onError(
                        HceError(
                            HceError.Code.NOT_INITIALIZED,
                            "not initialized"
                        )
                    )
                }
                return
            }
            if (RtcEngine.session != null) {
                Logger2.error("SessionListener.onSessionError : already joined room code: ${ErrorCode.SESSION_ALREADY_JOINED.code}")
                HceThreads.runOnMainThread {
                    listener.onError(
                        HceError(
                            HceError.Code.ALREADY_JOINED,
                            "already joined room"
                        )
                    )
                }
                return
            }
            // checkInvalidChars returns true for an invalid room ID. That is why a true result
            // rejects the join with INVALID_ROOM.
            if (RtcEngine.checkInvalidChars(roomId)) {
                Logger2.error("SessionListener.onSessionError : room ID is invalid code: ${ErrorCode.SESSION_ROOMID_IS_INVALID.code}")
                HceThreads.runOnMainThread {
                    listener.onError(
                        HceError(
                            HceError.Code.INVALID_ROOM,
                            "room ID is invalid"
                        )
                    )
                }
                return
            }

            Logger2.info("join : ${roomId}, video-${options.video}, audio-${options.audio}")
            // A null mode makes `!!` throw, and the outer catch turns that into JOIN_FAIL.
            when (RtcEngine.mode!!) {
                CategorizedRoomListProvider.CALL -> {
                    // CALL mode needs only its stomp broker, while GROUP needs both the stomp and
                    // WebSocket brokers. If any is missing, all brokers are released and
                    // connecting restarts with no callback.
                    if (!BrokerRegistry.isConnected("call_stomp_broker")) {
                        RtcEngine.releaseBrokersStatic()
                        RtcEngine.startConnect(null)
                        Logger2.warn("Broker was not connected... SDK will automatically connect to broker")
                    }
                    // sessionListener is stored only in CALL mode. GROUP mode reaches the listener
                    // only through the dispatcher.
                    RtcEngine.sessionListener = listener
                }

                CategorizedRoomListProvider.GROUP -> {
                    if (!(BrokerRegistry.isConnected("group_stomp_broker") && BrokerRegistry.isConnected("group_webSocket_broker"))) {
                        Logger2.warn("Broker was not connected... SDK will automatically connect to broker")
                        RtcEngine.releaseBrokersStatic()
                        RtcEngine.startConnect(null)
                    }
                }
            }

            val dispatcher =
                SessionEventDispatcher(listener, RtcEngine.eventSink)
            val mode =
                if (RtcEngine.mode == CategorizedRoomListProvider.CALL) SessionMode.CALL else SessionMode.GROUP
            // Fetching call configs is optional. On any failure callConfigs stays null and the
            // session is created without them, using the current VideoProfile width, height and
            // fps.
            var callConfigs: ResCallConfigs? = null
            try {
                callConfigs = RtcEngine.rtcSdkApi.fetchCallConfigs(
                    VideoProfile.resolution.width,
                    VideoProfile.resolution.height, VideoProfile.fps.fps
                )
            } catch (e: Exception) {
                // intentionally empty
            }

            // The session is assigned under the same lock InitializeTask holds, so it is never
            // created in the middle of initialization.
            synchronized(RtcEngine) {
                RtcEngine.session = SessionFactory.create(
                    mode,
                    roomId, options, RtcEngine.getWebRtcFactory(),
                    if (RtcEngine.eventListener != null) RtcEngine.eventListener!!.getServers() else null,
                    RtcEngine.mediaManager!!,
                    RtcEngine.rtcSdkApi,
                    JoinDtoMapper,
                    object : Consumer<RtcEvent> {
                        // Engine side effects run on the thread that emits the event, while
                        // listener callbacks are posted to the main thread. Every branch falls
                        // through to the dispatch below, except the early returns for upload
                        // quality.
                        override fun accept(event: RtcEvent) {
                            Logger2.debug("room event: $event")

                            // Video is published only when it was both requested and enabled. For
                            // example, requested with the camera disabled publishes false.
                            if (event is RtcEvent.Started) {
                                RtcEngine.publishVideoChangedStatic(
                                    RtcEngine.videoPublishRequested && RtcEngine.isVideoEnabled
                                )
                            } else if (event is RtcEvent.RoomCallChanged) {
                                val changed = event
                                RtcEngine.reportCall(
                                    changed.callId,
                                    changed.localUserSessionId,
                                    changed.roomId
                                )
                            } else if (event is RtcEvent.RoomLeft) {
                                // Each stored reference may already be empty. The view is
                                // unregistered first, released only if it is still present, and
                                // the whole map is cleared afterwards.
                                for (view in RtcEngine.remoteViews.values) {
                                    RtcEngine.removeRemoteView(view.get())
                                    if (view.get() != null) {
                                        view.get()!!.release()
                                    }
                                }
                                RtcEngine.remoteViews.clear()
                            } else if (event is RtcEvent.RoomKicked) {
                                val kicked = event
                                RtcEngine.leaveRoom(kicked.reason, kicked.description)
                            } else if (event is RtcEvent.Paused) {
                                RtcEngine.leave()
                            } else if (event is RtcEvent.HeartbeatFailed) {
                                val hbFailed = event
                                RtcEngine.leaveRoom(
                                    SessionListener.LeaveReason.LEAVE,
                                    hbFailed.description
                                )
                            } else if (event is RtcEvent.RoomClosed) {
                                val closed = event
                                val reason = closed.reason
                                // A RoomClosed event with no reason is treated as a plain LEAVE
                                // and keeps the event's description.
                                if (reason == null) RtcEngine.leaveRoom(
                                    SessionListener.LeaveReason.LEAVE,
                                    closed.description
                                ) else RtcEngine.leaveRoom(reason, closed.description)
                            } else if (event is RtcEvent.ParticipantGotFirstFrame) {
                                val got = event
                                // The ready callback is looked up inside the posted block. So the
                                // callback registered for that remote session when the block runs
                                // is the one notified, and only if the view is still held.
                                val view = RtcEngine.remoteViews[got.remoteUserSessionId]
                                if (view != null) {
                                    val remoteView = view.get()
                                    if (remoteView != null) {
                                        HceThreads.runOnMainThread {
                                            val viewCallback: ViewReadyCallback? =
                                                RtcEngine.remoteViewCallbacks[got.remoteUserSessionId]
                                            viewCallback?.onHceViewReady(remoteView)
                                        }
                                    }
                                }
                            } else if (event is RtcEvent.NetworkQualityDebug) {
                                HceThreads.runOnMainThread {
                                    RtcEngine.resetStreamState()
                                    RtcEngine.resetStreamState()
                                }
                            } else if (event is RtcEvent.NetworkQualityUpload) {
                                // Drops the event while the matching local media is not being sent
                                val session = RtcEngine.session
                                val config = session?.joinConfig
                                // Without a session or join config, or with a fixed track, only
                                // local audio decides. Otherwise the video request and camera
                                // state decide. Returning from accept also skips the dispatch at
                                // the end.
                                if (session == null || config == null || config.isFixedTrack) {
                                    if (!RtcEngine.isLocalAudioEnabled) return
                                } else if (!RtcEngine.videoPublishRequested || !RtcEngine.isVideoEnabled) return
                            } else if (event is RtcEvent.ParticipantJoined) {
                                // In CALL mode remote sinks hold at most one entry. A new
                                // participant replaces everything with that user mapped to 0, and
                                // a participant leaving empties the map.
                                if (RtcEngine.mode == CategorizedRoomListProvider.CALL) {
                                    RtcEngine.getRemoteSinks()
                                        .clear()
                                    RtcEngine.getRemoteSinks().put(
                                        event.userSession.userId,
                                        0
                                    )
                                }
                            } else if (event is RtcEvent.ParticipantLeft) {
                                if (RtcEngine.mode == CategorizedRoomListProvider.CALL) {
                                    RtcEngine.getRemoteSinks().clear()
                                }
                            } else if (event is RtcEvent.AudioIndicationLocal) {
                                HceThreads.runOnMainThread(
                                    {
                                        // The local volume is reported as 0 while local audio is
                                        // disabled. For example, a volume of 7 with audio off
                                        // reaches the listener as 0.
                                        listener.onReconnectAttempt(
                                            if (RtcEngine.isLocalAudioEnabled)
                                                event.volume
                                            else 0
                                        )
                                    })
                            } else if (event is RtcEvent.AudioIndicationRemote) {
                                HceThreads.runOnMainThread { listener.onVolumeLevels(event.volumes) }
                            } else if (event is RtcEvent.ParticipantAudioState) {
                                RtcEngine.setAudioMinus(event.enabled)
                            } else if (event is RtcEvent.StartAudioManager) {
                                val audioManager = RtcEngine.capturerOf
                                if (audioManager != null) {
                                    // With useDefaultSpeakerphone the enabled state follows
                                    // options.speakerphone. Otherwise the current enabled state is
                                    // kept. For example, options true with a current state of
                                    // false and no default leaves it disabled.
                                    val enabled =
                                        if (event.useDefaultSpeakerphone) options.speakerphone else audioManager.isSpeakerphoneEnabled
                                    audioManager.setSpeakerphone(options.speakerphone)
                                    audioManager.setSpeakerphoneEnabled(enabled)
                                }
                            } else if (event is RtcEvent.Empty) {
                                val audioManager = RtcEngine.capturerOf
                                // An Empty event stops audio capture only if a capturer exists.
                                audioManager?.stopAudioCapture()
                            } else if (event is RtcEvent.Ended) {
                                // An Ended event cancels the auth timer's refresh when a timer was
                                // set up during initialize.
                                if (RtcEngine.eventListener != null) RtcEngine.eventListener!!.cancelRefresh()
                            } else if (event is RtcEvent.LocalScreenShareLeft) {
                                RtcEngine.onLeaveWithMessage(event.reason, event.description)
                            } else {
                                Logger2.debug("no-op room event: $event")
                            }
                            // Every event that reaches this point is dispatched to the listener on
                            // the main thread, including the no-op ones.
                            HceThreads.runOnMainThread {
                                dispatcher.dispatch(
                                    event
                                )
                            }
                        }
                    },
                    RtcEngine.bitrate,
                    callConfigs
                )
            }
            // In GROUP mode the speakerphone options are applied right after the session is
            // created. In CALL mode only the StartAudioManager event applies them.
            if (RtcEngine.mode == CategorizedRoomListProvider.GROUP) {
                val audioManager = RtcEngine.capturerOf
                audioManager?.setSpeakerphone(options.speakerphone)
                val audioManager2 = RtcEngine.capturerOf
                audioManager2?.setSpeakerphoneEnabled(options.speakerphone)
            }
            val session = RtcEngine.session
            // The new session takes the engine's current networkQuality and bitrateLimit. With no
            // session, both calls are skipped.
            session?.setCallState(RtcEngine.networkQuality)
            val session2 = RtcEngine.session
            session2?.setAudioMinusChanged(RtcEngine.bitrateLimit)
            // The session's byte buffer consumer is installed only when the options ask for audio
            // samples.
            if (options.useAudioSamples) {
                RtcEngine.videoCallbacks
                    .setAudioModule(RtcEngine.session?.byteBufferConsumer)
            }
            if (options.useCaptureInterval) {
                val videoCapture = RtcEngine.capturerOf
                videoCapture?.setCaptureInterval(options.captureInterval)
            }
        } catch (e: Exception) {
            // Audio capture is stopped whether or not a session was created. leave runs only if
            // session creation got far enough to assign it.
            val videoCapture = RtcEngine.capturerOf
            videoCapture?.stopAudioCapture()
            if (RtcEngine.session != null) {
                RtcEngine.leave()
            }
            Logger2.error("SessionListener.onSessionError : ${e.message ?: "unknown"} code: ${ErrorCode.SESSION_JOIN_FAIL.code}")
            HceThreads.runOnMainThread(
                {
                    // HceEngineException keeps its own code and message. Any other exception is
                    // reported as JOIN_FAIL and carries the cause.
                    if (e is HceEngineException) {
                        listener.onError(HceError(e.hceErrorCode, e.error, e))
                    } else {
                        listener.onError(
                            HceError(HceError.Code.JOIN_FAIL, HceError.Code.JOIN_FAIL.name, e)
                        )
                    }
                })
        }
    }
}
