/*
 * Supplies the Room runtime with what ResourceDatabase needs: an SQLite open helper, one shared
 * ResourceDao, an invalidation tracker, no auto-migrations, and the DAO's required converters. The
 * open helper's delegate creates, drops and checks the single ResourceSchema table, and it relays
 * each stage to the callbacks held in h. The identity hash passed to RoomOpenHelper is compared
 * with the one stored in room_master_table, so a schema change here must change both.
 */
package jp.garrator.android.pairs.download_resource.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import unnamed.ResourceDao
import unnamed.ResourceSchemaDaoImpl
import unnamed.WV3
import unnamed.WY3
import unnamed.XV3
import unnamed.le0
import unnamed.nn
import unnamed.z22

@Suppress("ClassName", "FunctionName", "PropertyName")
class ResourceDatabase_Impl : ResourceDatabase() {
    /**
     * Created on the first getResourceDao call and reused afterwards, so every caller shares one
     * ResourceSchemaDaoImpl.
     */
    private val daoLazy: Lazy<ResourceDao> = lazy { createResourceDao() }

    private fun createResourceDao(): ResourceDao = ResourceSchemaDaoImpl(this)

    override fun getResourceDao(): ResourceDao = daoLazy.value

    override fun i(config: DatabaseConfiguration): XV3 {
        // The delegate is built with version 1, and RoomOpenHelper invokes its methods below at
        // the stages it drives.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(1) {
                override fun a(db: WV3) {
                    // id and type together form the primary key, so one id may appear once per
                    // type; all six columns are non-null text.
                    db.O("CREATE TABLE IF NOT EXISTS `ResourceSchema` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `remoteUri` TEXT NOT NULL, `localUri` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `alt` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))")
                    db.O("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Stores the identity hash that later opens compare against; it must match the
                    // first hash string passed to RoomOpenHelper below.
                    db.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10698f2fb8325994243ea09fd41c0b70')")
                }

                override fun b(db: WV3) {
                    // Drops the only table, then passes the emptied database to each callback's b,
                    // if h holds any callbacks.
                    db.O("DROP TABLE IF EXISTS `ResourceSchema`")
                    val _callbacks: MutableList<RoomDatabase.Callback>? = h
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.b(db)
                        }
                    }
                }

                override fun c(db: WV3) {
                    val _callbacks: MutableList<RoomDatabase.Callback>? = h
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.a(db)
                        }
                    }
                }

                override fun d(db: WV3) {
                    // Keeps the database in a_5 and runs x on it before any callback's c is
                    // invoked.
                    a_5 = db
                    x(db)
                    val _callbacks: MutableList<RoomDatabase.Callback>? = h
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.c(db)
                        }
                    }
                }

                override fun e(db: WV3) {
                }

                override fun f(db: WV3) {
                    le0.b(db)
                }

                override fun g(db: WV3): RoomOpenHelper.ValidationResult {
                    val _columnsResourceSchema: MutableMap<String, WY3.a> = HashMap(6)
                    // The fourth argument is 1 for id, 2 for type and 0 elsewhere, following the
                    // order of PRIMARY KEY(`id`, `type`) in the create statement.
                    _columnsResourceSchema["id"] = WY3.a("id", "TEXT", true, 1, null, 1)
                    _columnsResourceSchema["type"] = WY3.a("type", "TEXT", true, 2, null, 1)
                    _columnsResourceSchema["remoteUri"] = WY3.a("remoteUri", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["localUri"] = WY3.a("localUri", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["updatedAt"] = WY3.a("updatedAt", "TEXT", true, 0, null, 1)
                    _columnsResourceSchema["alt"] = WY3.a("alt", "TEXT", true, 0, null, 1)
                    val _foreignKeysResourceSchema: MutableSet<WY3.c> = HashSet(0)
                    val _indicesResourceSchema: MutableSet<WY3.e> = HashSet(0)
                    val _infoResourceSchema = WY3(
                        "ResourceSchema",
                        _columnsResourceSchema,
                        _foreignKeysResourceSchema,
                        _indicesResourceSchema
                    )
                    val _existingResourceSchema: WY3 = WY3.e.a(db, "ResourceSchema")
                    // A mismatch returns false with both table descriptions instead of throwing,
                    // leaving the caller of g to act on the result.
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
        // Builds the helper configuration from config.a, config.b and the open callback, then
        // passes it to config.c.a to obtain the helper.
        val _sqliteConfig: XV3.b_2 = XV3.b_2
            .f.a(config.a)
            .d(config.b)
            .c(_openCallback)
            .b()
        val _helper: XV3 = config.c.a(_sqliteConfig)
        return _helper
    }

    override fun h(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        // Tracks only ResourceSchema; the maps are empty because there are no shadow tables or
        // views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ResourceSchema")
    }

    /**
     * No auto-migrations exist, so the spec map is never read.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out nn>, nn>): List<z22> =
        mutableListOf()

    override fun q(): Set<Class<out nn>> = HashSet()

    override fun r(): Map<Class<out Any>, List<Class<out Any>>> {
        val map: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap()
        // Registers the converters that ResourceSchemaDaoImpl reports as required, keyed by the
        // ResourceDao interface.
        map[ResourceDao::class.java] = ResourceSchemaDaoImpl.getRequiredConverters()
        return map
    }
}
