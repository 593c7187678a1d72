/*
 * The local microphone source that the WebRTC factory makes (AudioSourceDelegate): the native
 * source it wraps, which the factory's audio tracks are made from, and its release.
 */
package unnamed

import org.webrtc.AudioSource

interface AudioSource2 {
    val delegate: AudioSource

    fun dispose()
}
