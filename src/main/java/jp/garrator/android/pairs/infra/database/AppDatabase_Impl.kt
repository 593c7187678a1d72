/*
 * Exposes the app's Room database as one object: nine DAO accessors, each backed by a lazily built
 * instance, a routine that empties every table, and the setup of the invalidation tracker over
 * those same tables. Callers get DAOs through the get...Dao overrides; the first call runs the
 * matching companion factory with this database, and later calls return that same instance.
 * clearAllTables and createInvalidationTracker both name the same 96 tables in the same order, so
 * a table added to the schema has to be added to both lists. No other state is shared between
 * members beyond the lazy DAO holders and the database instance itself.
 */
package jp.garrator.android.pairs.infra.database

import androidx.room.InvalidationTracker
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDaoImpl
import jp.garrator.android.pairs.infra.dao.GroupTalkMasterDao
import jp.garrator.android.pairs.infra.dao.GroupTalkMasterDaoImpl
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDao
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDaoImpl
import jp.garrator.android.pairs.infra.dao.ProfileMasterDao
import jp.garrator.android.pairs.infra.dao.ProfileMasterDaoImpl
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDaoImpl
import jp.garrator.android.pairs.infra.dao.UserRatingMasterDao
import jp.garrator.android.pairs.infra.dao.UserRatingMasterDaoImpl

import unnamed.DateMasterDao
import unnamed.DraftMessageDao
import unnamed.DraftMessageDaoImpl
import unnamed.MeDao
import unnamed.MeDaoImpl
import unnamed.ShotDateMasterSource

