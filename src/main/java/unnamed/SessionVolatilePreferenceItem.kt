/*
 * Maps one SessionVolatilePreferenceType onto the ActivatableItem lifecycle, forwarding every call
 * to AlarmScheduler along with that type. Whether the item is active is read from AlarmScheduler
 * each time rather than stored here. SessionReceiverProvider is the app's ReceiverProvider over it.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

class SessionVolatilePreferenceItem(
    private val preferenceType: SessionVolatilePreferenceType,
) : ActivatableItem {
    override val startPriority: Int
        get() = 10

    override val stopPriority: Int
        get() = 8

    override val isActive: Boolean
        get() = AlarmScheduler.isActive(preferenceType)

    override fun activate(context: Context) {
        AlarmScheduler.enableDailyAlarm(context, preferenceType)
    }

    override fun deactivate(context: Context) {
        // Deactivating schedules a pickup rather than turning the alarm off; only clear disables
        // the daily alarm.
        AlarmScheduler.schedulePickup(context, preferenceType)
    }

    override fun reset(context: Context) {
        AlarmScheduler.scheduleLoginAppeal(context, preferenceType)
    }

    override fun clear(context: Context) {
        AlarmScheduler.disableDailyAlarm(context, preferenceType)
    }
}

/**
 * The daily alarms of one session's preferences (SessionVolatilePreferenceItem, through
 * AlarmScheduler) as the app's ReceiverProvider; the default time is the item's 8:10.
 */
class SessionReceiverProvider(private val item: SessionVolatilePreferenceItem) : ReceiverProvider {
    override fun register(context: Context) = item.activate(context)

    override fun unregister(context: Context) = item.clear(context)

    override fun isActive(): Boolean = item.isActive

    override fun defaultAlarmHour(): Int = item.stopPriority

    override fun defaultAlarmMinute(): Int = item.startPriority

    override fun prepare(context: Context) = item.deactivate(context)

    override fun refresh(context: Context) = item.reset(context)
}
