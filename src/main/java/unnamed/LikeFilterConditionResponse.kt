/*
 * The like filter as GET me/user_like/filter answers it: the same snake-case fields as
 * UpdateLikeFilterConditionRequest (ids of the search-condition masters; a missing bound means no
 * limit; flags as 0/1) plus is_enabled. fold finds the ids in the masters and gives the condition.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikeFilterConditionResponse(
    @SerialName("is_enabled") val isEnabled: Int = 1,
    @SerialName("is_applied") val isApplied: Int = 0,
    @SerialName("is_applied_for_visitor") val isAppliedForVisitor: Int = 0,
    @SerialName("age_higher") val ageHigher: Long? = null,
    @SerialName("age_lower") val ageLower: Long? = null,
    @SerialName("residence_state_id") val residenceStateId: List<Long> = emptyList(),
    @SerialName("residence_country_id") val residenceCountryId: List<Long> = emptyList(),
    @SerialName("height_higher") val heightHigher: Long? = null,
    @SerialName("height_lower") val heightLower: Long? = null,
    @SerialName("annual_income_higher_id") val annualIncomeHigher: Long? = null,
    @SerialName("annual_income_lower_id") val annualIncomeLower: Long? = null,
    @SerialName("smoking_id") val smokingId: List<Long> = emptyList(),
    @SerialName("identity_proof_status") val identityProofStatus: Int = 0,
) {
    fun fold(masters: SearchConditionMaster): Result<LikeFilterCondition2> = runCatching {
        // A bound is its master, or an open end when it is missing or the masters don't hold its id.
        fun range(lower: Long?, higher: Long?, list: List<SearchConditionMasterType>) =
            (list.selectionsOf(listOfNotNull(lower)).firstOrNull() ?: Selection.OpenLowerSelection) to
                (list.selectionsOf(listOfNotNull(higher)).firstOrNull() ?: Selection.OpenUpperSelection)
        LikeFilterCondition2(
            isApplied = isApplied == 1,
            isAppliedForVisitor = isAppliedForVisitor == 1,
            age = range(ageLower, ageHigher, masters.age),
            residenceStates = masters.residenceState.selectionsOf(residenceStateId),
            residenceCountries = masters.country.selectionsOf(residenceCountryId),
            height = range(heightLower, heightHigher, masters.height),
            annualIncome = range(annualIncomeLower, annualIncomeHigher, masters.annualIncome),
            smokingSelections = masters.smoking.selectionsOf(smokingId),
            identityProofStatus = identityProofStatus == 1,
            isEnabled = isEnabled == 1,
        )
    }
}
