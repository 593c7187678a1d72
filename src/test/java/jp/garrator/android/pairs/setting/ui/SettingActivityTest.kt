// The settings list (SettingIntentProvider's settingIntent) on the API stand-in: its account rows follow
// what the server makes available to the user (the private mode row only when private mode is), and a
// tapped row opens the screen that the app router gives for it.
package jp.garrator.android.pairs.setting.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.BuildConfigProvider
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.ServiceAvailabilityService
import unnamed.SessionModule
import unnamed.SuspendBooleanSupplier
import unnamed.ViewModelFactory

/**
 * Opens SettingActivity under Robolectric with a SettingViewModel built by hand. It uses a
 * ReducerStore over AppState's initial state, a ServiceAvailableRepository that calls the
 * ApiStandIn server through Retrofit, and a proxied MeRepository that reads the user from that
 * server; other collaborators are proxies. Each test sets the server's user and services before
 * calling openScreen, waits until the visitor row's text is in the view tree, then checks which
 * rows exist or which intent a tap started. Each openScreen call builds a new store, repository
 * and activity.
 */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * The server starts with each test instance and is stopped in stop after the test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    private val holder = DisposableHolder()

    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /**
     * Each call on the returned proxy goes to answer with the method name cut at its first '-'
     * (Kotlin's suffix for Result-returning functions) and with the arguments, or an empty array
     * when there are none. By default every call returns Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name.substringBefore('-'), args ?: arrayOf())
        } as T

    /**
     * A separate blocking OkHttp GET of baseUrl + "me", mapped through MeResponse, toMeSchema and
     * toMe; it throws if the body is null.
     */
    private fun serverMe(): Me =
        okhttp3.OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
            .let { json.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }

    // The user as the server keeps it (observeMe, and fetchMe: a suspend function that returns a Result hands back the value itself).
    private val meRepository = fake<MeRepository> { name, _ ->
        when (name) {
            "observeMe" -> flow { emit(serverMe()) }
            "fetchMe" -> serverMe()
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * This is the exact object the router returns; the tap test compares the activity started by
     * the tap against it.
     */
    private val opened = Intent("visitor setting")
    /**
     * Answers only buildVisitIntent. Any other routing call throws UnsupportedOperationException,
     * which turns an unexpected route into a test failure.
     */
    private val router = fake<ScreenIntentRouter> { name, _ -> if (name == "buildVisitIntent") opened else throw UnsupportedOperationException(name) }

    /**
     * Idles the main looper and sleeps 20 ms per round for at most five seconds, then idles once
     * more; it never fails by itself, so callers assert afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Visibility
     * is not checked, so a hidden TextView with that text still counts as found.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    // The screen as the graph builds it: the services through the service availability client, the user through the user repository.
    private fun openScreen() = Robolectric.buildActivity(SettingActivity::class.java, SettingActivity.createIntent(app)).also { controller ->
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        // The service availability rows come from this repository, which asks the server on each
        // load.
        val services = ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), ErrorHandler()))
        // Fields are set before setup so that onCreate finds them.
        controller.get().apply {
            eventController = fake<EventController>()
            analyticsService = fake()
            appRouter = router
            environment = this@SettingActivityTest.environment
            webViewUrlProvider = fake()
            buildConfigProvider = BuildConfigProvider(app)
            sdkConsentHandler = fake()
            // SettingActionCreator pairs the server-backed services with meRepository; the last
            // argument's await always returns false.
            factory = object : ViewModelFactory<SettingViewModel> {
                override fun create(handle: SavedStateHandle) = SettingViewModel(
                    app, store, this@SettingActivityTest.environment, meRepository, fake(), fake(),
                    SettingActionCreator(services, meRepository), fake(), fake(),
                    object : SuspendBooleanSupplier { override suspend fun await() = false },
                )
            }
        }
        // setup runs the activity through create, start, postCreate, resume and visible, which
        // starts the view model's loading.
        controller.setup()
    }

    /**
     * Opens the screen twice and changes only privateMode on the server between them, so both the
     * presence and the absence of the private mode row are checked. The visitor row is waited for
     * as a sign that the account rows have been built.
     */
    @Test
    fun theAccountRowsFollowTheServicesThatTheServerGives() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.services = ApiStandIn.Services(privateMode = true)
        val controller = openScreen()
        val root = controller.get().window.decorView
        idleUntil { root.findText(app.getString(jp.garrator.android.pairs.R.string.setting_visit)) != null }
        assertTrue(root.findText(app.getString(jp.garrator.android.pairs.R.string.setting_private_mode)) != null)
        controller.pause().stop().destroy()

        // This is set after the first screen is destroyed and before the second opens, so the
        // second screen's request gets the new value.
        server.state.services = ApiStandIn.Services(privateMode = false)
        val other = openScreen()
        val otherRoot = other.get().window.decorView
        idleUntil { otherRoot.findText(app.getString(jp.garrator.android.pairs.R.string.setting_visit)) != null }
        assertFalse(otherRoot.findText(app.getString(jp.garrator.android.pairs.R.string.setting_private_mode)) != null)
        other.pause().stop().destroy()
    }

    /**
     * Clicks the title's parent view, since the row's click is handled there, not by the TextView.
     */
    @Test
    fun tappingTheVisitorRowOpensTheRoutersScreen() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val controller = openScreen()
        val root = controller.get().window.decorView
        val title = app.getString(jp.garrator.android.pairs.R.string.setting_visit)
        idleUntil { root.findText(title) != null }

        (root.findText(title)!!.parent as View).performClick()

        // nextStartedActivity takes the next intent this activity started, or null if the tap
        // started none.
        assertEquals(opened, shadowOf(controller.get()).nextStartedActivity)
        controller.pause().stop().destroy()
    }
}
