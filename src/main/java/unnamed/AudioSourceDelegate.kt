/*
 * Adapts a WebRTC AudioSource to AudioSource2, forwarding dispose to the wrapped source.
 */
package unnamed

import org.webrtc.AudioSource

class AudioSourceDelegate(override val delegate: AudioSource) : AudioSource2 {

    override fun dispose() {
        delegate.dispose()
    }
}
