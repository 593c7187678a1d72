// The Other tab (OtherFragment in a plain host activity, its view model on the API stand-in):
// signed in, it shows the user's name, plan, the banners, the partners that a match left waiting
// and the boost time left, and its banner and boost timer open their screens through the app router.
package jp.garrator.android.pairs.other.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.boost.data.repository.BoostDurationStore
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.ui.widget.BoostTimerView
import jp.garrator.android.pairs.core.main.domain.usecase.GetPrivateMode
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.message.data.client.LegacyMatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.LegacyMessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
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
import standin.api.OtherTabBanners
import unnamed.ApiEndpointSetting
import unnamed.AppRouter
import unnamed.BackgroundTask
import unnamed.BadgeCount
import unnamed.BoostActionCreator
import unnamed.BoostService
import unnamed.CountStore
import unnamed.DeepLinkHandler2
import unnamed.DefaultRetryPolicy
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.ServiceAvailabilityService
import unnamed.SessionModule
import unnamed.UserMatchApi
import unnamed.UserMatchApi2
import unnamed.UserMatchApi3
import unnamed.UserMatchApi4
import unnamed.UserSettingStore
import unnamed.ViewModelFactory

// A tall screen, so that every section of the tab is laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OtherFragmentTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val errors = ErrorHandler()
    private val holder = DisposableHolder()

    /** The router members that the tab asked for an intent. */
    private val routes = mutableListOf<String>()

    @After
    fun stop() {
        server.stop()
        holder.compositeDisposable().dispose()
    }

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /** Signs Taro (age verified, unpaid) in with a match who hasn't written, both banners and a boost running, and opens the tab. */
    private fun openTab(): FragmentActivity {
        server.state.signIn("Taro", "M", "1994-04-01")
        server.state.ageProofStatus = 1
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        val now = ZonedDateTime.now()
        server.state.partners += ApiStandIn.Partner("p1", "Kana", "F", 28, like = JsonObject(emptyMap()), likedAt = now, likedMeAt = now)
        server.state.otherTab.top = OtherTabBanners.Banner("t1", "spring")
        server.state.otherTab.carousel += OtherTabBanners.Banner("c1", "summer", countsImpressions = true)
        server.state.services = server.state.services.copy(boost = true)
        server.state.boostStartedAt = now
        server.state.boostEndsAt = now.plusMinutes(30)
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val meRepository = fake<MeRepository> { name, _ ->
            when (name) {
                "observeMe" -> flowOf(me)
                "fetchMe-IoAF18A", "reloadMe-IoAF18A", "getMe-IoAF18A" -> me
                else -> throw UnsupportedOperationException(name)
            }
        }
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), errors, environment),
            UserSettingStore(),
        )
        val services = ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), errors))
        runBlocking { services.loadItem() }
        val events = BackgroundTask()
        val factory = object : ViewModelFactory<OtherViewModel> {
            override fun create(handle: SavedStateHandle) = OtherViewModel(
                app, environment, meRepository,
                BoostRepository(BoostClient(retrofit.create(BoostService::class.java), errors), fake()),
                BoostDurationStore(events, holder), BoostActionCreator(events),
                fake { name, _ -> if (name == "observeRealTutorialGuidanceNotShown") Observable.just(true) else null },
                fake(), SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)), fake(),
                CountStore().apply { setStatus(BadgeCount(), false) }, fake(),
                InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
                GetPrivateMode(services, meRepository),
                fake { name, _ -> if (name == "getCountStream") flowOf(0) else if (name == "partnersStream") flowOf(emptyList<Any>()) else emptyList<Any>() },
                MessagingPartnersRepository(
                    LegacyMessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi2::class.java), errors),
                    MessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi3::class.java), errors),
                    fake(), settings,
                ),
                MatchingPartnersRepository(
                    LegacyMatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi::class.java), errors),
                    MatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi4::class.java), errors),
                    fake(), settings,
                ),
                RestModeStatusRepository(meRepository, environment),
            )
        }
        val fragment = OtherFragment().apply {
            this.factory = factory
            appRouter = fake { name, _ -> Intent(name).also { routes += name } }
            webViewUrlProvider = fake { name, _ -> "https://example.com/$name" }
            deepLinkHandler = DeepLinkHandler2()
            analyticsLogHandler = fake()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun awaitUntil(shown: () -> Any = { "" }, done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("shown: ${shown()}", done())
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The tab's four Compose sections' roots. */
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: FragmentActivity) = roots(activity.window.decorView).flatMap(ComposeNodes::texts)

    private fun timer(activity: FragmentActivity): BoostTimerView = activity.findViewById<BoostTimerView>(R.id.boost_timer)!!

    @Test
    fun theTabShowsTheUserThePlanThePartnersWaitingAndTheBoostTimeLeft() {
        val activity = openTab()
        val expected = listOf("Taro", "Free", "Partners waiting")
        awaitUntil({ texts(activity) to timer(activity).binding.countDownText.text }) {
            texts(activity).containsAll(expected) && timer(activity).binding.countDownText.text.isNotEmpty()
        }
        // The boost runs 30 minutes from the tab's opening: 30:00 or 29 minutes and some seconds are left.
        val left = timer(activity).binding.countDownText.text.toString()
        assertTrue(left, left == "30:00" || left.startsWith("29:"))
        // The carousel's banner is shown and, as it counts impressions, told to the server.
        awaitUntil { server.state.otherTab.impressions.isNotEmpty() }
        assertEquals(listOf("summer"), server.state.otherTab.impressions)
    }

    @Test
    fun theBannerAndTheBoostTimerOpenTheirScreensThroughTheRouter() {
        val activity = openTab()
        awaitUntil({ texts(activity) }) { texts(activity).contains("Partners waiting") }
        roots(activity.window.decorView).flatMap(::nodes).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { "Partners waiting" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The unpaid user's banner leads to the paid plan's purchase page.
        awaitUntil { "createIntent" in routes }
        assertEquals("createIntent", shadowOf(activity).nextStartedActivity.action)

        timer(activity).binding.detailButton.performClick()
        assertEquals("buildBoostResultIntent", shadowOf(activity).nextStartedActivity.action)
    }
}
