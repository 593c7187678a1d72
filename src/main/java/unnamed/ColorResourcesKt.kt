/*
 * Reads the current Context from the composition and passes it with the id to ColorResolver;
 * ReadOnlyComposable applies because the function only reads a composition local.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Returns the color associated with [id].
 *
 * [id] can point to a color:
 *
 * e.g. `@color/red`.
 *
 * @see androidx.compose.ui.res.colorResource
 */
@Composable
@ReadOnlyComposable
fun colorResource(id: Int): Color {
    val context = LocalContext.current
    return ColorResolver.resolveColor(context, id)
}
