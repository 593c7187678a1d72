/*
 * Serializable response whose returned_call_count field is decoded as a Boolean under the given
 * serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateFinishCallResponse")
data class ShotDateFinishCallResponse(
    @SerialName("returned_call_count") val returnedCallCount: Boolean
)
