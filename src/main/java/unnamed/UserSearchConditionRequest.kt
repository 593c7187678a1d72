/*
 * Describes a set of user search conditions that kotlinx.serialization can encode and decode, with
 * each property mapped to a snake_case key by its own SerialName. Most criteria are lists of Long
 * ids (a range bound's list may hold null when unset), the status flags are Int, and a few values
 * are plain Long or String.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name as the serial name, which is the type
 * tag used when this class is serialized polymorphically. No constructor parameter has a default,
 * so under the default Json configuration every key must be present when decoding, or a
 * MissingFieldException is thrown. The nullable fields, such as last_login or got_like_lower, may
 * carry a JSON null but are still required. Because this is a data class, copy can change one
 * condition while keeping the others, and equals compares list contents element by element in
 * order.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.request.UserSearchConditionRequest")
data class UserSearchConditionRequest(
    @SerialName("age_higher") val ageHigher: List<Long?>,
    @SerialName("age_lower") val ageLower: List<Long?>,
    @SerialName("annual_income_higher_id") val annualIncomeHigher: List<Long?>,
    @SerialName("annual_income_lower_id") val annualIncomeLower: List<Long?>,
    @SerialName("body_build_id") val bodyBuildId: List<Long>,
    @SerialName("child_id") val childId: List<Long>,
    @SerialName("drinking_id") val drinkingId: List<Long>,
    @SerialName("religion_id") val religionId: List<Long>,
    @SerialName("education_id") val educationId: List<Long>,
    @SerialName("growing_rapidly_status") val growingRapidlyStatus: Int,
    @SerialName("height_higher") val heightHigher: List<Long?>,
    @SerialName("height_lower") val heightLower: List<Long?>,
    @SerialName("holiday_id") val holidayId: List<Long>,
    @SerialName("home_country_id") val homeCountryId: List<Long>,
    @SerialName("home_state_id") val homeStateId: List<Long>,
    @SerialName("how_to_meet_id") val howToMeetId: List<Long>,
    @SerialName("introduction_status") val introductionStatus: Int,
    @SerialName("job_id") val jobId: List<Long>,
    @SerialName("last_login") val lastLogin: Long?,
    @SerialName("lodger_id") val lodgerId: List<Long>,
    @SerialName("pet_id") val petId: List<Long>,
    @SerialName("marital_status_id") val maritalStatusId: List<Long>,
    @SerialName("new_user_status") val newUserStatus: Int,
    @SerialName("residence_country_id") val residenceCountryId: List<Long>,
    @SerialName("residence_state_id") val residenceStateId: List<Long>,
    @SerialName("responsive_status") val responsiveStatus: Int,
    @SerialName("smoking_id") val smokingId: List<Long>,
    @SerialName("subphoto_status") val subphotoStatus: Int,
    @SerialName("when_marry_id") val whenMarryId: List<Long>,
    @SerialName("education_other") val educationOther: String,
    @SerialName("full_text_search") val fullTextSearch: String,
    @SerialName("job_other") val jobOther: String,
    @SerialName("sort") val sort: Long,
    @SerialName("distance_search_status") val distanceSearchStatus: Int,
    @SerialName("distance_id") val distanceId: Long,
    @SerialName("language_id") val languageId: List<Long>,
    @SerialName("sixteen_personality_type_id") val sixteenPersonalityTypeId: List<Long>,
    @SerialName("personality_id") val personalityId: List<Long>,
    @SerialName("sociability_id") val sociabilityId: List<Long>,
    @SerialName("want_child_id") val wantChildId: List<Long>,
    @SerialName("housework_id") val houseworkId: List<Long>,
    @SerialName("cost_of_date_id") val costOfDateId: List<Long>,
    @SerialName("identity_proof_status") val identityProofStatus: Int,
    @SerialName("commit_membership_status") val commitMembershipStatus: Int,
    @SerialName("got_like_lower") val gotLikeLower: Long?,
    @SerialName("got_like_higher") val gotLikeHigher: Long?,
    @SerialName("common_communities") val commonCommunity: Long?,
    @SerialName("real_mind_match_status") val realMindMatchStatus: Int?
)
