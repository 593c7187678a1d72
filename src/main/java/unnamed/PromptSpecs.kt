/*
 * Holds five prompt frame sizes, all 343 dp wide; each getter builds a new FrameSize on every
 * read.
 */
package unnamed

import androidx.compose.ui.unit.dp

internal object PromptSpecs {
    val promptSpecA: FrameSize get() = FrameSize(343.dp, 222.dp)
    val promptSpecB: FrameSize get() = FrameSize(343.dp, 228.dp)
    val promptSpecC: FrameSize get() = FrameSize(343.dp, 218.dp)
    val promptSpecD: FrameSize get() = FrameSize(343.dp, 242.dp)
    val promptSpecE: FrameSize get() = FrameSize(343.dp, 216.dp)
}
