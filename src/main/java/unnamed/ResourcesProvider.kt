/*
 * Reads Resources from the composition's Context. Being ReadOnlyComposable, it adds no group of
 * its own and may be called only from composable code.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object ResourcesProvider {

    @Composable
    @ReadOnlyComposable
    fun currentResources(): Resources {
        // Read so that callers are recomposed when the configuration changes
        LocalConfiguration.current
        return LocalContext.current.resources
    }
}
