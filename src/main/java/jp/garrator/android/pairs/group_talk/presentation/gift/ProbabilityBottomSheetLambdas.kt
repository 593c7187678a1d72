/*
 * Holds ready-made composable lambdas as vals in a singleton object, so each one is created once
 * and reused wherever it is referenced. Two are LazyItemScope extension lambdas that emit the
 * header row and the loading row of a lazy list. One is a RowScope lambda that shows a
 * single string resource. The last three take no receiver and render ProbabilityContent with fixed
 * states (a two-box RandomBoxes list, Closed and Loading) and a click handler that does nothing.
 * The lambdas share no state and need no call order.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.CollectionUtils
import unnamed.LazyItemScope
import unnamed.RandomBoxInfo
import androidx.compose.foundation.layout.RowScope
import unnamed.StringResourceLoader
import unnamed.StringResources

// Composable lambdas used by the probability bottom sheet and its previews.
object ProbabilityBottomSheetLambdas {
    /**
     * The LazyItemScope receiver means this can only run as item content inside a lazy list
     * builder. It takes no data, so it always draws the same header.
     */
    val lambda1 =
        @Composable
        fun LazyItemScope.() {
            ProbabilityHeader()
        }

    /**
     * Has the same LazyItemScope shape as lambda1 but draws the loading row instead of the header.
     * The caller decides which of the two to emit.
     */
    val lambda2 =
        @Composable
        fun LazyItemScope.() {
            ProbabilityLoading()
        }

    /**
     * The RowScope receiver makes this fit a row or column content slot.
     */
    val lambda3 =
        @Composable
        fun RowScope.() {
            // The text is looked up through StringResourceLoader each time this composes, so it
            // follows the current resource lookup rather than a fixed string.
            Text(text = StringResourceLoader.get(
                StringResources.free_random_box_tooltip_confirm
            ))
        }

    val lambda4 =
        @Composable
        fun () {
            // Fixed state with two boxes, one Normal and one Special, so both box types appear in
            // the same list. In each box the random item probabilities add up to 100 (80 + 10 +
            // 10), so changing one value breaks that total unless the others change too. In the
            // Special box, the first two included items use a long descriptive amount text instead
            // of the short "x1" form, which puts long and short amounts side by side. The Like
            // item differs between the boxes ("x1" against "x3").
            ProbabilityContent(
                state = ReceivedGiftsUiState.RandomBoxes(
                    boxes = listOf(
                        RandomBoxInfo(
                            id = RandomBoxInfo.RandomBoxId(value = "1"),
                            type = GroupTalkStoreGift.RandomBox.RandomBoxType.Normal,
                            includedItems = CollectionUtils.immutableListOf(
                                RandomBoxInfo.BoxItem.IncludedItem(
                                    id = GroupTalkStoreGiftCategory.Id.TalkTicket,
                                    amount = "x1",
                                    rarityLabel = "",
                                    rarityColor = ""
                                ),
                                RandomBoxInfo.BoxItem.IncludedItem(
                                    id = GroupTalkStoreGiftCategory.Id.ReactionTicket,
                                    amount = "x1",
                                    rarityLabel = "",
                                    rarityColor = ""
                                )
                            ),
                            randomItems = CollectionUtils.immutableListOf(
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Like,
                                    amount = "x1",
                                    rarityLabel = "",
                                    probability = 80f
                                ),
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Boost,
                                    amount = "x1",
                                    rarityLabel = "",
                                    probability = 10f
                                ),
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Readmark,
                                    amount = "x1",
                                    rarityLabel = "",
                                    probability = 10f
                                ),
                            )
                        ), RandomBoxInfo(
                            id = RandomBoxInfo.RandomBoxId(value = ""),
                            type = GroupTalkStoreGift.RandomBox.RandomBoxType.Special,
                            includedItems = CollectionUtils.immutableListOf(
                                RandomBoxInfo.BoxItem.IncludedItem(
                                    id = GroupTalkStoreGiftCategory.Id.TalkTicket,
                                    amount = "グループトークチケット 3~7個のうちそれぞれ20%でランダム",
                                    rarityLabel = "",
                                    rarityColor = ""
                                ),
                                RandomBoxInfo.BoxItem.IncludedItem(
                                    id = GroupTalkStoreGiftCategory.Id.ReactionTicket,
                                    amount = "グループトークチケット 3~7個のうちそれぞれ20%でランダム",
                                    rarityLabel = "",
                                    rarityColor = ""
                                ),
                                RandomBoxInfo.BoxItem.IncludedItem(
                                    id = GroupTalkStoreGiftCategory.Id.Stamp,
                                    amount = "x1",
                                    rarityLabel = "",
                                    rarityColor = ""
                                )
                            ),
                            randomItems = CollectionUtils.immutableListOf(
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Like,
                                    amount = "x3",
                                    rarityLabel = "",
                                    probability = 80f
                                ),
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Boost,
                                    amount = "x1",
                                    rarityLabel = "",
                                    probability = 10f
                                ),
                                RandomBoxInfo.BoxItem.RandomItem(
                                    id = GroupTalkStoreGiftCategory.Id.Readmark,
                                    amount = "x1",
                                    rarityLabel = "",
                                    probability = 10f
                                ),
                            )
                        )
                    )
                ),
                clickItem = {}
            )
        }

    /**
     * Passes no boxes at all, only the Closed state with a no-op click handler.
     */
    val lambda5 =
        @Composable
        fun () {
            // Only what ProbabilityContent draws for Closed appears here, and tapping does
            // nothing.
            ProbabilityContent(state = ReceivedGiftsUiState.Closed, clickItem = {})
        }

    val lambda6 =
        @Composable
        fun () {
            // Renders ProbabilityContent in its Loading state with the same no-op click handler,
            // as the Loading counterpart of lambda5. It goes through ProbabilityContent rather
            // than the lazy-item loading row used by lambda2.
            ProbabilityContent(state = ReceivedGiftsUiState.Loading, clickItem = {})
        }
}
