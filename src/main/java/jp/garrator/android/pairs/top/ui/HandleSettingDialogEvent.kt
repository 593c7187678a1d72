/*
 * Routes a settings dialog event to the top activity, where the only case shows the push
 * notification dialog.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.setting.ui.SettingDialogEvent

internal fun TopActivity.handleSettingDialogEvent(event: SettingDialogEvent) = when (event) {
    SettingDialogEvent.ShowPushNotificationDialog -> showPushNotificationDialog()
}
