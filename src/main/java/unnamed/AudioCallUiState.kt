/*
 * One snapshot of the audio call screen, as AudioCallViewModel combines it: the call's stage, the partner's name (the
 * title) and image, whether the microphone and the speakerphone are on, the messages waiting to be shown and, once the
 * call is over, its result.
 */
package unnamed

import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallingStatus
import jp.garrator.android.pairs.video_call.presentation.CallFeatureResult
import kotlinx.collections.immutable.PersistentList

data class AudioCallUiState(
    val status: AudioCallingStatus,
    val title: String,
    val imageUri: String?,
    val isAudioOn: Boolean,
    val isSpeakerOn: Boolean,
    val messages: PersistentList<Icon>,
    val result: CallFeatureResult?,
)

/** The plain background behind the partner's image while it loads or when it fails. */
val ColorPalette.imageBackground get() = gray500
