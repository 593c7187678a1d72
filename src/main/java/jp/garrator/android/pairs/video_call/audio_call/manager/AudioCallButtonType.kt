/*
 * The audio call screen's round buttons, in the order the control row shows them: each with its background, icon and
 * icon tint for the on and off states (hang-up is always drawn on). The icons are plain placeholder shapes; the
 * colours tell the states apart.
 */
package jp.garrator.android.pairs.video_call.audio_call.manager

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import unnamed.ColorPalette
import unnamed.R

enum class AudioCallButtonType(
    val backgroundColorActive: Color,
    val backgroundColorInactive: Color,
    @DrawableRes val iconActive: Int,
    @DrawableRes val iconInactive: Int,
    val iconTintActiveColor: Color,
    val iconTintInactiveColor: Color,
) {
    SpeakerButton(
        ColorPalette.white, ColorPalette.white.copy(alpha = 0.2f),
        R.drawable.ic_audio_call_speaker, R.drawable.ic_audio_call_speaker,
        Color.Black, ColorPalette.white,
    ),
    AudioButton(
        ColorPalette.white, ColorPalette.white.copy(alpha = 0.2f),
        R.drawable.ic_live_streaming_mic_on, R.drawable.ic_microphone_off,
        Color.Black, ColorPalette.white,
    ),
    HangoutButton(
        ColorPalette.red600, ColorPalette.red600,
        R.drawable.ic_audio_call_hang_up, R.drawable.ic_audio_call_hang_up,
        ColorPalette.white, ColorPalette.white,
    ),
}
