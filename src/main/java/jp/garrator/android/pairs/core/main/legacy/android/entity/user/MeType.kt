/*
 * Models a user's full account state as a read-only interface: implementations supply every
 * property, and the default members derive permissions, ID lists, balances and a private-mode
 * value from them. Gender combined with ageProofStatus, paidStatus, premiumStatus and
 * beginnerPackage decides which features are allowed; men generally need a paid, premium or
 * active-package flag, while women need only age verification or nothing. The two toMe overloads
 * copy every property into a Me, converting nested types through their own to* calls. The nested
 * Benefit and Plan enums turn raw string values into constants.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.io.Serializable
import java.time.LocalDate
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.data.model.UserPrompt
import jp.garrator.android.pairs.core.main.legacy.android.entity.BeginnerPackageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CommunityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.HobbyType
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.LanguageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.LikeLogType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PersonalityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PointLogType
import jp.garrator.android.pairs.core.main.legacy.android.entity.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.SettingType
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType as ValueImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.UserImageHelper.isFemale
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.UserImageHelper.isMale
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus

import unnamed.DesiredProfileMaster

/**
 * Overrides age, gender, id, images, blurImages and debuggingInfo from CoreUserType; the gender,
 * age-proof and image helpers used by the default members below are inherited rather than declared
 * here.
 */
interface MeType : CoreUserType, Serializable {

    val accountStatus: Boolean
    val actualGotLike: Int
    override val age: Int
    /**
     * Read by isAgeVerified, isAgeInReview and isAgeNotVerified, and through isAgeVerified by
     * every message, like-count and visitor permission below.
     */
    val ageProofStatus: AgeProofStatus
    /**
     * Only its status is read by the permission getters: Active lets an age-verified man message
     * and see like counts without paidStatus.
     */
    val beginnerPackage: BeginnerPackageType
    /**
     * Queried only through hasBenefit, so only membership matters and order is irrelevant.
     */
    val benefits: Set<Benefit>
    val birthday: LocalDate
    val birthdayLocalDate: LocalDate
    override val blurImages: List<ImageType>
    val canSendPhotoRequest: Boolean
    val chemistry: Int
    val clearlyAgeProofStatus: Boolean
    val communities: List<CommunityType>
    val communitiesTotal: Int
    val compensationId: String
    val continuousLoginDates: Int
    val createdAt: ZonedDateTime
    val dateToGiveLike: ZonedDateTime
    override val debuggingInfo: DebuggingInfo?
    val desiredProfiles: List<MeDesiredProfileType>
    val facebookFriends: Int
    val facebookId: String
    val facebookLinkedStatus: Boolean
    val fbLink: String
    val firstName: String
    override val gender: Gender
    val gotLike: Int
    val hasEmail: Boolean
    val height: Int
    val hobbies: List<HobbyType>
    override val id: String
    val identityProofStatus: IdentityProofStatus
    override val images: List<ImageType>
    /**
     * Of the inReview fields, only inReviewNickname is read by a default member here; the others
     * are passed straight through toMe.
     */
    val inReviewEducationOther: String
    val inReviewIntroduction: String
    val inReviewJobOther: String
    val inReviewNickname: String
    val introduction: String
    val lang: List<LanguageType>
    val lastName: String
    val likeFromPartnerExperience: Boolean
    /**
     * Backs likeBalance, and is converted with toLikeLog when building a Me.
     */
    val likeLog: LikeLogType
    val nativeStatus: Boolean
    val nickname: String
    val numberToGiveLike: Int
    val originalId: Long
    val overReceivedLook: Boolean
    val paidExperience: Boolean
    val paidStatus: Boolean
    val pairsToken: String
    val personalities: List<PersonalityType>
    val pets: List<PetType>
    val photoRequestedCount: Int
    val pinnedCommunities: List<PinnedCommunity>
    /**
     * Queried only through hasPlan.
     */
    val plans: Set<Plan>
    val pointLog: PointLogType
    val premiumExperience: Boolean
    /**
     * Means different things by gender: for men it gates premium search, similar partners and all
     * visitors and defines isPremium; for women it defines isLadies.
     */
    val premiumStatus: Boolean
    /**
     * Read together with privateModeStatus by the privateMode getter, and only when
     * privateModeStatus is true.
     */
    val privateModeActiveStatus: Boolean
    val privateModeExperience: Boolean
    val privateModeStatus: Boolean
    val profile: ProfileType
    val profileInputRate: Int
    val profileStatus: Int
    val prompts: List<UserPrompt>
    val pushToken: String
    val restModeActiveStatus: Boolean
    val setting: SettingType
    val sinceLastLoginSeconds: Long
    val singleProofStatus: SingleProofStatus
    val smsAuthStatus: Boolean
    val userRatings: List<UserRating.Summary>
    val userStatus: UserStatus

