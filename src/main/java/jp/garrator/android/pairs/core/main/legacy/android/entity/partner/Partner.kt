/*
 * Another user as the app shows them, in two immutable, Parcelable forms. SummaryPartner holds
 * what a search or list entry carries (images, a summary profile and a SummaryState);
 * DetailPartner holds the full profile and the DetailState, as PartnerType.toDetailPartner builds
 * it. The image members that CoreUserType and the screens read are derived from images (as shown)
 * and blurImages (the unblurred originals of blurred committed-option images).
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.data.model.UserPrompt
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.DetailProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.UserImageHelper.isAgeInRegion
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Language
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MatchState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PartnerType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Personality
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Pet
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.value.LastLoginState

/**
 * Models another user in one of two immutable, Parcelable forms: SummaryPartner for a list entry,
 * or DetailPartner for a full profile, which also meets PartnerType. The abstract members set what
 * both forms must carry, and each subclass narrows profile and state to its Summary or Detail
 * type. Every image getter is computed from two lists: images, which are shown, and blurImages,
 * the unblurred originals. The committed-option getters look for a CommittedOptionMain entry and
 * fall back to the main image. Partner has no fields of its own; everything else is read from
 * gender, profile, state or debuggingInfo.
 */
sealed class Partner : CoreUserType, Parcelable {
    /**
     * The images as shown. A CommittedOptionMain entry here may be the blurred copy, and its
     * original lives in blurImages.
     */
    abstract override val images: List<Image>
    /**
     * The unblurred originals. The getters below look only for CommittedOptionMain in this list.
     */
    abstract override val blurImages: List<Image>
    abstract val chemistry: Int
    abstract val isNew: Boolean
    abstract val nickname: String
    abstract val profile: Profile
    abstract val state: State
    /**
     * Declared abstract so that both forms pass it through their constructors.
     */
    abstract val realMindMatchCount: Int

    /**
     * Leaves out blurImages, so blurred committed-option images are returned only in their blurred
     * form.
     */
    override val allImagesTypesWithoutBlur: List<Image>
        get() = images

    // The blur originals come first, as in UserImageHelper.getAllImagesMerged.
    override val allImagesTypesWithBlur: List<Image>
        get() = blurImages + images

    /**
     * Used as the fallback by the combined getters below. With no Main entry it takes the first
     * image; on an empty list, first() throws NoSuchElementException.
     */
    override val mainImage: Image
        get() = images.firstOrNull { it.imageType == ImageType.Main } ?: images.first()

    /**
     * The first CommittedOptionMain among the shown images, or null. For example, images [Sub A,
     * Main B, CommittedOptionMain C] gives C.
     */
    override val mainCommittedOptionImage: Image?
        get() = images.firstOrNull { it.imageType == ImageType.CommittedOptionMain }

    /**
     * Searches blurImages only. If blurImages is [CommittedOptionMain D], this gives D, otherwise
     * null.
     */
    override val mainBlurCommittedOptionImage: Image?
        get() = blurImages.firstOrNull { it.imageType == ImageType.CommittedOptionMain }

    /**
     * Prefers the unblurred original over the shown copy. In the example above this gives D; with
     * blurImages empty it gives C; with neither it is null.
     */
    override val mainCommittedOptionImageWithoutBlur: Image?
        get() = mainBlurCommittedOptionImage ?: mainCommittedOptionImage

    /**
     * True exactly when blurImages holds a CommittedOptionMain entry. Images alone never make it
     * true.
     */
    val blurCommittedOptionImageExist: Boolean
        get() = mainBlurCommittedOptionImage != null

    /**
     * Uses the shown copy, so the image may be blurred. In the example this gives C; without C it
     * gives B.
     */
    val committedOptionOrMainImage: Image
        get() = mainCommittedOptionImage ?: mainImage

    /**
     * The same choice as committedOptionOrMainImage, but the original comes first. In the example
     * this gives D, then C, then B.
     */
    val committedOptionWithoutBlurOrMainImage: Image
        get() = mainCommittedOptionImageWithoutBlur ?: mainImage

    // The main image still waiting for review, else the main image.
    val mainImageOrReviewImage: Image
        get() = images.filter { it.imageType == ImageType.Main }.firstOrNull { it.isReviewWaiting() } ?: mainImage

    /**
     * In the example this gives [A, B]. Placeholder images stay in the list.
     */
    val imagesWithoutCommittedOptionType: List<Image>
        get() = images.filter { it.imageType != ImageType.CommittedOptionMain }

    // A default image is the placeholder shown while the user has none.
    val imagesWithoutPlaceHolder: List<Image>
        get() = images.filter { !it.isDefault }

    /**
     * Drops committed-option entries first, then default placeholders, so the result is a subset
     * of both lists above.
     */
    val imagesWithoutPlaceholderAndCommittedOption: List<Image>
        get() = imagesWithoutCommittedOptionType.filter { !it.isDefault }

    /**
     * Only Sub entries, in their list order. In the example this gives [A].
     */
    val subImages: List<Image>
        get() = images.filter { it.imageType == ImageType.Sub }

