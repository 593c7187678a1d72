/*
 * Schedules one-shot broadcast alarms for two receivers, gated by an on/off flag stored in the
 * given preferences. The flag reads as on when nothing is stored, so enableDailyAlarm only acts
 * after disableDailyAlarm has stored off. Enabling stores on and schedules the pickup alarm.
 * Disabling cancels that alarm by rebuilding the same PendingIntent (same receiver, request code
 * 0) and then stores off.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.receiver.login.LoginAppealReceiver
import jp.garrator.android.pairs.receiver.pickup.PickupReceiver

object AlarmScheduler {

    private fun getAlarmManager(context: Context): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    fun enableDailyAlarm(context: Context, preferenceType: SessionVolatilePreferenceType) {
        if (!this.isActive(preferenceType)) {
            preferenceType[SessionVolatilePreferenceType.Target.IsActive] = true
            this.schedulePickup(context, preferenceType)
        }
    }

    fun disableDailyAlarm(context: Context, preferenceType: SessionVolatilePreferenceType) {
        if (this.isActive(preferenceType)) {
            val alarmIntent = Intent(context, PickupReceiver::class.java)
            val sender = PendingIntent.getBroadcast(
                context,
                0,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            this.getAlarmManager(context).cancel(sender)
            preferenceType[SessionVolatilePreferenceType.Target.IsActive] = false
        }
    }

    fun isActive(preferenceType: SessionVolatilePreferenceType): Boolean {
        return preferenceType[SessionVolatilePreferenceType.Target.IsActive, true]
    }

    fun scheduleLoginAppeal(context: Context, preferenceType: SessionVolatilePreferenceType) {
        if (this.isActive(preferenceType)) {
            val manager = this.getAlarmManager(context)

            val alarmIntent = Intent(context, LoginAppealReceiver::class.java)
            val sender = PendingIntent.getBroadcast(
                context,
                0,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Cancelling the matching PendingIntent first drops any earlier login alarm before the
            // new one is set.
            manager.cancel(sender)

            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            // This keeps today's date and the current minute but sets the hour to 20, and seconds
            // stay as they are. Called at 10:15 on the 1st, it gives 20:15 on the 6th after the
            // addition below.
            cal.set(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                20,
                Calendar.getInstance().get(Calendar.MINUTE)
            )

            // 5日後にアラームを設定する
            cal.add(Calendar.DATE, 5)

            manager.set(AlarmManager.RTC_WAKEUP, cal.timeInMillis, sender)
        }
    }

    fun schedulePickup(context: Context, preferenceType: SessionVolatilePreferenceType) {

        if (this.isActive(preferenceType)) {

            val alarmIntent = Intent(context, PickupReceiver::class.java)
            val sender = PendingIntent.getBroadcast(
                context,
                0,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            val manager = this.getAlarmManager(context)

            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            // Hour and minute come from preferences and default to 8:10.
            cal.set(Calendar.HOUR_OF_DAY, preferenceType[SessionVolatilePreferenceType.Target.AlarmHour, 8])
            cal.set(Calendar.MINUTE, preferenceType[SessionVolatilePreferenceType.Target.AlarmMinute, 10])
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)

            // 現在日時が指定した日時を過ぎている場合、アラームのスケジュールを明日の同じ時刻に設定する
            if (cal.timeInMillis <= System.currentTimeMillis()) {
                cal.add(Calendar.DAY_OF_YEAR, 1)
            }

            // set registers a single alarm; nothing here repeats it for the following day.
            manager.set(AlarmManager.RTC_WAKEUP, cal.timeInMillis, sender)
        }
    }
}
