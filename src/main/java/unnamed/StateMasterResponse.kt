/*
 * Holds one state master record, tied to a country through countryId, and read via
 * kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing set_type decodes as zero.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.StateMasterResponse")
data class StateMasterResponse(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("set_type") val setType: Long = 0,
    @SerialName("country_id") val countryId: Long,
)
