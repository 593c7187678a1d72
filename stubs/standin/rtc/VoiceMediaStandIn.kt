/*
 * Stand-in for the voice chat's data channel transport under VoiceChatEngine (WebRTC's native data channel, which
 * does not load in a JVM, and which the WebRTC stand-in doesn't carry): it keeps the data channel's messages sent.
 */
package standin.rtc

import unnamed.DataChannelSession

class VoiceMediaStandIn {
    /** The data channel's messages sent to the partner (no network carries them). */
    val sentMessages = mutableListOf<DataChannelSession.Message2>()

    fun sendData(message: DataChannelSession.Message2) {
        sentMessages += message
    }
}
