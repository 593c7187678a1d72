/*
 * Supplies the launch Intents for each settings screen as defaults for the app router (the profile
 * viewing order is its HomeRouter member), each delegating to that activity's own createIntent
 * factory.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesActivity
import unnamed.HomeRouter

/**
 * Implementers inherit every route from these defaults, so a class can satisfy SettingIntentRouter
 * just by mixing in this interface and overriding only what differs.
 */
interface SettingIntentProvider : HomeRouter {

    fun visitorIntent(context: Context): Intent {
        return VisitorSettingActivity.createIntent(context)
    }

    override fun buildProfileViewingOrderSettingIntent(context: Context): Intent {
        return ProfileViewingOrderSettingActivity.createIntent(context)
    }

    fun notificationIntent(context: Context): Intent {
        return NotificationSettingsActivity.createIntent(context)
    }

    fun hiddenMessagesIntent(context: Context): Intent {
        return HiddenMessagesActivity.createIntent(context)
    }

    fun settingIntent(context: Context): Intent {
        return SettingActivity.createIntent(context)
    }

    fun accessibilityIntent(context: Context): Intent {
        return AccessibilitySettingsActivity.createIntent(context)
    }
}
