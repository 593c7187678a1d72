/*
 * Serializable request body for updating a like filter. Each property maps to a snake_case serial
 * name and holds a flag, an optional bound or a list of ids.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The higher/lower Long bounds may be null to leave a side unset. The list fields are non-null but
 * may be empty, and the two flags and identityProofStatus are plain Ints.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.likefrompartner.data.remote.request.UpdateLikeFilterConditionRequest")
data class UpdateLikeFilterConditionRequest(
    @SerialName("is_applied") val isApplied: Int,
    @SerialName("is_applied_for_visitor") val isAppliedForVisitor: Int,
    @SerialName("age_higher") val ageHigher: Long?,
    @SerialName("age_lower") val ageLower: Long?,
    @SerialName("residence_state_id") val residenceStateId: List<Long>,
    @SerialName("residence_country_id") val residenceCountryId: List<Long>,
    @SerialName("height_higher") val heightHigher: Long?,
    @SerialName("height_lower") val heightLower: Long?,
    @SerialName("annual_income_higher_id") val annualIncomeHigher: Long?,
    @SerialName("annual_income_lower_id") val annualIncomeLower: Long?,
    @SerialName("smoking_id") val smokingId: List<Long>,
    @SerialName("identity_proof_status") val identityProofStatus: Int
)
