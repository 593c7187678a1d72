/*
 * Runs a group call over two WebRTC peer connections, one publishing local media and one receiving
 * remote media, plus an optional third that publishes a screen share, with signaling split across
 * two brokers. The constructor queues fetchJoinConfig on the RTC thread, which subscribes to the
 * STOMP broker for room events (joins, leaves, msid changes, kicks, call changes) and to the
 * WebSocket broker for media-server replies and events (join answers, subscriber offers, trickle
 * ICE, stream status). Peer connections are created once room info is loaded and the WebSocket
 * broker is up, and their descriptions and ICE candidates flow back out through sendBrokerMessage.
 * pubState and subState are folded by combineStates into one state reported through eventCallback.
 * Subscription changes made before a remote stream exists wait in msbPendingSubscriptionSession
 * until the stream arrives or both connections connect.
 */
package app.call.session

import app.call.session.CallSession.ConnectionState
import app.call.session.CallSession.ChannelRole
import app.datachannel.PubSubDataChannel
import app.datachannel.RtcDataChannelWrapper
import app.media.TrackVideoSink
import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.call.CallType
import app.call.PeerSession
import app.call.StreamQualityInfo
import app.broker.connection.ConnectionState as BrokerConnectionState
import app.video.frame.EventReportParams
import app.rtc.engine.HceThreads
import app.rtc.engine.HceEngineException
import app.rtc.engine.ErrorCode2
import io.hce.rtcengine.BitrateInfo
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.SessionListener.LeaveReason
import io.hce.rtcengine.broker.data.ReqGroupConfigurePublisher
import io.hce.rtcengine.broker.data.ReqGroupConfigureSubscription
import io.hce.rtcengine.broker.data.ReqGroupJoin
import io.hce.rtcengine.broker.data.ReqGroupLeave
import io.hce.rtcengine.broker.data.ReqGroupPublisherOffer
import io.hce.rtcengine.broker.data.ReqGroupSubscriberAnswer
import io.hce.rtcengine.broker.data.ReqGroupTrickle
import io.hce.rtcengine.broker.data.ResError
import io.hce.rtcengine.broker.data.ResGroupJoin
import io.hce.rtcengine.broker.data.ResGroupPublisherOffer
import io.hce.rtcengine.broker.data.ResGroupSessionClosed
import io.hce.rtcengine.broker.data.ResGroupStreamStatusChanged
import io.hce.rtcengine.broker.data.ResGroupSubscriberOffer
import io.hce.rtcengine.broker.data.ResGroupTrickle
import io.hce.rtcengine.broker.data.SimulcastConfigure
import io.hce.rtcengine.broker.data.Subscription
import io.hce.rtcengine.broker.data.SubscriptionStatus
import io.hce.rtcengine.broker.data.SubscriptionStream
import io.hce.rtcengine.broker.data.MediaStatus
import io.hce.rtcengine.connection.data.AudioIndicationEvent
import io.hce.rtcengine.net.data.MsId
import io.hce.rtcengine.net.data.ReqMSBKey
import io.hce.rtcengine.net.data.ResCallConfigs
import io.hce.rtcengine.net.data.UserSession
import io.hce.message.models.MessageRevision1Answer
import io.hce.message.models.MessageRevision1CallChanged
import io.hce.message.models.MessageRevision1CallDestroyed
import io.hce.message.models.MessageRevision1Offer
import io.hce.message.models.MessageRevision1SessionChanged
import io.hce.message.models.MessageRevision1UserJoin
import io.hce.message.models.MessageRevision1UserLeft
import io.hce.message.models.MessageRevision1kicked
import org.webrtc.VideoSink
import app.call.OfferConnection
import com.google.gson.JsonObject
import unnamed.ApiClient
import unnamed.BrokerRegistry
import unnamed.IceCandidateWrapper
import unnamed.IceConfig
import unnamed.JoinRoomRequest
import unnamed.Logger2
import unnamed.MediaSession
import unnamed.MessageCodec
import unnamed.PeerObserverProxy
import unnamed.RtcAudioOptions
import unnamed.RtcEvent
import unnamed.RtcSessionFactory
import unnamed.Sink2
import unnamed.TaskTimer
import unnamed.VideoSinkRepository
import unnamed.WebRtcSession
import unnamed.MediaStreamRepository
import unnamed.UserSessionMapper
import unnamed.JoinConfig
import unnamed.TaskEventListener
import unnamed.RemoteUserRepository
import java.util.Collections
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer
import java.util.function.Function

/**
 * Group 통화에서 WebRTC 세션을 다루는 Session 구현체
 */
