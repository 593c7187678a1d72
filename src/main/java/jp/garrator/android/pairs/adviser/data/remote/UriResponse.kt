/*
 * Decodes the required JSON string fields label and uri; neither is parsed or checked here.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UriResponse(
    @SerialName("label")
    val label: String,
    @SerialName("uri")
    val uri: String,
)
