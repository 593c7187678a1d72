/*
 * Composable WindowInsets.Companion extension returning whatever v.e gives for this receiver.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.v
import androidx.compose.runtime.Composable

@Composable
internal fun WindowInsets.Companion.getSystemBarsForVisualComponents(): WindowInsets = v.e(this)
