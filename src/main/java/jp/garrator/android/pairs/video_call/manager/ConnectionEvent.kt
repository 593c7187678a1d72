/*
 * Objects mark events with no payload; data classes carry a failure kind, the joined remote uid,
 * or whether remote video is on.
 */
package jp.garrator.android.pairs.video_call.manager

/**
 * ビデオチャットの接続イベント一覧
 */
sealed class ConnectionEvent {
    object OnStart : ConnectionEvent()

    object OnStop : ConnectionEvent()

    object OnReconnect : ConnectionEvent()

    /**
     * Any FailedConnectionState value, Ignore included, can arrive in this event.
     */
    data class OnConnectionStateFailed(val state: FailedConnectionState) : ConnectionEvent()

    object OnDisconnected : ConnectionEvent()

    /**
     * 相手が参加した
     */
    data class OnRemoteUserJoined(val uid: Int) : ConnectionEvent()

    object OnRejoinRequested : ConnectionEvent()

    data class OnRemoteVideoStateChanged(val enabled: Boolean): ConnectionEvent()
}
