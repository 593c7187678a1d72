// The chat screen's part of the hand-written graph (DaggerAppComponent builds one per session and hands
// it LegacyChatActivity): the chat's data layer (messages, the chat stream, stamps, OK to date), the
// activity's and its pages' view models, and the injection of the activity and of the pages it hosts
// (ChatFragment, StampFragment) as they attach, and of its OK-to-date sheet.
package unnamed

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.approach.usecase.UserFavoriteUseCase
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.infra.repository.UserRepository
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.message.data.client.BotherClient
import jp.garrator.android.pairs.message.data.client.OkToDateRemoteDataSource
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.BotherRepository
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.ChatService
import jp.garrator.android.pairs.message.data.repository.DraftMessageRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureViewModel
import jp.garrator.android.pairs.message.presentation.chat.ChatFragment
import jp.garrator.android.pairs.message.presentation.chat.ChatMessageViewModel
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import jp.garrator.android.pairs.message.presentation.chat.error.AysErrorBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.ui.matchcontent.RealMindMatchContentViewModel
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import jp.garrator.android.pairs.stamp.domain.usecase.StampUseCase
import jp.garrator.android.pairs.stamp.infrastructure.StampApi
import jp.garrator.android.pairs.stamp.infrastructure.StampClient
import jp.garrator.android.pairs.stamp.presentation.StampActionCreator
import jp.garrator.android.pairs.stamp.presentation.StampFragment
import jp.garrator.android.pairs.profile.presentation.PartnerProfileFragment
import jp.garrator.android.pairs.stamp.presentation.StampViewModel
import jp.garrator.android.pairs.system.domain.usecase.AbTestUseCase
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/**
 * Holds the session's shared objects and builds the chat's data layer lazily, so a repository is
 * made on its first read and then shared by every screen this graph injects. The view model
 * factories build a fresh view model on each create call, with new clock, menu and group-talk
 * helpers each time.
 */
