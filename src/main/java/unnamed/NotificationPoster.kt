/*
 * Posts and cancels local notifications built from LocalNotificationPayload values, tagged with
 * the application's package name. buildNotification leaves out the pending intent while the
 * MemoryFlagStore flag is set. It applies the shared settings from buildNotificationBuilder and
 * then adds extra calls for each payload type (channel hands the same shared settings to the
 * workers' foreground notifications). It marks the result local-only before it is posted.
 */
package unnamed

import android.app.Application
import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload

class NotificationPoster(
  private val application: Application,
  private val notificationBehaviorPresenter: NotificationIntentFactory,
  private val shotDateCallingStateRepository: MemoryFlagStore,
) : LocalNotificationScheduler {
  private val notificationManager = NotificationManagerCompat.from(application.applicationContext)

  override fun schedule(notificationId: Int, payload: LocalNotificationPayload) {
    // Tag and id together identify the notification, so posting again with the same id replaces
    // it, and cancel with that id removes it.
    notificationManager.notify(
        application.packageName,
        notificationId,
        buildNotification(payload),
    )
  }

  override fun cancel(notificationId: Int) =
      notificationManager.cancel(application.packageName, notificationId)

  /**
   * Each call creates a new builder and reads System.currentTimeMillis at that moment, so every
   * notification gets its own time.
   */
  fun buildNotificationBuilder(): Fc2.e =
      Fc2.e(application, application.getString(R.string.chat))
          .v(R.drawable.notification_small)
          .B(System.currentTimeMillis())
          .h(ContextCompat.getColor(application, R.color.notification_color))

  /** A notification being built on the chat channel, with the shared settings above. */
  override val channel: NotificationChannels.Channel
    get() = NotificationChannels.Channel(buildNotificationBuilder())

  fun buildNotification(payload: LocalNotificationPayload): Notification {
    // No content intent while a shot date call is in progress.
    val pendingIntent =
      if (shotDateCallingStateRepository.isEnabled()) null
      else notificationBehaviorPresenter.toPendingIntent(payload)
    // Resolved once and reused by several branches below.
    val text = payload.getText(application)
    val builder =
      buildNotificationBuilder()
        .y(application.getString(payload.tickerRes))
        .e(true)
        .t(payload.priority)
        .i(pendingIntent)
    // The value of the when is not used, so each branch matters only through what its calls do to
    // builder.
    when (payload) {
      is LocalNotificationPayload.GroupTalk ->
        builder
          .l(8)
          .s(true)
          .k(payload.getTitle(application))
          .u(false)
      is LocalNotificationPayload.LoginAppeal -> {
        builder
          .j(text)
          .x(Fc2.c().h(text))
          .k(payload.getTitle(application))
        // Wraps builder after the chained calls above, and its result is not kept.
        Fc2.c(builder).i(text)
      }
      is LocalNotificationPayload.Boost ->
        NotificationBuilderDecorator.decorate(
          builder
            .j(text)
            .x(Fc2.c().h(text))
            .k(payload.getTitle(application))
        )
      is LocalNotificationPayload.Pickup ->
        builder
          .j(text)
          .x(Fc2.c().h(text))
          .k(payload.getTitle(application))
      // RegisterCommittedOptionPhotoCompleted and ShotDateRecovery are objects, so they are
      // matched by equality rather than with is.
      LocalNotificationPayload.RegisterCommittedOptionPhotoCompleted ->
        NotificationBuilderDecorator.decorate(
          builder
            .j(text)
            .x(Fc2.c().h(text))
            .k(payload.getTitle(application))
        )
      LocalNotificationPayload.ShotDateRecovery ->
        builder
          .j(text)
          .x(Fc2.c().h(text))
          .k(payload.getTitle(application))
    }
    // FLAG_LOCAL_ONLY is ORed in so that flags already set stay; it keeps the notification on this
    // device instead of bridging it to others such as wearables.
    return builder.b().apply { flags = flags or Notification.FLAG_LOCAL_ONLY }
  }
}
