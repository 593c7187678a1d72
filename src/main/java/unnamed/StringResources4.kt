/*
 * Resolves a string resource ID to text inside composition, using the resources of the current
 * context. Because the function is marked read-only composable, other composables can call it
 * without it creating its own group.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object StringResources4 {

    @ReadOnlyComposable
    @Composable
    fun getString(@StringRes id: Int): String {
        // Reading the configuration ties this call to configuration changes
        LocalConfiguration.current
        val resources = LocalContext.current.resources
        return resources.getString(id)
    }
}
