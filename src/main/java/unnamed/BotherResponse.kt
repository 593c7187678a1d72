/*
 * Deserializes a bother payload, defaulting is_visible to false and status to 1 when the keys are
 * missing, and maps it into a Bother entity.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.japan.data.BotherResponse")
data class BotherResponse(
    @SerialName("is_visible")
    val isVisible: Boolean = false,
    val status: Int = 1,
) {
    /**
     * The raw status integer is looked up among the BotherStatus types.
     */
    fun toBother(): Bother {
        return Bother(
            isVisible = isVisible,
            status = BotherStatus.fromType(status),
        )
    }
}
