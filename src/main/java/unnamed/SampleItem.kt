/*
 * One entry of the desired-profile sample list (me/desired_profile/sample): the group it belongs to,
 * its phrase type and its text, as SampleListResponse reads them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SampleItem(
    @SerialName("group_id") val groupId: Long,
    @SerialName("phrase_type") val phraseType: String,
    @SerialName("text") val text: String,
)
