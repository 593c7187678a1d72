/*
 * Reads and writes about two dozen small lookup tables through Room, all sharing the one
 * RoomDatabase passed to the constructor. Most tables hold an id, a display name, a sort key and a
 * group id. The residence-state and home-state tables also hold a countryId, and the group table
 * holds a group id, a name and an image URL. Each table has three paths: a blocking get that runs
 * one SELECT and maps the cursor into a list, a set that writes a whole list through that table's
 * insertion adapter inside one transaction, and an observe that returns a Flow re-running the same
 * SELECT whenever Room marks that table as changed. Commits made by the set methods are what wake
 * the matching observe flows. getItem and setItem add an outer transaction around the interface's
 * default logic.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import unnamed.CursorUtil
import unnamed.DBUtil
import java.util.concurrent.Callable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWhenMarryMaster
import kotlinx.coroutines.flow.Flow
import unnamed.DesiredProfileGroupMaster
import unnamed.DesiredProfileMaster
import unnamed.ValueConverters

/**
 * The only state is the database and the adapters built from it at construction. Every blocking
 * get acquires and releases its own pooled statement per call. Each observe method instead keeps
 * one statement for as long as the callable behind its flow is alive.
 */
class DesiredProfileMasterDaoImpl(
    private val database: RoomDatabase,
) : DesiredProfileMasterDao {
    /**
     * One insertion adapter per table, all built eagerly in the constructor and all bound to the
     * same database. That is why the transactions opened by the set methods cover the adapters'
     * writes. In the shown code each adapter is used by exactly one set method.
     */
    private val ageInsertionAdapter = DesiredProfileAgeMasterInsertAdapter(database)
    private val annualIncomeInsertionAdapter = DesiredProfileAnnualIncomeMasterInsertAdapter(database)
    private val bodyBuildInsertionAdapter = DesiredProfileBodyBuildMasterInsertAdapter(database)
    private val childInsertionAdapter = DesiredProfileChildMasterInsertAdapter(database)
    private val costOfDateInsertionAdapter = DesiredProfileCostOfDateMasterInsertAdapter(database)
    private val countryInsertionAdapter = DesiredProfileCountryMasterInsertAdapter(database)
    private val drinkingInsertionAdapter = DesiredProfileDrinkingMasterInsertAdapter(database)
    private val educationInsertionAdapter = DesiredProfileEducationMasterInsertAdapter(database)
    private val femaleJobInsertionAdapter = DesiredProfileFemaleJobMasterInsertAdapter(database)
    /**
     * Backs setGenericMasters. Its table is read back with only group_id, name and image_url, with
     * no id or sort column.
     */
    private val groupInsertionAdapter = DesiredProfileGroupMasterInsertAdapter(database)
    private val heightInsertionAdapter = DesiredProfileHeightMasterInsertAdapter(database)
    private val holidayInsertionAdapter = DesiredProfileHolidayMasterInsertAdapter(database)
    private val houseworkInsertionAdapter = DesiredProfileHouseworkMasterInsertAdapter(database)
    private val howToMeetInsertionAdapter = DesiredProfileHowToMeetMasterInsertAdapter(database)
    private val languageInsertionAdapter = DesiredProfileLanguageMasterInsertAdapter(database)
    private val lodgerInsertionAdapter = DesiredProfileLodgerMasterInsertAdapter(database)
    private val maleJobInsertionAdapter = DesiredProfileMaleJobMasterInsertAdapter(database)
    private val maritalStatusInsertionAdapter = DesiredProfileMaritalStatusMasterInsertAdapter(database)
    private val personalityInsertionAdapter = DesiredProfilePersonalityMasterInsertAdapter(database)
    private val smokingInsertionAdapter = DesiredProfileSmokingMasterInsertAdapter(database)
    private val sociabilityInsertionAdapter = DesiredProfileSociabilityMasterInsertAdapter(database)
    /**
     * The residence-state and home-state adapters serve two tables of the same shape, including
     * the countryId column that their getters read back.
     */
    private val residenceStateInsertionAdapter = DesiredProfileResidenceStateMasterInsertAdapter(database)
    private val homeStateInsertionAdapter = DesiredProfileHomeStateMasterInsertAdapter(database)
    private val wantChildInsertionAdapter = DesiredProfileWantChildMasterInsertAdapter(database)
    private val whenMarryInsertionAdapter = DesiredProfileWhenMarryMasterInsertAdapter(database)
    /**
     * Used only by setReligionMasters, which takes its list under the parameter name whenMarry.
     * The rows still go only to the religion table.
     */
    private val religionInsertionAdapter = DesiredProfileReligionMasterInsertAdapter(database)

    /**
     * Blocking read of the whole age table as entities, ordered by the sort column. When the table
     * has no rows it returns an empty list, never null.
     */
    override fun getAgeMasters(): List<DesiredProfileAgeMaster> {
        // Selects every column. The mapping below looks columns up by name, so extra columns are
        // ignored, but a missing id, name, sort or group_id makes the read throw. Rows that share
        // a sort value come back in no guaranteed order.
        val _sql = "SELECT * FROM DesiredProfileAgeMaster ORDER BY sort ASC"
        // Takes a statement from Room's shared pool with zero bind arguments. It must be released
        // exactly once, which the finally block below does after the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Throws at once if this thread runs in a coroutine context inherited from a suspending
        // transaction that it does not hold, rather than waiting on the database.
        database.assertNotSuspendingTransaction()
        // Runs the query without copying the cursor and without a cancellation signal, so a read
        // that has started runs to the end. Room's query also rejects the main thread unless the
        // database was built to allow main-thread queries.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Column positions are resolved once before the loop and reused for every row.
            // getColumnIndexOrThrow raises IllegalArgumentException when a name is absent, and
            // that skips the loop entirely.
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // Pre-sizes the list from the row count. For example, 12 rows give capacity 12, so the
            // adds below never reallocate. Zero rows give an empty list that is still returned
            // normally.
            val _result = ArrayList<DesiredProfileAgeMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Arguments are positional: id, name, sort, then the group id converted from its
                // stored long by ValueConverters. Reordering the entity's constructor parameters
                // means reordering these reads too.
                val _item: DesiredProfileAgeMaster =
                    DesiredProfileAgeMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // Returned from inside try, so the finally block still runs after every row has
            // already been copied out of the cursor.
            return _result
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both steps run even
            // when mapping a row throws, so a failed read leaves nothing open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the annual-income table with the same query shape and column mapping as getAgeMasters.
     * Order comes only from sort, so two rows with equal sort values may swap places between
     * calls.
     */
    override fun getAnnualIncomeMasters(): List<DesiredProfileAnnualIncomeMaster> {
        val _sql = "SELECT * FROM DesiredProfileAnnualIncomeMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Checked before the cursor is opened, so a call from an inherited suspending-transaction
        // context fails before any row is read.
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            // group_id is stored as a long and converted row by row. If
            // ValueConverters.groupIdFromLong throws for a stored value, the whole read fails and
            // no partial list is returned.
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // The capacity only avoids regrowth. The final size is the number of rows actually
            // read.
            val _result = ArrayList<DesiredProfileAnnualIncomeMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileAnnualIncomeMaster =
                    DesiredProfileAnnualIncomeMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Blocking read of the body-build table, sorted ascending by sort. Its SQL text matches
     * observeBodyBuildMasters, so a change to one should be made to both to keep the blocking and
     * observed results alike.
     */
    override fun getBodyBuildMasters(): List<DesiredProfileBodyBuildMaster> {
        val _sql = "SELECT * FROM DesiredProfileBodyBuildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Reads straight from the cursor Room returns, because maybeCopy is false.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // Asking the cursor for its count before the loop makes it count all rows up front,
            // before the first row is read.
            val _result = ArrayList<DesiredProfileBodyBuildMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileBodyBuildMaster =
                    DesiredProfileBodyBuildMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // This finally also runs when the return above has already produced the list, so
            // callers never receive a list whose cursor is still open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same read pattern for the cost-of-date table: resolve four column indices, map each row in
     * sort order, then close and release.
     */
    override fun getCostOfDateMasters(): List<DesiredProfileCostOfDateMaster> {
        val _sql = "SELECT * FROM DesiredProfileCostOfDateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // The cursor reflects the table as it is when the query runs. Rows committed later by
        // setCostOfDateMasters appear only on the next call.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileCostOfDateMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Each row becomes a new entity. The list holds no reference to the cursor, so it
                // stays valid after the close below.
                val _item: DesiredProfileCostOfDateMaster =
                    DesiredProfileCostOfDateMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Blocking read of the country table. The countryId values read by the residence-state and
     * home-state getters are raw longs that are not checked against this table here.
     */
    override fun getCountryMasters(): List<DesiredProfileCountryMaster> {
        val _sql = "SELECT * FROM DesiredProfileCountryMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Any SQL error, such as a missing table before the schema exists, surfaces from this call
        // before try is entered.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // An empty country table yields capacity 0 and an empty list, not an exception.
            val _result = ArrayList<DesiredProfileCountryMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileCountryMaster =
                    DesiredProfileCountryMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the drinking table ordered by sort. For example, rows with sort 3, 1, 2 come back as
     * sort 1, 2, 3.
     */
    override fun getDrinkingMasters(): List<DesiredProfileDrinkingMaster> {
        val _sql = "SELECT * FROM DesiredProfileDrinkingMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Like every blocking method here, it refuses to run from a coroutine context inherited
        // from a suspending transaction on another thread.
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileDrinkingMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Columns are read with the indices resolved above, not by position in the SELECT,
                // so the table's physical column order does not matter.
                val _item: DesiredProfileDrinkingMaster =
                    DesiredProfileDrinkingMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Blocking read of the education table in sort order, with the same four-column mapping as the
     * other sorted tables.
     */
    override fun getEducationMasters(): List<DesiredProfileEducationMaster> {
        val _sql = "SELECT * FROM DesiredProfileEducationMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Not wrapped in a transaction: a single SELECT is already consistent on its own.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileEducationMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileEducationMaster =
                    DesiredProfileEducationMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // The returned ArrayList is a fresh object per call, so callers may keep or change it
            // without affecting later reads.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the female-job table in sort order. It is kept separate from the male-job table and
     * read by its own method.
     */
    override fun getFemaleJobMasters(): List<DesiredProfileFemaleJobMaster> {
        val _sql = "SELECT * FROM DesiredProfileFemaleJobMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // The database is touched only here. The lines before this only build and check, so a
        // failure in acquire or the assertion opens no cursor.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileFemaleJobMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileFemaleJobMaster =
                    DesiredProfileFemaleJobMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing here frees the cursor's window memory at once instead of leaving it until
            // garbage collection.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the group table ordered by group_id instead of a sort column, since its rows have only
     * group_id, name and image_url. For example, stored group ids 3, 1, 2 come back as 1, 2, 3
     * before conversion.
     */
    override fun getGenericMasters(): List<DesiredProfileGroupMaster> {
        // The ordering is done in SQL on the stored long, so it follows the numeric values, not
        // anything about the converted group id type.
        val _sql = "SELECT * FROM DesiredProfileGroupMaster ORDER BY group_id ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Only three columns are resolved. group_id feeds the first constructor argument here,
            // not the last as in the other tables.
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
            val _result = ArrayList<DesiredProfileGroupMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // name and image_url are both read as strings, in that order, after the converted
                // group id.
                val _item: DesiredProfileGroupMaster =
                    DesiredProfileGroupMaster(
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfImageUrl)
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Blocking read of the height table in ascending sort order. Equal sort values keep no defined
     * relative order.
     */
    override fun getHeightMasters(): List<DesiredProfileHeightMaster> {
        val _sql = "SELECT * FROM DesiredProfileHeightMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Runs on the calling thread and holds that thread until the rows are read.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileHeightMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileHeightMaster =
                    DesiredProfileHeightMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // The list holds exactly one entity per row, in cursor order, which is the SQL sort
            // order.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the holiday table with the common four-column mapping and ascending sort.
     */
    override fun getHolidayMasters(): List<DesiredProfileHolidayMaster> {
        val _sql = "SELECT * FROM DesiredProfileHolidayMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            // Every sorted table expects the group column to be named group_id exactly. A schema
            // with a different name makes this line throw.
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileHolidayMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileHolidayMaster =
                    DesiredProfileHolidayMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // The close and release run whether the loop finished or was cut short by an exception
            // from a constructor or converter.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the housework table in sort order. Its matching write path is setHouseworkMasters and
     * its live path is observeHouseworkMasters.
     */
    override fun getHouseworkMasters(): List<DesiredProfileHouseworkMaster> {
        val _sql = "SELECT * FROM DesiredProfileHouseworkMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // With no cancellation signal passed, the only way to stop a long read is to let it
        // finish.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileHouseworkMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Built in the same positional order as every other four-column entity: id, name,
                // sort, converted group id.
                val _item: DesiredProfileHouseworkMaster =
                    DesiredProfileHouseworkMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the how-to-meet table, sorted ascending by sort, using the same pooled-statement
     * pattern.
     */
    override fun getHowToMeetMasters(): List<DesiredProfileHowToMeetMaster> {
        val _sql = "SELECT * FROM DesiredProfileHowToMeetMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Room's query rejects the main thread unless main-thread queries were allowed when the
        // database was built, so callers must move this call off the main thread.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileHowToMeetMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileHowToMeetMaster =
                    DesiredProfileHowToMeetMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // An empty table still reaches this return with an empty list, because the loop body
            // never runs.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Blocking read of the language table in sort order with the four shared columns.
     */
    override fun getLanguageMasters(): List<DesiredProfileLanguageMaster> {
        val _sql = "SELECT * FROM DesiredProfileLanguageMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Opening the cursor is the first point where the table must exist. Building the SQL
        // string and acquiring the statement do not check it.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // Sized from the count so that tables of any length fill the list without regrowth.
            val _result = ArrayList<DesiredProfileLanguageMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileLanguageMaster =
                    DesiredProfileLanguageMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the lodger table in ascending sort order, one entity per row.
     */
    override fun getLodgerMasters(): List<DesiredProfileLodgerMaster> {
        val _sql = "SELECT * FROM DesiredProfileLodgerMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Each call opens its own cursor, so concurrent calls from different threads do not share
        // cursor position.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileLodgerMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileLodgerMaster =
                    DesiredProfileLodgerMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // The statement is released only after the cursor that used it is closed, which keeps
            // the pooled statement from being reused while this cursor is open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the male-job table. It mirrors getFemaleJobMasters except for the table and entity
     * type.
     */
    override fun getMaleJobMasters(): List<DesiredProfileMaleJobMaster> {
        val _sql = "SELECT * FROM DesiredProfileMaleJobMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // A missing table raises from this call. The statement acquired just above is not inside
        // the try below.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileMaleJobMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // The sort value is kept in the entity as well as used for ordering, so callers
                // can re-sort or compare without another query.
                val _item: DesiredProfileMaleJobMaster =
                    DesiredProfileMaleJobMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the marital-status table, ascending by sort, with the same column mapping as the other
     * sorted tables.
     */
    override fun getMaritalStatusMasters(): List<DesiredProfileMaritalStatusMaster> {
        val _sql = "SELECT * FROM DesiredProfileMaritalStatusMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Reads straight from the cursor without a copy, because maybeCopy is false.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileMaritalStatusMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileMaritalStatusMaster =
                    DesiredProfileMaritalStatusMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // When the loop ends, moveToNext has returned false past the last row. The list is
            // complete at this point.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the personality table in sort order into a new list.
     */
    override fun getPersonalityMasters(): List<DesiredProfilePersonalityMaster> {
        val _sql = "SELECT * FROM DesiredProfilePersonalityMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Room's main-thread rule applies, as in every blocking read here.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfilePersonalityMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfilePersonalityMaster =
                    DesiredProfilePersonalityMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                // Rows are added in the order the cursor yields them. The code does no sorting of
                // its own.
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the religion table in sort order. The rows come from whatever setReligionMasters last
     * committed.
     */
    override fun getReligionMasters(): List<DesiredProfileReligionMaster> {
        val _sql = "SELECT * FROM DesiredProfileReligionMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // The cursor sees only committed data, or uncommitted data when the call runs inside a
        // transaction on the same thread.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileReligionMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileReligionMaster =
                    DesiredProfileReligionMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // The cleanup order is fixed: cursor first, then statement, as in every blocking read
            // here.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same as the other sorted reads plus a fifth column, countryId. It holds a raw long that
     * links each state row to a country and is passed through without conversion.
     */
    override fun getResidenceStateMasters(): List<DesiredProfileResidenceStateMaster> {
        val _sql = "SELECT * FROM DesiredProfileResidenceStateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // The column name is camel case, unlike group_id. A table that names it differently
            // makes this lookup throw before any row is read.
            val _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")
            val _result = ArrayList<DesiredProfileResidenceStateMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // The country id is the fifth positional argument, after the converted group id.
                // Its position must match the entity's constructor.
                val _item: DesiredProfileResidenceStateMaster =
                    DesiredProfileResidenceStateMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                        _cursor.getLong(_cursorIndexOfCountryId)
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the home-state table. It has the same five-column shape as residence state, including
     * countryId, but is kept in its own table.
     */
    override fun getHomeStateMasters(): List<DesiredProfileHomeStateMaster> {
        val _sql = "SELECT * FROM DesiredProfileHomeStateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            // Resolved once, like the other indices, so each row costs only the five reads below.
            val _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")
            val _result = ArrayList<DesiredProfileHomeStateMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // countryId goes through getLong with no converter, unlike group_id, which always
                // passes through ValueConverters.
                val _item: DesiredProfileHomeStateMaster =
                    DesiredProfileHomeStateMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                        _cursor.getLong(_cursorIndexOfCountryId)
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the smoking table in ascending sort order with the shared four-column mapping.
     */
    override fun getSmokingMasters(): List<DesiredProfileSmokingMaster> {
        val _sql = "SELECT * FROM DesiredProfileSmokingMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // A fresh cursor per call, so each call returns a separate list and shares no state with
        // earlier calls.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileSmokingMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileSmokingMaster =
                    DesiredProfileSmokingMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // A completed read returns exactly the rows that existed when the cursor counted them.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the sociability table sorted by sort, one entity per row.
     */
    override fun getSociabilityMasters(): List<DesiredProfileSociabilityMaster> {
        val _sql = "SELECT * FROM DesiredProfileSociabilityMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Must not run from a coroutine context inherited from a suspending transaction, which the
        // assertion just above enforces.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileSociabilityMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileSociabilityMaster =
                    DesiredProfileSociabilityMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // Both cleanup calls run on every path out of the try block, including exceptions from
            // the converter.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the want-child table. Its SQL text is the same as observeWantChildMasters, so the
     * blocking and observed results agree.
     */
    override fun getWantChildMasters(): List<DesiredProfileWantChildMaster> {
        val _sql = "SELECT * FROM DesiredProfileWantChildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Opening the cursor is where a query failure would surface. The cleanup block below
        // covers only what comes after.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileWantChildMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileWantChildMaster =
                    DesiredProfileWantChildMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            // Callers get a plain list. Later writes to the table do not change it. Use the
            // observe method for live updates.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the when-marry table in ascending sort order with the usual four columns.
     */
    override fun getWhenMarryMasters(): List<DesiredProfileWhenMarryMaster> {
        val _sql = "SELECT * FROM DesiredProfileWhenMarryMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Runs synchronously on the caller's thread with no cancellation signal.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileWhenMarryMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                // Each entity gets its group id through ValueConverters.groupIdFromLong, as in
                // every table except the group table, which puts it first.
                val _item: DesiredProfileWhenMarryMaster =
                    DesiredProfileWhenMarryMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads the child table, the last of the sorted tables, with the same steps as getAgeMasters.
     */
    override fun getChildMasters(): List<DesiredProfileChildMaster> {
        val _sql = "SELECT * FROM DesiredProfileChildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Opens a cursor that is not copied. It stays open only until the finally block below.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
            val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
            val _result = ArrayList<DesiredProfileChildMaster>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DesiredProfileChildMaster =
                    DesiredProfileChildMaster(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getLong(_cursorIndexOfSort),
                        ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // Cleanup mirrors every other getter: close, then return the statement to the pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Writes every entity in age through the age adapter inside one transaction, so either all
     * rows are kept or, if any insert throws, none are. An empty list opens and commits a
     * transaction that changes nothing.
     */
    override fun setAgeMasters(age: List<DesiredProfileAgeMaster>) {
        // The same check as the getters, done before the transaction begins, so a misuse never
        // leaves a transaction open.
        database.assertNotSuspendingTransaction()
        // If a transaction is already open on this thread, this one nests inside it and the outer
        // transaction decides the final commit.
        database.beginTransaction()
        try {
            ageInsertionAdapter.insertAll(age)
            // Marked successful only after insertAll returns. An exception skips this line, so
            // endTransaction rolls the batch back.
            database.setTransactionSuccessful()
        } finally {
            // Always ends the transaction. It commits when marked successful, otherwise rolls
            // back, and any exception from insertAll still propagates.
            database.endTransaction()
        }
    }

    /**
     * Writes the annual-income list in one transaction. Once committed, collectors of
     * observeAnnualIncomeMasters re-run their query because Room marks the table as changed.
     */
    override fun setAnnualIncomeMasters(annualIncome: List<DesiredProfileAnnualIncomeMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            annualIncomeInsertionAdapter.insertAll(annualIncome)
            // Reached only when every row went through the adapter without throwing.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the body-build list as one all-or-nothing batch through its own adapter.
     */
    override fun setBodyBuildMasters(bodyBuild: List<DesiredProfileBodyBuildMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            bodyBuildInsertionAdapter.insertAll(bodyBuild)
            database.setTransactionSuccessful()
        } finally {
            // A failure partway through, for example on the third of five rows, rolls back the
            // first two as well.
            database.endTransaction()
        }
    }

    /**
     * Writes the child list in one transaction through childInsertionAdapter.
     */
    override fun setChildMasters(child: List<DesiredProfileChildMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            childInsertionAdapter.insertAll(child)
            // After this mark, no further work runs inside the transaction. endTransaction follows
            // at once.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the cost-of-date list through its adapter inside one transaction that commits or
     * rolls back as a whole.
     */
    override fun setCostOfDateMasters(costOfDate: List<DesiredProfileCostOfDateMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            costOfDateInsertionAdapter.insertAll(costOfDate)
            database.setTransactionSuccessful()
        } finally {
            // Ending the transaction is what makes Room notify observeCostOfDateMasters collectors
            // when the batch is committed.
            database.endTransaction()
        }
    }

    /**
     * Writes the country list in one transaction. Nothing here checks that state rows refer to the
     * country ids written.
     */
    override fun setCountryMasters(country: List<DesiredProfileCountryMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            countryInsertionAdapter.insertAll(country)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the drinking list. An empty list leaves the table as it was and still commits.
     */
    override fun setDrinkingMasters(drinking: List<DesiredProfileDrinkingMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            drinkingInsertionAdapter.insertAll(drinking)
            database.setTransactionSuccessful()
        } finally {
            // Runs even when insertAll throws, so the database is never left with this transaction
            // open.
            database.endTransaction()
        }
    }

    /**
     * Writes the education list through educationInsertionAdapter as one batch.
     */
    override fun setEducationMasters(education: List<DesiredProfileEducationMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            educationInsertionAdapter.insertAll(education)
            // Only a normal return from insertAll reaches this mark. Any exception leads to
            // rollback.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the female-job list in one transaction, apart from the male-job table.
     */
    override fun setFemaleJobMasters(femaleJob: List<DesiredProfileFemaleJobMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            femaleJobInsertionAdapter.insertAll(femaleJob)
            database.setTransactionSuccessful()
        } finally {
            // The commit or rollback decision is made here, from whether the mark above was
            // reached.
            database.endTransaction()
        }
    }

    /**
     * Writes the group rows through groupInsertionAdapter in one transaction. Collectors of
     * observeGenericMasters re-query after the commit.
     */
    override fun setGenericMasters(groups: List<DesiredProfileGroupMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            groupInsertionAdapter.insertAll(groups)
            database.setTransactionSuccessful()
        } finally {
            // Every path out of this method ends the transaction it began.
            database.endTransaction()
        }
    }

    /**
     * Writes the height list as one batch through heightInsertionAdapter.
     */
    override fun setHeightMasters(height: List<DesiredProfileHeightMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            heightInsertionAdapter.insertAll(height)
            database.setTransactionSuccessful()
        } finally {
            // Ends the transaction. Nested inside an outer transaction, the outer one still
            // controls the final commit.
            database.endTransaction()
        }
    }

    /**
     * Writes the holiday list in one all-or-nothing transaction.
     */
    override fun setHolidayMasters(holiday: List<DesiredProfileHolidayMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            holidayInsertionAdapter.insertAll(holiday)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the housework list through its adapter, committed as a whole.
     */
    override fun setHouseworkMasters(housework: List<DesiredProfileHouseworkMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            houseworkInsertionAdapter.insertAll(housework)
            database.setTransactionSuccessful()
        } finally {
            // After a commit here, observeHouseworkMasters collectors receive a fresh sorted list.
            database.endTransaction()
        }
    }

    /**
     * Writes the how-to-meet list in one transaction through howToMeetInsertionAdapter.
     */
    override fun setHowToMeetMasters(howToMeet: List<DesiredProfileHowToMeetMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            howToMeetInsertionAdapter.insertAll(howToMeet)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the language list as a single batch. A failed insert rolls back all of it.
     */
    override fun setLanguageMasters(language: List<DesiredProfileLanguageMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            languageInsertionAdapter.insertAll(language)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the lodger list through lodgerInsertionAdapter inside one transaction.
     */
    override fun setLodgerMasters(lodger: List<DesiredProfileLodgerMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            lodgerInsertionAdapter.insertAll(lodger)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the male-job list in one transaction, separate from setFemaleJobMasters.
     */
    override fun setMaleJobMasters(maleJob: List<DesiredProfileMaleJobMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            maleJobInsertionAdapter.insertAll(maleJob)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the marital-status list as one batch through its adapter.
     */
    override fun setMaritalStatusMasters(maritalStatus: List<DesiredProfileMaritalStatusMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            maritalStatusInsertionAdapter.insertAll(maritalStatus)
            database.setTransactionSuccessful()
        } finally {
            // The rollback or commit is decided here, so collectors of observeMaritalStatusMasters
            // never see a half-written batch.
            database.endTransaction()
        }
    }

    /**
     * Writes the personality list in one all-or-nothing transaction.
     */
    override fun setPersonalityMasters(personality: List<DesiredProfilePersonalityMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            personalityInsertionAdapter.insertAll(personality)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Takes its list under the name whenMarry but sends it only to religionInsertionAdapter, so
     * the rows land in the religion table and wake observeReligionMasters, not the when-marry
     * flow.
     */
    override fun setReligionMasters(whenMarry: List<DesiredProfileReligionMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            religionInsertionAdapter.insertAll(whenMarry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes residence-state rows, each carrying a countryId, in one transaction. The country
     * table is not consulted here.
     */
    override fun setResidenceStateMasters(state: List<DesiredProfileResidenceStateMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            residenceStateInsertionAdapter.insertAll(state)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes home-state rows in one transaction through homeStateInsertionAdapter, apart from the
     * residence-state table.
     */
    override fun setHomeStateMasters(state: List<DesiredProfileHomeStateMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            homeStateInsertionAdapter.insertAll(state)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the smoking list through smokingInsertionAdapter as one batch.
     */
    override fun setSmokingMasters(smoking: List<DesiredProfileSmokingMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            smokingInsertionAdapter.insertAll(smoking)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the sociability list in one all-or-nothing transaction.
     */
    override fun setSociabilityMasters(sociability: List<DesiredProfileSociabilityMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            sociabilityInsertionAdapter.insertAll(sociability)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the want-child list through its adapter, committed together or not at all.
     */
    override fun setWantChildMasters(wantChild: List<DesiredProfileWantChildMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            wantChildInsertionAdapter.insertAll(wantChild)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes the when-marry list through whenMarryInsertionAdapter. Only this method feeds
     * observeWhenMarryMasters.
     */
    override fun setWhenMarryMasters(whenMarry: List<DesiredProfileWhenMarryMaster>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            whenMarryInsertionAdapter.insertAll(whenMarry)
            database.setTransactionSuccessful()
        } finally {
            // Ends the last per-table write transaction. As in every set method, any exception
            // from insertAll reaches the caller after rollback.
            database.endTransaction()
        }
    }

    /**
     * Returns a cold Flow: the age query runs when collection starts and again each time Room
     * reports DesiredProfileAgeMaster as changed, emitting the full sorted list each time.
     */
    override fun observeAgeMasters(): Flow<List<DesiredProfileAgeMaster>> {
        val _sql = "SELECT * FROM DesiredProfileAgeMaster ORDER BY sort ASC"
        // Acquired once per call of this method, not per emission. Every re-run of call() reuses
        // this same statement.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // false means no run is wrapped in a transaction. Room watches only the tables in this
        // array, so writes to other tables never trigger a re-query here.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileAgeMaster"),
                object : Callable<List<DesiredProfileAgeMaster>> {
            // Run by Room for the first emission and after each invalidation of the watched table.
            // Unlike getAgeMasters, it does not call assertNotSuspendingTransaction.
            override fun call(): List<DesiredProfileAgeMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    // A new list is built for each emission, so lists already emitted are never
                    // changed by later runs.
                    val _result = ArrayList<DesiredProfileAgeMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileAgeMaster =
                            DesiredProfileAgeMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor is closed. The statement must outlive this run for later
                    // re-runs, so it is not released here.
                    _cursor.close()
                }
            }

            // The query is released only when the flow's callable is garbage collected
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live version of getAnnualIncomeMasters. It emits the sorted annual-income rows on collection
     * and after each commit to that table.
     */
    override fun observeAnnualIncomeMasters(): Flow<List<DesiredProfileAnnualIncomeMaster>> {
        val _sql = "SELECT * FROM DesiredProfileAnnualIncomeMaster ORDER BY sort ASC"
        // This one statement serves every emission of the returned flow for as long as it is
        // collected.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileAnnualIncomeMaster"),
                object : Callable<List<DesiredProfileAnnualIncomeMaster>> {
            // Same mapping as the blocking getter, minus the thread assertion and the statement
            // release.
            override fun call(): List<DesiredProfileAnnualIncomeMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileAnnualIncomeMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileAnnualIncomeMaster =
                            DesiredProfileAnnualIncomeMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing the cursor per run keeps a long-lived flow from holding cursor
                    // memory between emissions.
                    _cursor.close()
                }
            }

            // Releasing here, in the callable's finalizer, is what keeps the statement usable
            // across re-runs. Its return to the pool therefore depends on garbage collection.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the body-build rows in sort order, first on collection and then whenever that table
     * changes.
     */
    override fun observeBodyBuildMasters(): Flow<List<DesiredProfileBodyBuildMaster>> {
        val _sql = "SELECT * FROM DesiredProfileBodyBuildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches only DesiredProfileBodyBuildMaster. A commit to it, such as one from
        // setBodyBuildMasters, triggers a fresh call().
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileBodyBuildMaster"),
                object : Callable<List<DesiredProfileBodyBuildMaster>> {
            override fun call(): List<DesiredProfileBodyBuildMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileBodyBuildMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileBodyBuildMaster =
                            DesiredProfileBodyBuildMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor closes after each emission's list is built. The statement stays
                    // alive for the next one.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the child rows in sort order on collection and after each change to the child table.
     */
    override fun observeChildMasters(): Flow<List<DesiredProfileChildMaster>> {
        val _sql = "SELECT * FROM DesiredProfileChildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Room re-runs the callable below on each invalidation. The table-name array must list
        // every table the SQL reads for updates to arrive.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileChildMaster"),
                object : Callable<List<DesiredProfileChildMaster>> {
            override fun call(): List<DesiredProfileChildMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileChildMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileChildMaster =
                            DesiredProfileChildMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each run opens and closes its own cursor. Nothing from one emission carries
                    // into the next.
                    _cursor.close()
                }
            }

            // The statement goes back to the pool only when this callable object is finalized, not
            // when a collector cancels.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the cost-of-date table, sorted by sort, re-emitted on each commit to it.
     */
    override fun observeCostOfDateMasters(): Flow<List<DesiredProfileCostOfDateMaster>> {
        val _sql = "SELECT * FROM DesiredProfileCostOfDateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The table name is passed on its own line but is the only watched table, as in the other
        // flows.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileCostOfDateMaster"),
                object : Callable<List<DesiredProfileCostOfDateMaster>> {
            override fun call(): List<DesiredProfileCostOfDateMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileCostOfDateMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileCostOfDateMaster =
                            DesiredProfileCostOfDateMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing per run means an error in one emission still frees that run's
                    // cursor.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the country rows in sort order. Changes to state tables that refer to countries do not
     * re-trigger this flow.
     */
    override fun observeCountryMasters(): Flow<List<DesiredProfileCountryMaster>> {
        val _sql = "SELECT * FROM DesiredProfileCountryMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches DesiredProfileCountryMaster alone, matching the single table in the SQL.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileCountryMaster"),
                object : Callable<List<DesiredProfileCountryMaster>> {
            override fun call(): List<DesiredProfileCountryMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileCountryMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileCountryMaster =
                            DesiredProfileCountryMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The pooled statement is tied to this callable's lifetime, which lasts as long as the
            // flow object is referenced.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the drinking rows sorted ascending, again after each committed change to that table.
     */
    override fun observeDrinkingMasters(): Flow<List<DesiredProfileDrinkingMaster>> {
        val _sql = "SELECT * FROM DesiredProfileDrinkingMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Each emission is a complete list, so collectors replace their previous list and do not
        // merge.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileDrinkingMaster"),
                object : Callable<List<DesiredProfileDrinkingMaster>> {
            override fun call(): List<DesiredProfileDrinkingMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileDrinkingMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileDrinkingMaster =
                            DesiredProfileDrinkingMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the per-run cursor is released here. The shared statement is released
                    // in finalize below.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the education table in sort order.
     */
    override fun observeEducationMasters(): Flow<List<DesiredProfileEducationMaster>> {
        val _sql = "SELECT * FROM DesiredProfileEducationMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // A write to the table that Room reports as a change makes this flow query again and emit
        // the whole list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileEducationMaster"),
                object : Callable<List<DesiredProfileEducationMaster>> {
            override fun call(): List<DesiredProfileEducationMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileEducationMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileEducationMaster =
                            DesiredProfileEducationMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor closes on every run, whether it returned or threw.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the female-job rows sorted by sort, watching only the female-job table.
     */
    override fun observeFemaleJobMasters(): Flow<List<DesiredProfileFemaleJobMaster>> {
        val _sql = "SELECT * FROM DesiredProfileFemaleJobMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Does not watch the male-job table. Changes there wake observeMaleJobMasters instead.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileFemaleJobMaster"),
                object : Callable<List<DesiredProfileFemaleJobMaster>> {
            override fun call(): List<DesiredProfileFemaleJobMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileFemaleJobMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileFemaleJobMaster =
                            DesiredProfileFemaleJobMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Per-run cursor cleanup. The statement stays for the flow's later runs.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the group rows ordered by group_id, the only flow here not ordered by a sort column.
     */
    override fun observeGenericMasters(): Flow<List<DesiredProfileGroupMaster>> {
        val _sql = "SELECT * FROM DesiredProfileGroupMaster ORDER BY group_id ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches DesiredProfileGroupMaster, so commits from setGenericMasters trigger a new
        // emission.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileGroupMaster"),
                object : Callable<List<DesiredProfileGroupMaster>> {
            override fun call(): List<DesiredProfileGroupMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    // Three columns, as in getGenericMasters: group id first, then name and image
                    // URL.
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")
                    val _result = ArrayList<DesiredProfileGroupMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileGroupMaster =
                            DesiredProfileGroupMaster(
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getString(_cursorIndexOfImageUrl)
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                // Holds the pooled statement until this callable is collected, the same rule as
                // every other flow here.
                _statement.release()
            }
        })
    }

    /**
     * Emits the height rows in ascending sort order on collection and after each change.
     */
    override fun observeHeightMasters(): Flow<List<DesiredProfileHeightMaster>> {
        val _sql = "SELECT * FROM DesiredProfileHeightMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // A single-table watch. This flow does not react to other tables.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileHeightMaster"),
                object : Callable<List<DesiredProfileHeightMaster>> {
            override fun call(): List<DesiredProfileHeightMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileHeightMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileHeightMaster =
                            DesiredProfileHeightMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closed after each run so that re-emissions do not stack up open cursors.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the holiday table, sorted by sort.
     */
    override fun observeHolidayMasters(): Flow<List<DesiredProfileHolidayMaster>> {
        val _sql = "SELECT * FROM DesiredProfileHolidayMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Every invalidation re-runs the full query. There are no incremental updates.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileHolidayMaster"),
                object : Callable<List<DesiredProfileHolidayMaster>> {
            override fun call(): List<DesiredProfileHolidayMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileHolidayMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileHolidayMaster =
                            DesiredProfileHolidayMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each emission frees its cursor before the list is handed to Room.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the housework rows in sort order, re-emitting after commits from setHouseworkMasters.
     */
    override fun observeHouseworkMasters(): Flow<List<DesiredProfileHouseworkMaster>> {
        val _sql = "SELECT * FROM DesiredProfileHouseworkMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The watched table matches the one in the SQL above. Keeping the two the same is what
        // makes updates arrive.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileHouseworkMaster"),
                object : Callable<List<DesiredProfileHouseworkMaster>> {
            override fun call(): List<DesiredProfileHouseworkMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileHouseworkMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileHouseworkMaster =
                            DesiredProfileHouseworkMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Per-run cleanup of the cursor only.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the how-to-meet table, ascending by sort.
     */
    override fun observeHowToMeetMasters(): Flow<List<DesiredProfileHowToMeetMaster>> {
        val _sql = "SELECT * FROM DesiredProfileHowToMeetMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Re-queries only when DesiredProfileHowToMeetMaster is invalidated.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileHowToMeetMaster"),
                object : Callable<List<DesiredProfileHowToMeetMaster>> {
            override fun call(): List<DesiredProfileHowToMeetMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileHowToMeetMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileHowToMeetMaster =
                            DesiredProfileHowToMeetMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed even when a row fails to map, so a failed emission
                    // leaves no cursor open.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the language rows sorted by sort on collection and on each change.
     */
    override fun observeLanguageMasters(): Flow<List<DesiredProfileLanguageMaster>> {
        val _sql = "SELECT * FROM DesiredProfileLanguageMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches the language table alone.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileLanguageMaster"),
                object : Callable<List<DesiredProfileLanguageMaster>> {
            override fun call(): List<DesiredProfileLanguageMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileLanguageMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileLanguageMaster =
                            DesiredProfileLanguageMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Cursor released per run. The statement is released by finalize below.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the lodger table in sort order.
     */
    override fun observeLodgerMasters(): Flow<List<DesiredProfileLodgerMaster>> {
        val _sql = "SELECT * FROM DesiredProfileLodgerMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // A commit from setLodgerMasters invalidates this table and triggers a new emission.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileLodgerMaster"),
                object : Callable<List<DesiredProfileLodgerMaster>> {
            override fun call(): List<DesiredProfileLodgerMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileLodgerMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileLodgerMaster =
                            DesiredProfileLodgerMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each run closes its own cursor.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the male-job rows sorted by sort, watching only the male-job table.
     */
    override fun observeMaleJobMasters(): Flow<List<DesiredProfileMaleJobMaster>> {
        val _sql = "SELECT * FROM DesiredProfileMaleJobMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Separate from the female-job flow. Each flow re-queries only for its own table.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileMaleJobMaster"),
                object : Callable<List<DesiredProfileMaleJobMaster>> {
            override fun call(): List<DesiredProfileMaleJobMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileMaleJobMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileMaleJobMaster =
                            DesiredProfileMaleJobMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Cursor closed per emission. The shared statement is kept for later runs.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the marital-status table, ascending by sort.
     */
    override fun observeMaritalStatusMasters(): Flow<List<DesiredProfileMaritalStatusMaster>> {
        val _sql = "SELECT * FROM DesiredProfileMaritalStatusMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Only this table name is watched, so only its invalidation causes a re-query.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileMaritalStatusMaster"),
                object : Callable<List<DesiredProfileMaritalStatusMaster>> {
            override fun call(): List<DesiredProfileMaritalStatusMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileMaritalStatusMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileMaritalStatusMaster =
                            DesiredProfileMaritalStatusMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The finally block frees the cursor whether or not the list was built.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the personality rows in sort order on collection and after each change.
     */
    override fun observePersonalityMasters(): Flow<List<DesiredProfilePersonalityMaster>> {
        val _sql = "SELECT * FROM DesiredProfilePersonalityMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Single-table watch matching the SQL.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfilePersonalityMaster"),
                object : Callable<List<DesiredProfilePersonalityMaster>> {
            override fun call(): List<DesiredProfilePersonalityMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfilePersonalityMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfilePersonalityMaster =
                            DesiredProfilePersonalityMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each run's cursor is closed before the next run can start.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the religion table, fed by setReligionMasters.
     */
    override fun observeReligionMasters(): Flow<List<DesiredProfileReligionMaster>> {
        val _sql = "SELECT * FROM DesiredProfileReligionMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches DesiredProfileReligionMaster only, so writes to the when-marry table never wake
        // it.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileReligionMaster"),
                object : Callable<List<DesiredProfileReligionMaster>> {
            override fun call(): List<DesiredProfileReligionMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileReligionMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileReligionMaster =
                            DesiredProfileReligionMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Cursor closed per run, as in every flow here.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits residence-state rows, including each row's raw countryId, in sort order.
     */
    override fun observeResidenceStateMasters(): Flow<List<DesiredProfileResidenceStateMaster>> {
        val _sql = "SELECT * FROM DesiredProfileResidenceStateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches only the residence-state table. A change to the country table does not cause a
        // re-emission even though rows refer to country ids.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileResidenceStateMaster"),
                object : Callable<List<DesiredProfileResidenceStateMaster>> {
            override fun call(): List<DesiredProfileResidenceStateMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    // Resolved on every run, because each run opens a new cursor.
                    val _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")
                    val _result = ArrayList<DesiredProfileResidenceStateMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // Five positional arguments, with countryId last, as in
                        // getResidenceStateMasters.
                        val _item: DesiredProfileResidenceStateMaster =
                            DesiredProfileResidenceStateMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                                _cursor.getLong(_cursorIndexOfCountryId)
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The statement shared by all runs of this flow is released only through this
            // finalizer.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits home-state rows with their countryId, sorted by sort, watching the home-state table
     * alone.
     */
    override fun observeHomeStateMasters(): Flow<List<DesiredProfileHomeStateMaster>> {
        val _sql = "SELECT * FROM DesiredProfileHomeStateMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileHomeStateMaster"),
                object : Callable<List<DesiredProfileHomeStateMaster>> {
            override fun call(): List<DesiredProfileHomeStateMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    // A missing countryId column fails each run at this lookup, not at flow
                    // creation.
                    val _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")
                    val _result = ArrayList<DesiredProfileHomeStateMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileHomeStateMaster =
                            DesiredProfileHomeStateMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId)),
                                _cursor.getLong(_cursorIndexOfCountryId)
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Per-run cursor cleanup. The statement stays alive between emissions.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the smoking table in ascending sort order.
     */
    override fun observeSmokingMasters(): Flow<List<DesiredProfileSmokingMaster>> {
        val _sql = "SELECT * FROM DesiredProfileSmokingMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Re-runs only when Room reports the smoking table as changed.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DesiredProfileSmokingMaster"),
                object : Callable<List<DesiredProfileSmokingMaster>> {
            override fun call(): List<DesiredProfileSmokingMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileSmokingMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileSmokingMaster =
                            DesiredProfileSmokingMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Cursor closed after each emission's list is built.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the sociability rows in sort order on collection and on each change.
     */
    override fun observeSociabilityMasters(): Flow<List<DesiredProfileSociabilityMaster>> {
        val _sql = "SELECT * FROM DesiredProfileSociabilityMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The single watched table matches the SQL's only table.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileSociabilityMaster"),
                object : Callable<List<DesiredProfileSociabilityMaster>> {
            override fun call(): List<DesiredProfileSociabilityMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileSociabilityMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileSociabilityMaster =
                            DesiredProfileSociabilityMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each run closes its own cursor.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Live view of the want-child table, sorted by sort.
     */
    override fun observeWantChildMasters(): Flow<List<DesiredProfileWantChildMaster>> {
        val _sql = "SELECT * FROM DesiredProfileWantChildMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Commits from setWantChildMasters invalidate this table and cause a fresh emission.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileWantChildMaster"),
                object : Callable<List<DesiredProfileWantChildMaster>> {
            override fun call(): List<DesiredProfileWantChildMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileWantChildMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileWantChildMaster =
                            DesiredProfileWantChildMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Cursor freed per run. The statement waits for finalize.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the when-marry rows in sort order, re-emitting only after commits to the when-marry
     * table.
     */
    override fun observeWhenMarryMasters(): Flow<List<DesiredProfileWhenMarryMaster>> {
        val _sql = "SELECT * FROM DesiredProfileWhenMarryMaster ORDER BY sort ASC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Watches DesiredProfileWhenMarryMaster. setReligionMasters writes elsewhere and does not
        // wake this flow.
        return CoroutinesRoom.createFlow(database, false,
                arrayOf("DesiredProfileWhenMarryMaster"),
                object : Callable<List<DesiredProfileWhenMarryMaster>> {
            override fun call(): List<DesiredProfileWhenMarryMaster> {
                val _cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
                    val _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")
                    val _result = ArrayList<DesiredProfileWhenMarryMaster>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DesiredProfileWhenMarryMaster =
                            DesiredProfileWhenMarryMaster(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getLong(_cursorIndexOfSort),
                                ValueConverters.groupIdFromLong(_cursor.getLong(_cursorIndexOfGroupId))
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Last per-run cursor close. Like the other flows, the statement lives on
                    // until finalize.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    // Runs the interface's default implementation inside a transaction
    override fun getItem(): DesiredProfileMaster {
        // Opens the outer transaction. Any reads the default implementation makes through this
        // database on this thread run inside it.
        database.beginTransaction()
        try {
            // Captured before the success mark, so an exception from the default implementation
            // leaves the transaction unmarked and it rolls back.
            val _result = super.getItem()
            database.setTransactionSuccessful()
            // Returned from inside try. The finally block still ends the transaction before the
            // caller receives the value.
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Not wrapped in a transaction. The getter returns the interface's flow unchanged.
     */
    override val itemState: Flow<DesiredProfileMaster>
        get() = super.itemState

    // Runs the interface's default implementation inside a transaction
    override fun setItem(desiredProfile: DesiredProfileMaster) {
        // If the default implementation writes through this DAO's set methods, their transactions
        // nest inside this one, so the writes commit together at the endTransaction below or all
        // roll back.
        database.beginTransaction()
        try {
            // An exception here skips the success mark, so endTransaction rolls back every write
            // made since beginTransaction.
            super.setItem(desiredProfile)
            database.setTransactionSuccessful()
        } finally {
            // Ends the outer transaction on every path. Nested transactions from the set methods
            // are only committed here.
            database.endTransaction()
        }
    }

    companion object {
        /**
         * Always returns an empty, read-only list. It does not depend on the instance or the
         * database.
         */
        fun emptyClassList(): List<Class<*>> = emptyList()
    }
}
