/*
 * The night window that the notification settings' night-time switch names in its label, as
 * "H:00" texts: the push-stop default hours (PushStopDefaults).
 */
package unnamed

object AppInfo {
    fun nightTimeStart(): String = "${PushStopDefaults.startTime().value}:00"

    fun nightTimeEnd(): String = "${PushStopDefaults.endTime().value}:00"
}
