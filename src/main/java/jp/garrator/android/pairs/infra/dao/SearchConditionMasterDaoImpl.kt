/*
 * Room implementation of SearchConditionMasterDao, written by hand since no generated one came
 * with the code: each search-condition master table is read whole in sort order (once, or as a
 * Flow that re-runs when the table changes) and written in one transaction, through the table's
 * insertion adapter where the code has one and through SearchConditionInsertAdapter (id, name,
 * sort and at most one more number) where it has none. The aggregate methods are the interface's.
 */
package jp.garrator.android.pairs.infra.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCommonCommunityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDistanceMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionGotLikeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLastLoginMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSortedByMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import kotlinx.coroutines.flow.Flow
import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

/**
 * Every master in this class uses the same three parts: an insertion adapter field, a private row
 * lambda that builds the entity from a Cursor by column name, and an overridden property plus an
 * observe function that both use that lambda. All of them share the one database passed in. The
 * table name is written out separately in the adapter field, the getter and the observe function,
 * so renaming a table means changing all three for that master.
 */
class SearchConditionMasterDaoImpl(private val database: RoomDatabase) : SearchConditionMasterDao {
    /**
     * Built with no extra column, so createQuery yields INSERT OR REPLACE INTO
     * `SearchConditionAgeMaster` (`id`,`name`,`sort`) VALUES (?,?,?) and bind fills the three
     * placeholders from the entity's id, name and sort. Each adapter field is created once per DAO
     * instance and reused by every assignment to the matching property.
     */
    private val ageAdapter = SearchConditionInsertAdapter<SearchConditionAgeMaster>(
        database, "SearchConditionAgeMaster",
    )
    /**
     * Annual income is written through its own adapter class instead of
     * SearchConditionInsertAdapter. Its SQL and binding are therefore set in
     * AnnualIncomeMasterInsertAdapter, not here, while annualIncomeRow below reads back only id,
     * name and sort.
     */
    private val annualIncomeAdapter = AnnualIncomeMasterInsertAdapter(database)
    /**
     * Same shape as the annual income field: writes go through a dedicated adapter class, and
     * bodyBuildRow maps the three common columns.
     */
    private val bodyBuildAdapter = BodyBuildMasterInsertAdapter(database)
    /**
     * Child, common community and cost of date use the plain three-column form. The string passed
     * here must be the same table name that the matching getter and observe function read, or
     * writes and reads would reach different tables.
     */
    private val childAdapter = SearchConditionInsertAdapter<SearchConditionChildMaster>(
        database, "SearchConditionChildMaster",
    )
    private val commonCommunityAdapter = SearchConditionInsertAdapter<SearchConditionCommonCommunityMaster>(
        database, "SearchConditionCommonCommunityMaster",
    )
    private val costOfDateAdapter = SearchConditionInsertAdapter<SearchConditionCostOfDateMaster>(
        database, "SearchConditionCostOfDateMaster",
    )
    /**
     * Passing a column name and an extractor switches createQuery to the four-placeholder form,
     * ending in (`id`,`name`,`sort`,`defaultStateId`) VALUES (?,?,?,?). It also makes bind write
     * entity.defaultStateId at index 4. countryRow reads the same column back, so renaming it
     * means changing this string, this lambda and countryRow.
     */
    private val countryAdapter = SearchConditionInsertAdapter<SearchConditionCountryMaster>(
        database, "SearchConditionCountryMaster", "defaultStateId",
    ) { it.defaultStateId }
    private val distanceAdapter = SearchConditionInsertAdapter<SearchConditionDistanceMaster>(
        database, "SearchConditionDistanceMaster",
    )
    private val drinkingAdapter = SearchConditionInsertAdapter<SearchConditionDrinkingMaster>(
        database, "SearchConditionDrinkingMaster",
    )
    private val educationAdapter = SearchConditionInsertAdapter<SearchConditionEducationMaster>(
        database, "SearchConditionEducationMaster",
    )
    private val femaleJobAdapter = SearchConditionInsertAdapter<SearchConditionFemaleJobMaster>(
        database, "SearchConditionFemaleJobMaster",
    )
    private val gotLikeAdapter = SearchConditionInsertAdapter<SearchConditionGotLikeMaster>(
        database, "SearchConditionGotLikeMaster",
    )
    private val heightAdapter = SearchConditionInsertAdapter<SearchConditionHeightMaster>(
        database, "SearchConditionHeightMaster",
    )
    private val holidayAdapter = SearchConditionInsertAdapter<SearchConditionHolidayMaster>(
        database, "SearchConditionHolidayMaster",
    )
    /**
     * This is the second table that uses the extra column: countryId is bound at index 4 from
     * entity.countryId, and homeStateRow reads it back. Residence states also carry countryId, but
     * they are written by ResidenceStateMasterInsertAdapter instead of this generic form.
     */
    private val homeStateAdapter = SearchConditionInsertAdapter<SearchConditionHomeStateMaster>(
        database, "SearchConditionHomeStateMaster", "countryId",
    ) { it.countryId }
    private val houseworkAdapter = SearchConditionInsertAdapter<SearchConditionHouseworkMaster>(
        database, "SearchConditionHouseworkMaster",
    )
    private val howToMeetAdapter = SearchConditionInsertAdapter<SearchConditionHowToMeetMaster>(
        database, "SearchConditionHowToMeetMaster",
    )
    private val languageAdapter = SearchConditionInsertAdapter<SearchConditionLanguageMaster>(
        database, "SearchConditionLanguageMaster",
    )
    private val lastLoginAdapter = SearchConditionInsertAdapter<SearchConditionLastLoginMaster>(
        database, "SearchConditionLastLoginMaster",
    )
    private val lodgerAdapter = SearchConditionInsertAdapter<SearchConditionLodgerMaster>(
        database, "SearchConditionLodgerMaster",
    )
    private val maleJobAdapter = SearchConditionInsertAdapter<SearchConditionMaleJobMaster>(
        database, "SearchConditionMaleJobMaster",
    )
    private val maritalStatusAdapter = SearchConditionInsertAdapter<SearchConditionMaritalStatusMaster>(
        database, "SearchConditionMaritalStatusMaster",
    )
    private val personalityAdapter = SearchConditionInsertAdapter<SearchConditionPersonalityMaster>(
        database, "SearchConditionPersonalityMaster",
    )
    private val petAdapter = SearchConditionInsertAdapter<SearchConditionPetMaster>(
        database, "SearchConditionPetMaster",
    )
    private val religionAdapter = SearchConditionInsertAdapter<SearchConditionReligionMaster>(
        database, "SearchConditionReligionMaster",
    )
    /**
     * From here to the end of the list, every master has a dedicated adapter class that takes only
     * the database. The table name and columns those adapters write are fixed inside those
     * classes, not in this file.
     */
    private val residenceStateAdapter = ResidenceStateMasterInsertAdapter(database)
    private val sixteenPersonalityTypeAdapter = SixteenPersonalityTypeMasterInsertAdapter(database)
    private val smokingAdapter = SmokingMasterInsertAdapter(database)
    private val sociabilityAdapter = SociabilityMasterInsertAdapter(database)
    /**
     * Sorted-by rows carry an isPremium flag that sortedByRow reads as an int.
     * SearchConditionInsertAdapter can bind only one Long extra, and this table is written by
     * SortedByMasterInsertAdapter instead.
     */
    private val sortedByAdapter = SortedByMasterInsertAdapter(database)
    private val wantChildAdapter = WantChildMasterInsertAdapter(database)
    private val whenMarryAdapter = WhenMarryMasterInsertAdapter(database)

