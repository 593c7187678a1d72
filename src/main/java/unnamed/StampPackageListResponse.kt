/*
 * Deserialized stamp package list that keeps the raw responses private and exposes them only as
 * StampPackage entities.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.stamp.infrastructure.StampPackageListResponse")
data class StampPackageListResponse(
    private val packages: List<StampPackageResponse>,
) {
    /**
     * Converts each response in order, so the result matches packages in size and order.
     */
    fun toStampPackages(): List<StampPackage> {
        return packages.map { it.toStampPackage()  }
    }
}
