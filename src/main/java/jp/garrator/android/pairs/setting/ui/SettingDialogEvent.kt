/*
 * Closed set of dialog events whose only case is ShowPushNotificationDialog.
 */
package jp.garrator.android.pairs.setting.ui

sealed interface SettingDialogEvent {
    data object ShowPushNotificationDialog : SettingDialogEvent
}
