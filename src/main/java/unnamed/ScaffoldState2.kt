/*
 * Groups drawer state and snackbar host state so both travel as one value.
 */
package unnamed

import androidx.compose.material.DrawerState
import androidx.compose.material.SnackbarHostState

class ScaffoldState2(
    val drawerState: DrawerState,
    val snackbarHostState: SnackbarHostState
)