    /**
     * isFemale and isMale compare the one gender value, so at most one of them is true.
     */
    val isFemale: Boolean
        get() = gender == Gender.Female

    val isMale: Boolean
        get() = gender == Gender.Male

    /**
     * Judged only from the profile's last-login id, which both Profile forms carry.
     */
    val isOnline: Boolean
        get() = LastLoginState.isOnline(profile.lastLoginId)

    // The partner has taken the committed option, whose section a card may show.
    fun canShowCommittedOption(): Boolean = state.isCommittedOption()

    // The debugging user id, or 0 where the server sent none.
    val userIdOrDefault: Long
        get() = debuggingInfo?.userId ?: 0L

    /**
     * Runs the region's legal-age rule against this partner through UserImageHelper.isAgeInRegion.
     */
    fun isDrinkAndSmokeLegalAge(region: Region): Boolean = isAgeInRegion(region)

    /**
     * The list-entry form. Its profile and state are limited to the summary types, so code that
     * needs detail fields must use DetailPartner.
     */
    @Parcelize
    data class SummaryPartner(
        override val id: String,
        override val age: Int,
        override val chemistry: Int,
        override val gender: Gender,
        override val images: List<Image>,
        override val blurImages: List<Image>,
        override val isNew: Boolean,
        override val nickname: String,
        override val debuggingInfo: DebuggingInfo?,
        override val profile: Profile.Summary,
        override val state: State.SummaryState,
        override val realMindMatchCount: Int
    ) : Partner()

    /**
     * The full form, built by PartnerType.toDetailPartner. Besides Partner's members, it carries
     * every PartnerType field, from communities and hobbies to ratings and prompts.
     */
    @Parcelize
    data class DetailPartner(
        override val id: String,
        override val age: Int,
        override val chemistry: Int,
        override val gender: Gender,
        override val images: List<Image>,
        override val blurImages: List<Image>,
        override val isNew: Boolean,
        override val nickname: String,
        override val debuggingInfo: DebuggingInfo?,
        override val profile: Profile.Detail,
        override val state: State.DetailState,
        override val accountStatus: Boolean,
        override val canSendPhotoRequest: Boolean,
        override val clearlyAgeProofStatus: Boolean,
        override val communities: List<Community>,
        override val pinnedCommunities: List<PinnedCommunity>,
        override val communitiesTotal: Int,
        override val desiredProfiles: List<PartnerDesiredProfile>,
        override val facebookFriends: Int,
        override val facebookLinkedStatus: Boolean,
        override val fbLink: String,
        override val gotLike: Int,
        override val height: Int,
        override val hobbies: List<Hobby>,
        override val identityProofStatus: IdentityProofStatus,
        override val introduction: String,
        override val isResponsive: Boolean,
        override val lang: List<Language>,
        override val matchState: MatchState,
        override val nativeStatus: Boolean,
        override val overReceivedLook: Boolean,
        override val personalities: List<Personality>,
        override val pets: List<Pet>,
        override val profileInputRate: Int,
        override val sinceLastLoginSeconds: Long,
        override val smsAuthStatus: Boolean,
        override val userRatings: List<UserRating.Summary>,
        override val prompts: List<UserPrompt>,
        override val realMindMatchCount: Int
    ) : Partner(), PartnerType

    /**
     * The partner's profile: last login, residence and distance for every partner, and every
     * attribute in the detail form.
     */
    sealed class Profile : PartnerProfileType, Parcelable {

        // A list entry carries only ids for most values; the texts left empty stay empty.
        @Parcelize
        data class Summary(
            val birthYear: Int,
            override val distanceId: Long,
            val distance: String,
            override val lastLoginId: Long,
            val lastActiveAt: String,
            override val residenceCountryId: Long,
            override val residenceCountry: String,
            override val residenceStateId: Long,
            override val residenceState: String = "",
            override val distanceByMeter: Int = 0
        ) : Profile() {
            /**
             * A summary has only the last-active text, and it returns that as lastLogin;
             * lastLoginId is still read separately by isOnline.
             */
            override val lastLogin: String
                get() = lastActiveAt
        }

        /**
         * Each attribute comes as display text paired with its master id. The education, job and
         * personality-type fields have no paired id: educationOther and jobOther are standalone
         * texts, and the personality type's id is listed first.
         */
        @Parcelize
        data class Detail(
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
            override val distanceByMeter: Int,
            override val distanceId: Long,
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
            override val residenceCountry: String,
            override val residenceCountryId: Long,
            override val residenceState: String,
            override val residenceStateId: Long,
            override val smoking: String,
            override val smokingId: Long,
            override val religion: String,
            override val religionId: Long,
            override val sociability: String,
            override val sociabilityId: Long,
            override val wantChild: String,
            override val wantChildId: Long,
            override val whenMarry: String,
            override val whenMarryId: Long,
            override val sixteenPersonalityTypeId: Long,
            override val sixteenPersonalityType: String
        ) : Profile(), DetailProfileType
    }
}
