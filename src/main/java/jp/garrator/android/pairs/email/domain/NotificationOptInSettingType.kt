/*
 * Opt-in switches that SetOptInSettingsUseCase maps onto user setting fields.
 */
package jp.garrator.android.pairs.email.domain

enum class NotificationOptInSettingType {
    ApplicationEmail,
    AdvertisementEmail,
    PushNotification,
    NightTimeNotifications,
}
