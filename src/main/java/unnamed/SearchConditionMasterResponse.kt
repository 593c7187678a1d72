/*
 * Holds the lookup lists offered for search conditions, decoded from one JSON object with
 * kotlinx.serialization. Most conditions arrive as lists of CodeItem. Country, home and residence
 * states and sort options use their own item types. Common communities and received likes each
 * come as a single range object rather than a list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property without a default must be present in the JSON, or decoding fails with a
 * MissingFieldException. Only religion may be absent, and it then stays null. Keys given by
 * SerialName are matched in their snake_case form; the rest use the property name.
 */
@Serializable
data class SearchConditionMasterResponse(
    val age: List<CodeItem>,
    @SerialName("annual_income") val annualIncome: List<CodeItem>,
    @SerialName("body_build") val bodyBuild: List<CodeItem>,
    val child: List<CodeItem>,
    @SerialName(value = "common_communities") val commonCommunity: RangeMasterResponse,
    @SerialName(value = "cost_of_date") val costOfDate: List<CodeItem>,
    val country: List<CountryMasterResponse>,
    val distance: List<CodeItem>,
    val drinking: List<CodeItem>,
    val education: List<CodeItem>,
    @SerialName("female_job") val femaleJob: List<CodeItem>,
    @SerialName("got_like") val gotLike: RangeMasterResponse,
    val height: List<CodeItem>,
    val holiday: List<CodeItem>,
    @SerialName(value = "home_state") val homeState: List<StateMasterResponse>,
    val housework: List<CodeItem>,
    @SerialName(value = "how_to_meet") val howToMeet: List<CodeItem>,
    val language: List<CodeItem>,
    @SerialName(value = "last_login") val lastLogin: List<CodeItem>,
    val lodger: List<CodeItem>,
    @SerialName(value = "male_job") val maleJob: List<CodeItem>,
    @SerialName(value = "marital_status") val maritalStatus: List<CodeItem>,
    val personality: List<CodeItem>,
    val pet: List<CodeItem>,
    val religion: List<CodeItem>? = null,
    @SerialName(value = "residence_state") val residenceState: List<StateMasterResponse>,
    @SerialName(value = "sixteen_personality_type") val sixteenPersonalityType: List<CodeItem>,
    val smoking: List<CodeItem>,
    val sociability: List<CodeItem>,
    @SerialName(value = "sorted_by") val sortedBy: List<SortMasterResponse>,
    @SerialName(value = "want_child") val wantChild: List<CodeItem>,
    @SerialName(value = "when_marry") val whenMarry: List<CodeItem>,
)
