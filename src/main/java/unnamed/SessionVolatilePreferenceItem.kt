/*
 * Maps one SessionVolatilePreferenceType onto the ActivatableItem lifecycle, forwarding every call
 * to AlarmScheduler along with that type. Whether the item is active is read from AlarmScheduler
 * each time rather than stored here.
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
