/*
 * One reaction of the group-talk effect list (GET group_call/effect): its resource id, image URL
 * and size, whether it is free, when it last changed and its alt text. toUnsavedReaction turns it
 * into the GroupTalkUnsavedReaction whose image is then saved as a resource.
 */
package unnamed

import android.net.Uri
import java.time.OffsetDateTime
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkUnsavedReaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionItem2(
    val id: String,
    val url: String,
    @SerialName("is_free") val isFree: Boolean,
    val width: Int,
    val height: Int,
    @SerialName("updated_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val updatedAt: OffsetDateTime,
    val alt: String = "",
) {
    fun toUnsavedReaction(): GroupTalkUnsavedReaction = GroupTalkUnsavedReaction(
        id = Resource.ID(id),
        uri = Uri.parse(url),
        isFree = isFree,
        width = width,
        height = height,
        updatedAt = updatedAt.toZonedDateTime(),
        alt = alt,
    )
}
