/*
 * Callback contract that reports success or failure when a session description is created and when
 * one is set.
 */
package unnamed

import app.media.peer.SessionDescription2

interface SdpObserver2 {
    fun onCreateSuccess(sessionDescription2: SessionDescription2)
    fun onCreateFailure(error: String)
    fun onSetFailure(error: String)
    fun onSetSuccess()
}