    val isCommittedOptionEnabled: Boolean
    val isDormant: Boolean
    val isEmailVerificationRequired: Boolean
    val isNew: Boolean
    val isResponsive: Boolean

    /**
     * The image members derive from images (as shown) and blurImages (the unblurred originals of
     * blurred committed-option images); the blur originals come first, as in getAllImagesMerged.
     */
    override val allImagesTypesWithoutBlur: List<Image>
        get() = images.map { it.toImage() }

    override val allImagesTypesWithBlur: List<Image>
        get() = blurImages.map { it.toImage() } + allImagesTypesWithoutBlur

    override val mainImage: Image
        get() = allImagesTypesWithoutBlur.let { all -> all.firstOrNull { it.imageType == ValueImageType.Main } ?: all.first() }

    override val mainCommittedOptionImage: Image?
        get() = allImagesTypesWithoutBlur.firstOrNull { it.imageType == ValueImageType.CommittedOptionMain }

    override val mainBlurCommittedOptionImage: Image?
        get() = blurImages.firstOrNull { it.imageType == ValueImageType.CommittedOptionMain }?.toImage()

    override val mainCommittedOptionImageWithoutBlur: Image?
        get() = mainBlurCommittedOptionImage ?: mainCommittedOptionImage

    /**
     * Ignores every property of the user and looks only at the passed state: it is true exactly
     * when messageOfLikeFromMe is empty.
     */
    fun canSendMessageLook(state: State.DetailState): Boolean {
        return state.messageOfLikeFromMe.isEmpty()
    }

    /**
     * Because && binds tighter than ||, this reads as (male and verified and (paid or package
     * Active)) or (female and verified). An age-verified man with paidStatus false and an Active
     * package gets true; the same man with an inactive package gets false; an unverified woman
     * gets false.
     */
    val canLookLikeCount: Boolean
        get() = isMale() && isAgeVerified() &&
                (paidStatus || beginnerPackage.status == BeginnerPackage.Status.Active) ||
                isFemale() && isAgeVerified()

    /**
     * Delegates to canSendMessages, so reading and sending are always granted together; changing
     * that rule changes both.
     */
    val canReadMessage: Boolean
        get() = canSendMessages

    /**
     * Uses the same expression as canLookLikeCount; editing one without the other makes the two
     * permissions diverge.
     */
    val canSendMessages: Boolean
        get() = isMale() && isAgeVerified() &&
                (paidStatus || beginnerPackage.status == BeginnerPackage.Status.Active) ||
                isFemale() && isAgeVerified()

    // Falls back to the nickname while no nickname is in review
    val inReviewNicknameIfAvailable: String
        get() = inReviewNickname.ifEmpty { nickname }

    /**
     * Keeps the order of lang; langIds, personalityIds and petIds below each map the list to the
     * ID of each entry.
     */
    val langIds: List<Long>
        get() = lang.map { it.langId }

    /**
     * A shortcut into likeLog, as pointBalance is into pointLog.
     */
    val likeBalance: Int
        get() = likeLog.balance

    val personalityIds: List<Long>
        get() = personalities.map { it.personalityId }

    val petIds: List<Long>
        get() = pets.map { it.petId }

    val pointBalance: Int
        get() = pointLog.balance

    /**
     * privateModeStatus decides whether private mode applies at all, and privateModeActiveStatus
     * only then picks the state: status true and active false gives Disabled, status false gives
     * None whatever the active flag holds.
     */
    val privateMode: PrivateModeType
        get() = if (privateModeStatus) {
            when (privateModeActiveStatus) {
                true -> PrivateModeType.Enabled
                false -> PrivateModeType.Disabled
            }
        } else {
            PrivateModeType.None
        }

    /**
     * Returns the first image marked private among allImagesTypesWithoutBlur, or null when none
     * is.
     */
    val privateProfileImage: Image?
        get() = allImagesTypesWithoutBlur.firstOrNull { it.isPrivate }

    /**
     * A plain membership test; hasPlan below does the same on plans.
     */
    fun hasBenefit(benefit: Benefit): Boolean = benefits.contains(benefit)

    fun hasPlan(plan: Plan): Boolean = plans.contains(plan)

