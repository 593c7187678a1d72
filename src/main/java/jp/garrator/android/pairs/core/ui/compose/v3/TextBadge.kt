/*
 * A round badge with a number: shown while its state is Count, hidden (with the given transitions)
 * for None.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import unnamed.AppTheme

/**
 * Count(n) shows the badge with n, and None hides it; TextBadge reads no other state.
 */
sealed class BadgeState {
    data class Count(val count: Int) : BadgeState()

    data object None : BadgeState()
}

@Composable
fun TextBadge(
    state: BadgeState,
    modifier: Modifier = Modifier,
    contentColor: Color = AppTheme.colors.accent,
    textStyle: TextStyle = AppTheme.typography.caption,
    enterTransition: EnterTransition = scaleIn(),
    exitTransition: ExitTransition = scaleOut(),
) {
    // Holds the number of the latest Count, starting at 0. While the badge animates out after the
    // state turns None, there is no count left to read, so the exit draws this one instead. For
    // example, Count(3) followed by None shrinks away still showing "3".
    val lastCount = remember { mutableStateOf(0) }
    // Written during composition each time a Count arrives, so it always holds the newest number.
    if (state is BadgeState.Count) lastCount.value = state.count
    AnimatedVisibility(
        visible = state is BadgeState.Count,
        modifier = modifier,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        // During the exit transition the state is None, so this falls back to the remembered
        // number.
        val count = (state as? BadgeState.Count)?.count ?: lastCount.value
        // At least a 16dp circle; a wider number stretches it into a pill, because CircleShape
        // rounds the ends to half the height.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
                .background(contentColor, CircleShape)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = count.toString(), style = textStyle, color = AppTheme.colors.onPrimary)
        }
    }
}