class GroupCallSession(
    id: String,
    joinOptions: RtcAudioOptions,
    webRtcFactory: WebRtcSession,
    defaultConfig: List<IceConfig>?,
    mediaStreamRepository: MediaStreamRepository,
    sdkApi: ApiClient,
    joinConfigRepo: Function<JoinRoomRequest.Params, JoinConfig?>,
    eventCallback: Consumer<RtcEvent?>,
    shouldPollMps: Boolean,
    callConfigs: ResCallConfigs?
) : CallSession(
    id,
    webRtcFactory,
    defaultConfig,
    mediaStreamRepository,
    sdkApi,
    joinConfigRepo,
    eventCallback,
    shouldPollMps,
    callConfigs
), TaskEventListener, TrackVideoSink.MsidListener {

    /**
     * Media-server session id of this user's publisher/subscriber pair. It is set from groupJoin
     * and groupPublisherOffer responses and cleared to "" on callChanged. Outgoing trickle,
     * answer, configure and leave requests carry it, and incoming subscriber offers and trickles
     * for any other session id are dropped.
     */
    private var sessionId: String = ""
    /**
     * Seeded from the join config's mediaServerGroupId ("" when null), replaced on callChanged,
     * and overwritten by every non-screen-share join or publisher-offer response. Every outgoing
     * group request carries this value.
     */
    private var groupId: String = ""

    // PublisherPeerConnection, SubscriberPeerConnection, 화면 공유 PeerConnection 관리
    private var pubConnection: PeerSession? = null
    /**
     * Null until createPeerConnections runs. removeCallStream disposes and nulls both pub and sub,
     * while resetSession disposes them and immediately assigns new ones.
     */
    private var subConnection: PeerSession? = null
    /**
     * Whether this is non-null is how resetSession decides to rebuild the screen share connection.
     * leaveScreenShare does nothing while it is null, and onConnected and the other state
     * callbacks skip its type entirely.
     */
    private var screenShareConnection: PeerSession? = null

    /**
     * Holds per remote session the user type, current msid, user id, subscription flags, on/off
     * media state and simulcast layer. The defaults from joinOptions become the subscription sent
     * in the initial ReqGroupJoin through buildScreenShareJoin.
     */
    private val remoteUserRepository: RemoteUserRepository = RemoteUserRepository().apply {
        setDefaultAudioSubscription(joinOptions.audioSubscription)
        setDefaultVideoSubscription(joinOptions.videoSubscription)
    }

    /**
     * Both sides start at CONNECTING, while combinedState starts at NEW. resetSession later sets
     * both to NEW, so combineStates keeps the previously reported state until either side reports
     * again.
     */
    private var pubState = ConnectionState.CONNECTING
    private var subState = ConnectionState.CONNECTING

    /**
     * Last state actually reported by updateConnectionState. Every state callback compares its new
     * combined value to this field and emits nothing when they are equal, so repeated callbacks do
     * not produce duplicate events.
     */
    private var combinedState = ConnectionState.NEW

    /**
     * Written by updateAudioIndications and read on each tick of statsTask. It is reset to 0 in
     * leave.
     */
    private var localAudioLevel = 0
    /**
     * A concurrent map because updateAudioIndications rewrites it while audioLevelTask copies it
     * from the scheduler's thread.
     */
    private val audioLevels = ConcurrentHashMap<String, Int>()
    private var statsTask: TimerTask? = null
    private var audioLevelTask: TimerTask? = null

    /**
     * Makes loadRoomInfo run only once per join, and syncRemoteUsers does nothing until it is
     * true. It stays false when loading fails, so a later STOMP onSubscribe tries again. leave
     * resets it.
     */
    private var roomInfoLoaded = false

    /** 구독 설정을 아직 보내지 못한 원격 세션 Id */
    private val msbPendingSubscriptionSession: MutableSet<String> =
        Collections.synchronizedSet(HashSet<String>())

    /** 자신이 강퇴(KICK, BAN)되면 이후 PeerLeft 이벤트 전달을 막는다 */
    private var selfKicked = false

    /** Stomp Server 구독 여부 */
    private var stompSubscribed = false

    /**
     * Constant GROUP mode returned by sessionMode.
     */
    private val callType = SessionMode.GROUP

    /** 화면 공유 세션 정보 */
    private val screenShareInfo = LocalScreenShareInfo()

    /**
     * Both data channel adapters and the wrapper around them are built before fetchJoinConfig
     * queues the join, so they already exist when onDataChannel attaches incoming channels and
     * when updateConnectionState forwards state to dataStreamWrapper. isRemoteUserExist is handed
     * to the wrapper as a lookup function.
     */
    init {
        messageDataChannelAdapter = PubSubDataChannel().apply { createRateLimiter() }
        serviceDataChannelAdapter = PubSubDataChannel().apply { createRateLimiter() }
        dataStreamWrapper = (
            RtcDataChannelWrapper(
                null,
                null,
                ::isRemoteUserExist,
                messageDataChannelAdapter,
                serviceDataChannelAdapter
            )
        )

        // 통화 세션 준비
        callState = CallState.JOINING
        // fetchJoinConfig only posts its work to the RTC thread. callState therefore stays JOINING
        // until that work finishes and sets JOINED.
        fetchJoinConfig()

        // 오디오 바이트 버퍼 초기화
        if (joinOptions.byteBufferEnabled) {
            // When the byte buffer option is on, the sink starts paused if the local audio track
            // is disabled at construction. pauseLocalAudio and resumeLocalAudio toggle it
            // afterwards, and leave releases it.
            byteBufferSink.configure(joinOptions.byteBufferConfig)
            if (!mediaStreamRepository.getAudioTrack().enabled()) {
                byteBufferSink.pause()
            }
        }
    }

    /**
     * Declared after the init block, so it is assigned only after init has run, following Kotlin's
     * declaration-order initialization. onDataChannel registers it on the channel labeled "event".
     */
    private val dataChannelListener = DataChannelBufferListener(this)
    private val videoSinkRepository = VideoSinkRepository()

    /** 화면 공유 세션 정보 */
    data class LocalScreenShareInfo(
        var sessionId: String = "",
        var msbSessionId: String = "",
        val reqMsgId: ArrayList<String> = ArrayList(),
        var lastReqMsgId: String = "",
        var createdAt: Long = 0L
    ) {
        // Clears every field except reqMsgId. Ids still in that list are still recognised by
        // handleGroupJoinResponse and handlePublisherOfferResponse, so a late reply to an
        // abandoned screen share request is swallowed instead of being applied as the main
        // session's. leave clears the list itself.
        fun reset() {
            sessionId = ""
            msbSessionId = ""
            lastReqMsgId = ""
            createdAt = 0L
        }
    }

    /** 브로커 연결 상태 변경 시 */
    override fun onRemoteMessage(name: String, brokerState: BrokerConnectionState) {
        Logger2.debug("onBrokerStateChanged - name : $name, brokerState : $brokerState")
        // Dispatches on the broker name given to BrokerRegistry. Any other name is ignored.
        when (name) {
            STOMP_BRDOKER -> {
                handleStompBrokerState(brokerState)
            }
            WEBSOCKET_BROKER -> {
                handleWebSocketState(brokerState)
            }
        }
    }

    /** Stomp 브로커 연결 상태 변경 시 */
    private fun handleStompBrokerState(brokerState: BrokerConnectionState) {
        // On every STOMP connect this restarts the heartbeat and reconciles the local participant
        // list with the server's room info. syncRemoteUsers does nothing before the first
        // loadRoomInfo has succeeded.
        if (brokerState == BrokerConnectionState.CONNECTED) {
            try {
                timerTask?.cancel()
                timerTask = createHeartbeatTask()
                timerTask?.let {
                    // The first heartbeat runs with zero delay, then repeats with a period of
                    // 25000. fetchJoinConfig uses the same schedule.
                    TaskTimer.schedule(it, 0L, 25_000L)
                }
                syncRemoteUsers()
            } catch (e: Exception) {
                // Reached mostly when getRoomInfo inside syncRemoteUsers throws. The failure is
                // reported as INVALID_ROOM_INFO and followed by SessionEnded.
                eventCallback.accept(RtcEvent.RtcErrorEvent(e, HceError.Code.INVALID_ROOM_INFO))
                eventCallback.accept(RtcEvent.RoomClosed())
            }
        } else if (brokerState == BrokerConnectionState.DISCONNECTED) {
            // A disconnect only stops the heartbeat. Nothing new is scheduled until the broker
            // reports CONNECTED again.
            timerTask?.cancel()
        }
    }

    /** Stomp, WebSocket 브로커 연결을 해제한다. */
    private fun updateBrokerToken(token: String?) {
        // Callers pass the broker address here, and a null address skips everything. Clearing
        // stompSubscribed first means a later WebSocket CONNECTED event will not trigger
        // resetSession.
        token?.let {
            stompSubscribed = false
            BrokerRegistry.subscribeChannel(STOMP_BRDOKER, token)
            BrokerRegistry.subscribeChannel(WEBSOCKET_BROKER, token)
        }
    }

    /** PeerConnection 상태 변경 시 로그 처리. 상태변화 로그를 구분하기 위해 sessionId 포함 */
    private fun logPeerConnectionState(type: CallType, state: PeerConnection2.PeerConnectionState) {
        // Any type that does not match the publisher's callType is logged as SUB. The user session
        // id is added so log lines from different sessions can be told apart.
        val peerType = if (type == pubConnection?.type) ChannelRole.PUB else ChannelRole.SUB
        Logger2.debug("peerConnection $peerType state : $state, id : $callId, sessionId: ${joinConfig?.sessionId}")
    }

    /** 각 WebRTC PeerConnection에서 받은 상태를 기반으로 ConnectionState 업데이트 */
    private fun updateConnectionState(newState: ConnectionState) {
        // combineStates only returns NEW by echoing combinedState, and callers skip the update
        // when the state equals combinedState, so in practice the else branch is reached only for
        // FAILED.
        val event = when (newState) {
            ConnectionState.CONNECTED -> RtcEvent.Started
            ConnectionState.CONNECTING -> RtcEvent.Idle
            ConnectionState.DISCONNECTED -> RtcEvent.Stopped
            ConnectionState.RECONNECTING -> RtcEvent.Reset
            else -> RtcEvent.Paused
        }
        // The event goes out before combinedState is updated, and dataStreamWrapper learns the new
        // state last.
        eventCallback.accept(event)
        combinedState = newState
        dataStreamWrapper.setConnectionState(newState)
    }

    private fun endSession(reason: LeaveReason) {
        // Once the call is in LEAVE, a late room-destroyed or session-closed notice is ignored.
        // Otherwise this clears the remote users and emits SessionEnded, but it neither disposes
        // the peer connections nor changes callState.
        if (callState == CallState.LEAVE) {
            return
        }
        remoteUserRepository.clear()
        eventCallback.accept(RtcEvent.RoomClosed(reason))
    }

    /** 서버에서 받은 원격 스트림 상태를 유저 정보에 반영한다. */
    private fun applyRemoteMediaStatus(status: MediaStatus) {
        // The status refers to a stream msid. An msid not mapped to any known remote session is
        // ignored.
        val userSessionId = remoteUserRepository.sessionIdOf(status.msid) ?: return
        // Emits only on a change or when no video state has been recorded yet, and a null video
        // counts as false. Example: the first status with video=true stores true and emits
        // RemoteVideoChanged(true). An identical second status emits nothing.
        if (status.video != remoteUserRepository.isVideoOn(userSessionId) ||
            !remoteUserRepository.hasVideoState(userSessionId)
        ) {
            remoteUserRepository.setVideoOn(userSessionId, status.video ?: false)
            videoSinkRepository.setVideoOn(status.video ?: false, status.msid)
            eventCallback.accept(RtcEvent.ParticipantVideoState(status.video ?: false, userSessionId))
        }
        // An explicit video=false also clears the msid's sink, even when the on/off state did not
        // change.
        if (status.video == false) {
            videoSinkRepository.clear(status.msid)
        }
        // Audio follows the same rule as video: emit on change or on the first status, with null
        // counting as false.
        if (status.audio != remoteUserRepository.isAudioOn(userSessionId) ||
            !remoteUserRepository.hasAudioState(userSessionId)
        ) {
            remoteUserRepository.setAudioOn(userSessionId, status.audio ?: false)
            eventCallback.accept(RtcEvent.ParticipantAudioState(status.audio ?: false, userSessionId))
        }
    }

    private fun handleWebSocketError(json: JsonObject) {
        // Only errors for the "groupJoin" response are acted on. Other error responses are logged
        // and dropped.
        Logger2.debug("WebSocket Response Error. msg : $json")
        val resp = json.get("response")
        when (resp.asString) {
            "groupJoin" -> {
                val resError = MessageCodec.instance.decode(json.toString(), ResError::class.java)
                // The remove succeeds only for ids issued by buildScreenShareJoin. An error for an
                // older screen share attempt is swallowed. Only the latest attempt reports
                // SCREEN_SHARE_ERROR and tears the screen share down, and the main call is
                // unaffected.
                if (screenShareInfo.reqMsgId.remove(resError.id)) {
                    if (resError.id == screenShareInfo.lastReqMsgId) {
                        val code = ErrorCode2.SCREEN_SHARE_GROUP_JOIN_FAILED
                        val errMsg = "ScreenShare Connection Failed"
                        Logger2.fault("$errMsg code: ${code.code}")
                        eventCallback.accept(RtcEvent.LocalScreenShareError(HceError(HceError.Code.SCREEN_SHARE_ERROR, errMsg)))
                        leaveScreenShare()
                    }
                    return
                }
                // Any other groupJoin error belongs to the main publisher join, so the whole
                // session ends with JOIN_FAIL.
                val code = HceError.Code.JOIN_FAIL
                eventCallback.accept(RtcEvent.RtcErrorEvent(Exception(code.name), code))
                eventCallback.accept(RtcEvent.RoomClosed())
            }
        }
    }

    private fun handleBrokerEvent(json: JsonObject, msg: String) {
        // Messages that carry neither "status":"error", a "response" nor an "event" are ignored.
        if (!json.has("event")) {
            return
        }
        when (json.get("event").asString) {
            "groupSubscriberOffer" -> {
                Logger2.info("groupSubscriberOffer")
                val subscriberOffer = MessageCodec.instance.decode(msg, ResGroupSubscriberOffer::class.java)
                // Since && binds tighter than ||, an offer is dropped when both ids are empty or
                // when either id differs from the current ones. After callChanged sets sessionId
                // to "", every offer is dropped until the new groupJoin response arrives.
                if (subscriberOffer.groupId.isEmpty() && subscriberOffer.sessionId.isEmpty()
                    || groupId != subscriberOffer.groupId || sessionId != subscriberOffer.sessionId) {
                    return
                }
                // In fixed-track mode the offer carries each stream's audio/video status, and
                // these are applied to users before the subscriber connection receives the SDP.
                if (joinConfig?.fixedTrack == true) {
                    subscriberOffer.streams?.forEach { stream ->
                        applyRemoteMediaStatus(stream)
                    }
                }
                // The subscriber connection's answer comes back through onLocalDescription as an
                // "answer" and is sent as ReqGroupSubscriberAnswer.
                subConnection?.handleRemoteAnswer(subscriberOffer.sdp)
            }
            "groupSessionClosed" -> {
                val sessionClosed = MessageCodec.instance.decode(msg, ResGroupSessionClosed::class.java)
                Logger2.info("groupSessionClosed exitCode : ${sessionClosed.exitCode}")
                // A close for the screen share's media-server session stops only the screen share.
                // A close for any other session ends the whole call as ROOM_DESTROYED.
                if (sessionClosed.sessionId == screenShareInfo.msbSessionId) {
                    val code = ErrorCode2.SCREEN_SHARE_SESSION_CLOSED
                    val errMsg = "ScreenShare Session Closed"
                    Logger2.fault("$errMsg code: ${code.code}")
                    eventCallback.accept(RtcEvent.LocalScreenShareError(HceError(HceError.Code.SCREEN_SHARE_ERROR, errMsg)))
                    leaveScreenShare()
                } else {
                    endSession(LeaveReason.ROOM_DESTROYED)
                }
            }
            "groupTrickle" -> {
                Logger2.info("groupTrickle")
                val resTrickle = MessageCodec.instance.decode(msg, ResGroupTrickle::class.java)
                // The group is checked first. The screen share test runs before the session-id
                // test because screen share candidates carry msbSessionId rather than sessionId.
                if (resTrickle.groupId.isEmpty() && resTrickle.sessionId.isEmpty()
                    || groupId != resTrickle.groupId) {
                    return
                }
                if (handleScreenShareTrickle(resTrickle)) return
                if (sessionId != resTrickle.sessionId) return
                // peerType picks the connection that receives the candidate, and any other value
                // is ignored.
                when (resTrickle.peerType) {
                    "publisher" -> pubConnection?.addIceCandidate(
                        resTrickle.sdpMid,
                        resTrickle.sdpMLineIndex,
                        resTrickle.candidate
                    )

                    "subscriber" -> subConnection?.addIceCandidate(
                        resTrickle.sdpMid,
                        resTrickle.sdpMLineIndex,
                        resTrickle.candidate
                    )
                }
            }
            "groupStreamStatusChanged" -> {
                // Only fixed-track calls use server status events. Otherwise remote on/off state
                // follows track arrival in onAddedRemoteStream and removal in
                // onRemovedRemoteTrack.
                if (joinConfig?.fixedTrack == true) {
                    val streamStatusChanged = MessageCodec.instance.decode(msg, ResGroupStreamStatusChanged::class.java)
                    applyRemoteMediaStatus(streamStatusChanged.stream)
                }
            }
        }
    }

    /**
     * WebSocket(broker:group_webSocket_broker) 메세지 처리
     */
    private fun handleWebSocketBrokerMessage(msg: String) {
        // Messages are routed in this order: error status first, then responses (which always
        // return), then events through handleBrokerEvent.
        val json = MessageCodec.instance.decode(msg, JsonObject::class.java)
        if (json.has("status")) {
            val status = json.get("status").asString
            if (status == "error") {
                handleWebSocketError(json)
                return
            }
        }
        Logger2.debug("handleWebSocketBrokerMessage : $msg")
        if (json.has("response")) {
            val resp = json.get("response")
            when (resp.asString) {
                "groupJoin" -> {
                    Logger2.info("groupJoin")
                    val groupJoin = MessageCodec.instance.decode(msg, ResGroupJoin::class.java)
                    // Screen share replies are consumed first. Only a reply that is not the screen
                    // share's updates sessionId and groupId.
                    if (handleGroupJoinResponse(groupJoin)) return
                    sessionId = groupJoin.sessionId
                    groupId = groupJoin.groupId
                    // The media-server session id and the local msid (under key "default") are
                    // registered before the answer is applied. An absent user session id is sent
                    // as "".
                    sdkApi.updateSession(
                        callId,
                        joinConfig?.sessionId ?: "",
                        ReqMSBKey(
                            sessionId,
                            listOf(MsId("default", mediaStreamRepository.getLocalStreamId()))
                        )
                    )
                    // This answers the ReqGroupJoin offer that onLocalDescription sent for the
                    // publisher.
                    pubConnection?.handleRemoteOffer(groupJoin.sdp)

                    // DataChannel Buffer 셋팅
                    groupJoin.dataChannelSetting.let { setting ->
                        messageDataChannelAdapter.setLimit(setting.maxPacketByte)
                    }
                    // The service channel is held to 80% of the server's rate limits, truncated by
                    // toInt. Example: maxPacketCountPerSec 33 gives 26.4, which becomes 26, and
                    // maxPacketBytePerSec 1000 gives 800. The message channel only receives the
                    // packet size limit.
                    groupJoin.serviceDataChannelSetting.let { setting ->
                        serviceDataChannelAdapter.setLimit(
                            setting.maxPacketByte,
                            (setting.maxPacketCountPerSec * 0.8f).toInt(),
                            (setting.maxPacketBytePerSec * 0.8f).toInt()
                        )
                    }
                }

                "groupPublisherOffer" -> {
                    Logger2.info("groupPublisherOffer")
                    val resOffer = MessageCodec.instance.decode(msg, ResGroupPublisherOffer::class.java)
                    // Same split as groupJoin. These replies answer ReqGroupPublisherOffer, which
                    // onLocalDescription sends for any sdpType other than offer or answer.
                    if (handlePublisherOfferResponse(resOffer)) return
                    sessionId = resOffer.sessionId
                    groupId = resOffer.groupId
                    pubConnection?.handleRemoteOffer(resOffer.sdp)
                }
            }
            return
        }
        handleBrokerEvent(json, msg)
    }

    private fun handleGroupJoinResponse(groupJoin: ResGroupJoin): Boolean {
        // Returns false for ids that were not issued for screen share, leaving the reply to the
        // main path. Returns true for screen share replies, whether or not they are applied.
        if (!screenShareInfo.reqMsgId.remove(groupJoin.id)) {
            return false
        }

        // Only the most recent screen share request is applied. Replies to earlier attempts are
        // consumed and discarded.
        if (groupJoin.id != screenShareInfo.lastReqMsgId) {
            return true
        }

        // msbSessionId is stored before anything else, because trickle routing, the publisher
        // config in onSenderReady and the later leave all address the screen share session through
        // it.
        screenShareInfo.msbSessionId = groupJoin.sessionId
        sdkApi.updateSession(
            callId,
            screenShareInfo.sessionId,
            ReqMSBKey(
                groupJoin.sessionId,
                listOf(MsId("default", mediaStreamRepository.getScreenShareId()))
            )
        )
        screenShareConnection?.handleRemoteOffer(groupJoin.sdp)
        return true
    }

    private fun handlePublisherOfferResponse(resOffer: ResGroupPublisherOffer): Boolean {
        // Same rule as handleGroupJoinResponse: false means the reply is not the screen share's,
        // and true means it was consumed. Only the latest id's SDP is applied.
        if (!screenShareInfo.reqMsgId.remove(resOffer.id)) {
            return false
        }

        if (resOffer.id != screenShareInfo.lastReqMsgId) {
            return true
        }

        screenShareInfo.msbSessionId = resOffer.sessionId
        screenShareConnection?.handleRemoteOffer(resOffer.sdp)
        return true
    }

    private fun handleScreenShareTrickle(resTrickle: ResGroupTrickle): Boolean {
        // A true result means the trickle targeted the screen share session, even when it is not
        // applied. Only publisher candidates are used, since the screen share has only a publisher
        // connection.
        if (screenShareInfo.msbSessionId != resTrickle.sessionId) {
            return false
        }

        if (resTrickle.peerType == "publisher") {
            screenShareConnection?.addIceCandidate(
                resTrickle.sdpMid,
                resTrickle.sdpMLineIndex,
                resTrickle.candidate
            )
        }
        return true
    }

    private fun buildScreenShareJoin(type: CallType, sdp: String): ReqGroupJoin {
        // The screen share path joins as screenShareInfo.sessionId with VIDEO type and no
        // subscription. Its request id goes into both the pending list and lastReqMsgId, so only
        // the newest attempt's reply is applied.
        if (type == CallType.SCREEN_SHARE) {
            val join = ReqGroupJoin(
                groupId,
                "offer",
                sdp,
                null,
                ReqGroupJoin.UserData(
                    joinConfig?.applicationId.orEmpty(),
                    callId,
                    joinConfig?.callId.orEmpty(),
                    joinConfig?.userId.orEmpty(),
                    screenShareInfo.sessionId,
                    ReqGroupJoin.UserData.CallType.VIDEO
                ),
                version = if (joinConfig?.fixedTrack == true) {
                    "v2"
                } else {
                    ""
                }
            )
            screenShareInfo.reqMsgId.add(join.id)
            screenShareInfo.lastReqMsgId = join.id
            return join
        }

        // The main publisher's call type depends on whether the local video track is enabled when
        // the offer is sent: VIDEO if it is, AUDIO if not.
        val callTypeValue = if (mediaStreamRepository.getCameraVideoTrack().enabled()) {
            ReqGroupJoin.UserData.CallType.VIDEO
        } else {
            ReqGroupJoin.UserData.CallType.AUDIO
        }
        // The initial subscription uses the repository defaults taken from joinOptions. Later
        // changes go through ReqGroupConfigureSubscription.
        val subscription = Subscription(
            SubscriptionStatus(
                remoteUserRepository.defaultAudioSubscription(),
                remoteUserRepository.defaultVideoSubscription()
            )
        )
        return ReqGroupJoin(
            groupId,
            "offer",
            sdp,
            subscription,
            ReqGroupJoin.UserData(
                joinConfig?.applicationId.orEmpty(),
                callId,
                joinConfig?.callId.orEmpty(),
                joinConfig?.userId.orEmpty(),
                joinConfig?.sessionId.orEmpty(),
                callTypeValue
            ),
            version = if (joinConfig?.fixedTrack == true) {
                "v2"
            } else {
                ""
            }
        )
    }

    /** WebSocket 브로커 연결 상태 변경 시 */
    private fun handleWebSocketState(state: BrokerConnectionState) {
        // Only CONNECTED matters. On first connect stompSubscribed is still false, so nothing
        // happens. If STOMP subscribed first, loadRoomInfo skipped createPeerConnections because
        // this broker was down, and this path then builds the connections through resetSession.
        // Later reconnects rebuild them the same way.
        if (state != BrokerConnectionState.CONNECTED) {
            return
        }
        HceThreads.runOnRtcThread {
            if (callState != CallState.JOINED) return@runOnRtcThread
            if (!stompSubscribed) return@runOnRtcThread
            Logger2.debug("WebSocket ReConnected. ConnectionState : ${combineStates(pubState, subState)}")
            resetSession()
        }
    }

    /** Stomp, WebSocket 브로커 구독. 수신 메세지는 RTC 스레드에서 처리 */
    private fun setupBrokerSubscriptions(joinConfig: JoinConfig) {
        // Without a user session id neither broker is subscribed.
        joinConfig.sessionId?.let { userSessionId ->
            BrokerRegistry.subscribeWithListener(
                STOMP_BRDOKER,
                joinConfig.brokerChannel,
                userSessionId,
                object : Sink2 {
                    override fun write(message: String) {
                        // STOMP messages are handled on the RTC thread and are dropped once the
                        // call is in LEAVE.
                        HceThreads.runOnRtcThread {
                            if (callState == CallState.LEAVE) return@runOnRtcThread
                            handleSignalingMessage(message)
                        }
                    }

                    override fun flush() {
                        Logger2.debug("STOMP onSubscribe")
                        HceThreads.runOnRtcThread {
                            // The flag is set before loadRoomInfo, so a WebSocket CONNECTED event
                            // arriving afterwards can trigger resetSession.
                            stompSubscribed = true
                            loadRoomInfo()
                        }
                    }
                }
            )
            BrokerRegistry.subscribeWithListener(
                WEBSOCKET_BROKER,
                joinConfig.brokerChannel,
                userSessionId,
                object : Sink2 {
                    override fun write(message: String) {
                        HceThreads.runOnRtcThread {
                            // WebSocket messages are handled on the RTC thread. Unlike the STOMP
                            // listener, there is no LEAVE check.
                            handleWebSocketBrokerMessage(message)
                        }
                    }

                    override fun flush() {
                        Logger2.debug("Websocket onSubscribe")
                    }
                }
            )
        }
    }

    private fun buildPublisherOffer(type: CallType, sdp: String): ReqGroupPublisherOffer {
        // The screen share renegotiation is addressed to msbSessionId, and its id is tracked like
        // a screen share join so that only the latest reply is applied.
        if (type == CallType.SCREEN_SHARE) {
            val offer = ReqGroupPublisherOffer(
                groupId,
                screenShareInfo.msbSessionId,
                sdp
            )
            screenShareInfo.reqMsgId.add(offer.id)
            screenShareInfo.lastReqMsgId = offer.id
            return offer
        }

        return ReqGroupPublisherOffer(
            groupId,
            sessionId,
            sdp
        )
    }

    /**
     * 대기 중이던 스트림 구독 설정을 서버에 전송한다.
     */
    private fun sendPendingConfigureSubscription(streams: List<SubscriptionStream>) {
        // Empty lists send nothing. Streams that carry a video status update the sink's subscribed
        // flag first. Streams with only a simulcast change (null status) leave the sinks
        // untouched.
        if (streams.isEmpty()) return
        streams.forEach { stream ->
            stream.status?.video?.let { video ->
                videoSinkRepository.setVideoSubscribed(video, stream.msid)
            }
        }
        val request = ReqGroupConfigureSubscription(
            groupId,
            sessionId,
            streams = streams
        )
        sendBrokerMessage(MessageCodec.instance.encode(request))
        Logger2.debug("sendPendingConfigureSubscription : $request")
    }

    /** 주기적으로 세션 heartbeat를 전송하는 task */
    fun createHeartbeatTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // Each tick is posted to the RTC thread. After leave, joinConfig is null, so no
                // heartbeat is sent.
                HceThreads.runOnRtcThread {
                    joinConfig?.sessionId?.let { userSessionId ->
                        Logger2.info("heartbeat id : $callId, sessionId : $userSessionId")
                        try {
                            sdkApi.sendHeartbeat(callId, userSessionId)
                        } catch (exception: HceEngineException) {
                            Logger2.fault("${exception.message} code: ${ErrorCode2.SESSION_HEARTBEAT_ERROR.code}")
                            when (exception.code) {
                                // On status 400, only the first failure acts: it sets selfKicked,
                                // disconnects both brokers and emits Kicked, with the reason taken
                                // from the error code. Later 400s are only logged.
                                STATUS_CODE_BAD_REQUEST -> {
                                    if (!selfKicked) {
                                        selfKicked = true
                                        updateBrokerToken(joinConfig?.brokerChannel)
                                        val leaveReason = when (exception.errorCode) {
                                            ERROR_CODE_KICK -> LeaveReason.KICK
                                            ERROR_CODE_BAN -> LeaveReason.BAN
                                            else -> LeaveReason.LEAVE
                                        }
                                        eventCallback.accept(
                                            RtcEvent.RoomKicked(
                                                leaveReason,
                                                exception.getDetail()
                                            )
                                        )
                                    }
                                }

                                STATUS_CODE_NOT_FOUND -> {
                                    // A 404 with INVALID_ROOM ends the session as ROOM_DESTROYED.
                                    // Any other 404 is reported as HeartbeatFailed.
                                    if (exception.errorCode == ERROR_CODE_INVALID_ROOM) {
                                        eventCallback.accept(
                                            RtcEvent.RoomClosed(
                                                LeaveReason.ROOM_DESTROYED,
                                                exception.getDetail()
                                            )
                                        )
                                    } else {
                                        eventCallback.accept(
                                            RtcEvent.HeartbeatFailed(
                                                exception.getDetail()
                                            )
                                        )
                                    }
                                }

                                in 401..499 -> {
                                    // 400 and 404 are matched above, so this arm covers the
                                    // remaining 4xx codes. Other statuses, such as 5xx, are only
                                    // logged.
                                    eventCallback.accept(
                                        RtcEvent.HeartbeatFailed(
                                            exception.getDetail()
                                        )
                                    )
                                }
                            }
                        }
                        // The screen share heartbeat still runs after the main heartbeat fails
                        // with an HceEngineException.
                        sendScreenShareHeartbeat()
                    }
                }
            }
        }
    }

    private fun syncRemoteUsers() {
        // Compares the current participant list with the server's. Example: local {A,B} and server
        // {self,B,C} gives PeerJoined for C and PeerLeft for A. The session's own id and the
        // screen share id never produce events.
        if (!roomInfoLoaded) return
        // 현재 session Id 리스트
        val targetIds = remoteUserRepository.getParticipants().keys
        sdkApi.fetchRoomInfo(callId, joinConfig?.sessionId).userSessions.forEach { us ->
            if (targetIds.remove(us.id)) return@forEach
            if (joinConfig?.sessionId == us.id || screenShareInfo.sessionId == us.id) return@forEach

            eventCallback.accept(
                RtcEvent.ParticipantJoined(
                    UserSessionMapper.SessionMapper.toUserSession(us)
                )
            )
            addSessionFrom(us)
        }
        // Sessions gone from the server are treated as a plain LEAVE: their video is released,
        // they are removed and PeerLeft is emitted.
        targetIds.forEach { userSessionId ->
            sendCustomEvent(userSessionId)
            remoteUserRepository.remove(userSessionId)
            eventCallback.accept(RtcEvent.ParticipantLeft(userSessionId, LeaveReason.LEAVE))
        }
    }

    private fun addSessionFrom(session: UserSession) {
        // The first msid of the session is used as its stream id, or "" when the session has none.
        remoteUserRepository.add(
            session.type,
            session.id,
            session.msIds?.getOrNull(0)?.value ?: "",
            session.userId,
            session.createdAt,
            session.leaderId,
            session.sdkConfig?.useLeaderVideo
        )
    }

    /**
     * Session Join 이후 응답받은 정보를 joinConfig 변수에 저장한다.
     * 정보가 완료되면 Call Room에 참가 상태 변경한다.
     */
    private fun fetchJoinConfig() {
        HceThreads.runOnRtcThread {
            // The first join sends only callId and the local msid. A repeat call reuses the
            // accountId and userSessionId already issued.
            val joinDto = if (joinConfig == null) {
                JoinRoomRequest.Params(
                    callId,
                    userId = mediaStreamRepository.getLocalStreamId(),
                )
            } else {
                JoinRoomRequest.Params(
                    callId,
                    joinConfig?.callId,
                    joinConfig?.sessionId,
                    mediaStreamRepository.getLocalStreamId(),
                )
            }
            val config = joinConfigRepo.apply(joinDto)!!
            groupId = config.groupId ?: ""
            joinConfig = config
            // SessionTokenIssued is emitted only when both the token and the user session id are
            // present.
            if (config.userId != null) {
                config.sessionId?.let { userSessionId ->
                    eventCallback.accept(RtcEvent.RoomJoined(userSessionId, config.userId))
                }
            }
            // Broker subscriptions start before the heartbeat, and JOINED is set last.
            // handleWebSocketState relies on JOINED to tell a reconnect apart from the first
            // connect.
            setupBrokerSubscriptions(config)
            // 주기적으로 클라이언트가 살아있음을 알림
            timerTask?.cancel()
            timerTask = createHeartbeatTask()
            timerTask?.let {
                TaskTimer.schedule(it, 0L, 25000L)
            }
            callState = CallState.JOINED
        }
    }

    /**
     * Pub, Sub PeerConnection을 해제하고 브로커 연결을 해제한다.
     * @param brokerAddress 해제할 브로커 주소
     */
    private fun removeCallStream(brokerAddress: String?) {
        // Runs on the RTC thread. It tears down remote streams, the pub and sub connections, the
        // local stream and both broker connections. The screen share connection is not touched.
        HceThreads.runOnRtcThread {
            mediaStreamRepository.clearRemoteStreams()

            pubConnection?.disconnect()
            pubConnection = null

            subConnection?.disconnect()
            subConnection = null

            mediaStreamRepository.recreateVideoTrack()
            updateBrokerToken(brokerAddress)
        }
    }

    override fun setVideoEnabled(enabled: Boolean) {
        // The repository is updated first. The request sets a global audio status and, while
        // screen sharing, re-sends the entry that keeps this user's own screen share unsubscribed.
        // buildSubscriptions returns null otherwise.
        remoteUserRepository.setAllAudioSubscribed(enabled)
        sendBrokerMessage(
            MessageCodec.instance.encode(
                ReqGroupConfigureSubscription(
                    groupId,
                    sessionId,
                    Subscription(null, SubscriptionStatus(enabled)),
                    streams = buildSubscriptions()
                )
            )
        )
    }

    /**
     * 지정한 원격 사용자의 비디오 구독을 활성화/비활성화
     */
    override fun updateRemoteStreams(enabled: Boolean, targetUserSessionIds: List<String>) {
        // Only users whose subscribed state changes are handled. Example: A (stream present) and B
        // (no stream yet) enabled from false produce one request for A's msid, and B waits in the
        // pending set until onAddedRemoteStream or onConnected.
        val streams = ArrayList<SubscriptionStream>()
        targetUserSessionIds.forEach { userSessionId ->
            val originVideoState =
                remoteUserRepository.videoSubscribed(userSessionId)
            if (originVideoState != enabled) {
                val originMsId = remoteUserRepository.msidOf(userSessionId)
                remoteUserRepository.setVideoSubscribed(enabled, userSessionId)
                if (originMsId != null &&
                    mediaStreamRepository.hasStream(originMsId)) {
                    // msid 유저 Video On/Off 저장
                    videoSinkRepository.setVideoSubscribed(enabled, originMsId)
                    streams.add(
                        SubscriptionStream(
                            originMsId,
                            SubscriptionStatus(video = enabled),
                            null
                        )
                    )
                } else {
                    msbPendingSubscriptionSession.add(userSessionId)
                }
            }
        }
        if (streams.isNotEmpty()) {
            val request = ReqGroupConfigureSubscription(
                groupId,
                sessionId,
                streams = streams
            )
            sendBrokerMessage(MessageCodec.instance.encode(request))
            Logger2.debug("setRemoteVideoSubscription : $request")
        }
    }

    /**
     * 지정한 원격 사용자의 음성 구독을 활성화/비활성화
     * @param targetUserSessionIds 음성 변경할 유저의 세션 Id 목록
     */
    override fun updateSpeakers(enabled: Boolean, targetUserSessionIds: List<String>) {
        // Same flow as video. The positional SubscriptionStatus argument sets audio, and the sink
        // repository is not touched.
        val streams = ArrayList<SubscriptionStream>()
        targetUserSessionIds.forEach { userSessionId ->
            if (remoteUserRepository.audioSubscribed(userSessionId) != enabled) {
                val originMsId = remoteUserRepository.msidOf(userSessionId)
                remoteUserRepository.setAudioSubscribed(enabled, userSessionId)
                if (originMsId != null &&
                    mediaStreamRepository.hasStream(originMsId)) {
                    streams.add(
                        SubscriptionStream(
                            originMsId,
                            SubscriptionStatus(enabled),
                            null
                        )
                    )
                } else {
                    msbPendingSubscriptionSession.add(userSessionId)
                }
            }
        }
        if (streams.isNotEmpty()) {
            val request = ReqGroupConfigureSubscription(
                groupId,
                sessionId,
                streams = streams
            )
            sendBrokerMessage(MessageCodec.instance.encode(request))
            Logger2.debug("setRemoteAudioSubscription : $request")
        }
    }

    override fun setLocalAudioEnabled(enabled: Boolean) {
        // In fixed-track mode the published audio track is added or removed to match. Both helpers
        // act only while the combined state is CONNECTED, and onConnected reconciles otherwise.
        audioMinus = enabled
        if (joinConfig?.fixedTrack == true) {
            if (enabled) {
                publishLocalAudio()
            } else {
                syncPubConnectionState()
            }
        }
    }

    override fun onSessionReady() {
        // Fixed-track calls keep the track and send a new audio status. Other calls remove the
        // published audio track. Either way the byte buffer sink pauses.
        if (joinConfig?.fixedTrack == true) {
            sendPublisherConfig()
        } else {
            syncPubConnectionState()
        }
        byteBufferSink.pause()
    }

    override fun connect() {
        // Mirrors pauseLocalAudio: a status update in fixed-track mode, otherwise the audio track
        // is republished. Then the byte buffer sink resumes.
        if (joinConfig?.fixedTrack == true) {
            sendPublisherConfig()
        } else {
            publishLocalAudio()
        }
        byteBufferSink.resume()
    }

    override fun onBitrateInfo(bitrateInfos: List<BitrateInfo>) {
        // HIGH maps to MID and every other mode maps to LOW. Only users whose layer changes are
        // sent, with a null status so that no subscription flag changes. Users without a live
        // stream become pending.
        val streams = ArrayList<SubscriptionStream>()
        bitrateInfos.forEach { info ->
            val layer = toSimulcastLevel(info.mode)
            if (remoteUserRepository.simulcastLayerOf(info.remoteUserSessionId) != layer) {
                val msId = remoteUserRepository.msidOf(info.remoteUserSessionId)
                remoteUserRepository.setSimulcastLayer(layer, info.remoteUserSessionId)
                if (msId != null && mediaStreamRepository.hasStream(msId)) {
                    streams.add(SubscriptionStream(msId, null, SimulcastConfigure(layer.label)))
                } else {
                    msbPendingSubscriptionSession.add(info.remoteUserSessionId)
                }
            }
        }
        sendPendingConfigureSubscription(streams)
    }

    private fun handleKicked(msg: String) {
        Logger2.debug("receivedKicked : $msg")
        // Each kicked id is matched against the session's own id, then the screen share's id, then
        // anyone else.
        val kicked = MessageCodec.instance.decode(msg, MessageRevision1kicked::class.java)
        val reason =
            if (kicked.content.reason == "BANNED") LeaveReason.BAN else LeaveReason.KICK
        var selfReason: LeaveReason? = null
        // selfKicked is set as soon as the session's own id is reached, so only others listed
        // before it get PeerLeft. Example: [B, self, C] emits PeerLeft for B, nothing for C, and
        // then Kicked after the loop.
        kicked.content.kickedSessionIds.forEach { kickedSessionId ->
            when (kickedSessionId) {
                joinConfig?.sessionId -> {
                    timerTask?.cancel()
                    selfKicked = true
                    selfReason = reason
                }
                screenShareInfo.sessionId -> {
                    leaveScreenShare(
                        reason,
                        kicked.content.description
                    )
                }
                else -> {
                    // 자신이 강퇴된 경우 제외하고 PeerLeft 콜백 이벤트 처리
                    if (!selfKicked) {
                        sendCustomEvent(kickedSessionId)
                        remoteUserRepository.remove(kickedSessionId)
                        eventCallback.accept(
                            RtcEvent.ParticipantLeft(
                                kickedSessionId,
                                reason,
                                kicked.content.description
                            )
                        )
                    }
                }
            }
        }
        // Kicked is emitted once, after every id has been processed.
        selfReason?.let {
            eventCallback.accept(
                RtcEvent.RoomKicked(
                    it,
                    kicked.content.description
                )
            )
        }
    }

    /**
     * Stomp 브로커(group_stomp_broker) 메세지 처리
     */
    private fun handleSignalingMessage(msg: String) {
        // The "type" field picks the handler. Unknown types are only logged.
        val type = MessageCodec.instance.decode(msg, JsonObject::class.java).get("type").asString
        when (type) {
            MessageRevision1UserJoin.Type.joined.value -> {
                Logger2.debug("receivedJoined : $msg")
                val joined = MessageCodec.instance.decode(msg, MessageRevision1UserJoin::class.java)
                val userId = joined.content.userId
                val joinedSessionId = joined.content.sessionId
                // The user's own screen share session never shows up as a remote peer.
                if (joinedSessionId == screenShareInfo.sessionId) {
                    return
                }
                val msId = joined.content.msIds[0].value
                // PeerJoined fires only for unknown sessions. add still runs for known ones,
                // refreshing their msid and details.
                if (!remoteUserRepository.contains(joinedSessionId)) {
                    eventCallback.accept(
                        RtcEvent.ParticipantJoined(
                            UserSessionMapper.MessageSessionMapper.toUserSession(joined.content)
                        )
                    )
                }
                remoteUserRepository.add(
                    joined.content.type,
                    joinedSessionId,
                    msId,
                    userId,
                    joined.content.createdAt.toLong(),
                    joined.content.leaderId,
                    joined.content.sdkConfig?.useLeaderVideo
                )
            }
            MessageRevision1UserLeft.Type.left.value -> {
                Logger2.debug("receivedLeft : $msg")
                val left = MessageCodec.instance.decode(msg, MessageRevision1UserLeft::class.java)
                val leftSessionId = left.content.sessionId
                // Leaves for unknown sessions, including the screen share session, are ignored.
                if (!remoteUserRepository.contains(leftSessionId)) {
                    return
                }
                sendCustomEvent(leftSessionId)
                remoteUserRepository.remove(leftSessionId)
                eventCallback.accept(
                    RtcEvent.ParticipantLeft(leftSessionId, LeaveReason.LEAVE, left.content.description)
                )
            }
            MessageRevision1SessionChanged.Type.sessionMinusChanged.value -> {
                // 유저의 msId가 변경되면 기존 msId의 수신 설정을 해제하고 변경된 msId로 다시 설정한다.
                Logger2.debug("receivedSessionChanged : $msg")
                val changed = MessageCodec.instance.decode(msg, MessageRevision1SessionChanged::class.java)
                val userSessionId = changed.content.sessionId
                if (userSessionId == screenShareInfo.sessionId) {
                    return
                }
                // The old msid's sink is re-registered under the new msid and its remote stream
                // dropped. The subscription is sent now only if the new stream already exists and
                // a media-server session id is set. Otherwise the user waits as pending.
                val originMsId = remoteUserRepository.msidOf(userSessionId)
                val msId = changed.content.msIds[0].value
                remoteUserRepository.updateMsid(userSessionId, msId)
                if (originMsId != null) {
                    videoSinkRepository.get(originMsId)?.let {
                        mediaStreamRepository.removeVideoSink(originMsId, it)
                        videoSinkRepository.remove(originMsId)
                        videoSinkRepository.addSink(msId, it.delegate, this, true)
                    }
                    mediaStreamRepository.removeRemoteStream(originMsId)
                }
                if (mediaStreamRepository.hasStream(msId) && sessionId.isNotBlank()) {
                    val stream = buildSubscriptionStream(userSessionId)
                    if (stream != null) {
                        sendPendingConfigureSubscription(listOf(stream))
                    }
                } else {
                    msbPendingSubscriptionSession.add(userSessionId)
                }
            }
            MessageRevision1CallDestroyed.Type.CALL_DESTROYED.value -> {
                Logger2.debug("receivedCallDestroyed: $msg")
                endSession(LeaveReason.ROOM_DESTROYED)
            }
            MessageRevision1CallChanged.Type.CALL_CHANGED.value -> {
                Logger2.debug("receivedCallChanged : $msg")
                val content = MessageCodec.instance.decode(msg, MessageRevision1CallChanged::class.java).content
                // The old group is left for the main session and, if one exists, the screen share
                // session. sessionId is then cleared so replies for the old session are filtered
                // out until the new join reply arrives.
                sendBrokerMessage(MessageCodec.instance.encode(ReqGroupLeave(groupId, sessionId)))
                if (screenShareInfo.msbSessionId.isNotEmpty()) {
                    sendBrokerMessage(MessageCodec.instance.encode(ReqGroupLeave(groupId, screenShareInfo.msbSessionId)))
                }
                sessionId = ""
                groupId = content.room.call.mediaServerGroupId ?: ""
                joinConfig?.groupId = groupId
                // The new fixed-track flag has to be in joinConfig before resetSession, because
                // createPeerConnections reads it to choose the stream type.
                joinConfig?.fixedTrack = content.room.call.control.fixedTrack

                eventCallback.accept(
                    RtcEvent.RoomCallChanged(
                        content.room.call.id,
                        joinConfig?.sessionId ?: "",
                        content.room.id
                    )
                )
                // 변경된 통화로 pub, sub 연결을 다시 만든다.
                resetSession()
            }
            MessageRevision1kicked.Type.kicked.value -> {
                handleKicked(msg)
            }
            else -> {
                Logger2.debug("Unknown message. type: $type")
            }
        }
    }

    private fun syncPubConnectionState() {
        // Removes the published audio track, but only while both connections are connected.
        // Otherwise onConnected reconciles the track later.
        if (combineStates(pubState, subState) == ConnectionState.CONNECTED) {
            pubConnection?.removeAudioTracks()
        }
    }

    private fun publishLocalAudio() {
        // Adds the local audio track under the local msid, again only while both connections are
        // connected.
        if (combineStates(pubState, subState) == ConnectionState.CONNECTED) {
            val audioTrack = mediaStreamRepository.getAudioTrack()
            pubConnection?.addAudioTrack(audioTrack, mediaStreamRepository.getLocalStreamId())
        }
    }

    private fun resetSession() {
        // Must run on the RTC thread. Order matters: remote streams and connections go first, then
        // the data channels are recreated, and the states are set to NEW so that combineStates
        // holds the last reported state instead of emitting a spurious change.
        HceThreads.assertRtcThread()

        // Remote MediaStream 제거
        mediaStreamRepository.clearRemoteStreams()

        // PeerConnection 제거
        pubConnection?.disconnect()
        subConnection?.disconnect()
        screenShareConnection?.disconnect()

        // 사용자 DataChannel 초기화
        messageDataChannelAdapter.clearRateLimiter()
        serviceDataChannelAdapter.clearRateLimiter()
        messageDataChannelAdapter.createRateLimiter()
        serviceDataChannelAdapter.createRateLimiter()

        pubState = ConnectionState.NEW
        subState = ConnectionState.NEW

        mediaStreamRepository.recreateVideoTrack()

        msbPendingSubscriptionSession.clear()
        // Every known remote session is marked pending, so its audio, video and layer settings are
        // sent again once the new connections and streams come up.
        msbPendingSubscriptionSession.addAll(remoteUserRepository.sessionIds())

        createPeerConnections()

        // The screen share connection was disposed above but not nulled, so this check still
        // reports whether a screen share was active. If so, its stream and connection are rebuilt.
        if (screenShareConnection != null) {
            mediaStreamRepository.recreateScreenStream()
            createScreenSharePeerConnection()
        }
    }

    /** 방 정보를 조회해 원격 유저 목록을 구성한다. */
    private fun loadRoomInfo() {
        // Runs at most once per join. Server fixed-track settings override the local flag before
        // connections are built. Peer connections are created here only if the WebSocket broker is
        // already up, and handleWebSocketState covers the other order.
        if (roomInfoLoaded) return
        try {
            remoteUserRepository.clear()
            val roomInfo = sdkApi.fetchRoomInfo(callId, joinConfig?.sessionId)
            val fixedTrack = roomInfo.call?.control?.fixedTrack
            if (fixedTrack != null && joinConfig?.fixedTrack != fixedTrack) {
                joinConfig?.fixedTrack = fixedTrack
            }
            if (BrokerRegistry.isConnected(WEBSOCKET_BROKER)) {
                createPeerConnections()
            }
            // The session's own entry is excluded from both the repository and the RoomUsersLoaded
            // list.
            val userSessions = roomInfo.userSessions.filter {
                it.id != joinConfig?.sessionId
            }
            userSessions.forEach { session ->
                if (session.id != joinConfig?.sessionId) {
                    addSessionFrom(session)
                }
            }
            eventCallback.accept(
                RtcEvent.RoomParticipant(userSessions.map { UserSessionMapper.SessionMapper.toUserSession(it) })
            )
            roomInfoLoaded = true
        } catch (e: Exception) {
            // On any failure the flag stays false and the session ends with INVALID_ROOM_INFO.
            eventCallback.accept(RtcEvent.RtcErrorEvent(e, HceError.Code.INVALID_ROOM_INFO))
            eventCallback.accept(RtcEvent.RoomClosed())
        }
    }

    fun onReconnectWebSocketSubscribe() {
        eventCallback.accept(RtcEvent.Empty)
    }

    override fun onDataChannel(type: CallType, dataChannel: DataChannel2) {
        Logger2.debug("$type onDataChannel label ${dataChannel.getLabel()}")
        // Channels are routed by label: "service" and "message" go to their adapters together with
        // the connection type, and "event" gets the buffer listener. Other labels are ignored.
        when (dataChannel.getLabel()) {
            "service" -> {
                serviceDataChannelAdapter.setChannel(type, dataChannel)
            }

            "message" -> {
                messageDataChannelAdapter.setChannel(type, dataChannel)
            }

            LABEL_EVENT_DATA_CHANNEL -> {
                dataChannel.registerObserver(dataChannelListener)
            }
        }
    }

    override fun onIceCandidate(type: CallType, candidate: IceCandidateWrapper) {
        HceThreads.runOnRtcThread {
            try {
                // Screen share candidates use msbSessionId, and everything else uses sessionId.
                // GROUP_SUB is sent as "subscriber", while both GROUP_PUB and SCREEN_SHARE are
                // sent as "publisher".
                val request = ReqGroupTrickle(
                    groupId,
                    if (type == CallType.SCREEN_SHARE) screenShareInfo.msbSessionId else sessionId,
                    if (type != CallType.GROUP_SUB) "publisher" else "subscriber",
                    candidate.candidateSdp,
                    candidate.sdpMid,
                    candidate.sdpMLineIndex
                )
                sendBrokerMessage(MessageCodec.instance.encode(request))
            } catch (e: Exception) {
                eventCallback.accept(
                    RtcEvent.RtcErrorEvent(
                        e,
                        HceError.Code.PEER_CONNECTION_ERROR
                    )
                )
            }
        }
    }

    override fun onRemovedRemoteStream(type: CallType, msId: String) {
        // Drops the stored stream and clears its sink. The user's on/off state is left unchanged.
        Logger2.info("onRemovedRemoteStream - msId : $msId, session Id : ${remoteUserRepository.sessionIdOf(msId)}")
        mediaStreamRepository.removeRemoteStream(msId)
        videoSinkRepository.clear(msId)
    }

    override fun onLocalDescription(type: CallType, sdpType: String, sdp: String) {
        // Must run on the RTC thread. An "offer" becomes a ReqGroupJoin for either the main
        // publisher or the screen share, an "answer" becomes the subscriber answer, and any other
        // type becomes a publisher offer. A failure ends the session.
        HceThreads.assertRtcThread()
        try {
            val request = when {
                sdpType == MessageRevision1Offer.Type.offer.value -> buildScreenShareJoin(type, sdp)

                sdpType == MessageRevision1Answer.Type.answer.value -> ReqGroupSubscriberAnswer(
                    groupId,
                    sessionId,
                    sdp
                )

                else -> buildPublisherOffer(type, sdp)
            }
            sendBrokerMessage(MessageCodec.instance.encode(request))
        } catch (e: Exception) {
            eventCallback.accept(
                RtcEvent.RtcErrorEvent(
                    e,
                    HceError.Code.PEER_CONNECTION_ERROR
                )
            )
            eventCallback.accept(RtcEvent.RoomClosed())
        }
    }

    override fun onRemovedRemoteTrack(type: CallType, tId: String, trackKind: String) {
        // An empty msid means the track is unknown and nothing happens. Video removal always
        // clears the sink. In non-fixed-track calls the user is marked off, and an event is
        // emitted only if it was on.
        val msId = mediaStreamRepository.getMsIdForTrack(tId)
        if (msId.isNotEmpty()) {
            val userSessionId = remoteUserRepository.sessionIdOf(msId) ?: return
            if (trackKind == "video") {
                if (joinConfig?.fixedTrack == false) {
                    val originVideo = remoteUserRepository.isVideoOn(userSessionId)
                    remoteUserRepository.setVideoOn(userSessionId, false)
                    if (originVideo) {
                        eventCallback.accept(RtcEvent.ParticipantVideoState(false, userSessionId))
                    }
                }
                videoSinkRepository.clear(msId)
            } else {
                if (joinConfig?.fixedTrack == false) {
                    val originAudio = remoteUserRepository.isAudioOn(userSessionId)
                    remoteUserRepository.setAudioOn(userSessionId, false)
                    if (originAudio) {
                        eventCallback.accept(RtcEvent.ParticipantAudioState(false, userSessionId))
                    }
                }
            }
        }
    }

    fun isRemoteUserExist(sessionId: String): Boolean {
        // Only sessions of type "DEFAULT" count as existing. Unknown ids and other types return
        // false.
        return remoteUserRepository.userTypeOf(sessionId) == "DEFAULT"
    }

    override fun onPeerConnectionError(type: CallType, e: Exception) {
        // Screen share errors only stop the screen share. Errors on the pub or sub connection end
        // the session, though callState is not changed here.
        if (type == CallType.SCREEN_SHARE) {
            val message = "ScreenShare ${e.message}"
            Logger2.fault("$message code: ${ErrorCode2.SCREEN_SHARE_SDP_FAILED.code}")
            eventCallback.accept(RtcEvent.LocalScreenShareError(HceError(HceError.Code.SCREEN_SHARE_ERROR, message, e)))
            leaveScreenShare()
            return
        }
        eventCallback.accept(
            RtcEvent.RtcErrorEvent(e, HceError.Code.PEER_CONNECTION_ERROR)
        )
        eventCallback.accept(RtcEvent.RoomClosed())
    }

    override fun onDisconnected(type: CallType) {
        // With the WebSocket broker up, a publisher disconnect triggers an ICE restart and the
        // state is left unchanged. Otherwise the side is marked DISCONNECTED. Example: pub
        // CONNECTED and sub DISCONNECTED combine to DISCONNECTED.
        if (type == CallType.SCREEN_SHARE) return
        if (type == pubConnection?.type && BrokerRegistry.isConnected(WEBSOCKET_BROKER)) {
            restartPublisherIce()
        } else {
            if (type == pubConnection?.type) {
                pubState = ConnectionState.DISCONNECTED
            } else {
                subState = ConnectionState.DISCONNECTED
            }
            val newCombinedState = combineStates(
                pubState,
                subState
            )
            if (newCombinedState != combinedState) {
                updateConnectionState(newCombinedState)
            }
        }
        logPeerConnectionState(type, PeerConnection2.PeerConnectionState.DISCONNECTED)
    }

    /**
     * 접속 시작시나 세션 재설정 시 Pub, Sub PeerConnection을 생성한다.
     */
    private fun createPeerConnections(audioOnly: Boolean = joinConfig?.audioOnly ?: false) {
        // Video is published only outside audio-only rooms and only while the local video track is
        // enabled. Fixed-track calls take audio from the session-level flag instead of the track.
        val videoEnabled = !audioOnly && mediaStreamRepository.getCameraVideoTrack().enabled()
        val audioEnabled = if (joinConfig?.fixedTrack == true) {
            audioMinus
        } else {
            mediaStreamRepository.getAudioTrack().enabled()
        }

        val pubObserver = PeerObserverProxy()
        val subObserver = PeerObserverProxy()

        // A null from the factory aborts with a Throwable before either PeerSession is assigned.
        val pubPeerConn = webRtcFactory.createPeerConnection(
            mediaEngine,
            pubObserver
        ) ?: throw Throwable("pubPeerConnection create failed")

        val subPeerConn = webRtcFactory.createPeerConnection(
            mediaEngine,
            subObserver
        ) ?: throw Throwable("subPeerConnection create failed")

        // Fixed-track calls build the stream from createFixedTrackStream, and other calls from
        // createLocalStream, using the same video and audio flags.
        pubConnection = RtcSessionFactory.create(
            CallType.GROUP_PUB,
            pubPeerConn,
            true,
            if (joinConfig?.fixedTrack == true) {
                mediaStreamRepository.createStream(
                    videoEnabled,
                    audioEnabled
                )
            } else {
                mediaStreamRepository.createVideoOnlyStream(
                    videoEnabled,
                    audioEnabled
                )
            },
            this,
            pubObserver,
            callConfigs
        )

        // The subscriber session receives into the repository's shared remote stream.
        subConnection = RtcSessionFactory.create(
            CallType.GROUP_SUB,
            subPeerConn,
            false,
            mediaStreamRepository.createStream(),
            this,
            subObserver,
            callConfigs
        )
    }

    private fun sendPublisherConfig() {
        // Audio is reported as null when the session-level audio flag is off. Otherwise the
        // per-msid audio state is sent. Video is always false in audio-only rooms.
        val msId = mediaStreamRepository.getLocalStreamId()

        val audioStatus = if (audioMinus) {
            mediaStreamRepository.isRemoteAudioEnabled(msId)
        } else {
            null
        }

        val videoStatus =
            if (joinConfig?.audioOnly == true) {
                /** audioOnly 콜은 video 항상 false 전송 */
                false
            } else {
                mediaStreamRepository.isRemoteVideoEnabled(msId)
            }

        val request = ReqGroupConfigurePublisher(
            groupId,
            sessionId,
            MediaStatus(
                msId,
                audioStatus,
                videoStatus
            )
        )

        sendBrokerMessage(MessageCodec.instance.encode(request))
    }

    /**
     * Publisher PeerConnection ICE 재시작
     */
    fun restartPublisherIce() {
        // Used by onDisconnected and onConnectionFailed while the WebSocket broker is still
        // connected.
        (pubConnection as? OfferConnection)?.restartIce()
    }

    private fun createScreenSharePeerConnection() {
        // The screen share connection gets no call configs, and a null from the factory throws
        // before screenShareConnection is assigned.
        val observer = PeerObserverProxy()
        val pubPeerConn = webRtcFactory.createPeerConnection(mediaEngine, observer)
            ?: throw Throwable("ScreenShare PeerConnection create failed")

        screenShareConnection = RtcSessionFactory.create(
            CallType.SCREEN_SHARE,
            pubPeerConn,
            true,
            mediaStreamRepository.createScreenStream(),
            this,
            observer,
            null
        )
    }

    override fun onSenderReady(type: CallType) {
        // Only fixed-track calls report status when a sender is ready. The screen share is
        // announced with video on and audio null, under its own media-server session.
        if (joinConfig?.fixedTrack == true) {
            when (type) {
                CallType.GROUP_PUB -> {
                    sendPublisherConfig()
                }

                CallType.SCREEN_SHARE -> {
                    val streamId = mediaStreamRepository.getScreenShareId()
                    sendBrokerMessage(
                        MessageCodec.instance.encode(
                            ReqGroupConfigurePublisher(
                                groupId,
                                screenShareInfo.msbSessionId,
                                MediaStatus(
                                    streamId,
                                    null,
                                    true
                                )
                            )
                        )
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * PubConnection, SubConnection 연결 완료 시
     */
    override fun onConnected(type: CallType) {
        // The screen share connection never affects the combined state.
        if (type == CallType.SCREEN_SHARE) return
        if (type == pubConnection?.type) {
            pubState = ConnectionState.CONNECTED
        } else {
            subState = ConnectionState.CONNECTED
        }

        val newCombinedState = combineStates(pubState, subState)
        if (newCombinedState != combinedState) {
            updateConnectionState(newCombinedState)
        }

        // Once both sides are connected, pending users whose stream exists are flushed in one
        // request, and users without a stream stay pending. Example: pending {A,B} with only A's
        // stream present sends A and leaves B.
        if (newCombinedState == ConnectionState.CONNECTED) {
            // 연결시 대기중이던 구독요청 발송
            val targetIds = ArrayList<String>()
            msbPendingSubscriptionSession.forEach { pendingSessionId ->
                val msId = remoteUserRepository.msidOf(pendingSessionId)
                if (msId != null && mediaStreamRepository.hasStream(msId)) {
                    targetIds.add(pendingSessionId)
                }
            }
            // Users are removed from the pending set even when buildSubscriptionStream returns
            // null.
            val pendingStreams = targetIds.mapNotNull { pendingSessionId ->
                buildSubscriptionStream(pendingSessionId).also {
                    msbPendingSubscriptionSession.remove(pendingSessionId)
                }
            }
            sendPendingConfigureSubscription(pendingStreams)

            // Publishes or removes audio (and, outside fixed-track mode, video) so that what the
            // publisher sends matches the local settings changed while the connection was down.
            if (joinConfig?.fixedTrack == true) {
                val pubPeer = pubConnection
                if (audioMinus && pubPeer != null && !pubPeer.sendingAudio) {
                    publishLocalAudio()
                } else if (!audioMinus) {
                    if (pubPeer != null && pubPeer.sendingAudio) {
                        syncPubConnectionState()
                    }
                }
            } else {
                val pubPeer = pubConnection
                if (mediaStreamRepository.getCameraVideoTrack()
                        .enabled() &&
                    pubPeer != null &&
                    !pubPeer.sendingVideo
                ) {
                    publishLocalVideo()
                } else if (!mediaStreamRepository.getCameraVideoTrack()
                        .enabled()
                ) {
                    if (pubPeer != null && pubPeer.sendingVideo) {
                        stopCall()
                    }
                }
                if (mediaStreamRepository.getAudioTrack()
                        .enabled() &&
                    pubPeer != null &&
                    !pubPeer.sendingAudio
                ) {
                    publishLocalAudio()
                } else if (!mediaStreamRepository.getAudioTrack()
                        .enabled()
                ) {
                    if (pubPeer != null && pubPeer.sendingAudio) {
                        syncPubConnectionState()
                    }
                }
            }
        }
        logPeerConnectionState(type, PeerConnection2.PeerConnectionState.CONNECTED)
    }

    override fun onReconnecting(type: CallType) {
        // Screen share is ignored. The state is logged as CONNECTING because no separate
        // reconnecting state is logged.
        if (type == CallType.SCREEN_SHARE) return
        if (type == pubConnection?.type) {
            pubState = ConnectionState.RECONNECTING
        } else {
            subState = ConnectionState.RECONNECTING
        }
        val newCombinedState = combineStates(pubState, subState)
        if (newCombinedState != combinedState) {
            updateConnectionState(newCombinedState)
        }
        logPeerConnectionState(type, PeerConnection2.PeerConnectionState.CONNECTING)
    }

    override fun onConnecting(type: CallType) {
        // Same bookkeeping as onReconnecting, but the side is marked CONNECTING.
        if (type == CallType.SCREEN_SHARE) return
        if (type == pubConnection?.type) {
            pubState = ConnectionState.CONNECTING
        } else {
            subState = ConnectionState.CONNECTING
        }
        val newCombinedState = combineStates(pubState, subState)
        if (newCombinedState != combinedState) {
            updateConnectionState(newCombinedState)
        }
        logPeerConnectionState(type, PeerConnection2.PeerConnectionState.CONNECTING)
    }

    override fun onConnectionFailed(type: CallType) {
        // Screen share failures only stop the screen share.
        if (type == CallType.SCREEN_SHARE) {
            Logger2.fault("ScreenShare Connection Failed code: ${ErrorCode2.SCREEN_SHARE_CONNECTION_FAILED.code}")
            eventCallback.accept(
                RtcEvent.LocalScreenShareError(
                    HceError(HceError.Code.SCREEN_SHARE_ERROR, "ScreenShare Connection Failed")
                )
            )
            leaveScreenShare()
            return
        }

        // A failed publisher gets one more ICE restart if the broker is up and a restart is
        // pending, and the pending flag is then cleared. Any other failure tears the call down.
        if (type == pubConnection?.type && BrokerRegistry.isConnected(WEBSOCKET_BROKER) &&
            pubConnection?.connectedOnce == true
        ) {
            restartPublisherIce()
            pubConnection?.connectedOnce = false
        } else {
            // 재연결할 수 없으면 세션 종료 처리
            callState = CallState.LEAVE
            // removeCallStream is queued to the RTC thread. The adapters are cleared and the state
            // reported right here.
            removeCallStream(joinConfig?.brokerChannel)
            // 사용자 Message DataChannel 제거
            messageDataChannelAdapter.clearRateLimiter()
            serviceDataChannelAdapter.clearRateLimiter()
            if (type == pubConnection?.type) {
                pubState = ConnectionState.FAILED
            } else {
                subState = ConnectionState.FAILED
            }
            val newCombinedState =
                combineStates(pubState, subState)
            if (newCombinedState != combinedState) {
                updateConnectionState(newCombinedState)
            }
        }
        logPeerConnectionState(type, PeerConnection2.PeerConnectionState.FAILED)
    }

    fun leaveScreenShare(reason: LeaveReason = LeaveReason.LEAVE, description: String? = null) {
        // Does nothing without a screen share connection. The order is: dispose, stop the stream,
        // leave the media-server session, then notify the server only for a plain LEAVE, reset the
        // info and emit ScreenShareStopped.
        screenShareConnection?.let {
            it.disconnect()
            screenShareConnection = null
            mediaStreamRepository.recreateScreenStream()
            sendBrokerMessage(
                MessageCodec.instance.encode(
                    ReqGroupLeave(
                        groupId,
                        screenShareInfo.msbSessionId
                    )
                )
            )
            if (reason == LeaveReason.LEAVE) {
                // Failures here, including a null account or user session id hitting !!, are only
                // logged, and the local teardown still completes.
                try {
                    // 화면 공유 세션 leave 요청
                    sdkApi.leaveSession(callId, screenShareInfo.sessionId)

                    val params = EventReportParams.buildCallParams(
                        joinConfig?.callId!!,
                        EventReportParams.CallType.GROUP_VIDEO,
                        "SCREEN_SHARE",
                        screenShareInfo.sessionId,
                        callId,
                        reason,
                        joinConfig?.sessionId!!
                    )
                    EventReportParams.reportEvent(EventReportParams.ReportEvent.LEAVE, params)
                } catch (exception: HceEngineException) {
                    Logger2.error("Failed ScreenShare leave. errCode : ${exception.errorCode}, msg : ${exception.message}")
                } catch (e: Exception) {
                    Logger2.error("Failed ScreenShare leave : ${e.message ?: "unknown"}")
                }
            }
            screenShareInfo.reset()
            eventCallback.accept(RtcEvent.LocalScreenShareLeft(reason, description))
        }
    }

    private fun sendScreenShareHeartbeat() {
        // Does nothing unless a screen share session exists.
        if (screenShareInfo.sessionId.isEmpty()) {
            return
        }
        Logger2.info("heartbeat id : $callId, ScreenShare sessionId : ${screenShareInfo.sessionId}")
        try {
            sdkApi.sendHeartbeat(callId, screenShareInfo.sessionId)
        } catch (exception: HceEngineException) {
            val code = ErrorCode2.SESSION_HEARTBEAT_ERROR
            Logger2.fault("ScreenShare heartbeat failed. ${exception.message} code: ${code.code}")
            val reason: LeaveReason
            // Status 400 with KICK leaves as KICK. BAN and a 404 INVALID_ROOM return without
            // leaving. Every other status or code leaves as LEAVE, which also calls leaveSession
            // on the server. Example: a 500 leads to leaveScreenShare(LEAVE, detail).
            when (exception.code) {
                STATUS_CODE_BAD_REQUEST -> {
                    reason = when (exception.errorCode) {
                        ERROR_CODE_KICK -> LeaveReason.KICK
                        ERROR_CODE_BAN -> return
                        else -> LeaveReason.LEAVE
                    }
                }

                STATUS_CODE_NOT_FOUND -> {
                    if (exception.errorCode == ERROR_CODE_INVALID_ROOM) {
                        return
                    } else {
                        reason = LeaveReason.LEAVE
                    }
                }

                else -> reason = LeaveReason.LEAVE
            }
            leaveScreenShare(reason, exception.getDetail())
        }
    }

    private fun sendBrokerMessage(msg: String) {
        // Messages are dropped silently when there is no join config or broker address. leave
        // therefore sends its ReqGroupLeave before clearing joinConfig.
        joinConfig?.brokerChannel?.let {
            BrokerRegistry.publishMessage(WEBSOCKET_BROKER, it, msg)
        }
    }

    override fun onReady(msId: String) {
        // Ignored for unknown msids, after leaving, and for users whose video is off.
        val userSessionId = remoteUserRepository.sessionIdOf(msId)
        if (userSessionId == null || callState == CallState.LEAVE) return
        if (remoteUserRepository.isVideoOn(userSessionId)) {
            val streamVideo = videoSinkRepository.get(msId)
            streamVideo?.ready = true
            eventCallback.accept(RtcEvent.ParticipantGotFirstFrame(userSessionId))
        }
    }

    override fun onAddedRemoteStream(type: CallType, msId: String, stream: MediaSession, kind: String) {
        // The user's own screen share comes back on the subscriber side. Its tracks are disabled
        // and the request asks the server not to deliver it, using buildSubscriptions.
        if (msId == mediaStreamRepository.getScreenShareId()) {
            Logger2.info("onAddedRemoteStream ScreenShare - msId : $msId")
            stream.tracks.forEach { it.setEnabled(false) }
            stream.observers.forEach { it.setEnabled(false) }
            val request = ReqGroupConfigureSubscription(
                groupId,
                sessionId,
                streams = buildSubscriptions()
            )
            sendBrokerMessage(MessageCodec.instance.encode(request))
        } else {
            Logger2.info("onAddedRemoteStream - msId : $msId, session Id : ${remoteUserRepository.sessionIdOf(msId)}")
            if (kind == "video") {
                // sink 설정
                videoSinkRepository.get(stream.getSessionId())?.let {
                    mediaStreamRepository.removeVideoSink(msId, it)
                    stream.observers.getOrNull(0)?.addSink(it)
                }

                // Outside fixed-track mode, a video track arriving marks the user's video on, with
                // an event only on a change.
                if (joinConfig?.fixedTrack == false) {
                    remoteUserRepository.sessionIdOf(msId)?.let { userSessionId ->
                        val originVideo = remoteUserRepository.isVideoOn(userSessionId)
                        remoteUserRepository.setVideoOn(userSessionId, true)
                        if (!originVideo) {
                            eventCallback.accept(RtcEvent.ParticipantVideoState(true, userSessionId))
                        }
                    }
                }
            } else {
                // The first audio track is enabled. Outside fixed-track mode the user's audio is
                // marked on, with an event only on a change.
                stream.tracks.getOrNull(0)?.setEnabled(true)
                // 음성 켬 이벤트 발생
                if (joinConfig?.fixedTrack == false) {
                    remoteUserRepository.sessionIdOf(msId)?.let { userSessionId ->
                        val originAudio = remoteUserRepository.isAudioOn(userSessionId)
                        remoteUserRepository.setAudioOn(userSessionId, true)
                        if (!originAudio) {
                            eventCallback.accept(RtcEvent.ParticipantAudioState(true, userSessionId))
                        }
                    }
                }
            }
            // Once the stream is stored, a subscription parked for this user is sent and the user
            // leaves the pending set.
            mediaStreamRepository.addRemoteStream(msId, stream)
            remoteUserRepository.sessionIdOf(msId)?.let { userSessionId ->
                if (msbPendingSubscriptionSession.contains(userSessionId)) {
                    val subscriptionStream = buildSubscriptionStream(userSessionId)
                    if (subscriptionStream != null) {
                        sendPendingConfigureSubscription(listOf(subscriptionStream))
                    }
                    msbPendingSubscriptionSession.remove(userSessionId)
                }
            }
        }
    }

    override fun publishLocalVideo() {
        // Ignored in audio-only rooms. Fixed-track calls swap the real track into the existing
        // sender and report the status. Other calls add a track, but only while connected, and
        // onConnected adds it otherwise.
        if (joinConfig?.audioOnly == true) {
            Logger2.warn("ignore setLocalVideoTrack call, joined AUDIO_ONLY room")
            return
        }
        if (joinConfig?.fixedTrack == true) {
            // Local MediaStreamTrack 을 sender에 bind
            pubConnection?.removeVideoTrack(mediaStreamRepository.getCameraVideoTrack())
            // Local MediaStream Publish 설정값 업데이트
            sendPublisherConfig()
        } else if (combineStates(pubState, subState) == ConnectionState.CONNECTED) {
            pubConnection?.addVideoTrack(
                mediaStreamRepository.getCameraVideoTrack(),
                mediaStreamRepository.getLocalStreamId()
            )
        }
    }

    override fun stopCall() {
        // Fixed-track calls keep the sender but swap in the placeholder track and report the
        // status. Other calls remove the video track while connected.
        if (joinConfig?.fixedTrack == true) {
            pubConnection?.removeVideoTrack(mediaStreamRepository.getLocalVideoTrack())
            sendPublisherConfig()
        } else if (combineStates(pubState, subState) == ConnectionState.CONNECTED) {
            pubConnection?.removeVideoTracks()
        }
    }

    override val sessionMode: SessionMode get() = callType

    override fun onBitrateChanged(intervalMs: Int) {
        // Any previous task is cancelled. An interval of zero or less disables it. Otherwise the
        // last local level is emitted every intervalMs, starting immediately. Example: 200 emits
        // every 200.
        statsTask?.cancel()
        if (intervalMs <= 0) {
            statsTask = null
            return
        }
        val task = object : TimerTask() {
            override fun run() {
                eventCallback.accept(RtcEvent.AudioIndicationLocal(localAudioLevel))
            }
        }
        statsTask = task
        TaskTimer.schedule(task, 0L, intervalMs.toLong())
    }

    override fun notifyLeave(reason: LeaveReason, description: String?) {
        // The leave request goes out first, while joinConfig still holds the broker address.
        // Everything is then torn down, and joinConfig is cleared so that heartbeat ticks do
        // nothing.
        sendBrokerMessage(MessageCodec.instance.encode(ReqGroupLeave(groupId, sessionId)))
        callState = CallState.LEAVE
        // PeerConnection 해제 및 브로커 연결 해제
        removeCallStream(joinConfig?.brokerChannel)

        // 사용자 Message DataChannel 제거
        messageDataChannelAdapter.clearRateLimiter()
        serviceDataChannelAdapter.clearRateLimiter()

        joinConfig = null
        timerTask?.cancel()
        eventCallback.accept(RtcEvent.RoomLeft(reason, description))
        byteBufferSink.release()
        statsTask?.cancel()
        statsTask = null
        audioLevelTask?.cancel()
        audioLevelTask = null
        localAudioLevel = 0
        audioLevels.clear()
        // Reset so that a rejoin reloads room info.
        roomInfoLoaded = false
        screenShareInfo.reqMsgId.clear()
    }

    override fun attachRemoteVideo(remoteSink: VideoSink, userSessionId: String) {
        // Unknown sessions are ignored. The sink is registered by msid and attached at once only
        // if the stream exists. Otherwise onAddedRemoteStream attaches it when the stream arrives.
        remoteUserRepository.msidOf(userSessionId)?.let { msId ->
            videoSinkRepository.addSink(
                msId,
                remoteSink,
                this
            )
            if (mediaStreamRepository.hasStream(msId)) {
                videoSinkRepository.get(msId)?.let {
                    remoteUserRepository.videoSubscribed(userSessionId)?.let { videoState ->
                        it.active = videoState
                    }
                    mediaStreamRepository.addVideoSink(msId, it)
                }
            }
        }
    }

    override fun sendCustomEvent(userSessionId: String) {
        // The sink is cleared and unregistered, and it is detached from the stream only if the
        // stream is still held.
        remoteUserRepository.msidOf(userSessionId)?.let { msId ->
            val videoStream = videoSinkRepository.get(msId)
            videoSinkRepository.clear(msId)
            videoSinkRepository.remove(msId)
            if (mediaStreamRepository.hasStream(msId)) {
                videoStream?.let {
                    mediaStreamRepository
                        .removeVideoSink(msId, it)
                }
            }
        }
    }

    /**
     * Server messages are ignored in group calls.
     */
    override fun sendMessage(message: String) {
    }

    /** 원격 유저의 미디어 활성 여부 (audioOnly 방이 아니면 비디오, 아니면 오디오 기준) */
    fun isRemoteMediaActive(userSessionId: String): Boolean {
        // With no join config, or in an audio-only room, the user counts as active when audio is
        // on. Otherwise it depends on video.
        val config = joinConfig
        if (config != null && !config.audioOnly) {
            if (!remoteUserRepository.isVideoOn(userSessionId)) {
                return false
            }
        } else {
            if (!remoteUserRepository.isAudioOn(userSessionId)) {
                return false
            }
        }
        return true
    }

    /**
     * group PeerConnection state 상태 조합.
     * 어느 한쪽이 NEW이면 현재 조합 상태를 유지한다.
     */
    private fun combineStates(
        pubState: ConnectionState,
        subState: ConnectionState
    ): ConnectionState {
        // The rule that matches first wins: FAILED, then DISCONNECTED, then both CONNECTED, then
        // any CONNECTING, then any NEW, which keeps combinedState, and otherwise RECONNECTING.
        // Example: pub RECONNECTING with sub CONNECTED gives RECONNECTING, and pub NEW with sub
        // CONNECTING gives CONNECTING.
        if (pubState == ConnectionState.FAILED || subState == ConnectionState.FAILED) {
            return ConnectionState.FAILED
        } else if (pubState == ConnectionState.DISCONNECTED ||
            subState == ConnectionState.DISCONNECTED
        ) {
            return ConnectionState.DISCONNECTED
        } else if (pubState == ConnectionState.CONNECTED && subState == ConnectionState.CONNECTED) {
            return ConnectionState.CONNECTED
        } else if (pubState == ConnectionState.CONNECTING || subState == ConnectionState.CONNECTING) {
            return ConnectionState.CONNECTING
        } else if (pubState == ConnectionState.NEW || subState == ConnectionState.NEW) {
            return combinedState
        }
        return ConnectionState.RECONNECTING
    }

    override fun onPeerConnectionStats(type: CallType, infos: List<StreamQualityInfo>) {
        when (type) {
            // If pubConnection is null the branch cannot match. Only the local msid's stats count,
            // and NetworkStats is sent with zeros for its last two fields.
            pubConnection?.type -> {
                val stats = infos.firstOrNull {
                    it.msId == mediaStreamRepository.getLocalStreamId()
                }
                if (stats != null) {
                    val localQuality = getNetworkQuality(
                        stats.bitrate,
                        stats.packetLossRatio
                    )
                    eventCallback.accept(
                        RtcEvent.NetworkQualityUpload(
                            localQuality
                        )
                    )
                    eventCallback.accept(
                        RtcEvent.NetworkQualityDebug(
                            stats.bitrate,
                            stats.packetLossRatio,
                            0,
                            0.0
                        )
                    )
                }
            }

            subConnection?.type -> {
                // Only inbound stats from known, active remote users are collected, and nothing is
                // emitted when none qualify.
                val remoteQualities = HashMap<String, SessionListener.CallSessionNetworkQuality>()

                infos.forEach { stat ->
                    if (stat.type == StreamQualityInfo.Direction2.INBOUND) {
                        remoteUserRepository
                            .sessionIdOf(stat.msId)
                            ?.let { userSessionId ->
                                if (isRemoteMediaActive(userSessionId)) {
                                    remoteQualities[userSessionId] = getNetworkQuality(
                                        stat.bitrate,
                                        stat.packetLossRatio
                                    )
                                }
                            }
                    }
                }

                if (remoteQualities.isNotEmpty()) {
                    eventCallback.accept(
                        RtcEvent.NetworkQualityDownload(
                            remoteQualities
                        )
                    )
                }
            }

            else -> {
                Logger2.info("onPeerConnectionStats no-op")
            }
        }
    }

    /**
     * HIGH maps to MID, and every other mode maps to LOW.
     */
    private fun toSimulcastLevel(mode: BitrateInfo.Mode): SimulcastLayer =
        if (mode == BitrateInfo.Mode.HIGH) SimulcastLayer.MID else SimulcastLayer.LOW

    private fun buildSubscriptions(): List<SubscriptionStream>? {
        // Returns a single entry unsubscribing audio and video of this user's own screen share
        // msid, or null when no screen share session exists.
        if (screenShareInfo.sessionId.isEmpty()) return null
        return listOf(
            SubscriptionStream(
                mediaStreamRepository.getScreenShareId(),
                SubscriptionStatus(false, false),
                null
            )
        )
    }

    private fun buildSubscriptionStream(userSessionId: String): SubscriptionStream? {
        // Combines the user's stored audio and video subscription and simulcast layer. Returns
        // null when the user has no msid.
        val layer = remoteUserRepository.simulcastLayerOf(userSessionId)
        val status = SubscriptionStatus(
            remoteUserRepository.audioSubscribed(userSessionId),
            remoteUserRepository.videoSubscribed(userSessionId)
        )
        val streamId = remoteUserRepository.msidOf(userSessionId)
        return streamId?.let {
            SubscriptionStream(
                it,
                status,
                SimulcastConfigure(layer.label)
            )
        }
    }

    private fun setupAudioLevelTask(emitInterval: Int) {
        // Any previous task is cancelled, and an interval of zero or less disables it. Each tick
        // emits a snapshot copy of audioLevels and skips ticks when the map is empty.
        audioLevelTask?.cancel()
        if (emitInterval <= 0) {
            audioLevelTask = null
            return
        }
        val task = object : TimerTask() {

            override fun run() {
                val levels = HashMap(audioLevels)
                if (levels.isEmpty()) return
                eventCallback.accept(
                    RtcEvent.AudioIndicationRemote(
                        levels
                    )
                )
            }
        }
        audioLevelTask = task
        TaskTimer.schedule(task, 0L, emitInterval.toLong())
    }

    override fun onBitrateUpdate(emitInterval: Int) {
        setupAudioLevelTask(emitInterval)
    }

    internal fun updateAudioIndications(indications: List<AudioIndicationEvent.AudioIndication>) {
        // Every known remote session is reset to 0 before indications are applied, so silent users
        // report 0. Indications for unknown msids are ignored. A level is stored as 127 minus the
        // indication's value. Example: 20 becomes 107.
        val localMsid = mediaStreamRepository.getLocalStreamId()
        localAudioLevel = 0
        audioLevels.clear()
        remoteUserRepository.sessionIds().forEach { id ->
            audioLevels[id] = 0
        }
        indications.forEach { indication ->
            if (localMsid == indication.msid) {
                localAudioLevel = 127 - indication.audioLevel
            } else {
                remoteUserRepository
                    .sessionIdOf(indication.msid)
                    ?.let { userSessionId ->
                        audioLevels[userSessionId] = 127 - indication.audioLevel
                    }
            }
        }
    }

    override fun setRemoteStreams(config: List<IceConfig>) {
        // The new configuration replaces mediaEngine for future connections and is pushed to every
        // existing one.
        mediaEngine = webRtcFactory.buildRtcConfiguration(config)

        pubConnection?.applyConfig(mediaEngine)
        subConnection?.applyConfig(mediaEngine)
        screenShareConnection?.applyConfig(mediaEngine)
    }

    private companion object {
        /**
         * Broker names passed to BrokerRegistry and compared in onRemoteMessage, plus HTTP
         * statuses and error codes from HceEngineException, and the label of the event data
         * channel.
         */
        const val STOMP_BRDOKER = "group_stomp_broker"
        const val WEBSOCKET_BROKER = "group_webSocket_broker"
        const val STATUS_CODE_BAD_REQUEST = 400
        const val STATUS_CODE_NOT_FOUND = 404
        const val ERROR_CODE_KICK = "KICKED_USER_SESSION"
        const val ERROR_CODE_BAN = "BANNED_USER_ID"
        const val ERROR_CODE_INVALID_ROOM = "INVALID_ROOM"
        const val LABEL_EVENT_DATA_CHANNEL = "event"
    }
}
