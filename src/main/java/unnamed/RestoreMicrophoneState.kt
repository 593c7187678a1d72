package unnamed

/**
 * @param isLocalUserMicrophoneOn 自分のマイクのオン/オフ状態。trueの場合、マイクはオンになります。falseの場合、マイクはオフになります。
 */
data class RestoreMicrophoneState(
    val hcePartnerSessionId: String,
    val isLocalUserMicrophoneOn: Boolean,
) : UiEventMarker
