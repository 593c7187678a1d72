/*
 * Holds one immutable snapshot of the video call screen: visibility flags, local audio and video
 * toggles, recipient and background details, remaining time, the call result and pending user
 * messages. The defaults describe the first state: loading is on, every panel is hidden and
 * optional values are null.
 */
package unnamed

import jp.garrator.android.pairs.video_call.presentation.CallFeatureResult
import jp.garrator.android.pairs.video_call.presentation.viewmodel.UiMessage

/**
 * As a data class, each change is made with copy, which gives a new state value rather than
 * editing this one.
 */
data class VideoCallUiState(
    val isLoading: Boolean = true,
    val isFloatingVideoVisible: Boolean = false,
    val isFullScreenVideoVisible: Boolean = false,
    val isInformationVisible: Boolean = false,
    val recipientStatusText: RecipientStatusText = RecipientStatusText(),
    val isBackgroundVisible: Boolean = false,
    val isControllerVisible: Boolean = false,
    val isBackgroundFiltersVisible: Boolean = false,
    val isLocalVideoEnabled: Boolean = false,
    val isLocalAudioEnabled: Boolean = false,
    val recipientName: String? = null,
    val iconImageUrl: String? = null,
    val backgroundColorFilter: Int? = null,
    val backgroundImageUrl: String? = null,
    val backgroundImageUrlWithTransformation: String? = null,
    val timeLeftText: String? = null,
    val timeLeftColorRes: Int? = null,
    val videoCallResult: CallFeatureResult? = null,
    val userMessages: List<UiMessage> = emptyList(),
    val backgroundFilters: List<BackgroundFilter> = emptyList(),
)
