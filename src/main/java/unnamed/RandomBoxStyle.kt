/*
 * Maps a group-talk store random box type to its icon, its label and its list of item label
 * resources. The factory returns the shared NormalBox for Normal, a Special built from the stamp
 * flag for Special, and null for any other type, so callers must handle null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift

sealed class RandomBoxStyle {
    abstract val iconRes: Int
    abstract val labelRes: Int
    abstract val labelIds: List<Int>

    companion object RandomBoxFactory {
        fun forType(
            type: GroupTalkStoreGift.RandomBox.RandomBoxType,
            hasStamp: Boolean,
        ): RandomBoxStyle? {
            // The hasStamp flag matters only for Special. For example, forType(Normal, true) still
            // returns NormalBox with a single item label.
            return when (type) {
                GroupTalkStoreGift.RandomBox.RandomBoxType.Normal -> NormalBox
                GroupTalkStoreGift.RandomBox.RandomBoxType.Special -> Special(hasStamp)
                else -> null
            }
        }
    }

    object NormalBox : RandomBoxStyle() {
        override val iconRes: Int = DrawableResources.ic_gt_normal_box
        override val labelRes: Int = StringResources.random_box_normal_label
        override val labelIds: List<Int> = listOf(StringResources.random_box_item_first)
    }

    data class Special(val hasStamp: Boolean) : RandomBoxStyle() {
        override val iconRes: Int = DrawableResources.ic_gt_special_box
        override val labelRes: Int = StringResources.random_box_special_label
        /**
         * When hasStamp is true, the list has three item labels and ends with the stamp label;
         * otherwise it has two. Because Special is a data class, two instances with the same flag
         * are equal.
         */
        override val labelIds = if (hasStamp) {
            listOf(StringResources.random_box_item_first, StringResources.random_box_item_second, StringResources.random_box_item_stamp)
        } else {
            listOf(StringResources.random_box_item_first, StringResources.random_box_item_second)
        }
    }
}
