/*
 * Gives the DataStore directory and its named preference files, each resolved under the path that
 * Environment2 returns for a Context.
 */
package unnamed

import android.content.Context
import java.io.File

data class DataStoreFiles(private val environment: Environment2) {

    internal fun accessibilityPreferencesFile(context: Context): File {
        // The path is joined with a literal slash, so each file sits directly inside the directory
        // that dataStoreDirectory returns.
        return File(environment.getDatastorePath(context) + "/accessibility_preferences")
    }

    internal fun dataStoreDirectory(context: Context): File {
        return File(environment.getDatastorePath(context))
    }

    internal fun homePreferencesFile(context: Context): File {
        return File(environment.getDatastorePath(context) + "/home_preferences")
    }

    internal fun pickupPreferencesFile(context: Context): File {
        return File(environment.getDatastorePath(context) + "/pickup_preferences")
    }
}
