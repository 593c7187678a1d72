package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.response.BotherMasterResponse")
data class BotherMasterResponse(
    @SerialName("toxic_categories")
    val categories: List<ToxicCategoryResponse>
) {
    fun toDomain(): ToxicCategoryList {
        return ToxicCategoryList(categories.map { it.toDomain() })
    }
}
