/*
 * Serializable stock counts in which boost, like and read_mark must be present in the JSON, while
 * both group call ticket counts default to 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.Response.ItemStockResponse")
data class ItemStockResponse(
    val boost: Int,
    val like: Int,
    @SerialName("read_mark")
    val readMark: Int,
    @SerialName("group_call_ticket")
    val groupTalkTicket: Int = 0,
    @SerialName("group_call_effect_ticket")
    val groupTalkEffectTicket: Int = 0,
)
