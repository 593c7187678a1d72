/*
 * Describes the content of locally raised notifications as serializable values. Each case supplies
 * string resource ids for the ticker, title and text, plus a NotificationCompat priority, and
 * resolves its title and text against a Context when asked. The singleton objects carry no data,
 * while the group talk cases carry a room id. Being Serializable, a payload can be put into a
 * Bundle or Intent extra.
 */
package jp.garrator.android.pairs.core.main.data.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.StringResources2

sealed class LocalNotificationPayload : Serializable {

    /**
     * Resource ids alone are not display text, so callers must go through these methods, which
     * call context.getString and may add format arguments.
     */
    abstract fun getTitle(context: Context): String
    abstract fun getText(context: Context): String

    abstract val tickerRes: Int
    abstract val titleRes: Int
    abstract val textRes: Int
    abstract val priority: Int

    object LoginAppeal : LocalNotificationPayload() {
        override val tickerRes: Int = StringResources2.loginAppealTicker
        override val titleRes: Int = StringResources2.loginAppealTitle
        override val textRes: Int = StringResources2.loginAppealText
        override val priority: Int = NotificationCompat.PRIORITY_DEFAULT
        override fun getTitle(context: Context) = context.getString(titleRes)
        override fun getText(context: Context) = context.getString(textRes)
    }

    object Pickup : LocalNotificationPayload() {
        override val tickerRes: Int = StringResources2.pickupTitle
        /**
         * Kotlin runs property initializers in declaration order, so this reads the ticker id
         * already assigned above; declaring it before tickerRes would copy 0 instead. The same
         * holds in the two objects below.
         */
        override val titleRes: Int = tickerRes
        override val textRes: Int = StringResources2.pickupText
        override val priority: Int = NotificationCompat.PRIORITY_DEFAULT
        override fun getTitle(context: Context) = context.getString(titleRes)
        override fun getText(context: Context) = context.getString(textRes)
    }

    object RegisterCommittedOptionPhotoCompleted : LocalNotificationPayload() {
        override val tickerRes: Int = StringResources2.registerCommittedOptionPhotoCompletedTitle
        override val titleRes: Int = tickerRes
        override val textRes: Int = StringResources2.registerCommittedOptionPhotoCompletedText
        override val priority: Int = NotificationCompat.PRIORITY_DEFAULT
        override fun getTitle(context: Context) = context.getString(titleRes)
        override fun getText(context: Context) = context.getString(textRes)
    }

    object ShotDateRecovery : LocalNotificationPayload() {
        override val tickerRes: Int = StringResources2.shotDateRecoveryTitle
        override val titleRes: Int = tickerRes
        override val textRes: Int = StringResources2.shotDateRecoveryText
        override val priority: Int = NotificationCompat.PRIORITY_DEFAULT
        override fun getTitle(context: Context) = context.getString(titleRes)
        override fun getText(context: Context) = context.getString(textRes)
    }

    object Boost : LocalNotificationPayload() {
        override val tickerRes: Int = StringResources2.boostTicker
        override val titleRes: Int = StringResources2.boostTitle
        override val textRes: Int = StringResources2.boostText
        override val priority: Int = NotificationCompat.PRIORITY_HIGH
        /**
         * These strings are formatted, so the boost resources must hold one placeholder each; the
         * emoji fill it, unlike the other cases, which load plain strings.
         */
        override fun getTitle(context: Context) = context.getString(titleRes, "🚀")
        override fun getText(context: Context) = context.getString(textRes, "👣")
    }

    /**
     * All group talk payloads share the ticker, text and the lowest priority; each subclass only
     * picks its title resource.
     */
    sealed class GroupTalk : LocalNotificationPayload() {

        override val tickerRes: Int = StringResources2.groupTalkTicker
        override val textRes: Int = StringResources2.groupTalkText
        override val priority: Int = NotificationCompat.PRIORITY_MIN

        override fun getText(context: Context) = context.getString(textRes)

        /**
         * As a data class, two Ongoing payloads are equal exactly when their room ids are equal,
         * unlike the singleton cases.
         */
        data class Ongoing(val roomId: GroupTalkRoom.ID) : GroupTalk() {
            override val titleRes: Int = StringResources2.groupTalkOngoingTitle
            override fun getTitle(context: Context) = context.getString(titleRes)
        }

        /**
         * isMeHost is carried as data only; the title resource here is the same whether or not it
         * is true.
         */
        data class Waiting(val roomId: GroupTalkRoom.ID, val isMeHost: Boolean) : GroupTalk() {
            override val titleRes: Int = StringResources2.groupTalkWaitingTitle
            override fun getTitle(context: Context) = context.getString(titleRes)
        }
    }
}
