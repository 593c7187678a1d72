/*
 * Factory that builds a framework-backed SQLite open helper, passing each setting from the
 * supplied configuration through unchanged.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class FrameworkOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Named arguments keep each configuration field matched to its own parameter, including
        // useNoBackup and allowDataLossOnRecovery.
        return FrameworkSQLiteOpenHelper(
            context = configuration.context,
            name = configuration.name,
            callback = configuration.callback,
            useNoBackup = configuration.useNoBackup,
            allowDataLossOnRecovery  = configuration.allowDataLossOnRecovery,
        )
    }
}
