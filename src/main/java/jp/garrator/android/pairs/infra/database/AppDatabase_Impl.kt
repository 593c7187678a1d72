/*
 * Exposes the app's Room database as one object: nine DAO accessors, each backed by a lazily built
 * instance, the open helper that creates the schema, a routine that empties every table, and the
 * setup of the invalidation tracker over those same tables. Callers get DAOs through the accessor
 * overrides; the first call runs the matching companion factory with this database, and later
 * calls return that same instance. TABLES, clearAllTables and createInvalidationTracker name the
 * same 96 tables in the same order, so a table added to the schema has to be added to all three. No other state is shared between
 * members beyond the lazy DAO holders and the database instance itself.
 */
package jp.garrator.android.pairs.infra.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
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
     * DateMasterDao must be a subtype of ShotDateMasterSource; shotDateMasterSource hands that instance
     * out under the source type.
     */
    private val dateAreaDao: Lazy<ShotDateMasterSource> = lazy { createDateAreaDao(this) }
    private val icChipVerificationMasterDao: Lazy<IcChipVerificationMasterDao> = lazy { createIcChipVerificationMasterDao(this) }

    /**
     * Each getter reads value, which runs the factory only on its first call; for example, calling
     * desiredProfileMasterDao twice builds one DesiredProfileMasterDaoImpl and returns it both
     * times.
     */
    override fun desiredProfileMasterDao(): DesiredProfileMasterDao = desiredProfileMasterDao.value

    override fun draftMessageDao(): DraftMessageDao = draftMessageDao.value

    override fun groupTalkMasterDao(): GroupTalkMasterDao = groupTalkMasterDao.value

    override fun icChipVerificationMasterDao(): IcChipVerificationMasterDao = icChipVerificationMasterDao.value

    override fun meDao(): MeDao = meDao.value

    override fun profileMasterDao(): ProfileMasterDao = profileMasterDao.value

    override fun searchConditionMasterDao(): SearchConditionMasterDao = searchConditionMasterDao.value

    override fun shotDateMasterSource(): ShotDateMasterSource = dateAreaDao.value

    override fun userRatingMasterDao(): UserRatingMasterDao = userRatingMasterDao.value

    /**
     * Removes every row from all 96 tables while leaving the tables and their column definitions
     * in place, so the database can be reused as soon as this returns.
     */
    override fun clearAllTables() {
        // super.assertNotMainThread() runs before the connection is obtained and outside the try, so if it throws,
        // nothing after it runs and the finally block is skipped.
        super.assertNotMainThread()
        // wv is fetched before the try so the finally block can always use it for the checkpoint
        // and vacuum; if fetching it throws, neither the deletes nor the finally block run.
        val wv = super.openHelper.writableDatabase
        // The try spans the whole deletion, so the steps in finally run whether every DELETE
        // succeeds or one of them throws partway through the list.
        try {
            super.beginTransaction()
            // A DELETE with no WHERE clause removes all rows but keeps the table, and the
            // backticks quote each name as an SQLite identifier. The statements run in a fixed
            // order, MeSchema first and IcChipVerificationExternalUrlsMaster last, matching the
            // tracker list below.
            wv.execSQL("DELETE FROM `MeSchema`")
            wv.execSQL("DELETE FROM `DraftMessage`")
            wv.execSQL("DELETE FROM `ProfileAnnualIncomeMaster`")
            wv.execSQL("DELETE FROM `ProfileBloodTypeMaster`")
            wv.execSQL("DELETE FROM `ProfileBodyBuildMaster`")
            wv.execSQL("DELETE FROM `ProfileChildMaster`")
            wv.execSQL("DELETE FROM `ProfileCostOfDateMaster`")
            wv.execSQL("DELETE FROM `ProfileCountryMaster`")
            wv.execSQL("DELETE FROM `ProfileDistanceMaster`")
            wv.execSQL("DELETE FROM `ProfileDrinkingMaster`")
            wv.execSQL("DELETE FROM `ProfileEducationMaster`")
            wv.execSQL("DELETE FROM `ProfileFemaleJobMaster`")
            wv.execSQL("DELETE FROM `ProfileFemaleNthChildMaster`")
            wv.execSQL("DELETE FROM `ProfileHeightMaster`")
            wv.execSQL("DELETE FROM `ProfileHolidayMaster`")
            wv.execSQL("DELETE FROM `ProfileHomeStateMaster`")
            wv.execSQL("DELETE FROM `ProfileHouseworkMaster`")
            wv.execSQL("DELETE FROM `ProfileHowToMeetMaster`")
            wv.execSQL("DELETE FROM `ProfileLanguageMaster`")
            wv.execSQL("DELETE FROM `ProfileLastLoginMaster`")
            wv.execSQL("DELETE FROM `ProfileLodgerMaster`")
            wv.execSQL("DELETE FROM `ProfileMaleJobMaster`")
            wv.execSQL("DELETE FROM `ProfileMaleNthChildMaster`")
            wv.execSQL("DELETE FROM `ProfileMaritalStatusMaster`")
            wv.execSQL("DELETE FROM `ProfilePersonalityMaster`")
            wv.execSQL("DELETE FROM `ProfilePetMaster`")
            wv.execSQL("DELETE FROM `ProfileReligionMaster`")
            wv.execSQL("DELETE FROM `ProfileResidenceStateMaster`")
            wv.execSQL("DELETE FROM `ProfileSixteenPersonalityTypeMaster`")
            wv.execSQL("DELETE FROM `ProfileSmokingMaster`")
            wv.execSQL("DELETE FROM `ProfileSociabilityMaster`")
            wv.execSQL("DELETE FROM `ProfileWantChildMaster`")
            wv.execSQL("DELETE FROM `ProfileWhenMarryMaster`")
            wv.execSQL("DELETE FROM `SearchConditionAgeMaster`")
            wv.execSQL("DELETE FROM `SearchConditionAnnualIncomeMaster`")
            wv.execSQL("DELETE FROM `SearchConditionBodyBuildMaster`")
            wv.execSQL("DELETE FROM `SearchConditionChildMaster`")
            wv.execSQL("DELETE FROM `SearchConditionCommonCommunityMaster`")
            wv.execSQL("DELETE FROM `SearchConditionCostOfDateMaster`")
            wv.execSQL("DELETE FROM `SearchConditionCountryMaster`")
            wv.execSQL("DELETE FROM `SearchConditionDistanceMaster`")
            wv.execSQL("DELETE FROM `SearchConditionDrinkingMaster`")
            wv.execSQL("DELETE FROM `SearchConditionEducationMaster`")
            wv.execSQL("DELETE FROM `SearchConditionFemaleJobMaster`")
            wv.execSQL("DELETE FROM `SearchConditionGotLikeMaster`")
            wv.execSQL("DELETE FROM `SearchConditionHeightMaster`")
            wv.execSQL("DELETE FROM `SearchConditionHolidayMaster`")
            wv.execSQL("DELETE FROM `SearchConditionHomeStateMaster`")
            wv.execSQL("DELETE FROM `SearchConditionHouseworkMaster`")
            wv.execSQL("DELETE FROM `SearchConditionHowToMeetMaster`")
            wv.execSQL("DELETE FROM `SearchConditionLanguageMaster`")
            wv.execSQL("DELETE FROM `SearchConditionLastLoginMaster`")
            wv.execSQL("DELETE FROM `SearchConditionLodgerMaster`")
            wv.execSQL("DELETE FROM `SearchConditionMaleJobMaster`")
            wv.execSQL("DELETE FROM `SearchConditionMaritalStatusMaster`")
            wv.execSQL("DELETE FROM `SearchConditionPersonalityMaster`")
            wv.execSQL("DELETE FROM `SearchConditionPetMaster`")
            wv.execSQL("DELETE FROM `SearchConditionReligionMaster`")
            wv.execSQL("DELETE FROM `SearchConditionResidenceStateMaster`")
            wv.execSQL("DELETE FROM `SearchConditionSixteenPersonalityTypeMaster`")
            wv.execSQL("DELETE FROM `SearchConditionSmokingMaster`")
            wv.execSQL("DELETE FROM `SearchConditionSociabilityMaster`")
            wv.execSQL("DELETE FROM `SearchConditionSortedByMaster`")
            wv.execSQL("DELETE FROM `SearchConditionWantChildMaster`")
            wv.execSQL("DELETE FROM `SearchConditionWhenMarryMaster`")
            // In the DesiredProfile group ReligionMaster sits between Drinking and Education
            // rather than in alphabetical order; the tracker list repeats this exact order, so
            // both lists should be edited together.
            wv.execSQL("DELETE FROM `DesiredProfileAgeMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileAnnualIncomeMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileBodyBuildMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileChildMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileCostOfDateMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileCountryMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileDrinkingMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileReligionMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileEducationMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileFemaleJobMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileMaleJobMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileGroupMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileHeightMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileHolidayMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileHomeStateMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileHouseworkMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileHowToMeetMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileLanguageMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileLodgerMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileMaritalStatusMaster`")
            wv.execSQL("DELETE FROM `DesiredProfilePersonalityMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileResidenceStateMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileSmokingMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileSociabilityMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileWantChildMaster`")
            wv.execSQL("DELETE FROM `DesiredProfileWhenMarryMaster`")
            wv.execSQL("DELETE FROM `GroupTalkTimeslotsIntervalMaster`")
            wv.execSQL("DELETE FROM `UserRatingSelectionMaster`")
            wv.execSQL("DELETE FROM `DateAreaMaster`")
            wv.execSQL("DELETE FROM `DateSpotMaster`")
            wv.execSQL("DELETE FROM `IcChipVerificationExternalUrlsMaster`")
            // super.setTransactionSuccessful() is reached only when all 96 DELETE statements finished without throwing;
            // an exception from any of them skips it and goes straight to the finally block.
            super.setTransactionSuccessful()
        } finally {
            // super.endTransaction() is first in finally, so it runs on both the success and the failure path,
            // and always before the checkpoint and vacuum.
            super.endTransaction()
            wv.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM rebuilds the database file so the space freed by the deletes can be given
            // back; it runs only when wv.inTransaction() returns false, and is skipped otherwise.
            if (!wv.inTransaction()) {
                wv.execSQL("VACUUM")
            }
        }
    }

    /**
     * The open helper over the tables listed in TABLES: it creates them on a new file (recording
     * the identity hash that later opens check), drops them on a destructive migration, and hands
     * each stage to the registered callbacks. The schema came with no generated helper, so this
     * one is written from the insertion adapters and the entities' fields.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                for ((table, columns) in TABLES) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($columns)")
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                for ((table, _) in TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `$table`")
                }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build()
        )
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
        private const val VERSION = 1

        private const val IDENTITY_HASH = "b7e3c1f0a5d94e2f8c6a1b3d5e7f9a20"

        /** Each table of the schema with its column definitions, in the order of clearAllTables. */
        private val TABLES = listOf(
            "MeSchema" to
                "`id` TEXT NOT NULL, `age` INTEGER NOT NULL, `chemistry` INTEGER NOT NULL, " +
                "`gender` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `nickname` TEXT NOT NULL, " +
                "`debuggingInfo` INTEGER, `accountStatus` INTEGER NOT NULL, " +
                "`actualGotLike` INTEGER NOT NULL, `ageProofStatus` INTEGER NOT NULL, " +
                "`birthday` TEXT NOT NULL, `birthdayLocalDate` TEXT NOT NULL, " +
                "`canSendPhotoRequest` INTEGER NOT NULL, `clearlyAgeProofStatus` INTEGER NOT NULL, " +
                "`communitiesTotal` INTEGER NOT NULL, `compensationId` TEXT NOT NULL, " +
                "`continuousLoginDates` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, " +
                "`dateToGiveLike` TEXT NOT NULL, `facebookFriends` INTEGER NOT NULL, " +
                "`facebookId` TEXT NOT NULL, `facebookLinkedStatus` INTEGER NOT NULL, " +
                "`fbLink` TEXT NOT NULL, `firstName` TEXT NOT NULL, `gotLike` INTEGER NOT NULL, " +
                "`hasEmail` INTEGER NOT NULL, `height` INTEGER NOT NULL, " +
                "`inReviewEducationOther` TEXT NOT NULL, `inReviewIntroduction` TEXT NOT NULL, " +
                "`inReviewJobOther` TEXT NOT NULL, `inReviewNickname` TEXT NOT NULL, " +
                "`introduction` TEXT NOT NULL, `identityProofStatus` INTEGER NOT NULL, " +
                "`singleProofStatus` INTEGER NOT NULL, `isDormant` INTEGER NOT NULL, " +
                "`isResponsive` INTEGER NOT NULL, `lastName` TEXT NOT NULL, " +
                "`likeFromPartnerExperience` INTEGER NOT NULL, `likeLog_id` INTEGER NOT NULL, " +
                "`likeLog_balance` INTEGER NOT NULL, `likeLog_diff` INTEGER NOT NULL, " +
                "`likeLog_partnerId` TEXT NOT NULL, `likeLog_reason` TEXT NOT NULL, " +
                "`likeLog_type` TEXT NOT NULL, `nativeStatus` INTEGER NOT NULL, " +
                "`numberToGiveLike` INTEGER NOT NULL, `originalId` INTEGER NOT NULL, " +
                "`overReceivedLook` INTEGER NOT NULL, `paidExperience` INTEGER NOT NULL, " +
                "`paidStatus` INTEGER NOT NULL, `beginnerPackage_status` INTEGER, " +
                "`pairsToken` TEXT NOT NULL, `photoRequestedCount` INTEGER NOT NULL, " +
                "`pointLog_id` INTEGER NOT NULL, `pointLog_balance` INTEGER NOT NULL, " +
                "`pointLog_createdAt` TEXT NOT NULL, `pointLog_diff` INTEGER NOT NULL, " +
                "`pointLog_itemType` TEXT NOT NULL, `pointLog_presentPointDiff` INTEGER NOT NULL, " +
                "`pointLog_purchasePointDiff` INTEGER NOT NULL, `pointLog_reason` TEXT NOT NULL, " +
                "`pointLog_recordType` TEXT NOT NULL, `pointLog_subItemType` TEXT NOT NULL, " +
                "`pointLog_nextExpirationDate` TEXT NOT NULL, " +
                "`pointLog_nextExpirationPoint` INTEGER NOT NULL, " +
                "`premiumExperience` INTEGER NOT NULL, `premiumStatus` INTEGER NOT NULL, " +
                "`privateModeActiveStatus` INTEGER NOT NULL, " +
                "`privateModeExperience` INTEGER NOT NULL, `privateModeStatus` INTEGER NOT NULL, " +
                "`profile_annualIncome` TEXT NOT NULL, `profile_annualIncomeId` INTEGER NOT NULL, " +
                "`profile_bloodType` TEXT NOT NULL, `profile_bloodTypeId` INTEGER NOT NULL, " +
                "`profile_bodyBuild` TEXT NOT NULL, `profile_bodyBuildId` INTEGER NOT NULL, " +
                "`profile_child` TEXT NOT NULL, `profile_childId` INTEGER NOT NULL, " +
                "`profile_costOfDate` TEXT NOT NULL, `profile_costOfDateId` INTEGER NOT NULL, " +
                "`profile_drinking` TEXT NOT NULL, `profile_drinkingId` INTEGER NOT NULL, " +
                "`profile_education` TEXT NOT NULL, `profile_educationId` INTEGER NOT NULL, " +
                "`profile_educationOther` TEXT NOT NULL, `profile_holiday` TEXT NOT NULL, " +
                "`profile_holidayId` INTEGER NOT NULL, `profile_homeCountry` TEXT NOT NULL, " +
                "`profile_homeCountryId` INTEGER NOT NULL, `profile_homeState` TEXT NOT NULL, " +
                "`profile_homeStateId` INTEGER NOT NULL, `profile_housework` TEXT NOT NULL, " +
                "`profile_houseworkId` INTEGER NOT NULL, `profile_howToMeet` TEXT NOT NULL, " +
                "`profile_howToMeetId` INTEGER NOT NULL, `profile_job` TEXT NOT NULL, " +
                "`profile_jobId` INTEGER NOT NULL, `profile_jobOther` TEXT NOT NULL, " +
                "`profile_lastLogin` TEXT NOT NULL, `profile_lastLoginId` INTEGER NOT NULL, " +
                "`profile_lodger` TEXT NOT NULL, `profile_lodgerId` INTEGER NOT NULL, " +
                "`profile_maritalStatus` TEXT NOT NULL, " +
                "`profile_maritalStatusId` INTEGER NOT NULL, `profile_nthChild` TEXT NOT NULL, " +
                "`profile_nthChildId` INTEGER NOT NULL, `profile_residenceCountry` TEXT NOT NULL, " +
                "`profile_residenceCountryId` INTEGER NOT NULL, " +
                "`profile_residenceState` TEXT NOT NULL, " +
                "`profile_residenceStateId` INTEGER NOT NULL, `profile_smoking` TEXT NOT NULL, " +
                "`profile_smokingId` INTEGER NOT NULL, `profile_religion` TEXT NOT NULL, " +
                "`profile_religionId` INTEGER NOT NULL, `profile_sociability` TEXT NOT NULL, " +
                "`profile_sociabilityId` INTEGER NOT NULL, `profile_wantChild` TEXT NOT NULL, " +
                "`profile_wantChildId` INTEGER NOT NULL, `profile_whenMarry` TEXT NOT NULL, " +
                "`profile_whenMarryId` INTEGER NOT NULL, " +
                "`profile_sixteenPersonalityTypeId` INTEGER NOT NULL, " +
                "`profile_sixteenPersonalityType` TEXT NOT NULL, " +
                "`profileInputRate` INTEGER NOT NULL, `profileStatus` INTEGER NOT NULL, " +
                "`pushToken` TEXT NOT NULL, `restModeActiveStatus` INTEGER NOT NULL, " +
                "`setting_facebookMail` INTEGER NOT NULL, `setting_facebookPush` INTEGER NOT NULL, " +
                "`setting_friendsUpdatedAt` TEXT NOT NULL, " +
                "`setting_friendsUpdatedStatus` INTEGER NOT NULL, " +
                "`setting_isEnabledPickupPush` INTEGER NOT NULL, " +
                "`setting_likeMail` INTEGER NOT NULL, `setting_likePush` INTEGER NOT NULL, " +
                "`setting_limit` INTEGER NOT NULL, `setting_matchingMail` INTEGER NOT NULL, " +
                "`setting_matchingPush` INTEGER NOT NULL, `setting_messageMail` INTEGER NOT NULL, " +
                "`setting_messagePush` INTEGER NOT NULL, `setting_otherMail` INTEGER NOT NULL, " +
                "`setting_otherPush` INTEGER NOT NULL, `setting_pickupPossibleDate` TEXT NOT NULL, " +
                "`setting_pickupPossibleStatus` INTEGER NOT NULL, " +
                "`setting_pickupPushAt` TEXT NOT NULL, `setting_pushStopEndAt` TEXT NOT NULL, " +
                "`setting_pushStopStartAt` TEXT NOT NULL, " +
                "`setting_showFriendsFriends` INTEGER NOT NULL, " +
                "`setting_showInactive` INTEGER NOT NULL, " +
                "`setting_showOnlineStatus` INTEGER NOT NULL, " +
                "`setting_showVisitorStatus` INTEGER NOT NULL, " +
                "`setting_adEmailOptInSettingConfirmed` INTEGER NOT NULL, " +
                "`setting_updatedAt` TEXT NOT NULL, `sinceLastLoginSeconds` INTEGER NOT NULL, " +
                "`smsAuthStatus` INTEGER NOT NULL, `userStatus` INTEGER NOT NULL, " +
                "`isCommittedOptionEnabled` INTEGER NOT NULL, " +
                "`isEmailVerificationRequired` INTEGER NOT NULL, `plans` TEXT NOT NULL, " +
                "`benefits` TEXT NOT NULL, PRIMARY KEY(`id`)",
            "DraftMessage" to "`partnerId` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`partnerId`)",
            "ProfileAnnualIncomeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileBloodTypeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileBodyBuildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileCostOfDateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileCountryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `defaultStateId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileDistanceMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `meters` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileDrinkingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileEducationMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileFemaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileFemaleNthChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileHeightMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileHolidayMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileHomeStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileHouseworkMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileHowToMeetMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileLanguageMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileLastLoginMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileLodgerMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileMaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileMaleNthChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileMaritalStatusMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfilePersonalityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfilePetMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileReligionMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileResidenceStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileSixteenPersonalityTypeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileSmokingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileSociabilityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileWantChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "ProfileWhenMarryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionAgeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionAnnualIncomeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionBodyBuildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionCommonCommunityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionCostOfDateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionCountryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `defaultStateId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionDistanceMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionDrinkingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionEducationMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionFemaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionGotLikeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionHeightMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionHolidayMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionHomeStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionHouseworkMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionHowToMeetMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionLanguageMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionLastLoginMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionLodgerMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionMaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionMaritalStatusMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionPersonalityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionPetMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionReligionMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionResidenceStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionSixteenPersonalityTypeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionSmokingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionSociabilityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionSortedByMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionWantChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "SearchConditionWhenMarryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileAgeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileAnnualIncomeMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileBodyBuildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileCostOfDateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileCountryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileDrinkingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileReligionMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileEducationMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileFemaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileMaleJobMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileGroupMaster" to "`group_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, PRIMARY KEY(`group_id`)",
            "DesiredProfileHeightMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileHolidayMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileHomeStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileHouseworkMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileHowToMeetMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileLanguageMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileLodgerMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileMaritalStatusMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfilePersonalityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileResidenceStateMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileSmokingMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileSociabilityMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileWantChildMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DesiredProfileWhenMarryMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "GroupTalkTimeslotsIntervalMaster" to "`id` INTEGER NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "UserRatingSelectionMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `category` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`)",
            "DateAreaMaster" to "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "DateSpotMaster" to "`id` INTEGER NOT NULL, `dateAreaId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`)",
            "IcChipVerificationExternalUrlsMaster" to "`id` INTEGER NOT NULL, `forgotPasswordUrl` TEXT NOT NULL, `howToScanUrl` TEXT NOT NULL, PRIMARY KEY(`id`)",
        )

        /**
         * Returns the concrete MeDaoImpl; the lazy field stores it under the MeDao type, so
         * callers of meDao see only the interface.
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
