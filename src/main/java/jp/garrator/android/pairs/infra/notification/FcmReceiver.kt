/*
 * Handles Firebase Cloud Messaging callbacks. onMessageReceived turns a push's extras into
 * DisplayNotificationInfo and runs a side effect chosen by push type: a badge or profile sync, a
 * chat refresh, or shot date check-in. It then sets the badge count and posts a system
 * notification unless the push is suppressed. onNewToken registers the push token in the
 * background. Every collaborator is a lateinit field filled by initInjection, so both callbacks
 * call it first, because reading such a field earlier throws UninitializedPropertyAccessException.
 */
package jp.garrator.android.pairs.infra.notification

import android.app.Notification
import android.content.Context

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.domain.usecase.RegisterPushTokenUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.domain.value.PairsFsPushType
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository

import kotlinx.coroutines.launch

import unnamed.Action3
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppDispatcher
import unnamed.AppState
import unnamed.ChatRepository
import unnamed.ColorResolver
import unnamed.ContextUtils3
import unnamed.DeepLinkParser
import unnamed.DisplayNotificationInfo
import unnamed.DisplayNotificationInfoConverter
import unnamed.Environment
import unnamed.InAppNotificationManager
import unnamed.Logger5
import unnamed.LoginRepository
import unnamed.NotificationBehaviorPresenter
import unnamed.NotificationCompat
import unnamed.NotificationManagerCompat
import unnamed.PairsInitializer
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ShotDateCallingStateRepository
import unnamed.applyDefaults
import unnamed.loadImage

class FcmReceiver : FirebaseMessagingService() {

    lateinit var pushHandler: ReducerStore<AppState, AppAction, Reducer>

    lateinit var accountUseCase: LoginRepository

    lateinit var inAppNotificationManager: InAppNotificationManager

    lateinit var sessionCoroutineScope: AppCoroutineScope

    lateinit var notificationBehaviorPresenter: NotificationBehaviorPresenter

    lateinit var environment: Environment

    lateinit var deepLinkParser: DeepLinkParser

    lateinit var shotDateCallingStateRepository: ShotDateCallingStateRepository

    lateinit var shotDateUserStateRepository: ShotDateUserStateRepository

    lateinit var chatRepository: ChatRepository

    lateinit var messagingPartnersRepository: MessagingPartnersRepository

    lateinit var scope: AppCoroutineScope

    lateinit var displayNotificationInfoConverter: DisplayNotificationInfoConverter

    lateinit var registerPushTokenUseCase: RegisterPushTokenUseCase

    /**
     * Created from the application on the first showNotification call, then reused.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.c(application)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        initInjection()
        // If t3() or its extras is null, the push is dropped before the login check, with no badge
        // change and no notification.
        val extras = message.t3()?.extras ?: return
        // Logged-out users get no side effect, no badge update and no notification.
        if (!accountUseCase.isLoggedIn) {
            return
        }
        val info = displayNotificationInfoConverter.parseNotification(extras)
        // The side effects run before the badge and suppression checks, so a push that is later
        // suppressed still triggers them.
        when (info.type) {
            PairsFsPushType.LIKE_FROM_PARTNER,
            PairsFsPushType.MATCHING,
            PairsFsPushType.PUBLISH_FACEBOOK -> {
                trackPushEvent()
            }
            PairsFsPushType.NG_MESSAGE -> {
                // userRandId!! throws NullPointerException when the push carries no user id,
                // ending the handler before the badge is set.
                updateChat(info.userRandId!!)
            }
            PairsFsPushType.RECEIVED_MESSAGE -> {
                trackPushEvent()
                // The badge update, the chat refresh and the emitted partner id all use this same
                // userRandId.
                val userRandId = info.userRandId!!
                updateChat(userRandId)
                markMessagingPartnerRead(userRandId)
            }
            PairsFsPushType.OK_PROFILE,
            PairsFsPushType.OK_AGE_PROOF,
            PairsFsPushType.OK_SUB_PICTURE -> {
                trackProfileEvent()
            }
            PairsFsPushType.SHOT_DATE_CHECK_IN_AVAILABLE -> {
                handleShotDateCheckIn()
            }
            PairsFsPushType.TOPIC_EXAMINATION_APPROVAL,
            PairsFsPushType.TOPIC_EXAMINATION_DENIAL -> {
                // Topic examination results return here, so they change neither the badge nor the
                // notifications.
                return
            }
            // These types have no side effect but still go on to the badge update and the
            // notification.
            PairsFsPushType.NG_PROFILE,
            PairsFsPushType.NG_SUB_PICTURE,
            PairsFsPushType.NG_AGE_PROOF,
            PairsFsPushType.NG_QUESTION,
            PairsFsPushType.COMMUNITY_NOTIFICATIONS,
            PairsFsPushType.GROUP_TALK,
            PairsFsPushType.UNDEFINED -> Unit
        }
        // Sets the count to the value carried by the push instead of zero: a badgeCount of 3
        // leaves the badge at 3.
        clearBadge(info.badgeCount)
        // For example, a SHOT_DATE_CHECK_IN_AVAILABLE push during an active call has already
        // updated check-in state, yet it posts no notification.
        if (shouldSuppress(info)) {
            return
        }
        showNotification(info)
    }

    /**
     * application must be a Pairs, or the cast throws ClassCastException.
     */
    private fun initInjection() {
        (application as Pairs).sessionStore
            .plus(PairsInitializer(application as Pairs))
            .inject(this)
    }