    /**
     * Every setter uses this method. The whole list goes to the adapter's insertAll inside one
     * transaction, so an exception from any row rolls back the rows this call already inserted,
     * and the table keeps its earlier contents. Nothing here deletes rows first. For tables
     * written with INSERT OR REPLACE, a row is replaced only when it conflicts with an existing
     * key, and rows absent from the new list stay in the table.
     */
    private fun <T> write(adapter: EntityInsertionAdapter<T>, items: List<T>) {
        // This throws if the current thread is running a suspending Room transaction. That keeps
        // the blocking transaction below from being started inside one.
        database.assertNotSuspendingTransaction()
        // The explicit Runnable selects the Unit-returning overload of runInTransaction, which
        // also has a Callable form. The call blocks the calling thread until insertAll returns and
        // the transaction commits or rolls back.
        database.runInTransaction(Runnable { adapter.insertAll(items) })
    }

    /**
     * Stored as a field so that the one-shot getter and the Flow map rows the same way. Columns
     * are looked up by name, so their order in the table does not matter. The arguments must still
     * follow the entity constructor's order: id, name, sort.
     */
    private val ageRow: (Cursor) -> SearchConditionAgeMaster = {
        SearchConditionAgeMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * The getter has no backing field, so every read queries the table again. Reading right after
     * an assignment returns what the table holds, not the list object that was assigned. The
     * setter blocks until write finishes.
     */
    override var ageMasters: List<SearchConditionAgeMaster>
        get() = database.readMasterTable("SearchConditionAgeMaster", ageRow)
        set(value) = write(ageAdapter, value)

    /**
     * Uses the same table literal and row lambda as the getter. If either one changes, change
     * both, so that the Flow and the one-shot read return the same rows.
     */
    override fun observeAgeMasters(): Flow<List<SearchConditionAgeMaster>> =
        database.observeMasterTable("SearchConditionAgeMaster", ageRow)

    /**
     * Reads only id, name and sort. Any other column that AnnualIncomeMasterInsertAdapter writes
     * is not carried into the entity built here.
     */
    private val annualIncomeRow: (Cursor) -> SearchConditionAnnualIncomeMaster = {
        SearchConditionAnnualIncomeMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * Writes go through the dedicated annualIncomeAdapter, while reads go through readMasterTable
     * like the generic tables. The two sides are linked only by the table name string.
     */
    override var annualIncomeMasters: List<SearchConditionAnnualIncomeMaster>
        get() = database.readMasterTable("SearchConditionAnnualIncomeMaster", annualIncomeRow)
        set(value) = write(annualIncomeAdapter, value)

    override fun observeAnnualIncomeMasters(): Flow<List<SearchConditionAnnualIncomeMaster>> =
        database.observeMasterTable("SearchConditionAnnualIncomeMaster", annualIncomeRow)

    private val bodyBuildRow: (Cursor) -> SearchConditionBodyBuildMaster = {
        SearchConditionBodyBuildMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * Like annual income, writing uses a dedicated adapter, while reading and observing use
     * bodyBuildRow with the three common columns.
     */
    override var bodyBuildMasters: List<SearchConditionBodyBuildMaster>
        get() = database.readMasterTable("SearchConditionBodyBuildMaster", bodyBuildRow)
        set(value) = write(bodyBuildAdapter, value)

    override fun observeBodyBuildMasters(): Flow<List<SearchConditionBodyBuildMaster>> =
        database.observeMasterTable("SearchConditionBodyBuildMaster", bodyBuildRow)

    private val childRow: (Cursor) -> SearchConditionChildMaster = {
        SearchConditionChildMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * The setter goes through childAdapter, which binds exactly three values per row, so each
     * entity needs only id, name and sort.
     */
    override var childMasters: List<SearchConditionChildMaster>
        get() = database.readMasterTable("SearchConditionChildMaster", childRow)
        set(value) = write(childAdapter, value)

    override fun observeChildMasters(): Flow<List<SearchConditionChildMaster>> =
        database.observeMasterTable("SearchConditionChildMaster", childRow)

    private val commonCommunityRow: (Cursor) -> SearchConditionCommonCommunityMaster = {
        SearchConditionCommonCommunityMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var commonCommunityMasters: List<SearchConditionCommonCommunityMaster>
        get() = database.readMasterTable("SearchConditionCommonCommunityMaster", commonCommunityRow)
        set(value) = write(commonCommunityAdapter, value)

    override fun observeCommonCommunityMasters(): Flow<List<SearchConditionCommonCommunityMaster>> =
        database.observeMasterTable("SearchConditionCommonCommunityMaster", commonCommunityRow)

    private val costOfDateRow: (Cursor) -> SearchConditionCostOfDateMaster = {
        SearchConditionCostOfDateMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * For an assigned list of, say, four entities, insertAll runs the three-placeholder statement
     * for each of them inside the single transaction that write opens.
     */
    override var costOfDateMasters: List<SearchConditionCostOfDateMaster>
        get() = database.readMasterTable("SearchConditionCostOfDateMaster", costOfDateRow)
        set(value) = write(costOfDateAdapter, value)

    override fun observeCostOfDateMasters(): Flow<List<SearchConditionCostOfDateMaster>> =
        database.observeMasterTable("SearchConditionCostOfDateMaster", costOfDateRow)

    /**
     * The fourth argument is defaultStateId, read as a long from the same column that
     * countryAdapter binds at index 4. For example, a row with id 3, name, sort 2 and
     * defaultStateId 13 becomes the entity built with those values in that order.
     */
    private val countryRow: (Cursor) -> SearchConditionCountryMaster = {
        SearchConditionCountryMaster(it.long("id"), it.string("name"), it.long("sort"), it.long("defaultStateId"))
    }

    /**
     * Writing binds four values per row through countryAdapter, and reading maps the same four
     * columns back with countryRow, so both directions cover defaultStateId.
     */
    override var countryMasters: List<SearchConditionCountryMaster>
        get() = database.readMasterTable("SearchConditionCountryMaster", countryRow)
        set(value) = write(countryAdapter, value)

    /**
     * The Flow uses countryRow as well, so emitted entities carry defaultStateId exactly as the
     * one-shot getter does.
     */
    override fun observeCountryMasters(): Flow<List<SearchConditionCountryMaster>> =
        database.observeMasterTable("SearchConditionCountryMaster", countryRow)

    private val distanceRow: (Cursor) -> SearchConditionDistanceMaster = {
        SearchConditionDistanceMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var distanceMasters: List<SearchConditionDistanceMaster>
        get() = database.readMasterTable("SearchConditionDistanceMaster", distanceRow)
        set(value) = write(distanceAdapter, value)

    override fun observeDistanceMasters(): Flow<List<SearchConditionDistanceMaster>> =
        database.observeMasterTable("SearchConditionDistanceMaster", distanceRow)

    private val drinkingRow: (Cursor) -> SearchConditionDrinkingMaster = {
        SearchConditionDrinkingMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var drinkingMasters: List<SearchConditionDrinkingMaster>
        get() = database.readMasterTable("SearchConditionDrinkingMaster", drinkingRow)
        set(value) = write(drinkingAdapter, value)

    override fun observeDrinkingMasters(): Flow<List<SearchConditionDrinkingMaster>> =
        database.observeMasterTable("SearchConditionDrinkingMaster", drinkingRow)

    private val educationRow: (Cursor) -> SearchConditionEducationMaster = {
        SearchConditionEducationMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var educationMasters: List<SearchConditionEducationMaster>
        get() = database.readMasterTable("SearchConditionEducationMaster", educationRow)
        set(value) = write(educationAdapter, value)

    override fun observeEducationMasters(): Flow<List<SearchConditionEducationMaster>> =
        database.observeMasterTable("SearchConditionEducationMaster", educationRow)

    private val femaleJobRow: (Cursor) -> SearchConditionFemaleJobMaster = {
        SearchConditionFemaleJobMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var femaleJobMasters: List<SearchConditionFemaleJobMaster>
        get() = database.readMasterTable("SearchConditionFemaleJobMaster", femaleJobRow)
        set(value) = write(femaleJobAdapter, value)

    override fun observeFemaleJobMasters(): Flow<List<SearchConditionFemaleJobMaster>> =
        database.observeMasterTable("SearchConditionFemaleJobMaster", femaleJobRow)

    private val gotLikeRow: (Cursor) -> SearchConditionGotLikeMaster = {
        SearchConditionGotLikeMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var gotLikeMasters: List<SearchConditionGotLikeMaster>
        get() = database.readMasterTable("SearchConditionGotLikeMaster", gotLikeRow)
        set(value) = write(gotLikeAdapter, value)

    override fun observeGotLikeMasters(): Flow<List<SearchConditionGotLikeMaster>> =
        database.observeMasterTable("SearchConditionGotLikeMaster", gotLikeRow)

    /**
     * Same three-column mapping as the other plain masters; heightAdapter writes the columns it
     * reads.
     */
    private val heightRow: (Cursor) -> SearchConditionHeightMaster = {
        SearchConditionHeightMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var heightMasters: List<SearchConditionHeightMaster>
        get() = database.readMasterTable("SearchConditionHeightMaster", heightRow)
        set(value) = write(heightAdapter, value)

    override fun observeHeightMasters(): Flow<List<SearchConditionHeightMaster>> =
        database.observeMasterTable("SearchConditionHeightMaster", heightRow)

    private val holidayRow: (Cursor) -> SearchConditionHolidayMaster = {
        SearchConditionHolidayMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var holidayMasters: List<SearchConditionHolidayMaster>
        get() = database.readMasterTable("SearchConditionHolidayMaster", holidayRow)
        set(value) = write(holidayAdapter, value)

    override fun observeHolidayMasters(): Flow<List<SearchConditionHolidayMaster>> =
        database.observeMasterTable("SearchConditionHolidayMaster", holidayRow)

    /**
     * The fourth argument is countryId, the column that homeStateAdapter binds at index 4 from
     * entity.countryId.
     */
    private val homeStateRow: (Cursor) -> SearchConditionHomeStateMaster = {
        SearchConditionHomeStateMaster(it.long("id"), it.string("name"), it.long("sort"), it.long("countryId"))
    }

    /**
     * Reads and writes both cover countryId, so a list assigned here and read back keeps each
     * row's countryId value.
     */
    override var homeStateMasters: List<SearchConditionHomeStateMaster>
        get() = database.readMasterTable("SearchConditionHomeStateMaster", homeStateRow)
        set(value) = write(homeStateAdapter, value)

    override fun observeHomeStateMasters(): Flow<List<SearchConditionHomeStateMaster>> =
        database.observeMasterTable("SearchConditionHomeStateMaster", homeStateRow)

    private val houseworkRow: (Cursor) -> SearchConditionHouseworkMaster = {
        SearchConditionHouseworkMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var houseworkMasters: List<SearchConditionHouseworkMaster>
        get() = database.readMasterTable("SearchConditionHouseworkMaster", houseworkRow)
        set(value) = write(houseworkAdapter, value)

    override fun observeHouseworkMasters(): Flow<List<SearchConditionHouseworkMaster>> =
        database.observeMasterTable("SearchConditionHouseworkMaster", houseworkRow)

    private val howToMeetRow: (Cursor) -> SearchConditionHowToMeetMaster = {
        SearchConditionHowToMeetMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var howToMeetMasters: List<SearchConditionHowToMeetMaster>
        get() = database.readMasterTable("SearchConditionHowToMeetMaster", howToMeetRow)
        set(value) = write(howToMeetAdapter, value)

    override fun observeHowToMeetMasters(): Flow<List<SearchConditionHowToMeetMaster>> =
        database.observeMasterTable("SearchConditionHowToMeetMaster", howToMeetRow)

    private val languageRow: (Cursor) -> SearchConditionLanguageMaster = {
        SearchConditionLanguageMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var languageMasters: List<SearchConditionLanguageMaster>
        get() = database.readMasterTable("SearchConditionLanguageMaster", languageRow)
        set(value) = write(languageAdapter, value)

    override fun observeLanguageMasters(): Flow<List<SearchConditionLanguageMaster>> =
        database.observeMasterTable("SearchConditionLanguageMaster", languageRow)

    private val lastLoginRow: (Cursor) -> SearchConditionLastLoginMaster = {
        SearchConditionLastLoginMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * Writes through lastLoginAdapter in the plain three-column form, and reads all columns back
     * with lastLoginRow.
     */
    override var lastLoginMasters: List<SearchConditionLastLoginMaster>
        get() = database.readMasterTable("SearchConditionLastLoginMaster", lastLoginRow)
        set(value) = write(lastLoginAdapter, value)

    override fun observeLastLoginMasters(): Flow<List<SearchConditionLastLoginMaster>> =
        database.observeMasterTable("SearchConditionLastLoginMaster", lastLoginRow)

    private val lodgerRow: (Cursor) -> SearchConditionLodgerMaster = {
        SearchConditionLodgerMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var lodgerMasters: List<SearchConditionLodgerMaster>
        get() = database.readMasterTable("SearchConditionLodgerMaster", lodgerRow)
        set(value) = write(lodgerAdapter, value)

    override fun observeLodgerMasters(): Flow<List<SearchConditionLodgerMaster>> =
        database.observeMasterTable("SearchConditionLodgerMaster", lodgerRow)

    private val maleJobRow: (Cursor) -> SearchConditionMaleJobMaster = {
        SearchConditionMaleJobMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var maleJobMasters: List<SearchConditionMaleJobMaster>
        get() = database.readMasterTable("SearchConditionMaleJobMaster", maleJobRow)
        set(value) = write(maleJobAdapter, value)

    override fun observeMaleJobMasters(): Flow<List<SearchConditionMaleJobMaster>> =
        database.observeMasterTable("SearchConditionMaleJobMaster", maleJobRow)

    private val maritalStatusRow: (Cursor) -> SearchConditionMaritalStatusMaster = {
        SearchConditionMaritalStatusMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var maritalStatusMasters: List<SearchConditionMaritalStatusMaster>
        get() = database.readMasterTable("SearchConditionMaritalStatusMaster", maritalStatusRow)
        set(value) = write(maritalStatusAdapter, value)

    override fun observeMaritalStatusMasters(): Flow<List<SearchConditionMaritalStatusMaster>> =
        database.observeMasterTable("SearchConditionMaritalStatusMaster", maritalStatusRow)

    private val personalityRow: (Cursor) -> SearchConditionPersonalityMaster = {
        SearchConditionPersonalityMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var personalityMasters: List<SearchConditionPersonalityMaster>
        get() = database.readMasterTable("SearchConditionPersonalityMaster", personalityRow)
        set(value) = write(personalityAdapter, value)

    override fun observePersonalityMasters(): Flow<List<SearchConditionPersonalityMaster>> =
        database.observeMasterTable("SearchConditionPersonalityMaster", personalityRow)

    private val petRow: (Cursor) -> SearchConditionPetMaster = {
        SearchConditionPetMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * Uses the same write, readMasterTable and observeMasterTable path as the other generic
     * masters, keyed by the table literal repeated here and in petAdapter.
     */
    override var petMasters: List<SearchConditionPetMaster>
        get() = database.readMasterTable("SearchConditionPetMaster", petRow)
        set(value) = write(petAdapter, value)

    override fun observePetMasters(): Flow<List<SearchConditionPetMaster>> =
        database.observeMasterTable("SearchConditionPetMaster", petRow)

    private val religionRow: (Cursor) -> SearchConditionReligionMaster = {
        SearchConditionReligionMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var religionMasters: List<SearchConditionReligionMaster>
        get() = database.readMasterTable("SearchConditionReligionMaster", religionRow)
        set(value) = write(religionAdapter, value)

    override fun observeReligionMasters(): Flow<List<SearchConditionReligionMaster>> =
        database.observeMasterTable("SearchConditionReligionMaster", religionRow)

    /**
     * Like homeStateRow, this reads countryId as the fourth argument. The column it reads is
     * written by ResidenceStateMasterInsertAdapter, not by SearchConditionInsertAdapter.
     */
    private val residenceStateRow: (Cursor) -> SearchConditionResidenceStateMaster = {
        SearchConditionResidenceStateMaster(it.long("id"), it.string("name"), it.long("sort"), it.long("countryId"))
    }

    /**
     * Writing goes through the dedicated residenceStateAdapter, so the columns it writes are
     * defined in that class, while reading expects countryId to be present.
     */
    override var residenceStateMasters: List<SearchConditionResidenceStateMaster>
        get() = database.readMasterTable("SearchConditionResidenceStateMaster", residenceStateRow)
        set(value) = write(residenceStateAdapter, value)

    override fun observeResidenceStateMasters(): Flow<List<SearchConditionResidenceStateMaster>> =
        database.observeMasterTable("SearchConditionResidenceStateMaster", residenceStateRow)

    private val sixteenPersonalityTypeRow: (Cursor) -> SearchConditionSixteenPersonalityTypeMaster = {
        SearchConditionSixteenPersonalityTypeMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * Reads only id, name and sort, and writes through the dedicated
     * SixteenPersonalityTypeMasterInsertAdapter.
     */
    override var sixteenPersonalityTypeMasters: List<SearchConditionSixteenPersonalityTypeMaster>
        get() = database.readMasterTable("SearchConditionSixteenPersonalityTypeMaster", sixteenPersonalityTypeRow)
        set(value) = write(sixteenPersonalityTypeAdapter, value)

    override fun observeSixteenPersonalityTypeMasters(): Flow<List<SearchConditionSixteenPersonalityTypeMaster>> =
        database.observeMasterTable("SearchConditionSixteenPersonalityTypeMaster", sixteenPersonalityTypeRow)

    private val smokingRow: (Cursor) -> SearchConditionSmokingMaster = {
        SearchConditionSmokingMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var smokingMasters: List<SearchConditionSmokingMaster>
        get() = database.readMasterTable("SearchConditionSmokingMaster", smokingRow)
        set(value) = write(smokingAdapter, value)

    override fun observeSmokingMasters(): Flow<List<SearchConditionSmokingMaster>> =
        database.observeMasterTable("SearchConditionSmokingMaster", smokingRow)

    private val sociabilityRow: (Cursor) -> SearchConditionSociabilityMaster = {
        SearchConditionSociabilityMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var sociabilityMasters: List<SearchConditionSociabilityMaster>
        get() = database.readMasterTable("SearchConditionSociabilityMaster", sociabilityRow)
        set(value) = write(sociabilityAdapter, value)

    override fun observeSociabilityMasters(): Flow<List<SearchConditionSociabilityMaster>> =
        database.observeMasterTable("SearchConditionSociabilityMaster", sociabilityRow)

    /**
     * isPremium is stored as an integer and turned into a Boolean by comparing it with 0. A value
     * of 0 gives false, and 1 or any other non-zero value gives true.
     */
    private val sortedByRow: (Cursor) -> SearchConditionSortedByMaster = {
        SearchConditionSortedByMaster(it.long("id"), it.string("name"), it.long("sort"), it.int("isPremium") != 0)
    }

    /**
     * Unlike the generic tables, the Boolean in each entity is written by
     * SortedByMasterInsertAdapter. This class only decides how the stored integer is read back.
     */
    override var sortedByMasters: List<SearchConditionSortedByMaster>
        get() = database.readMasterTable("SearchConditionSortedByMaster", sortedByRow)
        set(value) = write(sortedByAdapter, value)

    /**
     * Emissions are built with sortedByRow too, so the same non-zero rule for isPremium applies to
     * the Flow.
     */
    override fun observeSortedByMasters(): Flow<List<SearchConditionSortedByMaster>> =
        database.observeMasterTable("SearchConditionSortedByMaster", sortedByRow)

    private val wantChildRow: (Cursor) -> SearchConditionWantChildMaster = {
        SearchConditionWantChildMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    override var wantChildMasters: List<SearchConditionWantChildMaster>
        get() = database.readMasterTable("SearchConditionWantChildMaster", wantChildRow)
        set(value) = write(wantChildAdapter, value)

    override fun observeWantChildMasters(): Flow<List<SearchConditionWantChildMaster>> =
        database.observeMasterTable("SearchConditionWantChildMaster", wantChildRow)

    private val whenMarryRow: (Cursor) -> SearchConditionWhenMarryMaster = {
        SearchConditionWhenMarryMaster(it.long("id"), it.string("name"), it.long("sort"))
    }

    /**
     * This is the last master, and it is written through the dedicated whenMarryAdapter. Like
     * every setter, the assignment blocks while its transaction runs.
     */
    override var whenMarryMasters: List<SearchConditionWhenMarryMaster>
        get() = database.readMasterTable("SearchConditionWhenMarryMaster", whenMarryRow)
        set(value) = write(whenMarryAdapter, value)

    /**
     * The same table literal and whenMarryRow as the getter, so the Flow and the property map rows
     * identically.
     */
    override fun observeWhenMarryMasters(): Flow<List<SearchConditionWhenMarryMaster>> =
        database.observeMasterTable("SearchConditionWhenMarryMaster", whenMarryRow)
}

/**
 * INSERT OR REPLACE of one search-condition master row: id, name, sort and, when extraColumn is
 * given, that column's number.
 */
private class SearchConditionInsertAdapter<T : SearchConditionMasterType>(
    database: RoomDatabase,
    private val table: String,
    private val extraColumn: String? = null,
    private val extra: (T) -> Long = { 0L },
) : EntityInsertionAdapter<T>(database) {
    // Table and column names are placed into the SQL text inside backticks, because SQLite
    // placeholders can stand only for values, never for identifiers. The names come from the
    // literals passed in this file. With extraColumn "countryId" and table
    // SearchConditionHomeStateMaster, this returns INSERT OR REPLACE INTO
    // `SearchConditionHomeStateMaster` (`id`,`name`,`sort`,`countryId`) VALUES (?,?,?,?).
    override fun createQuery(): String =
        if (extraColumn == null) {
            "INSERT OR REPLACE INTO `$table` (`id`,`name`,`sort`) VALUES (?,?,?)"
        } else {
            "INSERT OR REPLACE INTO `$table` (`id`,`name`,`sort`,`$extraColumn`) VALUES (?,?,?,?)"
        }

    // Indices start at 1 and follow the column order in createQuery. Both methods branch on the
    // same extraColumn test, so the number of values bound, 3 or 4, always matches the
    // placeholders in the statement.
    override fun bind(statement: CountableSource, entity: T) {
        // Index 1 is the id column, the first one listed in both forms of the query.
        statement.writeLong(1, entity.id)
        statement.writeString(2, entity.name)
        statement.writeLong(3, entity.sort)
        // Without an extra column, the statement has only three placeholders, so nothing is
        // written at index 4.
        if (extraColumn != null) {
            // The extractor is called only when a column was named. If a column is named but no
            // extractor is given, the default lambda writes 0 into that column for every row.
            statement.writeLong(4, extra(entity))
        }
    }
}
