/*
 * Looks up Resources from LocalContext during composition. Reading LocalConfiguration first makes
 * the calling composable recompose when the configuration changes, so the returned resources
 * follow that change.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Returns the resources of the current context.
 */
@ReadOnlyComposable
@Composable
fun resources(): Resources {
    // The configuration is read, its value is not used.
    LocalConfiguration.current
    // the current context in which the Composable is created.
    val context = LocalContext.current

    return context.resources
}
