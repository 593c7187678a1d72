/*
 * The hand-written graph's part for the push receiver: FcmReceiver asks the session's injector for
 * it with the app's PairsInitializer module (sessionStore.plus(PairsInitializer(pairs)).inject(this));
 * the session component hands the receiver to PushGraph through its androidInjector, and PushGraph
 * fills the receiver's fields from the session's objects. A push's tap intent is made by
 * NotificationPendingIntentFactory (the NotificationBehaviorPresenter): PushLaunchResolver picks the
 * LaunchFrom, and the app's router (ScreenIntentRouter) opens it through GatewayActivity.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.domain.usecase.RegisterPushTokenUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.notification.FcmReceiver
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository

typealias DisplayNotificationInfoConverter = NotificationMapper

typealias NotificationBehaviorPresenter = NotificationPendingIntentFactory

typealias PendingIntentFactory = PendingIntentCreator

typealias DeepLinkParser = DeepLinkHandler2

/** A push refreshes the partner's chat through the chat's use case (refreshChat). */
typealias ChatRepository = ChatUseCase

/** Guess: the in-app messages' repository (the receiver only holds it). */
typealias InAppNotificationManager = InAppMessageRepository

/** The module that FcmReceiver adds to the session's injector. */
class PairsInitializer(val pairs: Pairs)

class PushInjector(private val session: SessionInjector) {
    fun inject(receiver: FcmReceiver) = session.androidInjector().inject(receiver)
}

fun DeepLinkAction.PlainTarget.toRemoteAction() = remoteAction

class PushGraph(
    private val application: Application,
    private val environment: Environment,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val loginRepository: LoginRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    private val sessionScope: AppCoroutineScope,
    appRouter: ScreenIntentRouter,
    private val shotDateCallingStateRepository: MemoryFlagStore,
    private val shotDateUserStateRepository: ShotDateUserStateRepository,
    private val chatUseCase: ChatUseCase,
    private val messagingPartnersRepository: MessagingPartnersRepository,
    private val registerPushTokenUseCase: () -> RegisterPushTokenUseCase,
) {
    private val converter = NotificationMapper(application, NotificationPayloadParser())

    private val presenter = NotificationPendingIntentFactory(
        application, shotDateCallingStateRepository, appRouter, PushLaunchResolver(DeepLinkHandler2()), UniqueIdGenerator(),
    )

    private val tokenScope = AppCoroutineScope()

    fun inject(receiver: FcmReceiver) {
        receiver.pushHandler = appStore
        receiver.accountUseCase = loginRepository
        receiver.inAppNotificationManager = inAppMessageRepository
        receiver.sessionCoroutineScope = sessionScope
        receiver.notificationBehaviorPresenter = presenter
        receiver.environment = environment
        receiver.deepLinkParser = DeepLinkHandler2()
        receiver.shotDateCallingStateRepository = shotDateCallingStateRepository
        receiver.shotDateUserStateRepository = shotDateUserStateRepository
        receiver.chatRepository = chatUseCase
        receiver.messagingPartnersRepository = messagingPartnersRepository
        receiver.scope = tokenScope
        receiver.displayNotificationInfoConverter = converter
        receiver.registerPushTokenUseCase = registerPushTokenUseCase()
    }
}
