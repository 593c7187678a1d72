/*
 * The small colored dot beside a box's crowding state (smooth, rush, paused).
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun stateSignal(color: Color, modifier: Modifier = Modifier) {
    Box(modifier.background(color, CircleShape))
}
