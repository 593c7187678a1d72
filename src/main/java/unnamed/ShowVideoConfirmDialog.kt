/*
 * A chat event that carries a detailed partner together with an available dating video-date state,
 * so a confirmation dialog can be shown.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

data class ShowVideoConfirmDialog(
    val partner: Partner.DetailPartner,
    val availability: VideoDateAvailability.Available.Dating,
) : ChatEvent
