/*
 * The padding that keeps a verification screen's scrolling content clear of the navigation bar and the keyboard.
 */
package unnamed

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

fun Modifier.screenContentModifier(): Modifier = navigationBarsPadding().imePadding()
