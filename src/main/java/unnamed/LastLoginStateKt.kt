/*
 * Maps a last-login state to colors. Online gives cerulean and PastDay gives butter in both
 * functions; any other state gives pine from the first function and null from the second.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import jp.garrator.android.pairs.core.main.value.LastLoginState

fun LastLoginState.getLastLoginDuration(): Color = when (this) {
    LastLoginState.Online -> AppColors.cerulean
    LastLoginState.PastDay -> ColorPalette.butter
    else -> AppColors.pine
}

fun LastLoginState.getLastLoginSince(): Color? = when (this) {
    LastLoginState.Online -> AppColors.cerulean
    LastLoginState.PastDay -> ColorPalette.butter
    else -> null
}
