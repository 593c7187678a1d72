package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface LayoutScope {
    val layoutDirection: LayoutDirection
    val density: LayoutResult
    val isRtl: Boolean

}
