/*
 * Describes a failure as a category code plus readable text, optionally holding the causing
 * throwable privately so callers see only code and description. Being a data class, two errors are
 * equal only when code, description and throwable all match.
 */
package io.hce.rtcengine

data class HceError(
    val code: Code = Code.UNKNOWN_ERROR,
    val description: String,
    private val e: Throwable? = null
) {

    enum class Code {
        ALREADY_INITIALIZED,
        EMPTY_TOKEN,
        INVALID_TOKEN,

        INITIALIZE_FAIL,

        NOT_GRANTED_AUDIO_RECORD_PERMISSION,
        NOT_GRANTED_BLUETOOTH_CONNECT_PERMISSION,
        NOT_GRANTED_CAMERA_PERMISSION,
        NOT_INITIALIZED,
        NOT_JOINED,
        ALREADY_JOINED,
        INVALID_ROOM,
        CAMERA_ERROR,
        CAMERA_SWITCHING_FAIL,
        AUDIO_ERROR,
        BROKER_DISCONNECTED,
        STOMP_AUTH_ERROR,
        WEBSOCKET_AUTH_ERROR,
        FULLED_ROOM,
        JOIN_FAIL,
        PEER_CONNECTION_ERROR,
        INVALID_ROOM_INFO,
        INVALID_SESSION,

        HTTP_ERROR,

        VIDEO_CAPTURER_NOT_ENABLED,
        CAPTURE_ERROR,

        SCREEN_SHARE_START_FAILED,
        SCREEN_SHARE_ERROR,

        /**
         * Used as the default code when none is given.
         */
        UNKNOWN_ERROR,
    }
}
