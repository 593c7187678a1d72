/*
 * Holds ready-made composable lambdas that draw the gift select bottom sheet with fixed UI states.
 * It also holds a confirm label for a button row and a lazy-list item body. Each sheet lambda
 * builds a GroupTalkGiftSelectUiState inline and passes it to GroupTalkGiftSelectBottomSheet with
 * empty onAction, onBackCallClick and onFinish callbacks, so taps reach no handler and the state
 * shown never changes. Because the values live in an object, every caller shares the same lambda
 * instances, and no call order is needed. Across them the sheet is given Loading, a Loaded state
 * with filled categories, and Loaded states whose store is Unavailable or Empty.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

// Shared composable lambdas for the gift select bottom sheet and its preview states.
internal object GiftSelectSheetLambdas {
    /**
     * The LazyItemScope receiver lets this be passed wherever a lazy list expects item content.
     * The body does not use the scope; it only calls GroupTalkGiftSelectBottomSheetPreview.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        GroupTalkGiftSelectBottomSheetPreview()
    }

    /**
     * The RowScope receiver matches the content slot of a Compose button. The label is read
     * through stringResource, so it follows the device locale and configuration rather than a
     * fixed string.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirm))
    }

    /**
     * This is the richest state: a Loaded sheet with a partner and three categories. Talk ticket
     * prices scale at 3 stars per ticket (1→3, 3→9, 5→15), while effect tickets do not (1→1, 3→2,
     * 5→3). The effect tickets' ownedCount values of 0, 1 and 2 mix rows that are held with rows
     * that are not. Both random boxes cost 1 star, but they differ in goldCoin (3 against 10) and
     * in itemIdList: only the Special box lists Stamp, giving six ids against five.
     */
    val sheetPreviewLambda: @Composable () -> Unit = {
        GroupTalkGiftSelectBottomSheet(
            uiState = GroupTalkGiftSelectUiState.Loaded(
                partner = GroupTalkGiftSelectUiState.Partner(
                    imageUrl = "",
                    name = "しょうた",
                    age = 26,
                    prefecture = "東京",
                ),
                giftStoreState = GroupTalkGiftSelectUiState.GiftStoreState.Categories(
                    giftCategoryList = listOf(
                        GroupTalkStoreGiftCategory(
                            id = GroupTalkStoreGiftCategory.Id.RandomBox,
                            name = "ランダムボックス",
                            description = "ランダムで複数のアイテムがもらえます。もらえるアイテムは一定の確率で変化します。",
                            imageUrl = "",
                            giftList = listOf(
                                GroupTalkStoreGift.RandomBox(
                                    giftId = "group_call_random_box_normal",
                                    star = 1,
                                    goldCoin = 3,
                                    ownedCount = 0,
                                    type = GroupTalkStoreGift.RandomBox.RandomBoxType.Normal,
                                    itemIdList = listOf(
                                        GroupTalkStoreGiftCategory.Id.TalkTicket,
                                        GroupTalkStoreGiftCategory.Id.ReactionTicket,
                                        GroupTalkStoreGiftCategory.Id.Like,
                                        GroupTalkStoreGiftCategory.Id.Boost,
                                        GroupTalkStoreGiftCategory.Id.Readmark,
                                    )
                                ),
                                GroupTalkStoreGift.RandomBox(
                                    giftId = "group_call_random_box_special",
                                    star = 1,
                                    goldCoin = 10,
                                    ownedCount = 0,
                                    type = GroupTalkStoreGift.RandomBox.RandomBoxType.Special,
                                    itemIdList = listOf(
                                        GroupTalkStoreGiftCategory.Id.TalkTicket,
                                        GroupTalkStoreGiftCategory.Id.ReactionTicket,
                                        GroupTalkStoreGiftCategory.Id.Stamp,
                                        GroupTalkStoreGiftCategory.Id.Like,
                                        GroupTalkStoreGiftCategory.Id.Boost,
                                        GroupTalkStoreGiftCategory.Id.Readmark,
                                    )
                                ),
                            )
                        ),
                        GroupTalkStoreGiftCategory(
                            id = GroupTalkStoreGiftCategory.Id.TalkTicket,
                            name = "グループトークチケット",
                            description = "グループトークの作成・延長ができます。1枚につき15分会話可能です。",
                            imageUrl = "",
                            giftList = listOf(
                                GroupTalkStoreGift.Item(
                                    id = "group_call_ticket_1.v1",
                                    giveQuantity = 1,
                                    star = 3,
                                    ownedCount = 0,
                                ),
                                GroupTalkStoreGift.Item(
                                    id = "group_call_ticket_3.v1",
                                    giveQuantity = 3,
                                    star = 9,
                                    ownedCount = 0,
                                ),
                                GroupTalkStoreGift.Item(
                                    id = "group_call_ticket_5.v1",
                                    giveQuantity = 5,
                                    star = 15,
                                    ownedCount = 0,
                                ),
                            )
                        ),
                        GroupTalkStoreGiftCategory(
                            id = GroupTalkStoreGiftCategory.Id.ReactionTicket,
                            name = "エフェクトチケット",
                            description = "グループトーク内で全てのエフェクトを使えます。1枚につき、24時間使用可能です。",
                            imageUrl = "",
                            giftList = listOf(
                                GroupTalkStoreGift.Item(
                                    id = "group_call_effect_ticket_1.v1",
                                    giveQuantity = 1,
                                    star = 1,
                                    ownedCount = 0,
                                ),
                                GroupTalkStoreGift.Item(
                                    id = "group_call_effect_ticket_3.v1",
                                    giveQuantity = 3,
                                    star = 2,
                                    ownedCount = 1,
                                ),
                                GroupTalkStoreGift.Item(
                                    id = "group_call_effect_ticket_5.v1",
                                    giveQuantity = 5,
                                    star = 3,
                                    ownedCount = 2,
                                ),
                            )
                        ),
                    )
                ),
                dialogs = GroupTalkGiftSelectUiState.Dialogs(),
                isTextRequired = false,
            ),
            onAction = {},
            onBackCallClick = {},
            onFinish = {},
        )
    }

    /**
     * The sheet gets GroupTalkGiftSelectUiState.Loading, so no partner and no gift data is
     * supplied at all. This differs from the three Loaded lambdas, which keep the same partner and
     * vary only the store state.
     */
    val emptySheetLambda: @Composable () -> Unit = {
        GroupTalkGiftSelectBottomSheet(
            uiState = GroupTalkGiftSelectUiState.Loading,
            onAction = {},
            onBackCallClick = {},
            onFinish = {},
        )
    }

    /**
     * The partner, dialogs and isTextRequired match the filled state, but giftStoreState is
     * Unavailable, so no category list reaches the sheet. Only giftStoreState separates this
     * lambda from selectedSheetLambda.
     */
    val defaultSheetLambda: @Composable () -> Unit = {
        GroupTalkGiftSelectBottomSheet(
            uiState = GroupTalkGiftSelectUiState.Loaded(
                partner = GroupTalkGiftSelectUiState.Partner(
                    imageUrl = "",
                    name = "しょうた",
                    age = 26,
                    prefecture = "東京",
                ),
                giftStoreState = GroupTalkGiftSelectUiState.GiftStoreState.Unavailable,
                dialogs = GroupTalkGiftSelectUiState.Dialogs(),
                isTextRequired = false,
            ),
            onAction = {},
            onBackCallClick = {},
            onFinish = {},
        )
    }

    /**
     * This is the same Loaded state as defaultSheetLambda except that giftStoreState is Empty
     * instead of Unavailable. The two lambdas therefore render the two store outcomes that carry
     * no categories, with everything else held equal.
     */
    val selectedSheetLambda: @Composable () -> Unit = {
        GroupTalkGiftSelectBottomSheet(
            uiState = GroupTalkGiftSelectUiState.Loaded(
                partner = GroupTalkGiftSelectUiState.Partner(
                    imageUrl = "",
                    name = "しょうた",
                    age = 26,
                    prefecture = "東京",
                ),
                giftStoreState = GroupTalkGiftSelectUiState.GiftStoreState.Empty,
                dialogs = GroupTalkGiftSelectUiState.Dialogs(),
                isTextRequired = false,
            ),
            onAction = {},
            onBackCallClick = {},
            onFinish = {},
        )
    }
}
