/*
 * Wraps AnimatedVisibility so that the content keeps rendering the last state for which visible
 * returned true. When state changes to a hidden value, the exit animation still draws the cached
 * earlier value instead of the new one. Visibility and the cached value are updated together in an
 * effect keyed on state.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

@Composable
fun <T> CachedAnimatedVisibility(
    state: T,
    visible: (T) -> Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(initialAlpha = 0f) + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(targetAlpha = 0f),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.(T) -> Unit
) {
    // The effect reads the newest visible lambda without restarting when only the lambda changes.
    val latestVisible by rememberUpdatedState(visible)
    var cachedShow by remember { mutableStateOf(latestVisible(state)) }
    // Set from the first state even if that state is hidden.
    var cachedState by remember { mutableStateOf(state) }

    LaunchedEffect(state) {
        cachedShow = latestVisible(state)
        // Only shown states are cached, so moving from a shown value to a hidden one keeps
        // rendering the shown value while it animates out.
        if (cachedShow) cachedState = state
    }

    AnimatedVisibility(
        visible = cachedShow,
        modifier = modifier,
        enter = enter,
        exit = exit,
        label = label
    ) {
        content(cachedState)
    }
}
