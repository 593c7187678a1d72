/*
 * Maps a last-login state to colors. Online gives cerulean and PastDay gives butter in both
 * functions; any other state gives pine from the first function and null from the second.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.LastLoginState

fun LastLoginState.getLastLoginDuration(): Color2 = when (this) {
    LastLoginState.Online -> ColorPalette.getCerulean()
    LastLoginState.PastDay -> ColorPalette.getButter()
    else -> ColorPalette.getPine()
}

fun LastLoginState.getLastLoginSince(): Color2? = when (this) {
    LastLoginState.Online -> ColorPalette.getCerulean()
    LastLoginState.PastDay -> ColorPalette.getButter()
    else -> null
}
