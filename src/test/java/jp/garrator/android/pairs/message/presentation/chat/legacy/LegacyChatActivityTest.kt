// The 1:1 chat screen (LegacyChatActivity) as the app opens it: the intent is the app router's
// (buildUrlIntent, which the message tab asks for), and the activity and its pages get their fields
// from the graph's chat entry (unnamed/ChatGraph.kt), over the API stand-in with a matched partner.
// The chat page lists the messages that the stand-in holds; a text typed and sent from the input bar
// is stored by the stand-in, joins the list and empties the box. The pager's profile page shows the partner.
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.garrator.android.pairs.profile.presentation.PartnerProfileFragment
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.android.AndroidInjector
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.PlainApplication
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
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
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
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
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppModule3
import unnamed.AppState
import unnamed.ApproachViewModelFactory
import unnamed.BuildConfigProvider
import unnamed.ChatGraph
import unnamed.ChatItemContent
import unnamed.CommunityRepository3
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.FlowSource
import unnamed.InAppMessageApi
import unnamed.DefaultRetryPolicy
import unnamed.MeRepository
import unnamed.Message
import unnamed.OkHttpClient
import unnamed.PartnerProfileGraph
import unnamed.PartnerState
import unnamed.RealMindService
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionRepository2
import unnamed.SessionModule

