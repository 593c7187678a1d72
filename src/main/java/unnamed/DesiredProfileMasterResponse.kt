/*
 * Holds the option lists for the desired-profile fields as one immutable value that
 * kotlinx.serialization decodes from a single object. Most fields are lists of
 * DesiredProfileNormalMasterResponse. groups uses DesiredProfileGroupMasterResponse, and the two
 * state fields use ProfileLevel. Snake_case keys are mapped with @SerialName, and unannotated
 * properties such as child or country use the property name as the key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except religion has no default, so a missing key makes decoding fail with a
 * SerializationException. religion defaults to null, so an absent key decodes to null rather than
 * an empty list. The class-level SerialName replaces the descriptor name and is not a JSON key.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.DesiredProfileMasterResponse")
data class DesiredProfileMasterResponse(
    @SerialName("age")
    val age: List<DesiredProfileNormalMasterResponse>,
    @SerialName("annual_income")
    val annualIncome: List<DesiredProfileNormalMasterResponse>,
    @SerialName("body_build")
    val bodyBuild: List<DesiredProfileNormalMasterResponse>,
    val child: List<DesiredProfileNormalMasterResponse>,
    @SerialName("cost_of_date")
    val costOfDate: List<DesiredProfileNormalMasterResponse>,
    val country: List<DesiredProfileNormalMasterResponse>,
    val drinking: List<DesiredProfileNormalMasterResponse>,
    val education: List<DesiredProfileNormalMasterResponse>,
    @SerialName("female_job")
    val femaleJob: List<DesiredProfileNormalMasterResponse>,
    val groups: List<DesiredProfileGroupMasterResponse>,
    val height: List<DesiredProfileNormalMasterResponse>,
    val holiday: List<DesiredProfileNormalMasterResponse>,
    val housework: List<DesiredProfileNormalMasterResponse>,
    @SerialName("how_to_meet")
    val howToMeet: List<DesiredProfileNormalMasterResponse>,
    val language: List<DesiredProfileNormalMasterResponse>,
    val lodger: List<DesiredProfileNormalMasterResponse>,
    @SerialName("male_job")
    val maleJob: List<DesiredProfileNormalMasterResponse>,
    @SerialName("marital_status")
    val maritalStatus: List<DesiredProfileNormalMasterResponse>,
    val personality: List<DesiredProfileNormalMasterResponse>,
    val smoking: List<DesiredProfileNormalMasterResponse>,
    val sociability: List<DesiredProfileNormalMasterResponse>,
    @SerialName("residence_state")
    val residenceState: List<ProfileLevel>,
    @SerialName("home_state")
    val homeState: List<ProfileLevel>,
    @SerialName("want_child")
    val wantChild: List<DesiredProfileNormalMasterResponse>,
    @SerialName("when_marry")
    val whenMarry: List<DesiredProfileNormalMasterResponse>,
    val religion: List<DesiredProfileNormalMasterResponse>? = null
)
