/*
 * The signed-in user as the server sends it (login, registration and every me update answer with
 * it): the account's values under snake_case keys, flags as 0/1 integers, statuses as their ids
 * and dates as ISO text, with the nested logs, settings, profile, images and communities in their
 * own response forms, the desired profiles among them. toMeSchema turns it into the MeSchema that
 * MeRepository keeps. Prompts are not read from here.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import java.time.LocalDate
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.data.model.PinnedCommunity
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.CommunityResponse
import unnamed.DesiredProfileResponse
import unnamed.HobbyResponse
import unnamed.ImageResponse
import unnamed.LanguageResponse
import unnamed.PersonalityResponse
import unnamed.PetResponse
import unnamed.PinnedCommunityResponse
import unnamed.ProfileResponse
import unnamed.UserRatingResponse
import unnamed.UserSettingResponse
import unnamed.toBool

@Serializable
data class MeResponse(
    val id: String,
    val age: Int = 0,
    val chemistry: Int = 0,
    // The gender's id: "F" or "M"
    val gender: String,
    @SerialName("is_new") val isNew: Boolean = false,
    val nickname: String = "",
    @SerialName("debugging_user_id") val debuggingUserId: Long? = null,
    @SerialName("account_status") val accountStatus: Int = 1,
    @SerialName("actual_got_like") val actualGotLike: Int = 0,
    @SerialName("age_proof_status") val ageProofStatus: Int = AgeProofStatus.NotVerified.id,
    val birthday: String,
    @SerialName("can_send_photo_request") val canSendPhotoRequest: Int = 0,
    @SerialName("clearly_age_proof_status") val clearlyAgeProofStatus: Int = 0,
    @SerialName("communities_total") val communitiesTotal: Int = 0,
    @SerialName("compensation_id") val compensationId: String = "",
    @SerialName("continuous_login_dates") val continuousLoginDates: Int = 0,
    @SerialName("created_at") val createdAt: String,
    @SerialName("date_to_give_like") val dateToGiveLike: String,
    @SerialName("facebook_friends") val facebookFriends: Int = 0,
    @SerialName("facebook_id") val facebookId: String = "",
    @SerialName("facebook_linked_status") val facebookLinkedStatus: Int = 0,
    @SerialName("fb_link") val fbLink: String = "",
    @SerialName("first_name") val firstName: String = "",
    @SerialName("got_like") val gotLike: Int = 0,
    @SerialName("has_email") val hasEmail: Int = 0,
    val height: Int = 0,
    @SerialName("in_review_education_other") val inReviewEducationOther: String = "",
    @SerialName("in_review_introduction") val inReviewIntroduction: String = "",
    @SerialName("in_review_job_other") val inReviewJobOther: String = "",
    @SerialName("in_review_nickname") val inReviewNickname: String = "",
    val introduction: String = "",
    @SerialName("identity_proof_status") val identityProofStatus: Int = 2,
    @SerialName("single_proof_status") val singleProofStatus: Int = 2,
    @SerialName("is_dormant") val isDormant: Int = 0,
    @SerialName("is_responsive") val isResponsive: Int = 0,
    @SerialName("last_name") val lastName: String = "",
    @SerialName("like_from_partner_experience") val likeFromPartnerExperience: Int = 0,
    @SerialName("like_log") val likeLog: UserLikeLogResponse = UserLikeLogResponse(),
    @SerialName("native_status") val nativeStatus: Int = 0,
    @SerialName("number_to_give_like") val numberToGiveLike: Int = 0,
    @SerialName("original_id") val originalId: Long = 0,
    @SerialName("over_received_look") val overReceivedLook: Int = 0,
    @SerialName("paid_experience") val paidExperience: Int = 0,
    @SerialName("paid_status") val paidStatus: Int = 0,
    @SerialName("beginner_package") val beginnerPackage: BeginnerPackageResponse = BeginnerPackageResponse(),
    @SerialName("pairs_token") val pairsToken: String = "",
    @SerialName("photo_requested_count") val photoRequestedCount: Int = 0,
    @SerialName("point_log") val pointLog: MePointLogResponse,
    @SerialName("premium_experience") val premiumExperience: Int = 0,
    @SerialName("premium_status") val premiumStatus: Int = 0,
    @SerialName("private_mode_active_status") val privateModeActiveStatus: Int = 0,
    @SerialName("private_mode_experience") val privateModeExperience: Int = 0,
    @SerialName("private_mode_status") val privateModeStatus: Int = 0,
    val profile: ProfileResponse = ProfileResponse(),
    @SerialName("profile_input_rate") val profileInputRate: Int = 0,
    @SerialName("profile_status") val profileStatus: Int = 0,
    @SerialName("push_token") val pushToken: String = "",
    @SerialName("rest_mode_active_status") val restModeActiveStatus: Int = 0,
    val setting: UserSettingResponse,
    @SerialName("since_last_login_seconds") val sinceLastLoginSeconds: Long = 0,
    @SerialName("sms_auth_status") val smsAuthStatus: Int = 0,
    @SerialName("user_status") val userStatus: Int = UserStatus.Free.id,
    @SerialName("is_committed_option_enabled") val isCommittedOptionEnabled: Boolean = false,
    @SerialName("is_email_verification_required") val isEmailVerificationRequired: Boolean = false,
    val plans: List<String> = listOf(),
    val benefits: List<String> = listOf(),
    val communities: List<CommunityResponse> = listOf(),
    @SerialName("pinned_communities") val pinnedCommunities: List<PinnedCommunityResponse> = listOf(),
    @SerialName("desired_profiles") val desiredProfiles: List<DesiredProfileResponse.Me> = listOf(),
    val hobbies: List<HobbyResponse> = listOf(),
    val images: List<ImageResponse> = listOf(),
    @SerialName("blur_images") val blurImages: List<ImageResponse> = listOf(),
    val lang: List<LanguageResponse> = listOf(),
    val personalities: List<PersonalityResponse> = listOf(),
    val pets: List<PetResponse> = listOf(),
    @SerialName("user_ratings") val userRatings: List<UserRatingResponse> = listOf(),
    // Set on a login or sign-up answer: whether the account is new, and what a new user's
    // registration starts from.
    @SerialName("new_user_flag") val newUserFlag: Int = 0,
    // Set when the account signs in from a new device: the challenge that its security question answers.
    @SerialName("security_question_token") val securityQuestionToken: String = "",
    @SerialName("residence_country_id") val residenceCountryId: Long = 0,
    @SerialName("residence_state_id") val residenceStateId: Long = 0,
    @SerialName("main_image_url") val mainImageUrl: String? = null,
    val email: String = "",
) {
    // Builds the schema in two steps. First, the constructor takes every scalar and nested value.
    // It converts 0/1 flags with toBool, ids with each type's fromId, findById or fromValue, and
    // nested responses with their own toSchema or SettingSchema.fromResponse, and it leaves
    // debuggingInfo null when debugging_user_id is absent. Then the also block fills the schema's
    // own lists, which is why they are absent from the constructor. birthday is parsed once each
    // for birthday and birthdayLocalDate, giving two equal values. LocalDate.parse needs ISO
    // year-month-day text, and ZonedDateTime.parse needs ISO date-time text with an offset. Any
    // other text throws DateTimeParseException, so one malformed date fails the whole conversion.
    // plans and benefits become sets, so strings that fromValue maps to the same value appear
    // once.
    fun toMeSchema(): MeSchema = MeSchema(
        id = id,
        age = age,
        chemistry = chemistry,
        gender = Gender.findById(gender),
        isNew = isNew,
        nickname = nickname,
        debuggingInfo = debuggingUserId?.let { DebuggingInfo(it) },
        accountStatus = accountStatus.toBool(),
        actualGotLike = actualGotLike,
        ageProofStatus = AgeProofStatus.fromId(ageProofStatus),
        birthday = LocalDate.parse(birthday),
        birthdayLocalDate = LocalDate.parse(birthday),
        canSendPhotoRequest = canSendPhotoRequest.toBool(),
        clearlyAgeProofStatus = clearlyAgeProofStatus.toBool(),
        communitiesTotal = communitiesTotal,
        compensationId = compensationId,
        continuousLoginDates = continuousLoginDates,
        createdAt = ZonedDateTime.parse(createdAt),
        dateToGiveLike = ZonedDateTime.parse(dateToGiveLike),
        facebookFriends = facebookFriends,
        facebookId = facebookId,
        facebookLinkedStatus = facebookLinkedStatus.toBool(),
        fbLink = fbLink,
        firstName = firstName,
        gotLike = gotLike,
        hasEmail = hasEmail.toBool(),
        height = height,
        inReviewEducationOther = inReviewEducationOther,
        inReviewIntroduction = inReviewIntroduction,
        inReviewJobOther = inReviewJobOther,
        inReviewNickname = inReviewNickname,
        introduction = introduction,
        identityProofStatus = IdentityProofStatus.fromId(identityProofStatus),
        singleProofStatus = SingleProofStatus.fromValue(singleProofStatus),
        isDormant = isDormant.toBool(),
        isResponsive = isResponsive.toBool(),
        lastName = lastName,
        likeFromPartnerExperience = likeFromPartnerExperience.toBool(),
        likeLog = likeLog.toSchema(),
        nativeStatus = nativeStatus.toBool(),
        numberToGiveLike = numberToGiveLike,
        originalId = originalId,
        overReceivedLook = overReceivedLook.toBool(),
        paidExperience = paidExperience.toBool(),
        paidStatus = paidStatus.toBool(),
        beginnerPackage = beginnerPackage.toSchema(),
        pairsToken = pairsToken,
        photoRequestedCount = photoRequestedCount,
        pointLog = pointLog.toSchema(),
        premiumExperience = premiumExperience.toBool(),
        premiumStatus = premiumStatus.toBool(),
        privateModeActiveStatus = privateModeActiveStatus.toBool(),
        privateModeExperience = privateModeExperience.toBool(),
        privateModeStatus = privateModeStatus.toBool(),
        profile = profile.toSchema(),
        profileInputRate = profileInputRate,
        profileStatus = profileStatus,
        pushToken = pushToken,
        restModeActiveStatus = restModeActiveStatus.toBool(),
        setting = SettingSchema.fromResponse(setting),
        sinceLastLoginSeconds = sinceLastLoginSeconds,
        smsAuthStatus = smsAuthStatus.toBool(),
        userStatus = UserStatus.fromId(userStatus),
        isCommittedOptionEnabled = isCommittedOptionEnabled,
        isEmailVerificationRequired = isEmailVerificationRequired,
        plans = plans.map { MeType.Plan.fromValue(it) }.toSet(),
        benefits = benefits.map { MeType.Benefit.fromValue(it) }.toSet(),
    ).also { schema ->
        schema.communities.addAll(communities.map { it.toCommunity() })
        // Pinned communities have no conversion of their own and are built here. A null comment
        // becomes an empty string, the review status is looked up by id, and communityId and
        // isPickup come from the nested community, with isPickup converted through toBool. The
        // order follows the response.
        schema.pinnedCommunities.addAll(pinnedCommunities.map { pinned ->
            PinnedCommunity(
                id = pinned.id,
                comment = pinned.comment ?: "",
                imageUrl = pinned.imageUrl,
                reviewStatus = ReviewStatus.findById(pinned.reviewStatus),
                communityId = pinned.community.id,
                isPickup = pinned.community.isPickup.toBool(),
            )
        })
        // Desired profiles arrive in their DesiredProfileResponse.Me form and are turned into
        // MeDesiredProfile, the type that Me.desiredProfiles holds.
        schema.desiredProfiles.addAll(desiredProfiles.map { it.toMeDesiredProfile() })
        // The remaining lists follow the same pattern: each response item is converted on its own
        // and appended in order, so an empty or missing key adds nothing to that list.
        schema.hobbies.addAll(hobbies.map { it.toHobby() })
        // images and blurImages go through the same toImage but stay separate lists, matching the
        // two separate lists that Me holds.
        schema.images.addAll(images.map { it.toImage() })
        schema.blurImages.addAll(blurImages.map { it.toImage() })
        schema.lang.addAll(lang.map { it.toLanguage() })
        schema.personalities.addAll(personalities.map { it.toPersonality() })
        schema.pets.addAll(pets.map { it.toPet() })
        // Ratings are kept only in their summary form, which is the form Me.userRatings holds.
        schema.userRatings.addAll(userRatings.map { it.toSummary() })
    }
}
