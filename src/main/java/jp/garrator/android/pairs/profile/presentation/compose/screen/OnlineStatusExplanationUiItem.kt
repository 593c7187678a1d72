/*
 * Each online status pairs a color with the string resource that explains it, and values() or
 * entries lists them in declaration order: OnlineNow, OnlineStay, Offline.
 */
package jp.garrator.android.pairs.profile.presentation.compose.screen

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import unnamed.ColorPalette
import unnamed.StringResources2

enum class OnlineStatusExplanationUiItem(
    val color: Color,
    @StringRes val detail: Int
) {
    OnlineNow(ColorPalette.sapphire, StringResources2.onlineNowDetail),
    OnlineStay(ColorPalette.butter, StringResources2.onlineStayDetail),
    Offline(ColorPalette.lime, StringResources2.offlineDetail),
}
