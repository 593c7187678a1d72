/*
 * Room implementation of ProfileMasterDao, written by hand since no generated one came with the
 * code: each profile master table is read whole in sort order (once, or as a Flow that re-runs
 * when the table changes) and written through its insertion adapter in one transaction. The
 * aggregate methods are the interface's own.
 */
package jp.garrator.android.pairs.infra.dao

import android.database.Cursor
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBloodTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDistanceMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLastLoginMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWhenMarryMaster
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import unnamed.QD0
import unnamed.ValueConverters

/**
 * Reads and writes each profile master table for ProfileMasterDao, one table per master type, with
 * the same three methods repeated for each. A mapper field per table turns a cursor row into the
 * entity, and that table's get and observe both use it, so the one-off read and the Flow map
 * columns identically. Reads go through readMasterTable, ordered by sort. Observes wrap that read
 * in a Room Flow that re-queries when the table changes. Sets insert the given list through that
 * table's adapter inside one transaction. The adapters and mappers are built once, when the
 * instance is created.
 */
class ProfileMasterDaoImpl(private val database: RoomDatabase) : ProfileMasterDao {
    /**
     * One insertion adapter per table, each built here with the same database. A set method uses
     * only its own table's adapter, so adding a master needs an adapter, a row mapper and the
     * three methods.
     */
    private val annualIncomesAdapter = ProfileAnnualIncomeMasterInsertAdapter(database)
    private val bloodTypesAdapter = ProfileBloodTypeMasterInsertAdapter(database)
    private val bodyBuildsAdapter = ProfileBodyBuildMasterInsertAdapter(database)
    private val childrenAdapter = ProfileChildMasterInsertAdapter(database)
    private val costsOfDateAdapter = ProfileCostOfDateMasterInsertAdapter(database)
    private val countriesAdapter = ProfileCountryMasterInsertAdapter(database)
    private val distancesAdapter = ProfileDistanceMasterInsertAdapter(database)
    private val drinkingsAdapter = ProfileDrinkingMasterInsertAdapter(database)
    private val educationsAdapter = ProfileEducationMasterInsertAdapter(database)
    private val femaleJobsAdapter = ProfileFemaleJobMasterInsertAdapter(database)
    private val femaleNthChildrenAdapter = ProfileFemaleNthChildMasterInsertAdapter(database)
    private val heightsAdapter = ProfileHeightMasterInsertAdapter(database)
    private val holidaysAdapter = ProfileHolidayMasterInsertAdapter(database)
    private val homeStatesAdapter = ProfileHomeStateMasterInsertAdapter(database)
    private val houseworksAdapter = ProfileHouseworkMasterInsertAdapter(database)
    private val howToMeetsAdapter = ProfileHowToMeetMasterInsertAdapter(database)
    private val languagesAdapter = ProfileLanguageMasterInsertAdapter(database)
    private val lastLoginsAdapter = ProfileLastLoginMasterInsertAdapter(database)
    private val lodgersAdapter = ProfileLodgerMasterInsertAdapter(database)
    private val maleJobsAdapter = ProfileMaleJobMasterInsertAdapter(database)
    private val maleNthChildrenAdapter = ProfileMaleNthChildMasterInsertAdapter(database)
    private val maritalStatusesAdapter = ProfileMaritalStatusMasterInsertAdapter(database)
    private val personalitiesAdapter = ProfilePersonalityMasterInsertAdapter(database)
    private val petsAdapter = ProfilePetMasterInsertAdapter(database)
    private val religionsAdapter = ProfileReligionMasterInsertAdapter(database)
    private val residenceStatesAdapter = ProfileResidenceStateMasterInsertAdapter(database)
    private val sixteenPersonalityTypesAdapter = ProfileSixteenPersonalityTypeMasterInsertAdapter(database)
    private val smokingsAdapter = ProfileSmokingMasterInsertAdapter(database)
    private val sociabilitiesAdapter = ProfileSociabilityMasterInsertAdapter(database)
    private val wantChildrenAdapter = ProfileWantChildMasterInsertAdapter(database)
    private val whenMarriesAdapter = ProfileWhenMarryMasterInsertAdapter(database)

    /**
     * Reads the long type column and converts it with ValueConverters.toMasterValueType. Every row
     * mapper here uses it, and like the other column helpers it throws IllegalArgumentException
     * when the column is missing.
     */
    private fun Cursor.type() = ValueConverters.toMasterValueType(long("type"))

