/*
 * Turns a notification's display info into the PendingIntent that it opens. The launch source is
 * resolved first, then a launch intent is built and tagged with that source, and finally it is
 * wrapped with a new request code.
 */
package unnamed

import android.app.Application
import android.app.PendingIntent
import javax.inject.Inject

class NotificationPendingIntentFactory @Inject constructor(
    override val application: Application,
    private val shotDateCallingStateRepository: MemoryFlagStore,
    private val appRouter: ScreenIntentRouter,
    private val launchFromPresenter: PushLaunchResolver,
    private val notificationBehaviorRequestCodeProvider: UniqueIdGenerator,
) : PendingIntentFactory {

    fun createDisplayNotificationIntent(
        displayNotificationInfo: DisplayNotificationInfo,
    ): PendingIntent? {
        val launchFrom = launchFromPresenter.resolveLaunchFrom(
            displayNotificationInfo,
        )
        val launchIntent = appRouter.createLaunchIntent(
            application,
            launchFrom,
        ).withLaunchAction(launchFrom)

        // Each call takes a new request code from the generator, and the result is null whenever
        // the flag store reports that it is enabled.
        return launchIntent.createForIntent(
            requestCode = notificationBehaviorRequestCodeProvider.nextId(),
        ).takeIf {
            !shotDateCallingStateRepository.isEnabled()
        }
    }
}