    /**
     * Each check compares against a single status, so at most one of the three can be true for a
     * given ageProofStatus.
     */
    fun isAgeInReview(): Boolean = ageProofStatus == AgeProofStatus.Verifying
    fun isAgeNotVerified(): Boolean = ageProofStatus == AgeProofStatus.NotVerified
    fun isAgeVerified(): Boolean = ageProofStatus == AgeProofStatus.Verified

    /**
     * Men qualify only with premiumStatus; women always qualify, whatever their premium or
     * verification state.
     */
    fun isEligibleForPremiumSearchCondition(): Boolean {
        return when (gender) {
            Gender.Male -> premiumStatus
            Gender.Female -> true
        }
    }

    /**
     * Same rule as isEligibleForPremiumSearchCondition; the two are kept as separate methods.
     */
    fun isEligibleForSimilarPartner(): Boolean {
        return when (gender) {
            Gender.Male -> premiumStatus
            Gender.Female -> true
        }
    }

    /**
     * Unlike the two checks above, women here need age verification rather than always qualifying,
     * while men still need premiumStatus.
     */
    fun isEligibleToSeeAllVisitors(): Boolean {
        return when (gender) {
            Gender.Male -> premiumStatus
            Gender.Female -> isAgeVerified()
        }
    }

    fun isIdentityNotVerified(): Boolean = identityProofStatus == IdentityProofStatus.NotVerified
    fun isIdentityVerified(): Boolean = identityProofStatus == IdentityProofStatus.Verified

    /**
     * Both read the same premiumStatus flag and split it by gender, so a premium woman is isLadies
     * but never isPremium.
     */
    fun isLadies(): Boolean = isFemale() && premiumStatus
    fun isPremium(): Boolean = isMale() && premiumStatus

    /** The gender checks in the property form that the callers read. */
    val isFemale: Boolean
        get() = gender == Gender.Female
    val isMale: Boolean
        get() = gender == Gender.Male

    /**
     * Builds the Me positionally, so the argument order must match its constructor exactly;
     * swapping two arguments of the same type, such as two Ints or two Booleans, still compiles
     * but stores wrong values. Lists of nested types are converted one by one, while
     * pinnedCommunities, userRatings, prompts, plans and benefits are passed without a conversion
     * call.
     */
    fun toMe(): Me {
        return Me(
            id,
            age,
            chemistry,
            gender,
            images.map { it.toImage() },
            blurImages.map { it.toImage() },
            isNew,
            nickname,
            debuggingInfo,
            accountStatus,
            actualGotLike,
            ageProofStatus,
            birthday,
            birthdayLocalDate,
            canSendPhotoRequest,
            clearlyAgeProofStatus,
            communities.map { it.toCommunity() },
            communitiesTotal,
            compensationId,
            continuousLoginDates,
            createdAt,
            dateToGiveLike,
            desiredProfiles.map { it.toEntity() },
            facebookFriends,
            facebookId,
            facebookLinkedStatus,
            fbLink,
            firstName,
            gotLike,
            hasEmail,
            height,
            hobbies.map { it.toHobby() },
            inReviewEducationOther,
            inReviewIntroduction,
            inReviewJobOther,
            inReviewNickname,
            introduction,
            identityProofStatus,
            singleProofStatus,
            isDormant,
            isResponsive,
            lang.map { it.toLanguage() },
            lastName,
            likeFromPartnerExperience,
            likeLog.toLikeLog(),
            nativeStatus,
            numberToGiveLike,
            originalId,
            overReceivedLook,
            paidExperience,
            paidStatus,
            beginnerPackage.toBeginnerPackage(),
            pairsToken,
            personalities.map { it.toPersonality() },
            pets.map { it.toPet() },
            photoRequestedCount,
            pinnedCommunities,
            pointLog.toPointLog(),
            premiumExperience,
            premiumStatus,
            privateModeActiveStatus,
            privateModeExperience,
            privateModeStatus,
            profile.toProfile(),
            profileInputRate,
            profileStatus,
            pushToken,
            restModeActiveStatus,
            setting.toSetting(),
            sinceLastLoginSeconds,
            smsAuthStatus,
            userStatus,
            userRatings,
            prompts,
            isCommittedOptionEnabled,
            isEmailVerificationRequired,
            plans,
            benefits
        )
    }

