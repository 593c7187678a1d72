/*
 * Carries the lists of selectable values for each profile attribute, decoded by
 * kotlinx.serialization from JSON whose snake_case keys are mapped onto camelCase properties by
 * the per-property @SerialName annotations. Most attributes are lists of MasterOption; country,
 * distance, home state and residence state use their own element types.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.ProfileMasterResponse")
data class ProfileMasterResponse(
    @SerialName("annual_income") val annualIncome: List<MasterOption>,
    @SerialName("blood_type") val bloodType: List<MasterOption>,
    @SerialName("body_build") val bodyBuild: List<MasterOption>,
    val child: List<MasterOption>,
    @SerialName("cost_of_date") val costOfDate: List<MasterOption>,
    val country: List<MasterCountry>,
    val distance: List<MasterDistance>,
    val drinking: List<MasterOption>,
    val education: List<MasterOption>,
    @SerialName("female_job") val femaleJob: List<MasterOption>,
    @SerialName("female_nth_child") val femaleNthChild: List<MasterOption>,
    val height: List<MasterOption>,
    val holiday: List<MasterOption>,
    @SerialName("home_state") val homeState: List<MasterRegion>,
    val housework: List<MasterOption>,
    @SerialName("how_to_meet") val howToMeet: List<MasterOption>,
    val language: List<MasterOption>,
    @SerialName("last_login") val lastLogin: List<MasterOption>,
    val lodger: List<MasterOption>,
    @SerialName("male_job") val maleJob: List<MasterOption>,
    @SerialName("male_nth_child") val maleNthChild: List<MasterOption>,
    @SerialName("marital_status") val maritalStatus: List<MasterOption>,
    val personality: List<MasterOption>,
    val pet: List<MasterOption>,
    val religion: List<MasterOption>? = null,
    @SerialName("residence_state") val residenceState: List<MasterRegion>,
    @SerialName("sixteen_personality_type") val sixteenPersonalityType: List<MasterOption>,
    val smoking: List<MasterOption>,
    val sociability: List<MasterOption>,
    @SerialName("want_child") val wantChild: List<MasterOption>,
    @SerialName("when_marry") val whenMarry: List<MasterOption>
)
