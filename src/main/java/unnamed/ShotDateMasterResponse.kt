/*
 * Decodes the date-master payload's area and spot arrays and maps each element to its domain form,
 * keeping list order.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDateMasterResponse(
    @SerialName("date_area") val dateAreaMasterResponse: List<DateAreaMasterResponse>,
    @SerialName("date_spot") val dateSpotMasterResponse: List<DateSpotMasterResponse>,
) {
    fun toDomain(): ShotDateMaster {
        // Empty arrays yield empty domain lists.
        return ShotDateMaster(
            dateAreaMaster = dateAreaMasterResponse.map { it.toDateArea() },
            dateSpotMaster = dateSpotMasterResponse.map { it.toModel() }
        )
    }
}
