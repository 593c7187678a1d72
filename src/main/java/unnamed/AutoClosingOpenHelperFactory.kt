/*
 * Opener factory that builds each helper with the delegate factory and wraps it in an
 * AutoClosingRoomOpenHelper. Every wrapper shares the same autoCloser, so all databases opened
 * through this factory are managed by that one AutoCloser.
 */
package unnamed

import androidx.room.AutoCloser
import androidx.room.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class AutoClosingOpenHelperFactory(
    private val delegate: SupportSQLiteOpenHelper.Factory,
    private val autoCloser: AutoCloser,
) : SupportSQLiteOpenHelper.Factory {
    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration,
    ): AutoClosingRoomOpenHelper {
        return AutoClosingRoomOpenHelper(
            delegate.create(configuration),
            autoCloser,
        )
    }
}
