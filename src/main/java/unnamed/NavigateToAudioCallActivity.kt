/*
 * Immutable ChatEvent that carries a dating call availability and a partner recipient, compared
 * and copied by value as a data class.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability

internal data class NavigateToAudioCallActivity(
    val availability: VideoDateAvailability.Available.Dating,
    val recipient: CallFeatureRecipient.Partner,
) : ChatEvent
