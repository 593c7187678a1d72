/*
 * Immutable data for a random box gift: an id, its box type, the items listed as included, and the
 * random items, each of which carries a percentage.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

data class RandomBoxInfo(
    val id: ID,
    val randomBoxType: GroupTalkStoreGift.RandomBox.RandomBoxType,
    val includedItems: xm1<BoxItem.Included>,
    val randomItems: xm1<BoxItem.Random>
) {
    /**
     * Wraps the raw id string so it is not mixed up with other strings.
     */
    data class ID(val value: String)

    /**
     * Both item kinds share category and description; Included adds altInformation and Random adds
     * percentage.
     */
    sealed class BoxItem {
        abstract val category: GroupTalkStoreGiftCategory.Id
        abstract val description: String

        data class Included(
            override val category: GroupTalkStoreGiftCategory.Id,
            override val description: String,
            val fallbackIconUrl: String,
            val altInformation: String
        ) : BoxItem()

        data class Random(
            override val category: GroupTalkStoreGiftCategory.Id,
            override val description: String,
            val fallbackIconUrl: String,
            val percentage: Float
        ) : BoxItem()
    }
}
