/*
 * Card actions the view model emits: like, skip or rewind.
 */
package jp.garrator.android.pairs.partner.compose.card

sealed class CardAction {
    object LikeAction : CardAction()
    object SkipAction : CardAction()
    object RewindAction : CardAction()
}
