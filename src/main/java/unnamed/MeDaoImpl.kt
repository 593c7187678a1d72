/*
 * Room implementation of MeDao, written by hand since no generated one came with the code: save
 * stores the signed-in user's schema as one row of the MeSchema table (INSERT OR REPLACE by id), its
 * nested schemas flattened into columns prefixed with their field name, its typed values through
 * ValueConverters.
 */
package unnamed

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema

/**
 * Keeps the database only to build the insertion adapter and to run each insert in a transaction.
 * The SQL text and the binding order are fixed once, below.
 */
class MeDaoImpl(private val database: RoomDatabase) : MeDao {
    /**
     * One adapter per DAO instance, built at construction. Its createQuery and bind must agree
     * column for column, since bind writes by position into the placeholders that createQuery
     * lists.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<MeSchema>(database) {
        // List(158) { "?" } joined with commas gives 158 question marks and 157 commas, one for
        // each listed column. SQLite rejects an INSERT whose value count differs from its column
        // count. Adding a column therefore means adding its name here, raising 158, and binding
        // the value at the new last index.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `MeSchema` (" +
                "`id`,`age`,`chemistry`,`gender`,`isNew`,`nickname`,`debuggingInfo`,`accountStatus`," +
                "`actualGotLike`,`ageProofStatus`,`birthday`,`birthdayLocalDate`," +
                "`canSendPhotoRequest`,`clearlyAgeProofStatus`,`communitiesTotal`,`compensationId`," +
                "`continuousLoginDates`,`createdAt`,`dateToGiveLike`,`facebookFriends`,`facebookId`," +
                "`facebookLinkedStatus`,`fbLink`,`firstName`,`gotLike`,`hasEmail`,`height`," +
                "`inReviewEducationOther`,`inReviewIntroduction`,`inReviewJobOther`," +
                "`inReviewNickname`,`introduction`,`identityProofStatus`,`singleProofStatus`," +
                "`isDormant`,`isResponsive`,`lastName`,`likeFromPartnerExperience`,`likeLog_id`," +
                "`likeLog_balance`,`likeLog_diff`,`likeLog_partnerId`,`likeLog_reason`,`likeLog_type`," +
                "`nativeStatus`,`numberToGiveLike`,`originalId`,`overReceivedLook`,`paidExperience`," +
                "`paidStatus`,`beginnerPackage_status`,`pairsToken`,`photoRequestedCount`," +
                "`pointLog_id`,`pointLog_balance`,`pointLog_createdAt`,`pointLog_diff`," +
                "`pointLog_itemType`,`pointLog_presentPointDiff`,`pointLog_purchasePointDiff`," +
                "`pointLog_reason`,`pointLog_recordType`,`pointLog_subItemType`," +
                "`pointLog_nextExpirationDate`,`pointLog_nextExpirationPoint`,`premiumExperience`," +
                "`premiumStatus`,`privateModeActiveStatus`,`privateModeExperience`," +
                "`privateModeStatus`,`profile_annualIncome`,`profile_annualIncomeId`," +
                "`profile_bloodType`,`profile_bloodTypeId`,`profile_bodyBuild`,`profile_bodyBuildId`," +
                "`profile_child`,`profile_childId`,`profile_costOfDate`,`profile_costOfDateId`," +
                "`profile_drinking`,`profile_drinkingId`,`profile_education`,`profile_educationId`," +
                "`profile_educationOther`,`profile_holiday`,`profile_holidayId`,`profile_homeCountry`," +
                "`profile_homeCountryId`,`profile_homeState`,`profile_homeStateId`," +
                "`profile_housework`,`profile_houseworkId`,`profile_howToMeet`,`profile_howToMeetId`," +
                "`profile_job`,`profile_jobId`,`profile_jobOther`,`profile_lastLogin`," +
                "`profile_lastLoginId`,`profile_lodger`,`profile_lodgerId`,`profile_maritalStatus`," +
                "`profile_maritalStatusId`,`profile_nthChild`,`profile_nthChildId`," +
                "`profile_residenceCountry`,`profile_residenceCountryId`,`profile_residenceState`," +
                "`profile_residenceStateId`,`profile_smoking`,`profile_smokingId`,`profile_religion`," +
                "`profile_religionId`,`profile_sociability`,`profile_sociabilityId`," +
                "`profile_wantChild`,`profile_wantChildId`,`profile_whenMarry`,`profile_whenMarryId`," +
                "`profile_sixteenPersonalityTypeId`,`profile_sixteenPersonalityType`," +
                "`profileInputRate`,`profileStatus`,`pushToken`,`restModeActiveStatus`," +
                "`setting_facebookMail`,`setting_facebookPush`,`setting_friendsUpdatedAt`," +
                "`setting_friendsUpdatedStatus`,`setting_isEnabledPickupPush`,`setting_likeMail`," +
                "`setting_likePush`,`setting_limit`,`setting_matchingMail`,`setting_matchingPush`," +
                "`setting_messageMail`,`setting_messagePush`,`setting_otherMail`,`setting_otherPush`," +
                "`setting_pickupPossibleDate`,`setting_pickupPossibleStatus`,`setting_pickupPushAt`," +
                "`setting_pushStopEndAt`,`setting_pushStopStartAt`,`setting_showFriendsFriends`," +
                "`setting_showInactive`,`setting_showOnlineStatus`,`setting_showVisitorStatus`," +
                "`setting_adEmailOptInSettingConfirmed`,`setting_updatedAt`,`sinceLastLoginSeconds`," +
                "`smsAuthStatus`,`userStatus`,`isCommittedOptionEnabled`," +
                "`isEmailVerificationRequired`,`plans`,`benefits`" +
                ") VALUES (${List(158) { "?" }.joinToString(",")})"

        // Parameter indexes are 1-based and follow the column order of createQuery. For example,
        // likeLog_id is the 39th column, so it goes to index 39. Only writeString, writeLong and
        // writeNull are used, so each Int is widened with toLong, each Boolean becomes 1 or 0, and
        // dates, enums and lists pass through ValueConverters first.
        override fun bind(statement: CountableSource, entity: MeSchema) {
            statement.writeString(1, entity.id)
            statement.writeLong(2, entity.age.toLong())
            statement.writeLong(3, entity.chemistry.toLong())
            // Gender is bound as the String that fromGender returns, so this column gets text, not
            // a number.
            statement.writeString(4, ValueConverters.fromGender(entity.gender))
            // Booleans are bound as 1 for true and 0 for false, so isNew true gives 1. The same
            // pattern repeats for every Boolean field below.
            statement.writeLong(5, if (entity.isNew) 1L else 0L)
            statement.writeString(6, entity.nickname)
            // When the converter gives null for debuggingInfo, NULL is bound at index 7. Otherwise
            // the Long it returns is bound there.
            ValueConverters.fromDebuggingInfo(entity.debuggingInfo)?.let { statement.writeLong(7, it) } ?: statement.writeNull(7)
            statement.writeLong(8, if (entity.accountStatus) 1L else 0L)
            statement.writeLong(9, entity.actualGotLike.toLong())
            // ageProofStatus passes through its converter to an Int and is bound as a number,
            // unlike gender.
            statement.writeLong(10, ValueConverters.fromAgeProofStatus(entity.ageProofStatus).toLong())
            // birthday and birthdayLocalDate both pass through fromLocalDate and are bound as
            // strings, each in its own column, 11 and 12.
            statement.writeString(11, ValueConverters.fromLocalDate(entity.birthday))
            statement.writeString(12, ValueConverters.fromLocalDate(entity.birthdayLocalDate))
            statement.writeLong(13, if (entity.canSendPhotoRequest) 1L else 0L)
            statement.writeLong(14, if (entity.clearlyAgeProofStatus) 1L else 0L)
            statement.writeLong(15, entity.communitiesTotal.toLong())
            statement.writeString(16, entity.compensationId)
            statement.writeLong(17, entity.continuousLoginDates.toLong())
            // ZonedDateTime values are bound as the String from zonedDateTimeToString. This covers
            // createdAt, dateToGiveLike and the nested date-times further down.
            statement.writeString(18, ValueConverters.zonedDateTimeToString(entity.createdAt))
            statement.writeString(19, ValueConverters.zonedDateTimeToString(entity.dateToGiveLike))
            statement.writeLong(20, entity.facebookFriends.toLong())
            statement.writeString(21, entity.facebookId)
            statement.writeLong(22, if (entity.facebookLinkedStatus) 1L else 0L)
            statement.writeString(23, entity.fbLink)
            statement.writeString(24, entity.firstName)
            statement.writeLong(25, entity.gotLike.toLong())
            statement.writeLong(26, if (entity.hasEmail) 1L else 0L)
            statement.writeLong(27, entity.height.toLong())
            statement.writeString(28, entity.inReviewEducationOther)
            statement.writeString(29, entity.inReviewIntroduction)
            statement.writeString(30, entity.inReviewJobOther)
            statement.writeString(31, entity.inReviewNickname)
            statement.writeString(32, entity.introduction)
            statement.writeLong(33, ValueConverters.fromIdentityProofStatus(entity.identityProofStatus).toLong())
            // singleProofStatus is bound by its value property directly, without a ValueConverters
            // call, unlike identityProofStatus just before it.
            statement.writeLong(34, entity.singleProofStatus.value.toLong())
            statement.writeLong(35, if (entity.isDormant) 1L else 0L)
            statement.writeLong(36, if (entity.isResponsive) 1L else 0L)
            statement.writeString(37, entity.lastName)
            statement.writeLong(38, if (entity.likeFromPartnerExperience) 1L else 0L)
            // The nested likeLog is flattened into indexes 39 to 44, matching the likeLog_ columns
            // in the same order.
            statement.writeLong(39, entity.likeLog.id)
            statement.writeLong(40, entity.likeLog.balance.toLong())
            statement.writeLong(41, entity.likeLog.diff.toLong())
            statement.writeString(42, entity.likeLog.partnerId)
            statement.writeString(43, entity.likeLog.reason)
            statement.writeString(44, entity.likeLog.type)
            statement.writeLong(45, if (entity.nativeStatus) 1L else 0L)
            statement.writeLong(46, entity.numberToGiveLike.toLong())
            statement.writeLong(47, entity.originalId)
            statement.writeLong(48, if (entity.overReceivedLook) 1L else 0L)
            statement.writeLong(49, if (entity.paidExperience) 1L else 0L)
            statement.writeLong(50, if (entity.paidStatus) 1L else 0L)
            // beginnerPackage adds a single column, beginnerPackage_status. When its status value
            // is null, NULL is bound at index 51.
            entity.beginnerPackage.status.value?.let { statement.writeLong(51, it.toLong()) } ?: statement.writeNull(51)
            statement.writeString(52, entity.pairsToken)
            statement.writeLong(53, entity.photoRequestedCount.toLong())
            // pointLog fills indexes 54 to 65. Its createdAt is already a String and is bound as
            // is, while its nextExpirationDate at index 64 goes through zonedDateTimeToString.
            statement.writeLong(54, entity.pointLog.id)
            statement.writeLong(55, entity.pointLog.balance.toLong())
            statement.writeString(56, entity.pointLog.createdAt)
            statement.writeLong(57, entity.pointLog.diff.toLong())
            statement.writeString(58, entity.pointLog.itemType)
            statement.writeLong(59, entity.pointLog.presentPointDiff.toLong())
            statement.writeLong(60, entity.pointLog.purchasePointDiff.toLong())
            statement.writeString(61, entity.pointLog.reason)
            statement.writeString(62, entity.pointLog.recordType)
            statement.writeString(63, entity.pointLog.subItemType)
            statement.writeString(64, ValueConverters.zonedDateTimeToString(entity.pointLog.nextExpirationDate))
            statement.writeLong(65, entity.pointLog.nextExpirationPoint.toLong())
            statement.writeLong(66, if (entity.premiumExperience) 1L else 0L)
            statement.writeLong(67, if (entity.premiumStatus) 1L else 0L)
            statement.writeLong(68, if (entity.privateModeActiveStatus) 1L else 0L)
            statement.writeLong(69, if (entity.privateModeExperience) 1L else 0L)
            statement.writeLong(70, if (entity.privateModeStatus) 1L else 0L)
            // The profile fields fill indexes 71 to 122, mostly as a display string followed by
            // its numeric id. For example, annualIncome is at 71 and annualIncomeId at 72.
            statement.writeString(71, entity.profile.annualIncome)
            statement.writeLong(72, entity.profile.annualIncomeId)
            statement.writeString(73, entity.profile.bloodType)
            statement.writeLong(74, entity.profile.bloodTypeId)
            statement.writeString(75, entity.profile.bodyBuild)
            statement.writeLong(76, entity.profile.bodyBuildId)
            statement.writeString(77, entity.profile.child)
            statement.writeLong(78, entity.profile.childId)
            statement.writeString(79, entity.profile.costOfDate)
            statement.writeLong(80, entity.profile.costOfDateId)
            statement.writeString(81, entity.profile.drinking)
            statement.writeLong(82, entity.profile.drinkingId)
            statement.writeString(83, entity.profile.education)
            statement.writeLong(84, entity.profile.educationId)
            statement.writeString(85, entity.profile.educationOther)
            statement.writeString(86, entity.profile.holiday)
            statement.writeLong(87, entity.profile.holidayId)
            statement.writeString(88, entity.profile.homeCountry)
            statement.writeLong(89, entity.profile.homeCountryId)
            statement.writeString(90, entity.profile.homeState)
            statement.writeLong(91, entity.profile.homeStateId)
            statement.writeString(92, entity.profile.housework)
            statement.writeLong(93, entity.profile.houseworkId)
            statement.writeString(94, entity.profile.howToMeet)
            statement.writeLong(95, entity.profile.howToMeetId)
            statement.writeString(96, entity.profile.job)
            statement.writeLong(97, entity.profile.jobId)
            statement.writeString(98, entity.profile.jobOther)
            statement.writeString(99, entity.profile.lastLogin)
            statement.writeLong(100, entity.profile.lastLoginId)
            statement.writeString(101, entity.profile.lodger)
            statement.writeLong(102, entity.profile.lodgerId)
            statement.writeString(103, entity.profile.maritalStatus)
            statement.writeLong(104, entity.profile.maritalStatusId)
            statement.writeString(105, entity.profile.nthChild)
            statement.writeLong(106, entity.profile.nthChildId)
            statement.writeString(107, entity.profile.residenceCountry)
            statement.writeLong(108, entity.profile.residenceCountryId)
            statement.writeString(109, entity.profile.residenceState)
            statement.writeLong(110, entity.profile.residenceStateId)
            statement.writeString(111, entity.profile.smoking)
            statement.writeLong(112, entity.profile.smokingId)
            statement.writeString(113, entity.profile.religion)
            statement.writeLong(114, entity.profile.religionId)
            statement.writeString(115, entity.profile.sociability)
            statement.writeLong(116, entity.profile.sociabilityId)
            statement.writeString(117, entity.profile.wantChild)
            statement.writeLong(118, entity.profile.wantChildId)
            statement.writeString(119, entity.profile.whenMarry)
            statement.writeLong(120, entity.profile.whenMarryId)
            // This pair runs the other way round: the id at 121 comes before the string at 122.
            // That matches the column list, where profile_sixteenPersonalityTypeId precedes
            // profile_sixteenPersonalityType, so keep both orders together when editing.
            statement.writeLong(121, entity.profile.sixteenPersonalityTypeId)
            statement.writeString(122, entity.profile.sixteenPersonalityType)
            statement.writeLong(123, entity.profileInputRate.toLong())
            statement.writeLong(124, entity.profileStatus.toLong())
            statement.writeString(125, entity.pushToken)
            statement.writeLong(126, if (entity.restModeActiveStatus) 1L else 0L)
            // The setting object fills indexes 127 to 151. Its flags are bound as 1 or 0, limit as
            // a number, its times of day (pickupPushAt, pushStopEndAt, pushStopStartAt) through
            // fromLocalTime, and its date-times through zonedDateTimeToString.
            statement.writeLong(127, if (entity.setting.facebookMail) 1L else 0L)
            statement.writeLong(128, if (entity.setting.facebookPush) 1L else 0L)
            statement.writeString(129, ValueConverters.zonedDateTimeToString(entity.setting.friendsUpdatedAt))
            statement.writeLong(130, if (entity.setting.friendsUpdatedStatus) 1L else 0L)
            statement.writeLong(131, if (entity.setting.isEnabledPickupPush) 1L else 0L)
            statement.writeLong(132, if (entity.setting.likeMail) 1L else 0L)
            statement.writeLong(133, if (entity.setting.likePush) 1L else 0L)
            statement.writeLong(134, entity.setting.limit.toLong())
            statement.writeLong(135, if (entity.setting.matchingMail) 1L else 0L)
            statement.writeLong(136, if (entity.setting.matchingPush) 1L else 0L)
            statement.writeLong(137, if (entity.setting.messageMail) 1L else 0L)
            statement.writeLong(138, if (entity.setting.messagePush) 1L else 0L)
            statement.writeLong(139, if (entity.setting.otherMail) 1L else 0L)
            statement.writeLong(140, if (entity.setting.otherPush) 1L else 0L)
            statement.writeString(141, ValueConverters.zonedDateTimeToString(entity.setting.pickupPossibleDate))
            statement.writeLong(142, if (entity.setting.pickupPossibleStatus) 1L else 0L)
            statement.writeString(143, ValueConverters.fromLocalTime(entity.setting.pickupPushAt))
            statement.writeString(144, ValueConverters.fromLocalTime(entity.setting.pushStopEndAt))
            statement.writeString(145, ValueConverters.fromLocalTime(entity.setting.pushStopStartAt))
            statement.writeLong(146, if (entity.setting.showFriendsFriends) 1L else 0L)
            statement.writeLong(147, if (entity.setting.showInactive) 1L else 0L)
            statement.writeLong(148, if (entity.setting.showOnlineStatus) 1L else 0L)
            statement.writeLong(149, if (entity.setting.showVisitorStatus) 1L else 0L)
            statement.writeLong(150, if (entity.setting.adEmailOptInSettingConfirmed) 1L else 0L)
            statement.writeString(151, ValueConverters.zonedDateTimeToString(entity.setting.updatedAt))
            statement.writeLong(152, entity.sinceLastLoginSeconds)
            statement.writeLong(153, if (entity.smsAuthStatus) 1L else 0L)
            // userStatus is bound as the Int that fromUserStatus returns.
            statement.writeLong(154, ValueConverters.fromUserStatus(entity.userStatus).toLong())
            statement.writeLong(155, if (entity.isCommittedOptionEnabled) 1L else 0L)
            statement.writeLong(156, if (entity.isEmailVerificationRequired) 1L else 0L)
            // plans and benefits are each bound as one String through their converters. Benefits
            // at 158 takes the last placeholder, so the highest index here must equal the count in
            // createQuery.
            statement.writeString(157, ValueConverters.fromPlans(entity.plans))
            statement.writeString(158, ValueConverters.fromBenefits(entity.benefits))
        }
    }

    /**
     * Writes one row per call, blocking the calling thread until the transaction ends.
     */
    override fun save(me: MeSchema) {
        // Room's check throws IllegalStateException when this blocking call comes from a coroutine
        // context inherited from a suspending transaction but not on that transaction's thread.
        database.assertNotSuspendingTransaction()
        // runInTransaction commits only if insert returns normally. If insert throws, the
        // transaction is rolled back and the exception reaches the caller, so a failed bind leaves
        // the stored row unchanged.
        database.runInTransaction(Runnable { insertionAdapter.insert(me) })
    }
}