    private fun <T> write(adapter: QD0<T>, items: List<T>) {
        // Room's guard against running this blocking write on a coroutine context inherited from a
        // suspending transaction while on another thread. In that case it throws
        // IllegalStateException.
        database.assertNotSuspendingTransaction()
        // runInTransaction commits only if insertAll returns normally; if insertAll throws, the
        // whole list is rolled back and the exception reaches the caller. An empty list commits
        // with nothing written. Rows already in the table and duplicate ids are handled by the
        // adapter's insert, not here.
        database.runInTransaction(Runnable { adapter.insertAll(items) })
    }

    /**
     * Maps id, name and sort as longs plus the converted type, in that order, into the entity's
     * constructor. Most tables below use this same four-column shape. Example: a row with id 5 and
     * sort 2 gives ProfileAnnualIncomeMaster(5, name, 2, type).
     */
    private val annualIncomesRow: (Cursor) -> ProfileAnnualIncomeMaster = {
        ProfileAnnualIncomeMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * Blocks the calling thread for the query, and Room refuses it on the main thread unless the
     * database allows main-thread queries. An empty table gives an empty list, and rows sharing a
     * sort value come back in no fixed order.
     */
    override fun getAnnualIncomes(): List<ProfileAnnualIncomeMaster> =
        database.readMasterTable("ProfileAnnualIncomeMaster", annualIncomesRow)

    /**
     * Cold Flow: nothing is queried until it is collected. It then emits the whole sorted table
     * and emits again after each change Room records for ProfileAnnualIncomeMaster, re-running the
     * same read.
     */
    override fun observeAnnualIncomes(): Flow<List<ProfileAnnualIncomeMaster>> =
        database.observeMasterTable("ProfileAnnualIncomeMaster", annualIncomesRow)

    /**
     * Returns once the transaction has finished. Observers of this table are notified after the
     * commit.
     */
    override fun setAnnualIncomes(items: List<ProfileAnnualIncomeMaster>) = write(annualIncomesAdapter, items)

    /**
     * Same four-column mapping as annual incomes. The lambda is a field, so get and observe share
     * one instance.
     */
    private val bloodTypesRow: (Cursor) -> ProfileBloodTypeMaster = {
        ProfileBloodTypeMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * The table name here is both the SQL table read and, in observe, the table watched. A
     * misspelled name fails at query time with an SQLite error.
     */
    override fun getBloodTypes(): List<ProfileBloodTypeMaster> =
        database.readMasterTable("ProfileBloodTypeMaster", bloodTypesRow)

    override fun observeBloodTypes(): Flow<List<ProfileBloodTypeMaster>> =
        database.observeMasterTable("ProfileBloodTypeMaster", bloodTypesRow)

    /**
     * Like reads, writes are refused on the main thread unless the database allows main-thread
     * queries, because Room checks this when the transaction begins.
     */
    override fun setBloodTypes(items: List<ProfileBloodTypeMaster>) = write(bloodTypesAdapter, items)

    private val bodyBuildsRow: (Cursor) -> ProfileBodyBuildMaster = {
        ProfileBodyBuildMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getBodyBuilds(): List<ProfileBodyBuildMaster> =
        database.readMasterTable("ProfileBodyBuildMaster", bodyBuildsRow)

    /**
     * Each collector gets its own query runs, so two collectors of this Flow each read the table
     * on every change.
     */
    override fun observeBodyBuilds(): Flow<List<ProfileBodyBuildMaster>> =
        database.observeMasterTable("ProfileBodyBuildMaster", bodyBuildsRow)

    override fun setBodyBuilds(items: List<ProfileBodyBuildMaster>) = write(bodyBuildsAdapter, items)

    private val childrenRow: (Cursor) -> ProfileChildMaster = {
        ProfileChildMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getChildren(): List<ProfileChildMaster> =
        database.readMasterTable("ProfileChildMaster", childrenRow)

    override fun observeChildren(): Flow<List<ProfileChildMaster>> =
        database.observeMasterTable("ProfileChildMaster", childrenRow)

    /**
     * The list is written in the order given, but reads sort by the sort column, not by insertion
     * order.
     */
    override fun setChildren(items: List<ProfileChildMaster>) = write(childrenAdapter, items)

    private val costsOfDateRow: (Cursor) -> ProfileCostOfDateMaster = {
        ProfileCostOfDateMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * Each column is looked up by name for each row, so only the names id, name, sort and type
     * matter, not their order in the table.
     */
    override fun getCostsOfDate(): List<ProfileCostOfDateMaster> =
        database.readMasterTable("ProfileCostOfDateMaster", costsOfDateRow)

    override fun observeCostsOfDate(): Flow<List<ProfileCostOfDateMaster>> =
        database.observeMasterTable("ProfileCostOfDateMaster", costsOfDateRow)

    override fun setCostsOfDate(items: List<ProfileCostOfDateMaster>) = write(costsOfDateAdapter, items)

    /**
     * Unlike the plain mapper, countries add defaultStateId as a fifth value, a long read after
     * type. Example: id 1, sort 1, defaultStateId 13 gives ProfileCountryMaster(1, name, 1, type,
     * 13).
     */
    private val countriesRow: (Cursor) -> ProfileCountryMaster = {
        ProfileCountryMaster(it.long("id"), it.string("name"), it.long("sort"), it.type(), it.long("defaultStateId"))
    }

    /**
     * A missing defaultStateId column makes this throw IllegalArgumentException at the first row.
     * An empty table returns an empty list without any column lookup, because the loop never runs.
     */
    override fun getCountries(): List<ProfileCountryMaster> =
        database.readMasterTable("ProfileCountryMaster", countriesRow)

    override fun observeCountries(): Flow<List<ProfileCountryMaster>> =
        database.observeMasterTable("ProfileCountryMaster", countriesRow)

    override fun setCountries(items: List<ProfileCountryMaster>) = write(countriesAdapter, items)

    /**
     * Distances put meters, read as an Int, third and before sort, while the other mappers have
     * sort third. Example: id 4, meters 10000, sort 3 gives ProfileDistanceMaster(4, name, 10000,
     * 3, type).
     */
    private val distancesRow: (Cursor) -> ProfileDistanceMaster = {
        ProfileDistanceMaster(it.long("id"), it.string("name"), it.int("meters"), it.long("sort"), it.type())
    }

    override fun getDistances(): List<ProfileDistanceMaster> =
        database.readMasterTable("ProfileDistanceMaster", distancesRow)

    override fun observeDistances(): Flow<List<ProfileDistanceMaster>> =
        database.observeMasterTable("ProfileDistanceMaster", distancesRow)

    override fun setDistances(items: List<ProfileDistanceMaster>) = write(distancesAdapter, items)

    private val drinkingsRow: (Cursor) -> ProfileDrinkingMaster = {
        ProfileDrinkingMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getDrinkings(): List<ProfileDrinkingMaster> =
        database.readMasterTable("ProfileDrinkingMaster", drinkingsRow)

    /**
     * The query runs on Room's query dispatcher, not the collector's thread, so collecting from
     * the main thread does not block it.
     */
    override fun observeDrinkings(): Flow<List<ProfileDrinkingMaster>> =
        database.observeMasterTable("ProfileDrinkingMaster", drinkingsRow)

    override fun setDrinkings(items: List<ProfileDrinkingMaster>) = write(drinkingsAdapter, items)

    private val educationsRow: (Cursor) -> ProfileEducationMaster = {
        ProfileEducationMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getEducations(): List<ProfileEducationMaster> =
        database.readMasterTable("ProfileEducationMaster", educationsRow)

    override fun observeEducations(): Flow<List<ProfileEducationMaster>> =
        database.observeMasterTable("ProfileEducationMaster", educationsRow)

    /**
     * Passing an empty list leaves the table as it was, since nothing here deletes before
     * inserting.
     */
    override fun setEducations(items: List<ProfileEducationMaster>) = write(educationsAdapter, items)

    /**
     * Female and male jobs are separate tables with separate adapters and mappers. Nothing here
     * combines them.
     */
    private val femaleJobsRow: (Cursor) -> ProfileFemaleJobMaster = {
        ProfileFemaleJobMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getFemaleJobs(): List<ProfileFemaleJobMaster> =
        database.readMasterTable("ProfileFemaleJobMaster", femaleJobsRow)

    override fun observeFemaleJobs(): Flow<List<ProfileFemaleJobMaster>> =
        database.observeMasterTable("ProfileFemaleJobMaster", femaleJobsRow)

    override fun setFemaleJobs(items: List<ProfileFemaleJobMaster>) = write(femaleJobsAdapter, items)

    private val femaleNthChildrenRow: (Cursor) -> ProfileFemaleNthChildMaster = {
        ProfileFemaleNthChildMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getFemaleNthChildren(): List<ProfileFemaleNthChildMaster> =
        database.readMasterTable("ProfileFemaleNthChildMaster", femaleNthChildrenRow)

    /**
     * This Flow, like every observe here, never completes on its own; it ends when its collector
     * is cancelled.
     */
    override fun observeFemaleNthChildren(): Flow<List<ProfileFemaleNthChildMaster>> =
        database.observeMasterTable("ProfileFemaleNthChildMaster", femaleNthChildrenRow)

    override fun setFemaleNthChildren(items: List<ProfileFemaleNthChildMaster>) = write(femaleNthChildrenAdapter, items)

    /**
     * Heights use the plain four-column mapping; any other column in the table is ignored.
     */
    private val heightsRow: (Cursor) -> ProfileHeightMaster = {
        ProfileHeightMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getHeights(): List<ProfileHeightMaster> =
        database.readMasterTable("ProfileHeightMaster", heightsRow)

    override fun observeHeights(): Flow<List<ProfileHeightMaster>> =
        database.observeMasterTable("ProfileHeightMaster", heightsRow)

    override fun setHeights(items: List<ProfileHeightMaster>) = write(heightsAdapter, items)

    private val holidaysRow: (Cursor) -> ProfileHolidayMaster = {
        ProfileHolidayMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * Each call opens and closes its own cursor and releases the query statement, even when a row
     * fails to map.
     */
    override fun getHolidays(): List<ProfileHolidayMaster> =
        database.readMasterTable("ProfileHolidayMaster", holidaysRow)

    override fun observeHolidays(): Flow<List<ProfileHolidayMaster>> =
        database.observeMasterTable("ProfileHolidayMaster", holidaysRow)

    override fun setHolidays(items: List<ProfileHolidayMaster>) = write(holidaysAdapter, items)

    /**
     * Home states add countryId as a fifth long after type. This value and the countries'
     * defaultStateId are read as plain numbers, with no check that they point to existing rows.
     */
    private val homeStatesRow: (Cursor) -> ProfileHomeStateMaster = {
        ProfileHomeStateMaster(it.long("id"), it.string("name"), it.long("sort"), it.type(), it.long("countryId"))
    }

    override fun getHomeStates(): List<ProfileHomeStateMaster> =
        database.readMasterTable("ProfileHomeStateMaster", homeStatesRow)

    override fun observeHomeStates(): Flow<List<ProfileHomeStateMaster>> =
        database.observeMasterTable("ProfileHomeStateMaster", homeStatesRow)

    override fun setHomeStates(items: List<ProfileHomeStateMaster>) = write(homeStatesAdapter, items)

    private val houseworksRow: (Cursor) -> ProfileHouseworkMaster = {
        ProfileHouseworkMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getHouseworks(): List<ProfileHouseworkMaster> =
        database.readMasterTable("ProfileHouseworkMaster", houseworksRow)

    override fun observeHouseworks(): Flow<List<ProfileHouseworkMaster>> =
        database.observeMasterTable("ProfileHouseworkMaster", houseworksRow)

    /**
     * Goes through the same assertion in write, which passes when called from a plain background
     * thread.
     */
    override fun setHouseworks(items: List<ProfileHouseworkMaster>) = write(houseworksAdapter, items)

    private val howToMeetsRow: (Cursor) -> ProfileHowToMeetMaster = {
        ProfileHowToMeetMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getHowToMeets(): List<ProfileHowToMeetMaster> =
        database.readMasterTable("ProfileHowToMeetMaster", howToMeetsRow)

    /**
     * Emits a new list each time Room re-runs the read after a change to the table, even when the
     * rows equal the last ones.
     */
    override fun observeHowToMeets(): Flow<List<ProfileHowToMeetMaster>> =
        database.observeMasterTable("ProfileHowToMeetMaster", howToMeetsRow)

    override fun setHowToMeets(items: List<ProfileHowToMeetMaster>) = write(howToMeetsAdapter, items)

    private val languagesRow: (Cursor) -> ProfileLanguageMaster = {
        ProfileLanguageMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getLanguages(): List<ProfileLanguageMaster> =
        database.readMasterTable("ProfileLanguageMaster", languagesRow)

    override fun observeLanguages(): Flow<List<ProfileLanguageMaster>> =
        database.observeMasterTable("ProfileLanguageMaster", languagesRow)

    override fun setLanguages(items: List<ProfileLanguageMaster>) = write(languagesAdapter, items)

    private val lastLoginsRow: (Cursor) -> ProfileLastLoginMaster = {
        ProfileLastLoginMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getLastLogins(): List<ProfileLastLoginMaster> =
        database.readMasterTable("ProfileLastLoginMaster", lastLoginsRow)

    override fun observeLastLogins(): Flow<List<ProfileLastLoginMaster>> =
        database.observeMasterTable("ProfileLastLoginMaster", lastLoginsRow)

    override fun setLastLogins(items: List<ProfileLastLoginMaster>) = write(lastLoginsAdapter, items)

    private val lodgersRow: (Cursor) -> ProfileLodgerMaster = {
        ProfileLodgerMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * The result list is sized from the cursor's row count up front and filled in sort order.
     */
    override fun getLodgers(): List<ProfileLodgerMaster> =
        database.readMasterTable("ProfileLodgerMaster", lodgersRow)

    override fun observeLodgers(): Flow<List<ProfileLodgerMaster>> =
        database.observeMasterTable("ProfileLodgerMaster", lodgersRow)

    override fun setLodgers(items: List<ProfileLodgerMaster>) = write(lodgersAdapter, items)

    private val maleJobsRow: (Cursor) -> ProfileMaleJobMaster = {
        ProfileMaleJobMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getMaleJobs(): List<ProfileMaleJobMaster> =
        database.readMasterTable("ProfileMaleJobMaster", maleJobsRow)

    override fun observeMaleJobs(): Flow<List<ProfileMaleJobMaster>> =
        database.observeMasterTable("ProfileMaleJobMaster", maleJobsRow)

    override fun setMaleJobs(items: List<ProfileMaleJobMaster>) = write(maleJobsAdapter, items)

    private val maleNthChildrenRow: (Cursor) -> ProfileMaleNthChildMaster = {
        ProfileMaleNthChildMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * Reads the male table only; the female counterpart is getFemaleNthChildren.
     */
    override fun getMaleNthChildren(): List<ProfileMaleNthChildMaster> =
        database.readMasterTable("ProfileMaleNthChildMaster", maleNthChildrenRow)

    override fun observeMaleNthChildren(): Flow<List<ProfileMaleNthChildMaster>> =
        database.observeMasterTable("ProfileMaleNthChildMaster", maleNthChildrenRow)

    override fun setMaleNthChildren(items: List<ProfileMaleNthChildMaster>) = write(maleNthChildrenAdapter, items)

    private val maritalStatusesRow: (Cursor) -> ProfileMaritalStatusMaster = {
        ProfileMaritalStatusMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getMaritalStatuses(): List<ProfileMaritalStatusMaster> =
        database.readMasterTable("ProfileMaritalStatusMaster", maritalStatusesRow)

    override fun observeMaritalStatuses(): Flow<List<ProfileMaritalStatusMaster>> =
        database.observeMasterTable("ProfileMaritalStatusMaster", maritalStatusesRow)

    override fun setMaritalStatuses(items: List<ProfileMaritalStatusMaster>) = write(maritalStatusesAdapter, items)

    private val personalitiesRow: (Cursor) -> ProfilePersonalityMaster = {
        ProfilePersonalityMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getPersonalities(): List<ProfilePersonalityMaster> =
        database.readMasterTable("ProfilePersonalityMaster", personalitiesRow)

    override fun observePersonalities(): Flow<List<ProfilePersonalityMaster>> =
        database.observeMasterTable("ProfilePersonalityMaster", personalitiesRow)

    override fun setPersonalities(items: List<ProfilePersonalityMaster>) = write(personalitiesAdapter, items)

    private val petsRow: (Cursor) -> ProfilePetMaster = {
        ProfilePetMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getPets(): List<ProfilePetMaster> =
        database.readMasterTable("ProfilePetMaster", petsRow)

    override fun observePets(): Flow<List<ProfilePetMaster>> =
        database.observeMasterTable("ProfilePetMaster", petsRow)

    override fun setPets(items: List<ProfilePetMaster>) = write(petsAdapter, items)

    private val religionsRow: (Cursor) -> ProfileReligionMaster = {
        ProfileReligionMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getReligions(): List<ProfileReligionMaster> =
        database.readMasterTable("ProfileReligionMaster", religionsRow)

    override fun observeReligions(): Flow<List<ProfileReligionMaster>> =
        database.observeMasterTable("ProfileReligionMaster", religionsRow)

    override fun setReligions(items: List<ProfileReligionMaster>) = write(religionsAdapter, items)

    /**
     * Same five-value shape as home states, with countryId last. The two tables are read and
     * written independently.
     */
    private val residenceStatesRow: (Cursor) -> ProfileResidenceStateMaster = {
        ProfileResidenceStateMaster(it.long("id"), it.string("name"), it.long("sort"), it.type(), it.long("countryId"))
    }

    override fun getResidenceStates(): List<ProfileResidenceStateMaster> =
        database.readMasterTable("ProfileResidenceStateMaster", residenceStatesRow)

    override fun observeResidenceStates(): Flow<List<ProfileResidenceStateMaster>> =
        database.observeMasterTable("ProfileResidenceStateMaster", residenceStatesRow)

    override fun setResidenceStates(items: List<ProfileResidenceStateMaster>) = write(residenceStatesAdapter, items)

    private val sixteenPersonalityTypesRow: (Cursor) -> ProfileSixteenPersonalityTypeMaster = {
        ProfileSixteenPersonalityTypeMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    /**
     * Read like every other table here: one SELECT * over the whole table, with no filtering by
     * type.
     */
    override fun getSixteenPersonalityTypes(): List<ProfileSixteenPersonalityTypeMaster> =
        database.readMasterTable("ProfileSixteenPersonalityTypeMaster", sixteenPersonalityTypesRow)

    override fun observeSixteenPersonalityTypes(): Flow<List<ProfileSixteenPersonalityTypeMaster>> =
        database.observeMasterTable("ProfileSixteenPersonalityTypeMaster", sixteenPersonalityTypesRow)

    override fun setSixteenPersonalityTypes(items: List<ProfileSixteenPersonalityTypeMaster>) = write(sixteenPersonalityTypesAdapter, items)

    private val smokingsRow: (Cursor) -> ProfileSmokingMaster = {
        ProfileSmokingMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getSmokings(): List<ProfileSmokingMaster> =
        database.readMasterTable("ProfileSmokingMaster", smokingsRow)

    override fun observeSmokings(): Flow<List<ProfileSmokingMaster>> =
        database.observeMasterTable("ProfileSmokingMaster", smokingsRow)

    /**
     * This setter is named setSmoking, while its get and observe use the plural. Like the others,
     * it writes ProfileSmokingMaster through its own adapter.
     */
    override fun setSmoking(items: List<ProfileSmokingMaster>) = write(smokingsAdapter, items)

    private val sociabilitiesRow: (Cursor) -> ProfileSociabilityMaster = {
        ProfileSociabilityMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getSociabilities(): List<ProfileSociabilityMaster> =
        database.readMasterTable("ProfileSociabilityMaster", sociabilitiesRow)

    /**
     * The Flow's read is not wrapped in a transaction (createFlow gets false), so each emission is
     * one query over this single table.
     */
    override fun observeSociabilities(): Flow<List<ProfileSociabilityMaster>> =
        database.observeMasterTable("ProfileSociabilityMaster", sociabilitiesRow)

    override fun setSociabilities(items: List<ProfileSociabilityMaster>) = write(sociabilitiesAdapter, items)

    private val wantChildrenRow: (Cursor) -> ProfileWantChildMaster = {
        ProfileWantChildMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getWantChildren(): List<ProfileWantChildMaster> =
        database.readMasterTable("ProfileWantChildMaster", wantChildrenRow)

    override fun observeWantChildren(): Flow<List<ProfileWantChildMaster>> =
        database.observeMasterTable("ProfileWantChildMaster", wantChildrenRow)

    override fun setWantChildren(items: List<ProfileWantChildMaster>) = write(wantChildrenAdapter, items)

    private val whenMarriesRow: (Cursor) -> ProfileWhenMarryMaster = {
        ProfileWhenMarryMaster(it.long("id"), it.string("name"), it.long("sort"), it.type())
    }

    override fun getWhenMarries(): List<ProfileWhenMarryMaster> =
        database.readMasterTable("ProfileWhenMarryMaster", whenMarriesRow)

    override fun observeWhenMarries(): Flow<List<ProfileWhenMarryMaster>> =
        database.observeMasterTable("ProfileWhenMarryMaster", whenMarriesRow)

    /**
     * A master added after this one needs its adapter field at the top, a row mapper and its three
     * overrides here.
     */
    override fun setWhenMarries(items: List<ProfileWhenMarryMaster>) = write(whenMarriesAdapter, items)

}
