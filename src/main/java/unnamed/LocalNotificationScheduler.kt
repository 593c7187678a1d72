/*
 * Contract for scheduling and cancelling local notifications by integer id on a fixed notification
 * channel.
 */
package unnamed

import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload

/**
 * ローカル通知スケジューラーの抽象化
 */
public interface LocalNotificationScheduler {
  public fun schedule(id: Int, payload: LocalNotificationPayload)

  public fun cancel(id: Int)

  public val channel: NotificationChannels.Channel
}
