/*
 * Reads a string resource in Compose (as the Compose code calls it from package unnamed): Compose's own
 * stringResource.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun stringResource(id: Int): String = androidx.compose.ui.res.stringResource(id)
