/*
 * Holds a snapshot of the signed-in user's data as a Kotlin data class that implements MeType, and
 * converts it to and from other forms. Scalar and nested values are constructor properties, while
 * list-valued data lives in mutable lists declared in the class body. create copies any MeType
 * into a new schema: nested objects go through their own schema create functions, and the lists
 * are filled once the object exists. Both toMe overloads then build a Me entity by converting list
 * elements one by one. The overloads differ only in how desired profiles are resolved.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import java.time.LocalDate
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.data.model.UserPrompt
import jp.garrator.android.pairs.core.main.legacy.android.entity.CommunityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.HobbyType
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.LanguageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PersonalityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import unnamed.DesiredProfileMaster

/**
 * Only the constructor properties count toward the generated equals, hashCode, toString and copy.
 * Two schemas with the same scalars but different list contents compare equal, and copy() returns
 * an instance whose body lists start empty.
 */
data class MeSchema(
        override val id: String,
        override val age: Int,
        override val chemistry: Int,
        override val gender: Gender,
        override val isNew: Boolean,
        override val nickname: String,
        override val debuggingInfo: DebuggingInfo?,
        override val accountStatus: Boolean,
        override val actualGotLike: Int,
        override val ageProofStatus: AgeProofStatus,
        override val birthday: LocalDate,
        override val birthdayLocalDate: LocalDate,
        override val canSendPhotoRequest: Boolean,
        override val clearlyAgeProofStatus: Boolean,
        override val communitiesTotal: Int,
        override val compensationId: String,
        override val continuousLoginDates: Int,
        override val createdAt: ZonedDateTime,
        override val dateToGiveLike: ZonedDateTime,
        override val facebookFriends: Int,
        override val facebookId: String,
        override val facebookLinkedStatus: Boolean,
        override val fbLink: String,
        override val firstName: String,
        override val gotLike: Int,
        override val hasEmail: Boolean,
        override val height: Int,
        override val inReviewEducationOther: String,
        override val inReviewIntroduction: String,
        override val inReviewJobOther: String,
        override val inReviewNickname: String,
        override val introduction: String,
        override val identityProofStatus: IdentityProofStatus,
        override val singleProofStatus: SingleProofStatus,
        override val isDormant: Boolean,
        override val isResponsive: Boolean,
        override val lastName: String,
        override val likeFromPartnerExperience: Boolean,
        override val likeLog: LikeLogSchema,
        override val nativeStatus: Boolean,
        override val numberToGiveLike: Int,
        override val originalId: Long,
        override val overReceivedLook: Boolean,
        override val paidExperience: Boolean,
        override val paidStatus: Boolean,
        override val beginnerPackage: BeginnerPackageSchema,
        override val pairsToken: String,
        override val photoRequestedCount: Int,
        override val pointLog: PointLogSchema,
        override val premiumExperience: Boolean,
        override val premiumStatus: Boolean,
        override val privateModeActiveStatus: Boolean,
        override val privateModeExperience: Boolean,
        override val privateModeStatus: Boolean,
        override val profile: ProfileSchema,
        override val profileInputRate: Int,
        override val profileStatus: Int,
        override val pushToken: String,
        override val restModeActiveStatus: Boolean,
        override val setting: SettingSchema,
        override val sinceLastLoginSeconds: Long,
        override val smsAuthStatus: Boolean,
        override val userStatus: UserStatus,
        override val isCommittedOptionEnabled: Boolean,
        override val isEmailVerificationRequired:Boolean,
        override val plans: Set<MeType.Plan>,
        override val benefits: Set<MeType.Benefit>
) : MeType {
    // Construction from another MeType goes through create rather than the primary constructor.
    // That keeps the body lists in step with the source.
    companion object {
        /**
         * Works for any MeType, including another MeSchema. Nested values come out as schema
         * types, and scalars and the plans and benefits sets are taken from me unchanged.
         */
        fun create(me: MeType): MeSchema {
            // Five nested values (likeLog, beginnerPackage, pointLog, profile, setting) are
            // wrapped by their schema create functions, because the constructor requires schema
            // types. Every other argument is the source value itself.
            val schema = MeSchema(
                    id = me.id,
                    age = me.age,
                    chemistry = me.chemistry,
                    gender = me.gender,
                    isNew = me.isNew,
                    nickname = me.nickname,
                    debuggingInfo = me.debuggingInfo,
                    accountStatus = me.accountStatus,
                    actualGotLike = me.actualGotLike,
                    ageProofStatus = me.ageProofStatus,
                    birthday = me.birthday,
                    birthdayLocalDate = me.birthdayLocalDate,
                    canSendPhotoRequest = me.canSendPhotoRequest,
                    clearlyAgeProofStatus = me.clearlyAgeProofStatus,
                    communitiesTotal = me.communitiesTotal,
                    compensationId = me.compensationId,
                    continuousLoginDates = me.continuousLoginDates,
                    createdAt = me.createdAt,
                    dateToGiveLike = me.dateToGiveLike,
                    facebookFriends = me.facebookFriends,
                    facebookId = me.facebookId,
                    facebookLinkedStatus = me.facebookLinkedStatus,
                    fbLink = me.fbLink,
                    firstName = me.firstName,
                    gotLike = me.gotLike,
                    hasEmail = me.hasEmail,
                    height = me.height,
                    inReviewEducationOther = me.inReviewEducationOther,
                    inReviewIntroduction = me.inReviewIntroduction,
                    inReviewJobOther = me.inReviewJobOther,
                    inReviewNickname = me.inReviewNickname,
                    introduction = me.introduction,
                    identityProofStatus = me.identityProofStatus,
                    singleProofStatus = me.singleProofStatus,
                    isDormant = me.isDormant,
                    isResponsive = me.isResponsive,
                    lastName = me.lastName,
                    likeFromPartnerExperience = me.likeFromPartnerExperience,
                    likeLog = LikeLogSchema.fromLikeLog(me.likeLog),
                    nativeStatus = me.nativeStatus,
                    numberToGiveLike = me.numberToGiveLike,
                    originalId = me.originalId,
                    overReceivedLook = me.overReceivedLook,
                    paidExperience = me.paidExperience,
                    paidStatus = me.paidStatus,
                    beginnerPackage = BeginnerPackageSchema.fromType(me.beginnerPackage),
                    pairsToken = me.pairsToken,
                    photoRequestedCount = me.photoRequestedCount,
                    pointLog = PointLogSchema.fromPointLog(me.pointLog),
                    premiumExperience = me.premiumExperience,
                    premiumStatus = me.premiumStatus,
                    privateModeActiveStatus = me.privateModeActiveStatus,
                    privateModeExperience = me.privateModeExperience,
                    privateModeStatus = me.privateModeStatus,
                    profile = ProfileSchema.fromProfile(me.profile),
                    profileInputRate = me.profileInputRate,
                    profileStatus = me.profileStatus,
                    pushToken = me.pushToken,
                    restModeActiveStatus = me.restModeActiveStatus,
                    setting = SettingSchema.fromSetting(me.setting),
                    userStatus = me.userStatus,
                    sinceLastLoginSeconds = me.sinceLastLoginSeconds,
                    smsAuthStatus = me.smsAuthStatus,
                    isCommittedOptionEnabled = me.isCommittedOptionEnabled,
                    isEmailVerificationRequired = me.isEmailVerificationRequired,
                    plans = me.plans,
                    benefits = me.benefits
            ).also {
                // The body lists are initialized during construction, so they already exist,
                // empty, when this also block runs. addAll copies the elements into this schema's
                // own lists, so a later change to which items me's lists hold does not change the
                // schema's lists. The elements themselves are shared, not cloned. An empty source
                // list leaves the matching list empty.
                it.communities.addAll(me.communities)
                it.pinnedCommunities.addAll(me.pinnedCommunities)
                // Desired profiles are stored in their MeDesiredProfileType form here and only
                // turned into entities when toMe or toMe(master) runs.
                it.desiredProfiles.addAll(me.desiredProfiles)
                it.hobbies.addAll(me.hobbies)
                // Images and blur images are kept in separate lists, and each toMe overload
                // converts both lists with toImage.
                it.images.addAll(me.images)
                it.blurImages.addAll(me.blurImages)
                it.lang.addAll(me.lang)
                it.personalities.addAll(me.personalities)
                it.pets.addAll(me.pets)
                // userRatings holds UserRating.Summary values, which both toMe overloads pass on
                // without per-element conversion.
                it.userRatings.addAll(me.userRatings)
                it.prompts.addAll(me.prompts)
            }

            // At this point the schema carries both the constructor values and the filled lists.
            // Callers that need the lists populated must build the schema through this function.
            return schema
        }
    }

    // Declared in the body rather than in the constructor, so it is left out of data-class
    // equality and copy. create is what fills it from a MeType. In toMe, each element becomes an
    // entity through toCommunity.
    override val communities = mutableListOf<CommunityType>()

    // Unlike communities, pinned communities are stored in the entity's own type. Both toMe
    // overloads hand this list to Me as is.
    override val pinnedCommunities = mutableListOf<PinnedCommunity>()

    // This list is the only one whose conversion differs between the two toMe overloads:
    // toEntity() with no argument versus toEntity(master).
    override val desiredProfiles = mutableListOf<MeDesiredProfileType>()

    // Converted element by element with toHobby when a Me is built.
    override val hobbies = mutableListOf<HobbyType>()

    override val images = mutableListOf<ImageType>()

    // Filled from me.blurImages by create and passed to Me, after toImage conversion, directly
    // after the regular images.
    override val blurImages = mutableListOf<ImageType>()

    // Converted with toLanguage in both toMe overloads. Order is kept because map preserves list
    // order.
    override val lang = mutableListOf<LanguageType>()

    // Converted with toPersonality, and like the other mapped lists, each toMe call produces a
    // fresh list for Me.
    override val personalities = mutableListOf<PersonalityType>()

    // Converted with toPet. An empty list yields an empty list in the resulting Me.
    override val pets = mutableListOf<PetType>()

    // Stored as summaries and forwarded to Me without mapping.
    override val userRatings = mutableListOf<UserRating.Summary>()
    // Declared with an explicit MutableList type, unlike the other body lists. Both toMe overloads
    // pass it to Me unchanged.
    override val prompts: MutableList<UserPrompt> = mutableListOf()

    // Converts this schema into the domain entity.
    override fun toMe(): Me = Me(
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

    // Same as toMe(), but desired profiles are resolved against the given master data.
    override fun toMe(master: DesiredProfileMaster): Me = Me(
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
