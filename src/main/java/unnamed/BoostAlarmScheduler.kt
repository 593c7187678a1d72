/*
 * Schedules one wake-up alarm that broadcasts to BoostReceiver, and keeps a session preference so
 * the same time is not scheduled twice. setBoostAlarm first checks the stored time with
 * isAlarmSet, then builds the broadcast PendingIntent and passes it to scheduleAlarm, which sets
 * the alarm and records the time. The AlarmManager is looked up lazily on first use.
 */
package unnamed

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import jp.garrator.android.pairs.boost.ui.receiver.BoostReceiver
import jp.garrator.android.pairs.boost.value.BoostAlarmSetResult
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

class BoostAlarmScheduler(
    private val context: Application,
    private val preference: SessionVolatilePreferenceType
) {

    private val alarmManagerLazy: Lazy<AlarmManager> = lazy {
        createAlarmManager()
    }

    private val alarmManager: AlarmManager get() = alarmManagerLazy.value

    private fun createAlarmManager(): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private fun isAlarmSet(time: Long): Boolean {
        // Nothing stored reads as 0L, so a requested time of 0 counts as already set.
        val currentSetAlarm: Long = preference[
            SessionVolatilePreferenceType.Target.AlarmTimeMills,
            0L
        ]
        return (time == currentSetAlarm)
    }

    private fun scheduleAlarm(time: Long, intent: PendingIntent) {
        // The alarm fires one second after the requested time
        val alarmTime = time + 1000
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            alarmTime,
            intent
        )
        // The requested time is stored, not alarmTime, so a later isAlarmSet call with the same
        // argument matches.
        preference[SessionVolatilePreferenceType.Target.AlarmTimeMills] = time
    }

    fun setBoostAlarm(time: Long): kotlin.Result<BoostAlarmSetResult> {
        if (isAlarmSet(time).not()) {
            val toBoostReceiver = Intent(context, BoostReceiver::class.java)

            // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
            // only there.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    RESET_ALARM_INTENT_WIREFRAME,
                    toBoostReceiver,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    RESET_ALARM_INTENT_WIREFRAME,
                    toBoostReceiver,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // Request code and intent are always the same, so AlarmManager replaces any earlier
            // alarm with this one instead of adding a second.
            scheduleAlarm(time, pendingIntent)
            return kotlin.Result.success(BoostAlarmSetResult.SET)
        } else {
            // Returned when the time equals the stored one; nothing is scheduled.
            return kotlin.Result.failure(IllegalStateException("Already boost alarm set"))
        }
    }

    companion object {
        private const val RESET_ALARM_INTENT_WIREFRAME = 0
    }

}
