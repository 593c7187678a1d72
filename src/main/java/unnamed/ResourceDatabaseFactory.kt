/*
 * Builds the Room ResourceDatabase, with a file name that the environment picks for the given
 * context.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase

class ResourceDatabaseFactory {
    fun createDatabase(
        context: Application,
        environment: AppEnvironment
    ): ResourceDatabase {
        val databaseName = environment.getResourceDatabaseName(context)
        // Each call builds a new instance with Room's default settings, and nothing here caches
        // it.
        return Room.databaseBuilder(
            context,
            ResourceDatabase::class.java,
            databaseName
        ).build()
    }
}
