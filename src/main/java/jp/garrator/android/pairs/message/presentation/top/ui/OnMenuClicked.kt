/*
 * Turns a menu choice into a request to show or hide inactive users.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

internal fun MessageViewModel.onMenuClicked(menu: MessageMenu) = when (menu) {
    MessageMenu.ShowInactiveUser -> this.invokeRequestShowInactiveUsers(true)
    MessageMenu.HideInactiveUser -> this.invokeRequestShowInactiveUsers(false)
}
