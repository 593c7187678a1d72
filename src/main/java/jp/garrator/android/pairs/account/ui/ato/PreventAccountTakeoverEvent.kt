/*
 * Click events for the page's first and second action buttons.
 */
package jp.garrator.android.pairs.account.ui.ato

sealed interface PreventAccountTakeoverEvent {
    object FirstButtonClick : PreventAccountTakeoverEvent
    object SecondButtonClick : PreventAccountTakeoverEvent
}
