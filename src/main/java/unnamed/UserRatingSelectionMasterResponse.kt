/*
 * Decodes a user rating selection entry and maps it to UserRatingSelectionMaster, reading the JSON
 * key "url" into iconUrl.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserRatingSelectionMasterResponse(
    private val id: Long,
    private val name: String,
    private val sort: Long,
    @SerialName("url") private val iconUrl: String,
    private val category: Int,
    private val width: Int,
    private val height: Int,
) {
    /**
     * Copies every field unchanged. Only iconUrl's name differs from its wire key.
     */
    fun toDomain() = UserRatingSelectionMaster(
        id = id,
        name = name,
        sort = sort,
        category = category,
        width = width,
        height = height,
        iconUrl = iconUrl,
    )
}
