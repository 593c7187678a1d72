/*
 * Picks between the active and inactive variants of a button type's background colour, icon
 * resource and icon tint, so callers pass one flag instead of choosing between paired properties.
 */
package unnamed

import androidx.compose.ui.graphics.Color

import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallButtonType

fun AudioCallButtonType.backgroundColor(active: Boolean): Color {
    return if (active) {
        backgroundColorActive
    } else {
        backgroundColorInactive
    }
}

fun AudioCallButtonType.icon(active: Boolean): Int {
    return if (active) {
        iconActive
    } else {
        iconInactive
    }
}

fun AudioCallButtonType.iconTintColor(active: Boolean): Color {
    return if (active) {
        iconTintActiveColor
    } else {
        iconTintInactiveColor
    }
}

fun buttonBackground(buttonType: AudioCallButtonType, isActive: Boolean): Color = buttonType.backgroundColor(isActive)

fun buttonIconPainter(buttonType: AudioCallButtonType, isActive: Boolean): Int = buttonType.icon(isActive)

fun buttonIconTint(buttonType: AudioCallButtonType, isActive: Boolean): Color = buttonType.iconTintColor(isActive)
