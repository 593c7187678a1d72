/*
 * Deserializes a beginner package status from JSON and turns it into a BeginnerPackageSchema.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BeginnerPackageResponse(
    private var status: Int = BeginnerPackage.Status.Inactive.value!!,
    @SerialName("expires_at") private var expiresAt: String? = null,
) {
    /**
     * Only status reaches the schema, and it is converted through
     * BeginnerPackage.Status.fromValue.
     */
    fun toSchema() = BeginnerPackageSchema(BeginnerPackage.Status.fromValue(status))
}
