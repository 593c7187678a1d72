/*
 * Kotlinx-serialization model of one country record that maps the snake_case keys set_type and
 * default_state_id. setType falls back to 0 when its key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.CountryMasterResponse")
data class CountryMasterResponse(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("set_type") val setType: Long = 0,
    @SerialName("default_state_id") val defaultStateId: Long,
)
