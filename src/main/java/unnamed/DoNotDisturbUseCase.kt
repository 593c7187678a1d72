/*
 * The push-stop (night-time) hours that the notification settings show and save in Japan while the
 * user's push stop is off, so that switching night-time notifications off stops them over these
 * hours. No file gives the rule: the hours are the default night window (PushStopDefaults, the
 * same hours that the opt-in settings set and AppInfo shows on the switch), whatever the stored
 * hours or the time of day.
 */
package unnamed

import java.util.Calendar

class DoNotDisturbUseCase {
    fun startTime(setting: UserSetting, now: Calendar): LocalTimeValue = PushStopDefaults.startTime()

    fun endTime(setting: UserSetting, now: Calendar): LocalTimeValue = PushStopDefaults.endTime()
}
