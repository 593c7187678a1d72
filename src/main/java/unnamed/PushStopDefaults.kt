/*
 * The push-stop (night-time) hours that a setting takes when push stop is switched on with no hours of
 * the user's own: the opt-in settings (SetOptInSettingsUseCase, which reads them as PushStopTime's
 * defaultStart/defaultEnd) and the notification settings outside Japan. No file gives the hours: 22:00
 * to 8:00 is a guess.
 */
package unnamed

object PushStopDefaults {
    fun startTime(): LocalTimeValue = LocalTimeValue(22)

    fun endTime(): LocalTimeValue = LocalTimeValue(8)
}
