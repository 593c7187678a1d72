/*
 * The app's switch for its daily pickup alarm receivers: register turns the alarm on for the given
 * context, unregister turns it off, isActive says whether it is on, and the default hour and minute
 * are what the settings screen shows before a time has been stored. The receivers name it
 * ReceiverProviderType: prepare schedules the next pickup alarm, refresh the login appeal.
 */
package unnamed

import android.content.Context

interface ReceiverProvider {
    fun register(context: Context)

    fun unregister(context: Context)

    fun isActive(): Boolean

    fun defaultAlarmHour(): Int

    fun defaultAlarmMinute(): Int

    fun prepare(context: Context)

    fun refresh(context: Context)
}

typealias ReceiverProviderType = ReceiverProvider

