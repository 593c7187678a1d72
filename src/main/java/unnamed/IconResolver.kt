/*
 * Loads a drawable resource as a Compose Painter, under the names the screens call it by.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

object IconResolver {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = androidx.compose.ui.res.painterResource(id)

    @Composable
    fun painterResource(@DrawableRes id: Int): Painter = painter(id)

    @Composable
    fun resolve(@DrawableRes id: Int): Painter = painter(id)
}
