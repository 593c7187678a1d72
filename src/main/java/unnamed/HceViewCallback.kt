/*
 * Single callback that receives an HceView once it is ready.
 */
package unnamed

import io.hce.rtcengine.view.HceView

interface HceViewCallback {
    fun onHceViewReady(hceView: HceView)
}
