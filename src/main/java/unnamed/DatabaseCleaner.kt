/*
 * Removes this environment's databases that were left by other app versions, matching database
 * names by substring.
 */
package unnamed

import android.app.Application

class DatabaseCleaner(
  private val application: Application,
  private val environment: Environment,
  private val buildConfigProvider: BuildConfigProvider
) {

  /**
   * Deletes the databases of this environment that belong to other app versions.
   * The stamp and resource databases are kept.
   */

  fun deleteStaleDatabases() {

    val baseName = environment.getBaseName(context = application)
    val versionName = buildConfigProvider.versionCode.toString()

    // A name is deleted only if it contains the environment base name, lacks the current version
    // code, and contains neither "stamp" nor "resource"; with version code 120, a name holding the
    // base name and 119 is deleted.
    val staleDbs = application.databaseList().filter {
      it.contains(baseName) && !it.contains(versionName) && !it.contains("stamp") && !it.contains("resource")
        // The version check is ambiguous and gives a false positive if the version code is a substring of another name by chance
    }

    staleDbs.forEach {
      application.deleteDatabase(it)
    }
  }
}
