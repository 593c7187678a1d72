/*
 * Supplies the Room runtime with what ResourceDatabase needs: an SQLite open helper, one shared
 * ResourceDao, an invalidation tracker, no auto-migrations, and the DAO's required converters. The
 * open helper's delegate creates, drops and checks the single ResourceSchema table, and it relays
 * each stage to the callbacks held in mCallbacks. The identity hash passed to RoomOpenHelper is compared
 * with the one stored in room_master_table, so a schema change here must change both.
 */
package jp.garrator.android.pairs.download_resource.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.ResourceDao
import unnamed.ResourceSchemaDaoImpl

@Suppress("ClassName", "FunctionName", "PropertyName")
class ResourceDatabase_Impl : ResourceDatabase() {
    /**
     * Created on the first getResourceDao call and reused afterwards, so every caller shares one
     * ResourceSchemaDaoImpl.
     */
    private val daoLazy: Lazy<ResourceDao> = lazy { createResourceDao() }

    private fun createResourceDao(): ResourceDao = ResourceSchemaDaoImpl(this)

    override fun getResourceDao(): ResourceDao = daoLazy.value

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate is built with version 1, and RoomOpenHelper invokes its methods below at
        // the stages it drives.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // id and type together form the primary key, so one id may appear once per
                    // type; all six columns are non-null text.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceSchema` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `remoteUri` TEXT NOT NULL, `localUri` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `alt` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Stores the identity hash that later opens compare against; it must match the
                    // first hash string passed to RoomOpenHelper below.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10698f2fb8325994243ea09fd41c0b70')")
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    // Drops the only table, then passes the emptied database to each callback's onDestructiveMigration,
                    // if mCallbacks holds any callbacks.
                    db.execSQL("DROP TABLE IF EXISTS `ResourceSchema`")
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Keeps the database in mDatabase and starts invalidation tracking on it before any callback's onOpen is
                    // invoked.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsResourceSchema: MutableMap<String, TableInfo.Column> = HashMap(6)
                    // The fourth argument is 1 for id, 2 for type and 0 elsewhere, following the
                    // order of PRIMARY KEY(`id`, `type`) in the create statement.
                    _columnsResourceSchema["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
                    _columnsResourceSchema["type"] = TableInfo.Column("type", "TEXT", true, 2, null, 1)
                    _columnsResourceSchema["remoteUri"] = TableInfo.Column("remoteUri", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["localUri"] = TableInfo.Column("localUri", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["updatedAt"] = TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["alt"] = TableInfo.Column("alt", "TEXT", true, 0, null, 1)
                    val _foreignKeysResourceSchema: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesResourceSchema: MutableSet<TableInfo.Index> = HashSet(0)
                    val _infoResourceSchema = TableInfo(
                        "ResourceSchema",
                        _columnsResourceSchema,
                        _foreignKeysResourceSchema,
                        _indicesResourceSchema
                    )
                    val _existingResourceSchema: TableInfo = TableInfo.read(db, "ResourceSchema")
                    // A mismatch returns false with both table descriptions instead of throwing,
                    // leaving the caller of onValidateSchema to act on the result.
                    if (_infoResourceSchema != _existingResourceSchema) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "ResourceSchema(jp.garrator.android.pairs.download_resource.scheme.ResourceSchema).\n" +
                                    " Expected:\n" + _infoResourceSchema + "\n" +
                                    " Found:\n" + _existingResourceSchema
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "10698f2fb8325994243ea09fd41c0b70",
            "e466323d29c551f40b741b3687f8a646"
        )
        // Builds the helper configuration from the context, the name and the open callback, then
        // passes it to the configured factory to obtain the helper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        // Tracks only ResourceSchema; the maps are empty because there are no shadow tables or
        // views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ResourceSchema")
    }

    // Empties the table in one transaction, then checkpoints the WAL and vacuums outside it.
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `ResourceSchema`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No auto-migrations exist, so the spec map is never read.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // Registers the converters that ResourceSchemaDaoImpl reports as required, keyed by the
        // ResourceDao interface.
        map[ResourceDao::class.java] = ResourceSchemaDaoImpl.getRequiredConverters()
        return map
    }
}