    /**
     * Identical to the no-argument toMe except that each desired profile is converted with
     * toEntity(master), so any field added to or reordered in one overload must be changed in the
     * other too.
     */
    fun toMe(master: DesiredProfileMaster): Me {
        return Me(
            id,
            age,
            chemistry,
            gender,
            images.map { it.toImage() },
            blurImages.map { it.toImage() },
            isNew,
            nickname,
            debuggingInfo,
            accountStatus,
            actualGotLike,
            ageProofStatus,
            birthday,
            birthdayLocalDate,
            canSendPhotoRequest,
            clearlyAgeProofStatus,
            communities.map { it.toCommunity() },
            communitiesTotal,
            compensationId,
            continuousLoginDates,
            createdAt,
            dateToGiveLike,
            desiredProfiles.map { it.toEntity(master) },
            facebookFriends,
            facebookId,
            facebookLinkedStatus,
            fbLink,
            firstName,
            gotLike,
            hasEmail,
            height,
            hobbies.map { it.toHobby() },
            inReviewEducationOther,
            inReviewIntroduction,
            inReviewJobOther,
            inReviewNickname,
            introduction,
            identityProofStatus,
            singleProofStatus,
            isDormant,
            isResponsive,
            lang.map { it.toLanguage() },
            lastName,
            likeFromPartnerExperience,
            likeLog.toLikeLog(),
            nativeStatus,
            numberToGiveLike,
            originalId,
            overReceivedLook,
            paidExperience,
            paidStatus,
            beginnerPackage.toBeginnerPackage(),
            pairsToken,
            personalities.map { it.toPersonality() },
            pets.map { it.toPet() },
            photoRequestedCount,
            pinnedCommunities,
            pointLog.toPointLog(),
            premiumExperience,
            premiumStatus,
            privateModeActiveStatus,
            privateModeExperience,
            privateModeStatus,
            profile.toProfile(),
            profileInputRate,
            profileStatus,
            pushToken,
            restModeActiveStatus,
            setting.toSetting(),
            sinceLastLoginSeconds,
            smsAuthStatus,
            userStatus,
            userRatings,
            prompts,
            isCommittedOptionEnabled,
            isEmailVerificationRequired,
            plans,
            benefits
        )
    }

    /**
     * Each constant carries its raw string value, the form that fromValue matches against.
     */
    enum class Benefit(val value: String) {
        NO_BENEFIT("nobenefit"),
        CAN_APPLY_LAWYER_SERVICE("can_apply_lawyer_service"),
        CAN_OPEN_PARTNER_MESSAGE("can_open_partner_message"),
        CAN_SHOW_ALL_VISITORS("can_show_all_visitors"),
        CAN_SHOW_GOT_LIKE("can_show_got_like"),
        CAN_SHOW_UNREAD_STATE("can_show_unread_state"),
        CAN_USE_COMMIT_MEMBERSHIP("can_use_commit_membership"),
        CAN_USE_OFFLINE_MODE("can_use_offline_mode"),
        CAN_USE_PRIVATE_MODE("can_use_private_mode"),
        LIKE_FILTER_AGE("like_filter_age"),
        CAN_READ_MATCHED_REAL_MIND("can_read_matched_real_mind"),
        CAN_USE_MESSAGE_LOVER_FILTER("can_use_message_lover_filter"),
        CAN_USE_PRIVATE_IMAGE("can_use_private_image"),
        CAN_USE_POPULARITY_FILTER("can_use_popularity_filter"),
        CAN_USE_REAL_MIND_FILTER("can_use_real_mind_filter"),
        LIKE_FILTER_PLUS("like_filter_plus"),
        SEARCH_RANKING_BOOST("search_ranking_boost"),
        UNKNOWN("");

        companion object {
            // Unrecognised values map to UNKNOWN
            fun fromValue(value: String): Benefit {
                // Scans entries in declaration order and returns the first whose value matches
                // exactly, case included, so values must stay unique for a lookup to be
                // unambiguous.
                return entries.firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }

    /**
     * Each constant carries its raw string value, matched by fromValue in the same way as Benefit.
     */
    enum class Plan(val value: String) {
        NO_PLAN("noplan"),
        COMMIT_MEMBERSHIP("commit_membership"),
        FEMALE_LIKE_FILTER("female_like_filter"),
        FEMALE_PREMIUM("female_premium"),
        FEMALE_REGULAR_PLAN("female_regular_plan"),
        PAID("paid"),
        PREMIUM("premium"),
        PRIVATE_MODE("private_mode"),
        UNKNOWN("");

        companion object {
            // Unrecognised values map to UNKNOWN
            fun fromValue(value: String): Plan {
                // Same linear, case-sensitive first-match scan as Benefit.fromValue.
                return entries.firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }
}