    override fun onNewToken(token: String) {
        initInjection()
        // Registration runs in scope, so onNewToken returns before it finishes.
        scope.launch {
            registerPushTokenUseCase.register()
        }
    }

    // A blank message, or a check-in push while a shot date call is active, is not shown.
    private fun shouldSuppress(
        info: DisplayNotificationInfo
    ): Boolean {
        val isMessageBlank = info.message.isNullOrBlank()
        if (isMessageBlank) {
            Logger5.log("Empty message notification received!")
        }
        val shouldSuppressForShotDateCall =
            info.type == PairsFsPushType.SHOT_DATE_CHECK_IN_AVAILABLE &&
            shotDateCallingStateRepository.isEnabled()
        return isMessageBlank || shouldSuppressForShotDateCall
    }

    private fun showNotification(
        info: DisplayNotificationInfo
    ) {
        // The tag is the package name and the id is info.type.id, so a later push of the same type
        // replaces the earlier one: two RECEIVED_MESSAGE pushes leave only the second visible.
        notificationManager.notify(
            applicationContext.packageName,
            info.type.id,
            buildNotification(applicationContext, info)
        )
    }

    private fun buildNotification(
        context: Context,
        notification: DisplayNotificationInfo
    ): Notification {
        // The tap intent is built from the whole DisplayNotificationInfo.
        val intent = notificationBehaviorPresenter.createDisplayNotificationIntent(notification)
        val builder = NotificationCompat.Builder(context, getString(2132018736))
            .v(2131231361)
            .y(context.getString(io.agora.rtc.R.string.app_name))
            .k(notification.title)
            .j(notification.message)
            .e(true)
            .setStyle(NotificationCompat.BigTextStyle().h(notification.message))
            .B(System.currentTimeMillis())
            .h(ColorResolver.getColor(context, 2131100533))
            .t(1)
            .f("msg")
            .setContentIntent(intent)
            .applyDefaults()
        // A null imageUri loads no image; otherwise loadImage works on the builder before build().
        notification.imageUri?.let {
            builder.loadImage(it)
        }

        return builder.build()
    }

    private fun clearBadge(badgeCount: Int) {
        ContextUtils3.setBadgeCount(applicationContext, badgeCount)
    }

    private fun trackPushEvent() {
        AppDispatcher.dispatch(Action3.Event.BadgeAction.UpdateBadge(environment))
    }

    private fun trackProfileEvent() {
        AppDispatcher.dispatch(Action3.Event.BadgeAction.UpdateMe(environment))
    }

    private fun updateChat(userRandId: String) {
        // Runs in sessionCoroutineScope, not the scope used by onNewToken, and the push handler
        // does not wait for it.
        sessionCoroutineScope.launch {
            chatRepository.refreshChat(CoreUserType.ID(userRandId))
        }
    }

    private fun handleShotDateCheckIn() {
        shotDateUserStateRepository.checkInWaitingNotificationReceived()
    }

    private fun markMessagingPartnerRead(partnerId: String) {
        messagingPartnersRepository.emitPartnerId(partnerId)
    }
}