/**
 * Robolectric uses ChatApp as the application, so the activity's injection goes through the
 * injector the test sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LegacyChatActivityTest.ChatApp::class)
class LegacyChatActivityTest {
    /** The session's injector, reduced to the graph's chat entry. */
    class ChatApp : PlainApplication() {
        /**
         * Does nothing until openChat replaces it; it must be replaced before the activity is
         * created.
         */
        var injector = AndroidInjector<Any> { }
        /**
         * Returns the field's current value, so the replacement made in openChat is what the
         * activity receives.
         */
        override fun androidInjector() = injector
    }

    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as ChatApp
    /**
     * In-memory Room databases allow main-thread queries because the test drives everything on the
     * main looper; both are closed after each test.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(app, StampDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Collects the subscriptions the graph's components add; they are disposed after each test.
     */
    private val holder = DisposableHolder()
    private val environment = ApiEndpointSetting.environments().first()
    private val module = SessionModule(environment)
    /**
     * One Retrofit instance is shared by every client below, so all requests go to the same
     * server.
     */
    private val retrofit = module.provideRetrofit(OkHttpClient())
    private val errors = module.provideExceptionMapper()
    /**
     * A SharedPreferences file named "session" in Robolectric's sandbox, shared by the masters,
     * the graph and the profile graph.
     */
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))

    @After
    fun stop() {
        // Stops the server, disposes the subscriptions, then closes both databases.
        server.stop()
        holder.compositeDisposable().dispose()
        database.close()
        stampDatabase.close()
    }

    // What the chat's start and a text send do not reach: interfaces answer nothing (Unit), classes are left unbuilt.
    private inline fun <reified T> unused(): T = if (T::class.java.isInterface) {
        // For interfaces, a method returning void answers null, which is taken as no result; any
        // other method fails with its name, so an unplanned call shows which method was reached.
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Void.TYPE) null else error("unused: ${method.name}")
        } as T
    } else {
        // For classes, allocateInstance creates an object without running any constructor, so all
        // its fields keep their default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    /**
     * Master data over the in-memory database's DAOs and remote sources on the shared Retrofit;
     * the partner repository and the profile graph use this same instance.
     */
    private val masters = run {
        val masterApi = MasterApiFactory()
        MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
    }

    /**
     * The search-condition and community repositories delegate to unused() and override only what
     * loading a partner needs: a default SearchCondition and a saveAll that does nothing.
     */
    private val partners = run {
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            masters,
            object : SearchConditionRepository2 by unused() {
                override fun observeSearchCondition() = flowOf(SearchCondition())
            },
            object : CommunityRepository3 by unused() {
                override suspend fun saveAll(communities: List<Community>) = Unit
            },
        )
    }

    /** The app's router (the pager's profile page is the partner-profile screen's). */
    private val router = AppModule3(app).provideAppRouter()

    /**
     * The order matters: me is fetched, the partner is loaded and the graph is built before the
     * injector is set, and the activity is built last, because setup() runs its creation and with
     * it the injection.
     */
    private fun openChat(partnerId: String): LegacyChatActivity {
        // runBlocking fetches the signed-in user from the server with an empty utmCampaign, so it
        // is available before the graph is built; toMeSchema().toMe() turns the response into the
        // domain value.
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        // Every observe, fetch or reload answers the same fetched value; any other member goes to
        // unused().
        val meRepository = object : MeRepository by unused() {
            override fun observeMe() = flowOf(me)
            override suspend fun fetchMe() = Result.success(me)
            override suspend fun reloadMe() = Result.success(me)
        }
        // The message list, from which the chat is opened, has loaded the partner.
        runBlocking { partners.loadPartnerContent(CoreUserType.ID(partnerId)).getOrThrow() }
        val scope = AppCoroutineScope()
        // The app's store holds the signed-in session (as Pairs adds it at the start); the chat's partner reloads reduce into it.
        val signedInStore = ReducerStore(holder, AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())), Reducer)
        // Arguments are positional; each unused() takes its type from the parameter it fills.
        val graph = ChatGraph(
            app, environment, retrofit, errors, preference, database, stampDatabase, meRepository, partners, unused(), scope, holder,
            unused<EventController>(), unused(), signedInStore, router, WebViewUrlProvider(environment, app),
            BillingHandler(app, unused()), unused(), unused(),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            module.provideUserConsentRepository(retrofit, errors),
            CampaignUseCase(module.provideCampaignRepository(retrofit, errors, preference), preference), unused(), unused(),
            object : FlowSource {
                // The flag stays false, and the event flow completes without emitting.
                override val flagFlow = flowOf(false)
                override val eventsFlow = emptyFlow<Nothing>()
            },
            MeStatusObserver(app, scope, meRepository, unused()),
            RealMindRepository(
                RealMindRemoteDataSource(errors, retrofit.create(RealMindService::class.java)),
                RealMindRecommendMemoryDataSource(Dispatchers.Default), partners, preference, unused(), Dispatchers.Default,
            ),
            PartnerProfileGraph(
                app, environment, retrofit, signedInStore, unused(), unused<EventController>(), meRepository, partners, { unused() },
                unused(), object : CommunityRepository3 by unused() {
                    // Every community lookup answers an empty list.
                    override fun observeCommunities(communityIds: List<Long>) = flowOf(emptyList<Community?>())
                }, masters, InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
                unused(), RestModeStatusRepository(meRepository, environment), preference,
                runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }.let { WorkManager.getInstance(app) }, router,
                { ApproachViewModelFactory(unused(), unused(), unused(), unused(), unused(), unused(), preference, unused(), meRepository, partners, holder) },
                unused(),
            ),
        )
        // The app starts Picasso's provider (which hands Picasso.get() its context); the profile page loads its photos through it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        // The cast assumes the only activity injected is the chat; eventController is set before
        // graph.inject runs.
        app.injector = AndroidInjector { activity ->
            (activity as LegacyChatActivity).eventController = unused()
            graph.inject(activity)
        }
        // The router's intent for the partner id opens the chat, and setup() runs create, start
        // and resume before the activity is returned.
        return Robolectric.buildActivity(LegacyChatActivity::class.java, router.buildUrlIntent(app, partnerId)).setup().get()
    }

    // The texts that the chat page's state lists (its rendered rows in Robolectric lag: see the README).
    private fun listedTexts(activity: LegacyChatActivity, awaited: String): List<String> {
        // Reads the view model's state rather than views: only message contents with a text body
        // count, in list order.
        fun texts() = activity.chatMessageViewModel.uiState.value.contents
            .filterIsInstance<ChatItemContent.MessageContent>().mapNotNull { (it.message.body as? Message.Body.Text)?.value }
        // Polls up to 500 times, advancing the main looper 16 ms each time (8 s of looper time in
        // all), and returns as soon as the awaited text is listed; otherwise it returns what is
        // listed, so the assertion shows it.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (awaited in texts()) return texts()
        }
        return texts()
    }

    // The texts that the pager's profile page shows, once one holds the awaited text.
    private fun profileTexts(activity: LegacyChatActivity, awaited: String): List<String> {
        // Collects the text of every TextView under the view, depth first; null or other views add
        // nothing.
        fun texts(view: View?): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Looks only at the activity's top-level fragments; with no profile fragment or no view
        // yet, the list is empty.
        fun pageTexts() = texts(activity.supportFragmentManager.fragments.filterIsInstance<PartnerProfileFragment>().firstOrNull()?.view)
        // The same 500 steps of 16 ms as the chat page, returning early once the awaited text
        // shows.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (awaited in pageTexts()) return pageTexts()
        }
        return pageTexts()
    }

    @Test
    fun theChatsProfilePageShowsThePartner() {
        // The server needs a signed-in user for openChat's fetch and a partner with id 42 for the
        // partner load.
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)

        assertTrue("Ren" in profileTexts(openChat("42"), "Ren"))
    }

    @Test
    fun theChatListsTheMessagesAndATextSentIsStoredAndListed() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        // One message from partner 42 is on the server before the chat opens, so it must be the
        // only listed text.
        server.state.chats.receive("42", "Nice to meet you!")

        val activity = openChat("42")
        assertEquals(listOf("Nice to meet you!"), listedTexts(activity, "Nice to meet you!"))

        // The text goes into the box and the send button is clicked, as a user would do.
        activity.binding.textBox.setText("Hello, Aki here.")
        activity.binding.sendButton.performClick()
        // Compared as sets, so only which texts are listed is checked, not their order.
        assertEquals(setOf("Nice to meet you!", "Hello, Aki here."), listedTexts(activity, "Hello, Aki here.").toSet())
        // The server keeps both messages in order: the received one not from me, the sent one from
        // me.
        assertEquals(listOf(false to "Nice to meet you!", true to "Hello, Aki here."), server.state.chats.messages.map { it.fromMe to it.text })
        // After sending, the box must be empty.
        assertEquals("", activity.binding.textBox.text.toString())
    }
}
