/*
 * Decodes master timestamps from snake_case JSON and converts them into a MasterRecord.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.MasterStatusResponse")
data class MasterStatusResponse(
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("master_updated_at")
    val masterUpdatedAt: String,
    @SerialName("desired_profile_master_updated_at")
    val desiredProfileMasterUpdatedAt: String
) {
    /**
     * createdAt is decoded but not carried into the record; only the two update timestamps are
     * parsed with parseZonedDateTime.
     */
    fun toModel(): MasterRecord =
        MasterRecord(
            masterUpdatedAt = masterUpdatedAt.parseZonedDateTime(),
            desiredProfileMasterUpdatedAt = desiredProfileMasterUpdatedAt.parseZonedDateTime()
        )
}
