/*
 * The chat screen's colours: composables that read the colour resource of the matching name, and white as a value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

object Colors {
    val White: Color = Color.White
    @get:JvmName("whiteValue") val white: Color = Color.White

    @Composable @ReadOnlyComposable fun white(): Color = colorResource(R.color.white)
    @Composable @ReadOnlyComposable fun accent(): Color = colorResource(R.color.accent)
    @Composable @ReadOnlyComposable fun deletedText(): Color = colorResource(R.color.deleted_text)
    @Composable @ReadOnlyComposable fun readMark(): Color = colorResource(R.color.read_mark)
    @Composable @ReadOnlyComposable fun red(): Color = colorResource(R.color.red)
    @Composable @ReadOnlyComposable fun amber(): Color = colorResource(R.color.amber)
}
