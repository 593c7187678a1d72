/*
 * The signed-in user as an immutable value: every MeType property held as a constructor property,
 * in the order that MeType.toMe passes them, with nested values in their entity forms, and the image
 * lists that the screens read, derived from images as MeType derives the main ones. Profile is the user's
 * own full profile, built by ProfileType.toProfile.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.time.LocalDate
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.data.model.UserPrompt
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.UserImageHelper.isAgeInRegion
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus

/**
 * Each property overrides one of MeType, so a property added to MeType needs a constructor
 * parameter here too. As a data class, equals, hashCode, toString and copy cover exactly these
 * constructor properties, and lists compare by their elements. The image properties in the body
 * are getters that are worked out again from images on every read. They are therefore not part of
 * equality or copy, and they cannot fall out of step with images. To change what the screens show,
 * build a new Me with copy(images = ...). plans and benefits are sets, so a plan is either present
 * or absent and the type keeps no count of repeats.
 */
data class Me(
    override val id: String,
    override val age: Int,
    override val chemistry: Int,
    override val gender: Gender,
    override val images: List<Image>,
    override val blurImages: List<Image>,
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
    override val communities: List<Community>,
    override val communitiesTotal: Int,
    override val compensationId: String,
    override val continuousLoginDates: Int,
    override val createdAt: ZonedDateTime,
    override val dateToGiveLike: ZonedDateTime,
    override val desiredProfiles: List<MeDesiredProfile>,
    override val facebookFriends: Int,
    override val facebookId: String,
    override val facebookLinkedStatus: Boolean,
    override val fbLink: String,
    override val firstName: String,
    override val gotLike: Int,
    override val hasEmail: Boolean,
    override val height: Int,
    override val hobbies: List<Hobby>,
    override val inReviewEducationOther: String,
    override val inReviewIntroduction: String,
    override val inReviewJobOther: String,
    override val inReviewNickname: String,
    override val introduction: String,
    override val identityProofStatus: IdentityProofStatus,
    override val singleProofStatus: SingleProofStatus,
    override val isDormant: Boolean,
    override val isResponsive: Boolean,
    override val lang: List<Language>,
    override val lastName: String,
    override val likeFromPartnerExperience: Boolean,
    override val likeLog: LikeLog,
    override val nativeStatus: Boolean,
    override val numberToGiveLike: Int,
    override val originalId: Long,
    override val overReceivedLook: Boolean,
    override val paidExperience: Boolean,
    override val paidStatus: Boolean,
    override val beginnerPackage: BeginnerPackage,
    override val pairsToken: String,
    override val personalities: List<Personality>,
    override val pets: List<Pet>,
    override val photoRequestedCount: Int,
    override val pinnedCommunities: List<PinnedCommunity>,
    override val pointLog: PointLog,
    override val premiumExperience: Boolean,
    override val premiumStatus: Boolean,
    override val privateModeActiveStatus: Boolean,
    override val privateModeExperience: Boolean,
    override val privateModeStatus: Boolean,
    override val profile: Profile,
    override val profileInputRate: Int,
    override val profileStatus: Int,
    override val pushToken: String,
    override val restModeActiveStatus: Boolean,
    override val setting: Setting,
    override val sinceLastLoginSeconds: Long,
    override val smsAuthStatus: Boolean,
    override val userStatus: UserStatus,
    override val userRatings: List<UserRating.Summary>,
    override val prompts: List<UserPrompt>,
    override val isCommittedOptionEnabled: Boolean,
    override val isEmailVerificationRequired: Boolean,
    override val plans: Set<MeType.Plan>,
    override val benefits: Set<MeType.Benefit>
) : MeType {

    // The main image still waiting for review, else the main image.
    val mainImageOrReviewImage: Image
        get() = images.filter { it.imageType == ImageType.Main }.firstOrNull { it.isReviewWaiting() } ?: mainImage

    // Keeps images in their order and drops each image whose type is CommittedOptionMain. For
    // images holding one Main and one CommittedOptionMain image, it returns a one-element list
    // with the Main image; for an empty images list it returns an empty list. A new list is built
    // on each read, so a caller that reads it in a loop should hold it in a local. The property
    // below filters this result again, so placeholders are removed only after committed-option
    // images, and changing this filter changes both lists.
    val imagesWithoutCommittedOptionType: List<Image>
        get() = images.filter { it.imageType != ImageType.CommittedOptionMain }

    // A default image is the placeholder shown while the user has none.
    val imagesWithoutPlaceholderAndCommittedOption: List<Image>
        get() = imagesWithoutCommittedOptionType.filter { !it.isDefault }

    // The whole decision lives in the imported isAgeInRegion, called with this user as its
    // receiver and the given region. This method adds no check of its own, so a rule change for a
    // region belongs in that helper, and every caller of either name sees it.
    fun isDrinkAndSmokeLegalAge(region: Region): Boolean = isAgeInRegion(region)

    /**
     * The user's own full profile: each attribute as display text with its id.
     */
    data class Profile(
        override val annualIncome: String,
        override val annualIncomeId: Long,
        override val bloodType: String,
        override val bloodTypeId: Long,
        override val bodyBuild: String,
        override val bodyBuildId: Long,
        override val child: String,
        override val childId: Long,
        override val costOfDate: String,
        override val costOfDateId: Long,
        override val drinking: String,
        override val drinkingId: Long,
        override val education: String,
        override val educationId: Long,
        override val educationOther: String,
        override val holiday: String,
        override val holidayId: Long,
        override val homeCountry: String,
        override val homeCountryId: Long,
        override val homeState: String,
        override val homeStateId: Long,
        override val housework: String,
        override val houseworkId: Long,
        override val howToMeet: String,
        override val howToMeetId: Long,
        override val job: String,
        override val jobId: Long,
        override val jobOther: String,
        override val lastLogin: String,
        override val lastLoginId: Long,
        override val lodger: String,
        override val lodgerId: Long,
        override val maritalStatus: String,
        override val maritalStatusId: Long,
        override val nthChild: String,
        override val nthChildId: Long,
        override val religion: String,
        override val religionId: Long,
        override val residenceCountry: String,
        override val residenceCountryId: Long,
        override val residenceState: String,
        override val residenceStateId: Long,
        override val sixteenPersonalityType: String,
        override val sixteenPersonalityTypeId: Long,
        override val smoking: String,
        override val smokingId: Long,
        override val sociability: String,
        override val sociabilityId: Long,
        override val wantChild: String,
        override val wantChildId: Long,
        override val whenMarry: String,
        override val whenMarryId: Long
    ) : ProfileType
}
