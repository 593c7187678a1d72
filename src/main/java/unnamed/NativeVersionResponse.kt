/*
 * Serializable response model; the JSON keys latest_version and store_version map to camelCase
 * properties, while available keeps its name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.system.data.response.NativeVersionResponse")
data class NativeVersionResponse(
    val available: Int,
    @SerialName("latest_version") val latestVersion: Int,
    @SerialName("store_version") val storeVersion: String
)
