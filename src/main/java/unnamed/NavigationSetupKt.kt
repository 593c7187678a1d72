/*
 * Binds the activity's action bar to a NavController through NavigationBinder. By default the
 * filter uses the controller's graph, no openable layout, and a fallback up-listener that returns
 * false.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController

fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: DestinationFilter = DestinationFilter.Builder(navController.graph)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
) {
    NavigationBinder.setupActionBarWithNavController(this, navController, configuration)
}