class ChatGraph(
    private val application: Application,
    private val environment: Environment,
    private val retrofit: Retrofit,
    private val errorHandler: ExceptionMapper,
    private val preference: SessionVolatilePreference,
    private val database: AppDatabase,
    private val stampDatabase: StampDatabase,
    private val meRepository: MeRepository,
    private val partnerRepository: PartnerRepository,
    private val userRepository: UserRepository,
    private val scope: AppCoroutineScope,
    private val disposable: DisposableHolder,
    private val analyticsLogHandler: EventController,
    private val analyticsService: AnalyticsService,
    private val appStore: Store<AppState, AppAction, AppSideEffect>,
    private val appRouter: AppRouter,
    private val webViewUrlProvider: WebViewUrlProvider,
    private val billingHandler: BillingHandler,
    private val paymentUseCase: PointProductApi,
    private val pairsStore: PairsStoreGateway,
    private val inAppMessageRepository: InAppMessageRepository,
    private val userConsentRepository: UserConsentRepository,
    private val campaignUseCase: CampaignUseCase,
    private val browseStateUseCase: UserBrowseStateUseCase,
    private val abTestUseCase: AbTestUseCase,
    private val remoteConfig: FlowSource,
    private val meStatusObserver: MeStatusObserver,
    private val realMindRepository: RealMindRepository,
    /** The partner profile page that the chat's pager shows (left uninjected without it). */
    private val partnerProfileGraph: PartnerProfileGraph? = null,
) {
    /**
     * The session's stream client, created at most once: chatRepository and chatUseCase both take
     * this same instance, so the activity's view model and chatService share one channel.
     */
    private val stream by lazy { ChatStreamClient(environment, BuildConfigProvider(application), preference) }

    /**
     * Wires the V1 message client (with its photo uploads), the V2 message client, the shared
     * stream, the read-status client and an in-memory cache. The PhotoClient gets the graph's
     * ExceptionMapper, while each message client gets its own new ErrorHandler.
     */
    val chatRepository by lazy {
        ChatRepository(
            UserMessageClientV1(
                application, retrofit.create(UserMessageClientV1.MessageApi::class.java),
                PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errorHandler), ErrorHandler(),
            ),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            stream,
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            ChatMemoryDataSource(),
        )
    }

    /**
     * Reading this first creates chatRepository, and with it stream, if neither exists yet.
     */
    val chatUseCase by lazy { ChatUseCase(chatRepository, partnerRepository, stream) }

    /** Posts a text to a partner's chat (the calls post their start and end through it). */
    val chatService by lazy {
        // Built with the graph's DisposableHolder and AppCoroutineScope rather than with any
        // screen's lifecycle; its MessageRepository uses a Retrofit service of its own, separate
        // from chatRepository's clients.
        ChatService(disposable, scope, chatUseCase, MessageRepository(retrofit.create(MessageRepository.MessageService::class.java)))
    }

    /**
     * One instance backs the activity's field, the activity's view model and the stamp page's
     * StampActionCreator and view model, so all of them work with the same repository and the same
     * two DAOs of stampDatabase.
     */
    val stampRepository by lazy {
        StampRepository(
            application, StampClient(ErrorHandler(), retrofit.create(StampApi::class.java)),
            stampDatabase.stampDao(), stampDatabase.stampPackageDao(),
        )
    }

    private val okToDateRepository by lazy {
        // A single remote data source is passed as both the first and the third constructor
        // argument, so the repository's two dependencies are the same object; the session
        // preference sits between them.
        val okToDate = OkToDateRemoteDataSource(retrofit.create(OkToDateApi::class.java), errorHandler)
        OkToDateRepository(okToDate, preference, okToDate)
    }

    /**
     * One store per graph, handed both to the DraftMessageSaver and straight to each chat view
     * model, so drafts are written and read through the same store.
     */
    private val draftMessageStore by lazy { DraftMessageStore(DraftMessageRepository(database.draftMessageDao())) }

    /**
     * Reports bothers through its own Retrofit service; only the chat page's view model takes it.
     */
    private val botherRepository by lazy { BotherRepository(BotherClient(retrofit.create(BotherReportApi::class.java), errorHandler)) }

    /**
     * Made once per graph and shared by every chat view model the graph builds.
     */
    private val featureFlagRepository by lazy { FeatureFlagRepository() }

    /**
     * A new factory per call, capturing partnerId; the SavedStateHandle is ignored, so the view
     * model takes its partner only from here.
     */
    private fun chatViewModelFactory(partnerId: String) = object : ViewModelFactory<ChatActivityViewModel> {
        // The router is handed over through ChatActivityMembersInjector.injectSession inside also,
        // after construction and before the factory returns the view model.
        override fun create(handle: SavedStateHandle) = ChatActivityViewModel(
            application, partnerId, meRepository, chatUseCase, chatRepository, stampRepository, NtpClockRepository(),
            UserFavoriteUseCase(userRepository, partnerRepository), campaignUseCase, DraftMessageSaver(scope, draftMessageStore),
            draftMessageStore, browseStateUseCase, UserConsentUseCase(userConsentRepository),
            VideoDateClient(retrofit.create(VideoDateClient.VideoDateApi::class.java)), analyticsService, analyticsLogHandler,
            featureFlagRepository, preference, ChatMenuHandler(), meStatusObserver, GroupTalkServiceHandler(application),
            partnerRepository, abTestUseCase, okToDateRepository, environment, userRepository, pairsStore,
        ).also { ChatActivityMembersInjector.injectSession(it, appRouter) }
    }

    /**
     * A chat page's view model streams through a client of its own: a client shuts its one channel down when its streams
     * end, so the next chat of the session would find the session's client closed.
     */
    private fun messageViewModelFactory(partnerId: String) = object : ViewModelFactory<ChatMessageViewModel> {
        // Gets a ChatUseCase built on a new ChatStreamClient for each view model, while
        // chatRepository is the shared one that holds stream; analytics, OK-to-date and remote
        // config come from the graph.
        override fun create(handle: SavedStateHandle) = ChatMessageViewModel(
            partnerId, ChatUseCase(chatRepository, partnerRepository, ChatStreamClient(environment, BuildConfigProvider(application), preference)), campaignUseCase, meRepository, chatRepository, botherRepository, analyticsLogHandler,
            inAppMessageRepository, okToDateRepository, preference, Dispatchers.Default, remoteConfig, partnerRepository,
            userRepository,
        )
    }

    /**
     * A single factory instance, given both to the activity and to every ChatFragment that
     * attaches.
     */
    private val realMindMatchContentViewModelFactory = object : ViewModelFactory<RealMindMatchContentViewModel> {
        override fun create(handle: SavedStateHandle) = RealMindMatchContentViewModel(realMindRepository, Dispatchers.Default)
    }

    /**
     * Unlike the other factories, this one overrides create2 and passes the SavedStateHandle on to
     * the view model.
     */
    private val okToDateConfigureViewModelFactory = object : OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory {
        override fun create2(handle: SavedStateHandle) =
            OkToDateConfigureViewModel(handle, okToDateRepository, scope, chatUseCase, chatRepository, partnerRepository)
    }

    /**
     * Each create builds a new StampActionCreator over a new StampUseCase, both on the shared
     * stampRepository, and separate NtpClockRepository instances for the creator and the view
     * model.
     */
    private val stampViewModelFactory = object : ViewModelFactory<StampViewModel> {
        override fun create(handle: SavedStateHandle) = StampViewModel(
            application, appStore,
            StampActionCreator(StampUseCase(stampRepository), meRepository, paymentUseCase, pairsStore, stampRepository, NtpClockRepository()),
            billingHandler, meRepository, NtpClockRepository(),
        )
    }

    /** The chat's OK-to-date sheet (LegacyChatActivity.showOkToDateConfigure), which asks the app's injector for its fields. */
    fun inject(dialog: OkToDateConfigureBottomSheetDialog) {
        // The dialog's fields are plain assignments, so this must run before the dialog reads any
        // of them.
        dialog.factory = okToDateConfigureViewModelFactory
        dialog.appRouter = appRouter
        dialog.webViewUrlProvider = webViewUrlProvider
        dialog.analyticsLogHandler = analyticsLogHandler
    }

    /** The chat screen's fields, and its pages' (the chat page shares the activity's view models) as they attach. */
    fun inject(activity: LegacyChatActivity) {
        // Built once here so the activity and every ChatFragment it hosts receive the same factory
        // object; activity.partnerId must already hold the chat's partner when inject is called,
        // since both factories capture it now.
        val messageViewModelFactory = messageViewModelFactory(activity.partnerId)
        activity.partnerRepository = userRepository
        activity.chatService = chatService
        // A new factory for this activity, bound to the same partnerId.
        activity.factory = chatViewModelFactory(activity.partnerId)
        activity.messageViewModelFactory = messageViewModelFactory
        activity.appRouter = appRouter
        activity.stampRepository = stampRepository
        activity.realMindMatchContentViewModelFactory = realMindMatchContentViewModelFactory
        // onFragmentPreAttached fires before a fragment's onAttach, so its fields are in place
        // before it creates view models, also when the fragment manager restores fragments after
        // recreation; the trailing true extends this to fragments inside child fragment managers.
        // Each inject call registers one more callback.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    // Fragments of any other type pass through untouched, since there is no else
                    // branch.
                    when (f) {
                        is ChatFragment -> {
                            f.factory = messageViewModelFactory
                            f.realMindMatchContentFactory = realMindMatchContentViewModelFactory
                            f.appRouter = appRouter
                            // A new DeepLinkHandler2 on every attach, not shared with other pages.
                            f.deepLinkHandler = DeepLinkHandler2()
                            f.analyticsLogHandler = analyticsLogHandler
                            f.webViewUrlProvider = webViewUrlProvider
                        }
                        is AysErrorBottomSheetDialog -> {
                            f.appRouter = appRouter
                            f.webViewUrlProvider = webViewUrlProvider
                            // The error sheet gets the shared chatRepository, the one the chat's
                            // view models also use.
                            f.chatRepository = chatRepository
                            f.analyticsLogHandler = analyticsLogHandler
                        }
                        is StampFragment -> {
                            // Every StampFragment shares the one stampViewModelFactory.
                            f.viewModelFactory = stampViewModelFactory
                            f.appRouter = appRouter
                            f.webViewUrlProvider = webViewUrlProvider
                        }
                        is PartnerProfileFragment -> {
                            f.analyticsLogHandler = analyticsLogHandler
                            // Without a partnerProfileGraph, the page still gets its analytics
                            // handler.
                            partnerProfileGraph?.inject(f)
                        }
                    }
                }
            },
            true,
        )
    }
}
