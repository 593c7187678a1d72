// The 1:1 chat screen (LegacyChatActivity, opened from its createIntent as the app router opens it)
// with a matched partner of the API stand-in: the chat page lists the messages that the stand-in
// holds; a text typed and sent from the input bar is stored by the stand-in and joins the list, and
// once both sides have written, the chat asks for an in-app review (the message view model's rule).
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.message.data.client.BotherClient
import jp.garrator.android.pairs.message.data.client.OkToDateRemoteDataSource
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.BotherRepository
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageRepository
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.presentation.chat.ChatFragment
import unnamed.ChatItemContent
import jp.garrator.android.pairs.message.presentation.chat.ChatMessageViewModel
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.ui.matchcontent.RealMindMatchContentViewModel
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import jp.garrator.android.pairs.stamp.domain.usecase.StampUseCase
import jp.garrator.android.pairs.stamp.infrastructure.StampApi
import jp.garrator.android.pairs.stamp.infrastructure.StampClient
import jp.garrator.android.pairs.stamp.presentation.StampActionCreator
import jp.garrator.android.pairs.stamp.presentation.StampFragment
import jp.garrator.android.pairs.stamp.presentation.StampViewModel
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.BotherReportApi
import unnamed.BuildConfigProvider
import unnamed.ChatMenuHandler
import unnamed.ChatStreamClient
import unnamed.CommunityRepository3
import unnamed.DeepLinkHandler2
import unnamed.DefaultRetryPolicy
import unnamed.DisposableHolder
import unnamed.DraftMessageStore
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.FlowSource
import unnamed.GroupTalkServiceHandler
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.Message
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.OkToDateApi
import unnamed.RealMindService
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class LegacyChatActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(app, StampDatabase::class.java).allowMainThreadQueries().build()
    private val holder = DisposableHolder()
    private val environment = ApiEndpointSetting.environments().first()
    private val module = SessionModule(environment)
    private val retrofit = module.provideRetrofit(OkHttpClient())
    private val errors = module.provideExceptionMapper()
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))

    @After
    fun stop() {
        server.stop()
        holder.compositeDisposable().dispose()
        database.close()
        stampDatabase.close()
    }

    // What the chat's start and a text send do not reach: interfaces answer nothing (Unit), classes are left unbuilt.
    private inline fun <reified T> unused(): T = if (T::class.java.isInterface) {
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Void.TYPE) null else error("unused: ${method.name}")
        } as T
    } else {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    private fun <T : androidx.lifecycle.ViewModel> factory(model: () -> T) = object : ViewModelFactory<T> {
        override fun create(handle: SavedStateHandle) = model()
    }

    private val partners = run {
        val masterApi = MasterApiFactory()
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            MasterRepository(
                database, BuildConfigProvider(app),
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
                preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            ),
            object : SearchConditionRepository2 by unused() {
                override fun observeSearchCondition() = flowOf(SearchCondition())
            },
            object : CommunityRepository3 by unused() {
                override suspend fun saveAll(communities: List<Community>) = Unit
            },
        )
    }
    private val stream = ChatStreamClient(environment, BuildConfigProvider(app), preference)
    private val chats = ChatRepository(
        UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused(), ErrorHandler()), ErrorHandler()),
        UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
        stream,
        UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
        ChatMemoryDataSource(),
    )

    private fun openChat(partnerId: String): LegacyChatActivity {
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        val meRepository = object : MeRepository by unused() {
            override fun observeMe() = flowOf(me)
            override suspend fun fetchMe() = Result.success(me)
            override suspend fun reloadMe() = Result.success(me)
        }
        // The message list, from which the chat is opened, has loaded the partner.
        runBlocking { partners.loadPartnerContent(CoreUserType.ID(partnerId)).getOrThrow() }
        val okToDate = OkToDateRemoteDataSource(retrofit.create(OkToDateApi::class.java), errors)
        val okToDateRepository = OkToDateRepository(okToDate, preference, okToDate)
        val chatUseCase = ChatUseCase(chats, partners, stream)
        val messages by lazy {
            ChatMessageViewModel(
                partnerId, chatUseCase, unused(), meRepository, chats,
                BotherRepository(BotherClient(retrofit.create(BotherReportApi::class.java), errors)), unused<EventController>(),
                InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
                okToDateRepository, preference, Dispatchers.Default,
                object : FlowSource {
                    override val flagFlow = flowOf(true)
                    override val eventsFlow = emptyFlow<Nothing>()
                },
                partners, unused(),
            )
        }
        val realMind by lazy {
            RealMindMatchContentViewModel(
                RealMindRepository(
                    RealMindRemoteDataSource(errors, retrofit.create(RealMindService::class.java)),
                    RealMindRecommendMemoryDataSource(Dispatchers.Default), partners, preference, unused(), Dispatchers.Default,
                ),
                Dispatchers.Default,
            )
        }
        val stamps = StampRepository(app, StampClient(ErrorHandler(), retrofit.create(StampApi::class.java)), stampDatabase.stampDao(), stampDatabase.stampPackageDao())
        val consents = UserConsentUseCase(
            UserConsentRepository(UserConsentClient(unused(), retrofit.create(UserConsentClient.UserConsentService::class.java), errors)),
        )
        val chat = ChatActivityViewModel(
            app, partnerId, meRepository, chatUseCase, chats, stamps, NtpClockRepository(), unused(), unused(), unused(),
            DraftMessageStore(DraftMessageRepository(database.draftMessageDao())),
            unused(), consents, VideoDateClient(retrofit.create(VideoDateClient.VideoDateApi::class.java)), unused(), unused<EventController>(),
            unused(), preference, ChatMenuHandler(), MeStatusObserver(app, AppCoroutineScope(), meRepository, unused()), GroupTalkServiceHandler(app),
            partners, unused(), okToDateRepository, environment, unused(), unused(),
        )
        // The profile page is the partner-profile screen's, which the router builds.
        val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScreenIntentRouter::class.java)) { _, method, _ ->
            if (method.name == "createPartnerProfileFragment") Fragment() else error("unused: ${method.name}")
        } as ScreenIntentRouter

        val controller = Robolectric.buildActivity(LegacyChatActivity::class.java, LegacyChatActivity.createIntent(app, partnerId))
        controller.get().apply {
            factory = factory { chat }
            messageViewModelFactory = factory { messages }
            realMindMatchContentViewModelFactory = factory { realMind }
            appRouter = router
            eventController = unused()
            // The app's graph injects the pages as they attach.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    when (f) {
                        is ChatFragment -> {
                            f.factory = factory { messages }
                            f.realMindMatchContentFactory = factory { realMind }
                            f.appRouter = router
                            f.webViewUrlProvider = unused()
                            f.deepLinkHandler = DeepLinkHandler2()
                            f.analyticsLogHandler = unused()
                        }
                        is StampFragment -> {
                            f.viewModelFactory = factory {
                                StampViewModel(
                                    app, ReducerStore(holder, AppState.initialState(), Reducer),
                                    StampActionCreator(StampUseCase(stamps), unused(), unused(), unused(), stamps, NtpClockRepository()),
                                    BillingHandler(app, unused()), unused(), NtpClockRepository(),
                                )
                            }
                            f.appRouter = unused()
                            f.webViewUrlProvider = unused()
                        }
                    }
                }
            }, false)
        }
        return controller.setup().get()
    }

    // The texts that the chat page's state lists (its rendered rows in Robolectric lag: see the README).
    private fun listedTexts(activity: LegacyChatActivity, awaited: String): List<String> {
        fun texts() = activity.chatMessageViewModel.uiState.value.contents
            .filterIsInstance<ChatItemContent.MessageContent>().mapNotNull { (it.message.body as? Message.Body.Text)?.value }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (awaited in texts()) return texts()
        }
        return texts()
    }

    @Test
    fun theChatListsTheMessagesAndATextSentIsStoredAndListed() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        server.state.chats.receive("42", "Nice to meet you!")

        val activity = openChat("42")
        assertEquals(listOf("Nice to meet you!"), listedTexts(activity, "Nice to meet you!"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        activity.binding.textBox.setText("Hello, Aki here.")
        activity.binding.sendButton.performClick()
        assertEquals(setOf("Nice to meet you!", "Hello, Aki here."), listedTexts(activity, "Hello, Aki here.").toSet())
        assertEquals(listOf(false to "Nice to meet you!", true to "Hello, Aki here."), server.state.chats.messages.map { it.fromMe to it.text })
        assertEquals("", activity.binding.textBox.text.toString())
    }
}
