/*
 * One report category of the bother-report master (GET message/bother_report/master), as
 * BotherMasterResponse lists it under toxic_categories. The field names are a guess: no file
 * names them.
 */
package unnamed

import jp.garrator.android.pairs.message.domain.bother.ToxicCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToxicCategoryResponse(
    @SerialName("id") val id: Long,
    @SerialName("text") val text: String,
    @SerialName("display_type") val displayType: Int? = null,
) {
    fun toDomain(): ToxicCategory =
        ToxicCategory(ToxicCategory.Id(id), text, ToxicCategory.DisplayType.fromType(displayType))
}
