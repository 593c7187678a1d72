// The message tab (MessageFragment in a plain host activity, its view model on the API stand-in),
// opened as TopActivity opens it (the tab's onScreenResumed): its state lists the user's match with
// no message yet and the partner who wrote, and a tap on either (the rows' click calls) asks the app
// router for that partner's chat, which the tab then starts. (The Compose list itself measures to
// nothing in the plain host under Robolectric - cause not found - so the rows are not read here.)
package jp.garrator.android.pairs.message.presentation.top.ui

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.message.data.client.LegacyMatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.LegacyMessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppRouter
import unnamed.DeepLinkHandler2
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.PartnerRepository
import unnamed.SessionModule
import unnamed.UserMatchApi
import unnamed.UserMatchApi2
import unnamed.UserMatchApi3
import unnamed.UserMatchApi4
import unnamed.UserSettingStore
import unnamed.WebViewUrlProvider

@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {
    /**
     * The server is started for each test instance and stopped after each test.
     */
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * One error handler is shared by every data source.
     */
    private val errors = ErrorHandler()

    /** The partners whose chat the router was asked for. */
    private val chatsAsked = mutableListOf<String>()

    @After
    fun stop() = server.stop()

    /**
     * Every call goes to answer with the method name and its arguments, an empty array when there
     * are none; by default every call returns null.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /** Signs the user in (with a profile photo) with a match who hasn't written (Kana) and a partner who has (Yui), and opens the tab. */
    private fun openTab(): FragmentActivity {
        server.state.signIn("Taro", "M", "1994-04-01")
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        // One instant serves as both likedAt and likedMeAt for the first partner, a like in each
        // direction.
        val now = ZonedDateTime.now()
        server.state.partners += ApiStandIn.Partner("p1", "Kana", "F", 28, like = JsonObject(emptyMap()), likedAt = now, likedMeAt = now)
        // The second partner gets no like fields; only a received message ties them to the user.
        server.state.partners += ApiStandIn.Partner("p2", "Yui", "F", 30)
        server.state.chats.receive("p2", "Nice to meet you")
        // The signed-in user is fetched with a plain OkHttp call and decoded with
        // ignoreUnknownKeys, so response fields the decoder doesn't know are skipped; body!! fails
        // when the response has no body.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // The same settings repository goes to both partner repositories and to the view model.
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), errors, environment),
            UserSettingStore(),
        )
        // Every call on this data source returns null.
        val partners = fake<PartnerDataSource>()
        // The fragment and the ViewModelProvider call in openTab both use this factory; the
        // activity's store keeps the first view model created, so both reach the same one.
        val factory = object : MessageViewModel.Factory {
            override fun create(handle: SavedStateHandle) = MessageViewModel(
                handle,
                MatchingPartnersRepository(
                    LegacyMatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi::class.java), errors),
                    MatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi4::class.java), errors),
                    partners, settings,
                ),
                MessagingPartnersRepository(
                    LegacyMessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi2::class.java), errors),
                    MessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi3::class.java), errors),
                    partners, settings,
                ),
                InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
                fake<EventController>(), fake<PartnerRepository>(), environment, settings,
                fake<MeRepository> { name, _ -> if (name == "observeMe") flowOf(me) else throw UnsupportedOperationException(name) },
            )
        }
        val fragment = MessageFragment().apply {
            this.factory = factory
            // Only buildUrlIntent is allowed; its second argument is read as the partner id.
            appRouter = fake<AppRouter> { name, args ->
                if (name != "buildUrlIntent") throw UnsupportedOperationException(name)
                // The id is recorded before the intent is built, so awaitUntil can see the
                // request.
                chatsAsked += args[1] as String
                // The "partner_id" extra lets the test tell the started activities apart.
                Intent("chat").putExtra("partner_id", args[1] as String)
            }
            deepLinkHandler = DeepLinkHandler2()
            // Any URL asked of this provider is null.
            webViewUrlProvider = fake<WebViewUrlProvider>()
        }
        // The host is set up through resume before the fragment is added.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment to the content view synchronously, so its view exists when
        // this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Choosing the tab resumes its view model, as TopActivity does.
        ViewModelProvider(activity, factory)[MessageViewModel::class.java].onScreenResumed()
        // as? turns any state other than Content into null, so the check stays false until the
        // messaging list has loaded.
        awaitUntil { (viewModel(activity).uiState.value.messagingState as? MessageUiState.MessagingState.Content)?.isLoaded == true }
        return activity
    }

    /**
     * Polls the condition up to 500 times; the final assertTrue fails the test if it never held.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            // Each round moves Robolectric's clock on by 16 ms, running the main-looper tasks that
            // are due, and sleeps 10 ms of real time for work off the main thread. 500 rounds are
            // about 5 s of real time and 8 s of clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** The tab's view model, as the fragment and TopActivity get it: the host activity's. */
    private fun viewModel(activity: FragmentActivity) = ViewModelProvider(activity)[MessageViewModel::class.java]

    @Test
    fun theTabListsTheMatchesAndThePartnersWhoWrote() {
        val state = viewModel(openTab()).uiState.value
        // Only the partner who wrote appears in the messaging list.
        assertEquals(listOf("Yui"), (state.messagingState as MessageUiState.MessagingState.Content).items.map { it.name })
        // Only the match, "p1", appears in the matching list.
        assertEquals(listOf("p1"), (state.matchingState as MessageUiState.MatchingState.Content).items.map { it.id })
    }

    @Test
    fun aTapOnAPartnerAsksTheRouterForTheirChat() {
        val activity = openTab()
        val viewModel = viewModel(activity)
        val state = viewModel.uiState.value
        // The tap is made through the view model's click call, with the list's single item.
        viewModel.onMessagePartnerClicked((state.messagingState as MessageUiState.MessagingState.Content).items.single())
        awaitUntil { chatsAsked.isNotEmpty() }
        assertEquals(listOf("p2"), chatsAsked)
        // nextStartedActivity takes the intent off Robolectric's queue, so the next such call
        // below sees the one after it.
        assertEquals("p2", shadowOf(activity).nextStartedActivity.getStringExtra("partner_id"))

        // A match's card opens the chat straight away.
        viewModel.onMatchingPartnerItemClicked((state.matchingState as MessageUiState.MatchingState.Content).items.single())
        awaitUntil { chatsAsked.size == 2 }
        // Requests are recorded in order: the partner who wrote first, then the match.
        assertEquals(listOf("p2", "p1"), chatsAsked)
        // The second started intent is for the match.
        assertEquals("p1", shadowOf(activity).nextStartedActivity.getStringExtra("partner_id"))
    }
}
