/*
 * Defines the read-only view of a partner user that extends CoreUserType and Serializable. Most
 * members are abstract getters. Identity and single verification are computed from other members.
 * toDetailPartner copies the data into a Partner.DetailPartner, turning each nested interface
 * value into its concrete entity through that value's own to-method. It passes pinned communities,
 * ratings, prompts and debugging info unchanged.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.io.Serializable

import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.data.model.UserPrompt
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.CommunityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.DetailProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.HobbyType
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.LanguageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PersonalityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus

/**
 * パートナーのインターフェイス
 */
interface PartnerType : CoreUserType, Serializable {

    // パートナーIDはStringのみ使用
    override val id: String

    override val age: Int

    override val gender: Gender

    /**
     * Together with blurImages, this is the only image data handed to toDetailPartner. The main,
     * committed-option and filtered image members below are not copied.
     */
    override val images: List<ImageType>

    override val blurImages: List<ImageType>

    override val mainImage: Image

    override val mainCommittedOptionImage: Image?

    override val mainCommittedOptionImageWithoutBlur: Image?

    override val mainBlurCommittedOptionImage: Image?

    val blurCommittedOptionImageExist: Boolean

    /**
     * Unlike the committed-option image members above, this one is non-null, and so is
     * committedOptionWithoutBlurOrMainImage.
     */
    val committedOptionOrMainImage: Image

    val committedOptionWithoutBlurOrMainImage: Image

    override val allImagesTypesWithoutBlur: List<Image>

    override val allImagesTypesWithBlur: List<Image>

    val imagesWithoutCommittedOptionType: List<ImageType>

    val imagesWithoutPlaceHolder: List<ImageType>

    val imagesWithoutPlaceholderAndCommittedOption: List<ImageType>

    /**
     * 子画像を取得する
     */
    val subImages: List<ImageType>

    val nickname: String

    val isNew: Boolean

    val mainImageOrReviewImage: ImageType

    /**
     * Silences the compiler warning about experimental API usage tied to DebuggingInfo. The value
     * goes to DetailPartner as is.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override val debuggingInfo: DebuggingInfo?

    val profile: DetailProfileType
    /**
     * Converted with toState for DetailPartner, and also read by isSingleVerified.
     */
    val state: StateType
    val accountStatus: Boolean

    val canSendPhotoRequest: Boolean
    val clearlyAgeProofStatus: Boolean

    val userIdOrDefault: Long
    /**
     * Each community is mapped through toCommunity. pinnedCommunities below already has the model
     * type and is passed through.
     */
    val communities: List<CommunityType>

    val pinnedCommunities: List<PinnedCommunity>
    /**
     * Kept as its own value rather than derived from the size of the communities list.
     */
    val communitiesTotal: Int
    val desiredProfiles: List<PartnerDesiredProfileType>
    val facebookFriends: Int
    val facebookLinkedStatus: Boolean
    val fbLink: String
    val gotLike: Int
    val height: Int
    val hobbies: List<HobbyType>

    /**
     * Compared against Verified by isIdentityVerified.
     */
    val identityProofStatus: IdentityProofStatus

    val introduction: String
    val isResponsive: Boolean
    val lang: List<LanguageType>
    /**
     * Converted with toMatchState when building DetailPartner.
     */
    val matchState: MatchStateType
    val nativeStatus: Boolean
    val overReceivedLook: Boolean
    val personalities: List<PersonalityType>
    val pets: List<PetType>
    val profileInputRate: Int

    val sinceLastLoginSeconds: Long
    val smsAuthStatus: Boolean
    /**
     * userRatings and prompts are handed to DetailPartner without conversion, so the partner and
     * the DetailPartner share the same list instances.
     */
    val userRatings: List<UserRating.Summary>

    val prompts: List<UserPrompt>

    val realMindMatchCount: Int

    /**
     * These are separate abstract flags, and nothing in this interface ties them to gender or to
     * each other.
     */
    val isFemale: Boolean
    val isMale: Boolean

    /**
     * Default getter that is true only for IdentityProofStatus.Verified and false for every other
     * status.
     */
    val isIdentityVerified: Boolean
        get() = identityProofStatus == IdentityProofStatus.Verified

    /**
     * Default getter that reads the status from state, so it follows whatever StateType the
     * implementation returns.
     */
    val isSingleVerified: Boolean
        get() = state.singleProofStatus == SingleProofStatus.Verified

    val chemistry: Int

    /**
     * The result depends on the given Region, so it is not passed to DetailPartner and must be
     * asked of this object.
     */
    fun isDrinkAndSmokeLegalAge(region: Region): Boolean

    /*--------------------------------------------------------------------------------------------------
     * ファクトリ
     * ------------------------------------------------------------------------------------------------*/

    fun toDetailPartner(): Partner.DetailPartner = Partner.DetailPartner(
        id = id,
        age = age,
        chemistry = chemistry,
        gender = gender,
        images = images.map { image -> image.toImage() },
        blurImages = blurImages.map { image -> image.toImage() },
        isNew = isNew,
        nickname = nickname,
        debuggingInfo = debuggingInfo,
        profile = profile.toProfile(),
        state = state.toState(),
        accountStatus = accountStatus,
        canSendPhotoRequest = canSendPhotoRequest,
        clearlyAgeProofStatus = clearlyAgeProofStatus,
        communities = communities.map { community -> community.toCommunity() },
        pinnedCommunities = pinnedCommunities,
        communitiesTotal = communitiesTotal,
        desiredProfiles = desiredProfiles.map { desiredProfile -> desiredProfile.toEntity() },
        facebookFriends = facebookFriends,
        facebookLinkedStatus = facebookLinkedStatus,
        fbLink = fbLink,
        gotLike = gotLike,
        height = height,
        hobbies = hobbies.map { hobby -> hobby.toHobby() },
        identityProofStatus = identityProofStatus,
        introduction = introduction,
        isResponsive = isResponsive,
        lang = lang.map { language -> language.toLanguage() },
        matchState = matchState.toMatchState(),
        nativeStatus = nativeStatus,
        overReceivedLook = overReceivedLook,
        personalities = personalities.map { p -> p.toPersonality() },
        pets = pets.map { pet -> pet.toPet() },
        profileInputRate = profileInputRate,
        sinceLastLoginSeconds = sinceLastLoginSeconds,
        smsAuthStatus = smsAuthStatus,
        userRatings = userRatings,
        prompts = prompts,
        realMindMatchCount = realMindMatchCount
    )
}
