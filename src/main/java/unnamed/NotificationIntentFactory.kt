/*
 * Builds the PendingIntent a local notification opens, chosen by payload type. Group talk payloads
 * stack the home top intent under the group talk screen, so pressing back from that screen returns
 * to home. Pickup and shot date stacks hold only the home top intent with a matching action. Boost
 * and option-photo payloads wrap a single launch intent with no back stack, and the login appeal
 * uses explicit flags. The actual PendingIntent creation is delegated to the PendingIntentCreator
 * helpers, which receive the application context.
 */
package unnamed

import android.app.Application
import android.app.PendingIntent
import androidx.core.app.TaskStackBuilder
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.home.ui.HomeAction

class NotificationIntentFactory(
    override val application: Application,
    private val appRouter: ScreenIntentRouter,
) : PendingIntentCreator {

    /**
     * Exhaustive over the payload types; the two object payloads are matched by equality rather
     * than with is.
     */
    fun toPendingIntent(payload: LocalNotificationPayload): PendingIntent? = when (payload) {
        is LocalNotificationPayload.GroupTalk.Waiting -> {
            val stackBuilder = TaskStackBuilder.create(application)
            stackBuilder.addNextIntent(
                appRouter.createIntent(
                    application,
                    TopTab.Home,
                    HomeAction.GroupTalk.OpenTop,
                ),
            )
            // Added after the home intent, so this is the screen shown, with home beneath it in
            // the back stack.
            stackBuilder.addNextIntent(
                GroupTalkWaitingActivity.createIntent(
                    context = application,
                    roomId = payload.roomId,
                    isMeHost = payload.isMeHost,
                ),
            )
            getPendingIntent(
                stackBuilder,
                9,
            )
        }
        is LocalNotificationPayload.GroupTalk.Ongoing -> {
            val stackBuilder = TaskStackBuilder.create(application)
            stackBuilder.addNextIntent(
                appRouter.createIntent(
                    application,
                    TopTab.Home,
                    HomeAction.GroupTalk.OpenTop,
                ),
            )
            stackBuilder.addNextIntent(
                GroupTalkOngoingActivity.createIntent(
                    context = application,
                    roomId = payload.roomId,
                    source = GroupTalkLaunchSource.Notification(isRecovered = false),
                ),
            )
            // Both group talk cases pass 9 to getPendingIntent, so the waiting and ongoing
            // notifications use the same value.
            getPendingIntent(
                stackBuilder,
                9,
            )
        }
        is LocalNotificationPayload.Pickup -> {
            val stackBuilder = TaskStackBuilder.create(application)
            stackBuilder.addNextIntent(
                appRouter.createIntent(
                    application,
                    TopTab.Home,
                    HomeAction.Pickup.OpenTop,
                ),
            )
            // Unlike the group talk cases, pickup goes through getLaunchPendingIntent with a
            // Launcher and passes 3.
            getLaunchPendingIntent(
                stackBuilder,
                3,
                launcher = Launcher.PickupNotification(),
            )
        }
        is LocalNotificationPayload.Boost -> {
            getPendingIntentForIntent(
                appRouter.createLaunchIntent(
                    application,
                    LaunchFrom.RemoteAction.Boost.Result(),
                ),
                5,
            )
        }
        is LocalNotificationPayload.LoginAppeal -> {
            val stackBuilder = TaskStackBuilder.create(application)
            // No intent is added to this stack here. FLAG_CANCEL_CURRENT cancels any existing
            // matching PendingIntent before a new one is made, and FLAG_IMMUTABLE stops the sender
            // from filling in its intent.
            getLaunchPendingIntent(
                stackBuilder,
                flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        LocalNotificationPayload.RegisterCommittedOptionPhotoCompleted -> {
            // Only the launch intent is passed, so this case relies on the helper's defaults for
            // the remaining arguments.
            getPendingIntentForIntent(
                appRouter.createLaunchIntent(
                    application,
                    LaunchFrom.RemoteAction.MyPageTop(),
                ),
            )
        }
        LocalNotificationPayload.ShotDateRecovery -> {
            val stackBuilder = TaskStackBuilder.create(application)
            stackBuilder.addNextIntent(
                appRouter.createIntent(
                    application,
                    TopTab.Home,
                    HomeAction.ShotDate.OpenTop,
                ),
            )
            getLaunchPendingIntent(
                stackBuilder,
            )
        }
    }
}
