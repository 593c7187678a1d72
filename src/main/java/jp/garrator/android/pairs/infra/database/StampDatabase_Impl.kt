/*
 * Builds the stamp database: the two DAO implementations are created lazily, the open helper
 * creates and validates the StampSchema and StampPackageSchema tables, an invalidation tracker
 * watches both tables, and clearAllTables wipes them. Each DAO getter hands out one shared instance bound to
 * this database. The schema is written out three times, in the CREATE statements, in the layout
 * checks in onValidateSchema and in the table list given to the tracker. All three must stay in step, or opening
 * fails validation or changes go unnoticed. getAutoMigrations always supplies one StampMigration.
 */
package jp.garrator.android.pairs.infra.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import unnamed.CommunityRepository2
import androidx.room.util.dropFtsSyncTriggers
import unnamed.StampDaoImpl
import unnamed.StampMigration
import unnamed.StampPackageDaoImpl
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import unnamed.ThemeItemSource

class StampDatabase_Impl : StampDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to stampDao still share a
     * single StampDaoImpl.
     */
    private val _stampDao: Lazy<CommunityRepository2> =
        lazy {
            StampDaoImpl(this)
        }

    /**
     * Same pattern: nothing is built until stampPackageDao is first called.
     */
    private val _stampPackageDao: Lazy<ThemeItemSource> =
        lazy {
            StampPackageDaoImpl(this)
        }

    override fun stampDao(): CommunityRepository2 = _stampDao.value

    override fun stampPackageDao(): ThemeItemSource = _stampPackageDao.value

    // Builds the open helper that creates, migrates and validates the stamp schema (version 5).
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
                // Creates both tables and records the identity hash.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // stampId is the primary key, and iconImageUri is the only column without NOT
                    // NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `StampSchema` (`stampId` INTEGER NOT NULL, `stampPackageId` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `iconImageUri` TEXT, `alt` TEXT NOT NULL, PRIMARY KEY(`stampId`))")
                    // isGift, acquiredAt and expiresAt are the only nullable columns;
                    // stampPackageId is the primary key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `StampPackageSchema` (`stampPackageId` INTEGER NOT NULL, `name` TEXT NOT NULL, `packageIconSelected` TEXT NOT NULL, `coverImageUrl` TEXT NOT NULL, `point` INTEGER NOT NULL, `storeCatalogId` TEXT NOT NULL, `hasAcquired` INTEGER NOT NULL, `isGift` INTEGER, `isDeleted` INTEGER NOT NULL, `acquiredAt` TEXT, `expiresAt` TEXT, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`stampPackageId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The fixed id 42 keeps a single row, so INSERT OR REPLACE overwrites the hash
                    // instead of adding rows; the same string is passed to RoomOpenHelper below,
                    // so a schema change means changing both.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4dc91c12b965e030a22afd2f8511a66')")
                }

                // Drops both tables and notifies the registered callbacks.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `StampSchema`")
                    db.execSQL("DROP TABLE IF EXISTS `StampPackageSchema`")
                    // mCallbacks may be null, and then no callback runs; the tables are already dropped
                    // when the callbacks are called.
                    val _callbacks = this@StampDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Only forwards the database to each registered callback's onCreate, skipping the loop
                // when mCallbacks is null.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = this@StampDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // Keeps the opened database and starts invalidation tracking on it.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    this@StampDatabase_Impl.mDatabase = db
                    // mDatabase already holds db when the tracker and the callbacks run.
                    this@StampDatabase_Impl.internalInitInvalidationTracker(db)
                    val _callbacks = this@StampDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Drops Room's FTS sync triggers; the CREATE statements above declare no FTS tables.
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                // Compares the expected table layouts with the ones found in the database.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Capacity 5 equals the number of StampSchema columns.
                    val _columnsStampSchema: MutableMap<String, TableInfo.Column> = HashMap(5)
                    // The arguments mirror the CREATE statement: true for NOT NULL, and 1 marking
                    // stampId as the only primary-key column, while other columns pass 0 and the
                    // nullable iconImageUri passes false.
                    _columnsStampSchema.put("stampId", TableInfo.Column("stampId", "INTEGER", true, 1, null,
                            1))
                    _columnsStampSchema.put("stampPackageId", TableInfo.Column("stampPackageId", "INTEGER",
                            true, 0, null, 1))
                    _columnsStampSchema.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1))
                    _columnsStampSchema.put("iconImageUri", TableInfo.Column("iconImageUri", "TEXT", false, 0,
                            null, 1))
                    _columnsStampSchema.put("alt", TableInfo.Column("alt", "TEXT", true, 0, null, 1))
                    // Empty, matching a CREATE statement with no foreign keys or indices.
                    val _foreignKeysStampSchema: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesStampSchema: MutableSet<TableInfo.Index> = HashSet(0)
                    val _infoStampSchema: TableInfo = TableInfo("StampSchema", _columnsStampSchema,
                            _foreignKeysStampSchema, _indicesStampSchema)
                    // Reads back the layout actually stored in the database file, to compare with
                    // the expected layout built above.
                    val _existingStampSchema: TableInfo = TableInfo.read(db, "StampSchema")
                    // The first mismatch returns at once, so StampPackageSchema is not checked
                    // when StampSchema already differs; the message names the entity class and
                    // prints both layouts.
                    if (!_infoStampSchema.equals(_existingStampSchema)) {
                        return RoomOpenHelper.ValidationResult(false,
                                "StampSchema(jp.garrator.android.pairs.core.main.legacy.data.StampEntity).\n Expected:\n" + _infoStampSchema + "\n Found:\n" + _existingStampSchema)
                    }
                    // Twelve columns: stampPackageId passes 1 as the primary key, and isGift,
                    // acquiredAt and expiresAt pass false because they are nullable, as in the
                    // CREATE statement.
                    val _columnsStampPackageSchema: MutableMap<String, TableInfo.Column> = HashMap(12)
                    _columnsStampPackageSchema.put("stampPackageId", TableInfo.Column("stampPackageId",
                            "INTEGER", true, 1, null, 1))
                    _columnsStampPackageSchema.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                    _columnsStampPackageSchema.put("packageIconSelected",
                            TableInfo.Column("packageIconSelected", "TEXT", true, 0, null, 1))
                    _columnsStampPackageSchema.put("coverImageUrl", TableInfo.Column("coverImageUrl", "TEXT",
                            true, 0, null, 1))
                    _columnsStampPackageSchema.put("point", TableInfo.Column("point", "INTEGER", true, 0, null,
                            1))
                    _columnsStampPackageSchema.put("storeCatalogId", TableInfo.Column("storeCatalogId", "TEXT",
                            true, 0, null, 1))
                    _columnsStampPackageSchema.put("hasAcquired", TableInfo.Column("hasAcquired", "INTEGER",
                            true, 0, null, 1))
                    _columnsStampPackageSchema.put("isGift", TableInfo.Column("isGift", "INTEGER", false, 0,
                            null, 1))
                    _columnsStampPackageSchema.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true,
                            0, null, 1))
                    _columnsStampPackageSchema.put("acquiredAt", TableInfo.Column("acquiredAt", "TEXT", false,
                            0, null, 1))
                    _columnsStampPackageSchema.put("expiresAt", TableInfo.Column("expiresAt", "TEXT", false, 0,
                            null, 1))
                    _columnsStampPackageSchema.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", true, 0,
                            null, 1))
                    val _foreignKeysStampPackageSchema: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesStampPackageSchema: MutableSet<TableInfo.Index> = HashSet(0)
                    val _infoStampPackageSchema: TableInfo = TableInfo("StampPackageSchema",
                            _columnsStampPackageSchema, _foreignKeysStampPackageSchema,
                            _indicesStampPackageSchema)
                    val _existingStampPackageSchema: TableInfo = TableInfo.read(db, "StampPackageSchema")
                    if (!_infoStampPackageSchema.equals(_existingStampPackageSchema)) {
                        return RoomOpenHelper.ValidationResult(false,
                                "StampPackageSchema(jp.garrator.android.pairs.core.main.legacy.data.StampPackageEntity).\n Expected:\n" + _infoStampPackageSchema + "\n Found:\n" + _existingStampPackageSchema)
                    }
                    // Reached only when both tables match their expected layouts.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "d4dc91c12b965e030a22afd2f8511a66", "5df79f4b3911b3c24d870c1a7cf1d270"))
            .build())

    // Invalidation tracker over both stamp tables.
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because the schema has no shadow tables or views; a table left out
        // of the name list is not tracked.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "StampSchema", "StampPackageSchema")
    }

    // Empties both tables, then checkpoints the WAL and vacuums when WAL is off.
    override fun clearAllTables() {
        // The DELETEs run between super.beginTransaction() and super.setTransactionSuccessful(), and super.endTransaction() sits in finally, so it
        // runs even when a DELETE throws.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `StampSchema`")
            _db.execSQL("DELETE FROM `StampPackageSchema`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        // Always one StampMigration, whatever autoMigrationSpecs holds; getRequiredAutoMigrationSpecs reports no spec classes,
        // which matches this.
        _autoMigrations.add(StampMigration())
        return _autoMigrations
    }

    // Type converters required by each DAO.
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // The keys are the DAO types that stampDao and stampPackageDao return, each mapped to the
        // converters its implementation declares.
        _typeConvertersMap.put(CommunityRepository2::class.java, StampDaoImpl.getEmptyClassList())
        _typeConvertersMap.put(ThemeItemSource::class.java, StampPackageDaoImpl.getEmptyClassList())
        return _typeConvertersMap
    }

    // No auto-migration specs are required.
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }
}
