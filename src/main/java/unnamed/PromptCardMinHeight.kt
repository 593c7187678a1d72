/*
 * The least height of a prompt swipe card's text area (PromptSwipeItem's answer and post-suggestion cards), so that
 * a one-line answer keeps the card's shape.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun promptCardMinHeight(): Dp = 96.dp
