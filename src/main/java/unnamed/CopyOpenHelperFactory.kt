/*
 * Wraps each helper made by the delegate factory in Room's SQLiteCopyOpenHelper. The stored name,
 * file and input stream source are passed along, together with the context and schema version from
 * each configuration.
 */
package unnamed

import androidx.room.SQLiteCopyOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Factory that wraps the helper created by [delegate] in a [SQLiteCopyOpenHelper].
 */
class CopyOpenHelperFactory(
    //<editor-fold desc="Args passed into SQLiteCopyOpenHelper">
    private val name: String?,
    private val file: File?,
    private val inputStreamCallable: Callable<InputStream>?,
    //</editor-fold>
    private val delegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Every create call builds a fresh delegate helper from the same configuration, and the
        // version comes from that configuration's callback.
        return SQLiteCopyOpenHelper(
            configuration.context,
            name,
            file,
            inputStreamCallable,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }
}
