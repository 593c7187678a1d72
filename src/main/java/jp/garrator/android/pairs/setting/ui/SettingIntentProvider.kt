/*
 * Supplies the launch Intents for each settings screen as default implementations of the router
 * interface, each delegating to that activity's own createIntent factory.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesActivity
import unnamed.SettingIntentRouter

/**
 * Implementers inherit every route from these defaults, so a class can satisfy SettingIntentRouter
 * just by mixing in this interface and overriding only what differs.
 */
interface SettingIntentProvider : SettingIntentRouter {

    override fun visitorIntent(context: Context): Intent {
        return VisitorSettingActivity.createIntent(context)
    }

    override fun profileViewingOrderIntent(context: Context): Intent {
        return ProfileViewingOrderSettingActivity.createIntent(context)
    }

    override fun notificationIntent(context: Context): Intent {
        return NotificationSettingsActivity.createIntent(context)
    }

    override fun hiddenMessagesIntent(context: Context): Intent {
        return HiddenMessagesActivity.createIntent(context)
    }

    override fun settingIntent(context: Context): Intent {
        return SettingActivity.createIntent(context)
    }

    override fun accessibilityIntent(context: Context): Intent {
        return AccessibilitySettingsActivity.createIntent(context)
    }
}
