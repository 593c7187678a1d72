/*
 * A ChatEvent carrying which CallFeatureType the call room error concerns.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType

data class ShowCallRoomError(val callType: CallFeatureType): ChatEvent
