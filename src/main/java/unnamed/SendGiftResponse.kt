/*
 * Maps a gift-sending API response onto a GiftKey for a given selection; gift_id and
 * random_box_contents fill the properties, and absent contents become null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.SendGiftResponse")
data class SendGiftResponse(
    @SerialName("gift_id")
    val giftId: Int,
    @SerialName("random_box_contents")
    val randomBoxContents: List<GroupTalkRandomBoxContent>? = null,
) {
    /**
     * Only a RandomBox selection together with contents yields RandomBoxKey; a RandomBox selection
     * without contents, or any other selection even with contents, yields an ItemKey.
     */
    fun toTalkGift(selectedGift: GiftSelection): GiftKey =
        if (
            randomBoxContents != null &&
            selectedGift is GiftSelection.RandomBox
        )
            GiftKey.RandomBoxKey(
                giftId = GiftKey.ID(giftId),
                type = selectedGift.type,
                randomBoxContent = randomBoxContents,
            )
        else
            GiftKey.ItemKey(GiftKey.ID(giftId))
}
