/*
 * A chat event holding the dating availability and whether local video is on.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability

data class ShowVideoCallActivity(
    val availability: VideoDateAvailability.Available.Dating,
    val isLocalVideoEnabled: Boolean,
) : ChatEvent
