/*
 * Assembles the top bar model: private mode and the settings alert flag pass straight through,
 * while the notification count is read from badgeStatus via notificationCount().
 */
package jp.garrator.android.pairs.other.presentation

import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import unnamed.BadgeStatus
import unnamed.OtherTopBarUiModel

fun topBarUiModel(
    badgeStatus: BadgeStatus,
    privateModeType: PrivateModeType,
    isSettingsAlertVisible: Boolean,
): OtherTopBarUiModel =
    OtherTopBarUiModel(
        privateModeState = privateModeType,
        numberOfNotifications = badgeStatus.notificationCount(),
        isSettingsAlertVisible = isSettingsAlertVisible,
    )
