/*
 * Serializable request body for updating an onboarding profile. Each nullable property is written
 * under a snake_case JSON key through @SerialName, and personality choices travel as a list of
 * ids.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingProfileUpdateBody(
    @SerialName("job_id") val job: Long?,
    @SerialName("holiday_id") val holiday: Long?,
    @SerialName("lodger_id") val lodger: Long?,
    val height: Long?,
    @SerialName("body_build_id") val bodyBuild: Long?,
    @SerialName("drinking_id") val drinking: Long?,
    @SerialName("smoking_id") val smoking: Long?,
    @SerialName("religion_id") val religion: Long?,
    @SerialName("annual_income_id") val annualIncome: Long?,
    @SerialName("education_id") val education: Long?,
    @SerialName("personality_ids") val personalityIds: List<Long>?
)
