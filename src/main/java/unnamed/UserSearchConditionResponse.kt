/*
 * Decodes a saved user search condition from JSON with kotlinx.serialization and turns it into the
 * screen's SearchCondition model. Data moves one way: the decoded response goes to
 * toSearchCondition together with the viewer's Gender and a SearchConditionMaster, and each stored
 * id is replaced by the matching master entry. Single-value ranges take the first id that
 * resolves, multi-select filters keep every id that resolves, and integer status flags become
 * booleans through toBool. No state is shared or changed, but the master lists must already be
 * loaded, because ids with no master entry are silently dropped.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under the default Json configuration, properties with a default value may be missing from the
 * payload, and every other property must be present. gotLikeLower, gotLikeHigher and
 * commonCommunity must be present but may hold null. If religion_id is missing it becomes null,
 * and pet_id or sixteen_personality_type_id become empty lists. If sort is missing it becomes 1,
 * which is then looked up in master.sortedBy.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.UserSearchConditionResponse")
data class UserSearchConditionResponse(
    @SerialName("age_higher") val ageHigher: List<Long>,
    @SerialName("age_lower") val ageLower: List<Long>,
    @SerialName("annual_income_higher_id") val annualIncomeHigher: List<Long>,
    @SerialName("annual_income_lower_id") val annualIncomeLower: List<Long>,
    @SerialName("body_build_id") val bodyBuildId: List<Long>,
    @SerialName("child_id") val childId: List<Long>,
    @SerialName("drinking_id") val drinkingId: List<Long>,
    @SerialName("religion_id") val religionId: List<Long>? = null,
    @SerialName("education_id") val educationId: List<Long>,
    @SerialName("education_other") val educationOther: String = "",
    @SerialName("full_text_search") val fullTextSearch: String,
    @SerialName("growing_rapidly_status") val growingRapidlyStatus: Int,
    @SerialName("height_higher") val heightHigher: List<Long>,
    @SerialName("height_lower") val heightLower: List<Long>,
    @SerialName("holiday_id") val holidayId: List<Long>,
    @SerialName("home_country_id") val homeCountryId: List<Long>,
    @SerialName("home_state_id") val homeStateId: List<Long>,
    @SerialName("how_to_meet_id") val howToMeetId: List<Long>,
    @SerialName("introduction_status") val introductionStatus: Int,
    @SerialName("is_default_condition") val isDefaultCondition: Boolean,
    @SerialName("job_id") val jobId: List<Long>,
    @SerialName("job_other") val jobOther: String = "",
    @SerialName("last_login") val lastLogin: Long,
    @SerialName("lodger_id") val lodgerId: List<Long>,
    @SerialName("pet_id") val petId: List<Long> = emptyList(),
    @SerialName("marital_status_id") val maritalStatusId: List<Long>,
    @SerialName("new_user_status") val newUserStatus: Int,
    @SerialName("residence_country_id") val residenceCountryId: List<Long>,
    @SerialName("residence_state_id") val residenceStateId: List<Long>,
    @SerialName("responsive_status") val responsiveStatus: Int,
    @SerialName("smoking_id") val smokingId: List<Long>,
    @SerialName("sort") val sort: Long = 1,
    @SerialName("subphoto_status") val subphotoStatus: Int,
    @SerialName("when_marry_id") val whenMarryId: List<Long>,
    @SerialName("distance_search_status") val distanceSearchStatus: Int,
    @SerialName("distance_id") val distanceId: Long,
    @SerialName("language_id") val languageId: List<Long>,
    @SerialName("sixteen_personality_type_id") val sixteenPersonalityId: List<Long> = emptyList(),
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
    @SerialName("real_mind_match_status") val realMindMatchStatus: Int? = null,
    @SerialName("update_pending") val updatePending: Boolean = false
) {
    // Finds the master entry whose id equals this value and wraps it as a normal selection.
    private fun Long?.toSelection(
        list: List<SearchConditionMasterType>
    ): SearchConditionMasterSelection? {
        // find returns the first entry with a matching id, so if the master list holds duplicate
        // ids, the earlier entry wins. If nothing matches, the result is null, which the callers
        // then drop or keep as "not set". For example, if 5 is not in the list, the result is
        // null.
        return list.find { it.id == this }?.let { SearchConditionMasterSelection(it, MasterValueType.Normal) }
    }

    // Builds a SearchCondition from this response using the two helpers above. Range bounds use
    // firstNotNullOfOrNull, so the first id that resolves is chosen: ageHigher = [99, 30] with 99
    // missing from master.age gives the entry for 30, and an empty list gives null. Multi-select
    // filters use mapNotNull, which keeps the ids that resolve in their original order, duplicates
    // included, and skips the rest. Scalar ids such as lastLogin, sort and distanceId go straight
    // through toSelection and give null when there is no match.
    fun toSearchCondition(gender: Gender, master: SearchConditionMaster): SearchCondition {
        // Job options depend on gender, so the job ids are checked against the male or female job
        // master list. Because this when is used as an expression without an else branch, it must
        // cover every Gender case, and any new Gender value needs its own branch here.
        val jobMaster = when (gender) {
            Gender.Male -> master.maleJob
            Gender.Female -> master.femaleJob
        }

        // Two nullable fields get fallbacks: a null religionId becomes an empty religion list, and
        // a null realMindMatchStatus becomes false. Other nullable values (gotLikeLower,
        // gotLikeHigher, commonCommunity) go to toSelection and become null selections.
        // fullTextSearch and isDefaultCondition are copied without any master lookup. homeCountry
        // and country are both resolved against master.country, while the two state lists use
        // their own masters.
        return SearchCondition(
            ageHigher = ageHigher.firstNotNullOfOrNull { it.toSelection(master.age) },
            ageLower = ageLower.firstNotNullOfOrNull { it.toSelection(master.age) },
            residenceCountry = residenceCountryId.mapNotNull { it.toSelection(master.country) },
            residenceState = residenceStateId.mapNotNull { it.toSelection(master.residenceState) },
            heightHigher = heightHigher.firstNotNullOfOrNull { it.toSelection(master.height) },
            heightLower = heightLower.firstNotNullOfOrNull { it.toSelection(master.height) },
            bodyBuild = bodyBuildId.mapNotNull { it.toSelection(master.bodyBuild) },
            smoking = smokingId.mapNotNull { it.toSelection(master.smoking) },
            drinking = drinkingId.mapNotNull { it.toSelection(master.drinking) },
            religion = religionId?.mapNotNull { it.toSelection(master.religion) } ?: emptyList(),
            homeCountry = homeCountryId.mapNotNull { it.toSelection(master.country) },
            homeState = homeStateId.mapNotNull { it.toSelection(master.homeState) },
            education = educationId.mapNotNull { it.toSelection(master.education) },
            annualIncomeHigher = annualIncomeHigher.firstNotNullOfOrNull { it.toSelection(master.annualIncome) },
            annualIncomeLower = annualIncomeLower.firstNotNullOfOrNull { it.toSelection(master.annualIncome) },
            holiday = holidayId.mapNotNull { it.toSelection(master.holiday) },
            lodger = lodgerId.mapNotNull { it.toSelection(master.lodger) },
            pet = petId.mapNotNull { it.toSelection(master.pet) },
            job = jobId.mapNotNull { it.toSelection(jobMaster) },
            lastLogin = lastLogin.toSelection(master.lastLogin),
            introductionStatus = introductionStatus.toBool(),
            subPhotoStatus = subphotoStatus.toBool(),
            newUserStatus = newUserStatus.toBool(),
            growingRapidlyStatus = growingRapidlyStatus.toBool(),
            responsiveStatus = responsiveStatus.toBool(),
            whenMarry = whenMarryId.mapNotNull { it.toSelection(master.whenMarry) },
            howToMeet = howToMeetId.mapNotNull { it.toSelection(master.howToMeet) },
            maritalStatus = maritalStatusId.mapNotNull { it.toSelection(master.maritalStatus) },
            child = childId.mapNotNull { it.toSelection(master.child) },
            wantsChild = wantChildId.mapNotNull { it.toSelection(master.wantChild) },
            housework = houseworkId.mapNotNull { it.toSelection(master.housework) },
            costOfDate = costOfDateId.mapNotNull { it.toSelection(master.costOfDate) },
            sixteenPersonalityType = sixteenPersonalityId.mapNotNull { it.toSelection(master.sixteenPersonalityType) },
            personality = personalityId.mapNotNull { it.toSelection(master.personality) },
            sociability = sociabilityId.mapNotNull { it.toSelection(master.sociability) },
            language = languageId.mapNotNull { it.toSelection(master.language) },
            freeWord = fullTextSearch,
            isDefaultCondition = isDefaultCondition,
            sort = sort.toSelection(master.sortedBy),
            distanceSearchStatus = distanceSearchStatus.toBool(),
            distanceId = distanceId.toSelection(master.distance),
            identityProofStatus = identityProofStatus.toBool(),
            committedOptionStatus = commitMembershipStatus.toBool(),
            gotLikeLower = gotLikeLower.toSelection(master.gotLike),
            gotLikeHigher = gotLikeHigher.toSelection(master.gotLike),
            commonCommunity = commonCommunity.toSelection(master.commonCommunity),
            realMindMatchStatus = realMindMatchStatus?.toBool() ?: false,
            updatePending = updatePending
        )
    }
}
