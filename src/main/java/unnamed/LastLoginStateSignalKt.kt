/*
 * Draws a small filled dot whose colour reflects a last-login state, or draws nothing when that
 * state has no colour. The composable sizes an empty Box and hands drawing to a cached draw block
 * that paints one circle behind its content.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState

@Composable
fun LastLoginStateSignal(
    lastLoginState: LastLoginState,
    modifier: Modifier = Modifier,
) {
    // A null colour returns before any Box is emitted, so the signal takes no layout space at all.
    val color = lastLoginState.getLastLoginSince()
        ?: return

    val signalColorValue = color
    val finalModifier = modifier.size(LastLoginDotSize)
        .drawWithCache {
            createSignalDrawCache(signalColorValue)
        }

    Box(modifier = finalModifier)
}

private val LastLoginDotSize = 8.dp

private fun CacheDrawScope.createSignalDrawCache(
    colorValue: Color,
): DrawResult {
    return onDrawBehind {
        drawSignalDot(colorValue)
    }
}

private fun DrawScope.drawSignalDot(
    colorValue: Color,
) {
    // With no radius or center given, drawCircle fills the smaller side, so the 8dp box gets a
    // 4dp-radius dot.
    drawCircle(
        color = colorValue,
    )
}