// Generated Room database: lazily created DAO accessors, their factory functions, the
// clear-all-tables routine and the invalidation tracker setup.
class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's lazy uses synchronized initialization by default, so if two threads ask for the
     * same DAO at once the factory still runs once and both receive one instance. The lambda
     * captures this but does not run while the field is initialized; it runs on the first getter
     * call that reads the value.
     */
    private val meDao: Lazy<MeDao> = lazy { createMeDao(this) }
    private val profileMasterDao: Lazy<ProfileMasterDao> = lazy { createProfileMasterDao(this) }
    private val searchConditionMasterDao: Lazy<SearchConditionMasterDao> = lazy { createSearchConditionMasterDao(this) }
    private val desiredProfileMasterDao: Lazy<DesiredProfileMasterDao> = lazy { createDesiredProfileMasterDao(this) }
    private val draftMessageDao: Lazy<DraftMessageDao> = lazy { createDraftMessageDao(this) }
    private val groupTalkMasterDao: Lazy<GroupTalkMasterDao> = lazy { createGroupTalkMasterDao(this) }
    private val userRatingMasterDao: Lazy<UserRatingMasterDao> = lazy { createUserRatingMasterDao(this) }
    /**
     * The field is typed ShotDateMasterSource while its factory builds a DateMasterDao, so
     * DateMasterDao must be a subtype of ShotDateMasterSource; getDateAreaDao hands that instance
     * out under the source type.
     */
    private val dateAreaDao: Lazy<ShotDateMasterSource> = lazy { createDateAreaDao(this) }
    private val icChipVerificationMasterDao: Lazy<IcChipVerificationMasterDao> = lazy { createIcChipVerificationMasterDao(this) }

    /**
     * Each getter reads value, which runs the factory only on its first call; for example, calling
     * getDesiredProfileMasterDao twice builds one DesiredProfileMasterDaoImpl and returns it both
     * times.
     */
    override fun getDesiredProfileMasterDao(): DesiredProfileMasterDao = desiredProfileMasterDao.value

    override fun getDraftMessageDao(): DraftMessageDao = draftMessageDao.value

    override fun getGroupTalkMasterDao(): GroupTalkMasterDao = groupTalkMasterDao.value

    override fun getIcChipVerificationMasterDao(): IcChipVerificationMasterDao = icChipVerificationMasterDao.value

    override fun getMeDao(): MeDao = meDao.value

    override fun getProfileMasterDao(): ProfileMasterDao = profileMasterDao.value

    override fun getSearchConditionMasterDao(): SearchConditionMasterDao = searchConditionMasterDao.value

    override fun getDateAreaDao(): ShotDateMasterSource = dateAreaDao.value

    override fun getUserRatingMasterDao(): UserRatingMasterDao = userRatingMasterDao.value

    /**
     * Removes every row from all 96 tables while leaving the tables and their column definitions
     * in place, so the database can be reused as soon as this returns.
     */
    override fun clearAllTables() {
        // super.c() runs before the connection is obtained and outside the try, so if it throws,
        // nothing after it runs and the finally block is skipped.
        super.c()
        // wv is fetched before the try so the finally block can always use it for the checkpoint
        // and vacuum; if fetching it throws, neither the deletes nor the finally block run.
        val wv = super.o().g2()
        // The try spans the whole deletion, so the steps in finally run whether every DELETE
        // succeeds or one of them throws partway through the list.
        try {
            super.e()
            // A DELETE with no WHERE clause removes all rows but keeps the table, and the
            // backticks quote each name as an SQLite identifier. The statements run in a fixed
            // order, MeSchema first and IcChipVerificationExternalUrlsMaster last, matching the
            // tracker list below.
            wv.O("DELETE FROM `MeSchema`")
            wv.O("DELETE FROM `DraftMessage`")
            wv.O("DELETE FROM `ProfileAnnualIncomeMaster`")
            wv.O("DELETE FROM `ProfileBloodTypeMaster`")
            wv.O("DELETE FROM `ProfileBodyBuildMaster`")
            wv.O("DELETE FROM `ProfileChildMaster`")
            wv.O("DELETE FROM `ProfileCostOfDateMaster`")
            wv.O("DELETE FROM `ProfileCountryMaster`")
            wv.O("DELETE FROM `ProfileDistanceMaster`")
            wv.O("DELETE FROM `ProfileDrinkingMaster`")
            wv.O("DELETE FROM `ProfileEducationMaster`")
            wv.O("DELETE FROM `ProfileFemaleJobMaster`")
            wv.O("DELETE FROM `ProfileFemaleNthChildMaster`")
            wv.O("DELETE FROM `ProfileHeightMaster`")
            wv.O("DELETE FROM `ProfileHolidayMaster`")
            wv.O("DELETE FROM `ProfileHomeStateMaster`")
            wv.O("DELETE FROM `ProfileHouseworkMaster`")
            wv.O("DELETE FROM `ProfileHowToMeetMaster`")
            wv.O("DELETE FROM `ProfileLanguageMaster`")
            wv.O("DELETE FROM `ProfileLastLoginMaster`")
            wv.O("DELETE FROM `ProfileLodgerMaster`")
            wv.O("DELETE FROM `ProfileMaleJobMaster`")
            wv.O("DELETE FROM `ProfileMaleNthChildMaster`")
            wv.O("DELETE FROM `ProfileMaritalStatusMaster`")
            wv.O("DELETE FROM `ProfilePersonalityMaster`")
            wv.O("DELETE FROM `ProfilePetMaster`")
            wv.O("DELETE FROM `ProfileReligionMaster`")
            wv.O("DELETE FROM `ProfileResidenceStateMaster`")
            wv.O("DELETE FROM `ProfileSixteenPersonalityTypeMaster`")
            wv.O("DELETE FROM `ProfileSmokingMaster`")
            wv.O("DELETE FROM `ProfileSociabilityMaster`")
            wv.O("DELETE FROM `ProfileWantChildMaster`")
            wv.O("DELETE FROM `ProfileWhenMarryMaster`")
            wv.O("DELETE FROM `SearchConditionAgeMaster`")
            wv.O("DELETE FROM `SearchConditionAnnualIncomeMaster`")
            wv.O("DELETE FROM `SearchConditionBodyBuildMaster`")
            wv.O("DELETE FROM `SearchConditionChildMaster`")
            wv.O("DELETE FROM `SearchConditionCommonCommunityMaster`")
            wv.O("DELETE FROM `SearchConditionCostOfDateMaster`")
            wv.O("DELETE FROM `SearchConditionCountryMaster`")
            wv.O("DELETE FROM `SearchConditionDistanceMaster`")
            wv.O("DELETE FROM `SearchConditionDrinkingMaster`")
            wv.O("DELETE FROM `SearchConditionEducationMaster`")
            wv.O("DELETE FROM `SearchConditionFemaleJobMaster`")
            wv.O("DELETE FROM `SearchConditionGotLikeMaster`")
            wv.O("DELETE FROM `SearchConditionHeightMaster`")
            wv.O("DELETE FROM `SearchConditionHolidayMaster`")
            wv.O("DELETE FROM `SearchConditionHomeStateMaster`")
            wv.O("DELETE FROM `SearchConditionHouseworkMaster`")
            wv.O("DELETE FROM `SearchConditionHowToMeetMaster`")
            wv.O("DELETE FROM `SearchConditionLanguageMaster`")
            wv.O("DELETE FROM `SearchConditionLastLoginMaster`")
            wv.O("DELETE FROM `SearchConditionLodgerMaster`")
            wv.O("DELETE FROM `SearchConditionMaleJobMaster`")
            wv.O("DELETE FROM `SearchConditionMaritalStatusMaster`")
            wv.O("DELETE FROM `SearchConditionPersonalityMaster`")
            wv.O("DELETE FROM `SearchConditionPetMaster`")
            wv.O("DELETE FROM `SearchConditionReligionMaster`")
            wv.O("DELETE FROM `SearchConditionResidenceStateMaster`")
            wv.O("DELETE FROM `SearchConditionSixteenPersonalityTypeMaster`")
            wv.O("DELETE FROM `SearchConditionSmokingMaster`")
            wv.O("DELETE FROM `SearchConditionSociabilityMaster`")
            wv.O("DELETE FROM `SearchConditionSortedByMaster`")
            wv.O("DELETE FROM `SearchConditionWantChildMaster`")
            wv.O("DELETE FROM `SearchConditionWhenMarryMaster`")
            // In the DesiredProfile group ReligionMaster sits between Drinking and Education
            // rather than in alphabetical order; the tracker list repeats this exact order, so
            // both lists should be edited together.
            wv.O("DELETE FROM `DesiredProfileAgeMaster`")
            wv.O("DELETE FROM `DesiredProfileAnnualIncomeMaster`")
            wv.O("DELETE FROM `DesiredProfileBodyBuildMaster`")
            wv.O("DELETE FROM `DesiredProfileChildMaster`")
            wv.O("DELETE FROM `DesiredProfileCostOfDateMaster`")
            wv.O("DELETE FROM `DesiredProfileCountryMaster`")
            wv.O("DELETE FROM `DesiredProfileDrinkingMaster`")
            wv.O("DELETE FROM `DesiredProfileReligionMaster`")
            wv.O("DELETE FROM `DesiredProfileEducationMaster`")
            wv.O("DELETE FROM `DesiredProfileFemaleJobMaster`")
            wv.O("DELETE FROM `DesiredProfileMaleJobMaster`")
            wv.O("DELETE FROM `DesiredProfileGroupMaster`")
            wv.O("DELETE FROM `DesiredProfileHeightMaster`")
            wv.O("DELETE FROM `DesiredProfileHolidayMaster`")
            wv.O("DELETE FROM `DesiredProfileHomeStateMaster`")
            wv.O("DELETE FROM `DesiredProfileHouseworkMaster`")
            wv.O("DELETE FROM `DesiredProfileHowToMeetMaster`")
            wv.O("DELETE FROM `DesiredProfileLanguageMaster`")
            wv.O("DELETE FROM `DesiredProfileLodgerMaster`")
            wv.O("DELETE FROM `DesiredProfileMaritalStatusMaster`")
            wv.O("DELETE FROM `DesiredProfilePersonalityMaster`")
            wv.O("DELETE FROM `DesiredProfileResidenceStateMaster`")
            wv.O("DELETE FROM `DesiredProfileSmokingMaster`")
            wv.O("DELETE FROM `DesiredProfileSociabilityMaster`")
            wv.O("DELETE FROM `DesiredProfileWantChildMaster`")
            wv.O("DELETE FROM `DesiredProfileWhenMarryMaster`")
            wv.O("DELETE FROM `GroupTalkTimeslotsIntervalMaster`")
            wv.O("DELETE FROM `UserRatingSelectionMaster`")
            wv.O("DELETE FROM `DateAreaMaster`")
            wv.O("DELETE FROM `DateSpotMaster`")
            wv.O("DELETE FROM `IcChipVerificationExternalUrlsMaster`")
            // super.E() is reached only when all 96 DELETE statements finished without throwing;
            // an exception from any of them skips it and goes straight to the finally block.
            super.E()
        } finally {
            // super.j() is first in finally, so it runs on both the success and the failure path,
            // and always before the checkpoint and vacuum.
            super.j()
            wv.k2("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM rebuilds the database file so the space freed by the deletes can be given
            // back; it runs only when wv.N2() returns false, and is skipped otherwise.
            if (!wv.N2()) {
                wv.O("VACUUM")
            }
        }
    }

    /**
     * Builds Room's InvalidationTracker, which records changes to the listed tables so that
     * queries observing them can be notified; the 96 names must match the tables the schema
     * defines and the ones cleared in clearAllTables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty map: no table here is a shadow table standing in for another, which Room uses for
        // full-text search content tables; the initial capacity is 0 since nothing is ever put
        // into it.
        val shadowTablesMap = HashMap<String, String>(0)
        // Empty map: the database declares no views, so no view name maps to the tables it reads.
        val viewTables = HashMap<String, Set<String>>(0)
        // this is passed as the database the tracker watches, and the table names follow as
        // varargs in the same order as the DELETE statements in clearAllTables.
        return InvalidationTracker(this, shadowTablesMap, viewTables,
            "MeSchema", 
            "DraftMessage", 
            "ProfileAnnualIncomeMaster", 
            "ProfileBloodTypeMaster", 
            "ProfileBodyBuildMaster", 
            "ProfileChildMaster", 
            "ProfileCostOfDateMaster", 
            "ProfileCountryMaster", 
            "ProfileDistanceMaster", 
            "ProfileDrinkingMaster", 
            "ProfileEducationMaster", 
            "ProfileFemaleJobMaster", 
            "ProfileFemaleNthChildMaster", 
            "ProfileHeightMaster", 
            "ProfileHolidayMaster", 
            "ProfileHomeStateMaster", 
            "ProfileHouseworkMaster", 
            "ProfileHowToMeetMaster", 
            "ProfileLanguageMaster", 
            "ProfileLastLoginMaster", 
            "ProfileLodgerMaster", 
            "ProfileMaleJobMaster", 
            "ProfileMaleNthChildMaster", 
            "ProfileMaritalStatusMaster", 
            "ProfilePersonalityMaster", 
            "ProfilePetMaster", 
            "ProfileReligionMaster", 
            "ProfileResidenceStateMaster", 
            "ProfileSixteenPersonalityTypeMaster", 
            "ProfileSmokingMaster", 
            "ProfileSociabilityMaster", 
            "ProfileWantChildMaster", 
            "ProfileWhenMarryMaster", 
            "SearchConditionAgeMaster", 
            "SearchConditionAnnualIncomeMaster", 
            "SearchConditionBodyBuildMaster", 
            "SearchConditionChildMaster", 
            "SearchConditionCommonCommunityMaster", 
            "SearchConditionCostOfDateMaster", 
            "SearchConditionCountryMaster", 
            "SearchConditionDistanceMaster", 
            "SearchConditionDrinkingMaster", 
            "SearchConditionEducationMaster", 
            "SearchConditionFemaleJobMaster", 
            "SearchConditionGotLikeMaster", 
            "SearchConditionHeightMaster", 
            "SearchConditionHolidayMaster", 
            "SearchConditionHomeStateMaster", 
            "SearchConditionHouseworkMaster", 
            "SearchConditionHowToMeetMaster", 
            "SearchConditionLanguageMaster", 
            "SearchConditionLastLoginMaster", 
            "SearchConditionLodgerMaster", 
            "SearchConditionMaleJobMaster", 
            "SearchConditionMaritalStatusMaster", 
            "SearchConditionPersonalityMaster", 
            "SearchConditionPetMaster", 
            "SearchConditionReligionMaster", 
            "SearchConditionResidenceStateMaster", 
            "SearchConditionSixteenPersonalityTypeMaster", 
            "SearchConditionSmokingMaster", 
            "SearchConditionSociabilityMaster", 
            "SearchConditionSortedByMaster", 
            "SearchConditionWantChildMaster", 
            "SearchConditionWhenMarryMaster", 
            "DesiredProfileAgeMaster", 
            "DesiredProfileAnnualIncomeMaster", 
            "DesiredProfileBodyBuildMaster", 
            "DesiredProfileChildMaster", 
            "DesiredProfileCostOfDateMaster", 
            "DesiredProfileCountryMaster", 
            "DesiredProfileDrinkingMaster", 
            "DesiredProfileReligionMaster", 
            "DesiredProfileEducationMaster", 
            "DesiredProfileFemaleJobMaster", 
            "DesiredProfileMaleJobMaster", 
            "DesiredProfileGroupMaster", 
            "DesiredProfileHeightMaster", 
            "DesiredProfileHolidayMaster", 
            "DesiredProfileHomeStateMaster", 
            "DesiredProfileHouseworkMaster", 
            "DesiredProfileHowToMeetMaster", 
            "DesiredProfileLanguageMaster", 
            "DesiredProfileLodgerMaster", 
            "DesiredProfileMaritalStatusMaster", 
            "DesiredProfilePersonalityMaster", 
            "DesiredProfileResidenceStateMaster", 
            "DesiredProfileSmokingMaster", 
            "DesiredProfileSociabilityMaster", 
            "DesiredProfileWantChildMaster", 
            "DesiredProfileWhenMarryMaster", 
            "GroupTalkTimeslotsIntervalMaster", 
            "UserRatingSelectionMaster", 
            "DateAreaMaster", 
            "DateSpotMaster", 
            "IcChipVerificationExternalUrlsMaster")
    }

    /**
     * Factory functions for the lazy fields above; each builds a new DAO around the given database
     * and is called at most once per field, because the lazy holder caches the result.
     */
    companion object {
        /**
         * Returns the concrete MeDaoImpl; the lazy field stores it under the MeDao type, so
         * callers of getMeDao see only the interface.
         */
        private fun createMeDao(impl: AppDatabase_Impl): MeDaoImpl {
            return MeDaoImpl(impl)
        }

        private fun createProfileMasterDao(impl: AppDatabase_Impl): ProfileMasterDaoImpl {
            return ProfileMasterDaoImpl(impl)
        }

        private fun createSearchConditionMasterDao(impl: AppDatabase_Impl): SearchConditionMasterDaoImpl {
            return SearchConditionMasterDaoImpl(impl)
        }

        private fun createDesiredProfileMasterDao(impl: AppDatabase_Impl): DesiredProfileMasterDaoImpl {
            return DesiredProfileMasterDaoImpl(impl)
        }

        private fun createDraftMessageDao(impl: AppDatabase_Impl): DraftMessageDaoImpl {
            return DraftMessageDaoImpl(impl)
        }

        private fun createGroupTalkMasterDao(impl: AppDatabase_Impl): GroupTalkMasterDaoImpl {
            return GroupTalkMasterDaoImpl(impl)
        }

        private fun createUserRatingMasterDao(impl: AppDatabase_Impl): UserRatingMasterDaoImpl {
            return UserRatingMasterDaoImpl(impl)
        }

        /**
         * Unlike the other factories this returns DateMasterDao rather than an Impl class, and the
         * result is stored in a ShotDateMasterSource field, which the types allow only because
         * DateMasterDao is a subtype of it.
         */
        private fun createDateAreaDao(impl: AppDatabase_Impl): DateMasterDao {
            return DateMasterDao(impl)
        }

        private fun createIcChipVerificationMasterDao(impl: AppDatabase_Impl): IcChipVerificationMasterDaoImpl {
            return IcChipVerificationMasterDaoImpl(impl)
        }
    }
}
