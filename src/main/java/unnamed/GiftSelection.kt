package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift

/**
 * ギフトの選択
 */
sealed class GiftSelection {

    /**
     * ギフトID
     */
    abstract val giftId: String

    /**
     * 通常のギフト
     *
     * @property giftId ギフトID
     */
    data class Item(override val giftId: String) : GiftSelection()

    /**
     * くじ引きの選択
     *
     * @property giftId ギフトID
     * @property type くじ引きのタイプ
     */
    data class RandomBox(
        override val giftId: String,
        val type: GroupTalkStoreGift.RandomBox.RandomBoxType
    ) : GiftSelection()
}
