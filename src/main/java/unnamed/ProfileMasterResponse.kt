/*
 * Carries the lists of selectable values for each profile attribute, decoded by
 * kotlinx.serialization from JSON whose snake_case keys are mapped onto camelCase properties by
 * the per-property @SerialName annotations. Most attributes are lists of CodeItem; country,
 * distance, home state and residence state use their own element types.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.ProfileMasterResponse")
data class ProfileMasterResponse(
    @SerialName("annual_income") val annualIncome: List<CodeItem>,
    @SerialName("blood_type") val bloodType: List<CodeItem>,
    @SerialName("body_build") val bodyBuild: List<CodeItem>,
    val child: List<CodeItem>,
    @SerialName("cost_of_date") val costOfDate: List<CodeItem>,
    val country: List<CountryMasterResponse>,
    val distance: List<DistanceMasterRecord>,
    val drinking: List<CodeItem>,
    val education: List<CodeItem>,
    @SerialName("female_job") val femaleJob: List<CodeItem>,
    @SerialName("female_nth_child") val femaleNthChild: List<CodeItem>,
    val height: List<CodeItem>,
    val holiday: List<CodeItem>,
    @SerialName("home_state") val homeState: List<StateMasterResponse>,
    val housework: List<CodeItem>,
    @SerialName("how_to_meet") val howToMeet: List<CodeItem>,
    val language: List<CodeItem>,
    @SerialName("last_login") val lastLogin: List<CodeItem>,
    val lodger: List<CodeItem>,
    @SerialName("male_job") val maleJob: List<CodeItem>,
    @SerialName("male_nth_child") val maleNthChild: List<CodeItem>,
    @SerialName("marital_status") val maritalStatus: List<CodeItem>,
    val personality: List<CodeItem>,
    val pet: List<CodeItem>,
    val religion: List<CodeItem>? = null,
    @SerialName("residence_state") val residenceState: List<StateMasterResponse>,
    @SerialName("sixteen_personality_type") val sixteenPersonalityType: List<CodeItem>,
    val smoking: List<CodeItem>,
    val sociability: List<CodeItem>,
    @SerialName("want_child") val wantChild: List<CodeItem>,
    @SerialName("when_marry") val whenMarry: List<CodeItem>
)
