// The notification settings (SettingIntentProvider's notificationIntent) on the API stand-in: a switch that
// the user turns is saved through PUT user_setting, and the night-time switch (Japan) stops pushes over the
// night window when it is turned off.
package jp.garrator.android.pairs.setting.ui

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.setting.data.AuthorizeClient
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.AuthorizeEmailRepository
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.domain.usecase.UserSettingUseCase
import jp.garrator.android.pairs.setting.ui.component.widget.SettingSwitchRowView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BackgroundTask
import unnamed.DisposableHolder
import unnamed.DoNotDisturbUseCase
import unnamed.EmailAuthenticator
import unnamed.ErrorHandler
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.SettingChallengeTokenStore
import unnamed.UserSettingStore
import unnamed.ViewModelFactory

/**
 * Drives NotificationSettingsActivity under Robolectric against an ApiStandIn server started for
 * each test. openScreen sets the activity's fields and a view-model factory by hand: the settings
 * repository reaches that server through Retrofit, and the other collaborators are reflective
 * proxies. Each test signs a user in on the server state before opening the screen, because the
 * view model loads that user. It then polls the main looper until the switch shows the loaded
 * value, clicks it, and polls the server's settings map for the saved value. The server and the
 * disposable holder belong to the test instance and are released in stop.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {
    /**
     * The server starts while the instance is built, and JUnit builds a fresh instance for each
     * test, so each test gets its own server; stop shuts it down afterwards.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This one environment object goes to the Retrofit session, the remote data source, the
     * activity and the view model, so all of them share one endpoint setting.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * Lenient decoding for serverMe: fields in the /me body that MeResponse doesn't declare are
     * skipped, and missing nullable fields decode as null instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    /**
     * SettingChallengeTokenStore receives this holder; its composite disposable is disposed in
     * stop, so nothing registered there outlives the test.
     */
    private val holder = DisposableHolder()

    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /**
     * Builds a dynamic proxy that implements interface T. Each call goes to answer with the method
     * name cut at its first '-' and with the call's arguments, or an empty array when there are
     * none. The cut drops the suffix Kotlin adds to names of functions that return Result. The
     * default answer returns Unit for every call.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name.substringBefore('-'), args ?: arrayOf())
        } as T

    /**
     * Reads the user with a separate blocking OkHttp GET of baseUrl + "me", outside the app's
     * Retrofit client. It maps the body through MeResponse, toMeSchema and toMe, and throws if the
     * body is null.
     */
    private fun serverMe(): Me =
        okhttp3.OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
            .let { json.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }

    // The user as the server keeps it (a suspend function that returns a Result hands back the value itself).
    private val meRepository = fake<MeRepository> { name, _ ->
        when (name) {
            "reloadMe", "refreshMe" -> serverMe()
            "fetchToken" -> ""
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * Polls for at most five seconds of wall time. Each round runs everything queued on the main
     * looper, then sleeps 20 ms so work on other threads can post its results back. The last idle
     * runs whether the condition came true or time ran out, so callers must assert afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The screen as the graph builds it: the settings through the user_setting client, no pickup alarm on.
    private fun openScreen() = Robolectric.buildActivity(
        NotificationSettingsActivity::class.java, NotificationSettingsActivity.createIntent(app),
    ).also { controller ->
        val errors = ErrorHandler()
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // The token store and the use case receive this same BackgroundTask instance.
        val events = BackgroundTask()
        // The authorization and email clients use the same Retrofit as the settings; meRepository
        // answers only reloadMe, refreshMe and fetchToken.
        val useCase = UserSettingUseCase(
            AuthorizeEmailRepository(
                AuthorizeClient(retrofit.create(AuthorizeClient.AuthorizeService::class.java), errors),
                EmailAuthenticator(retrofit.create(EmailAuthenticator.EmailAuthService::class.java)),
            ),
            meRepository, SettingChallengeTokenStore(events, holder), events,
            unsafe.allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics,
        )
        // The screen reads and writes settings through this repository: its remote data source
        // calls the server's user_setting endpoints, with a UserSettingStore beside it.
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), errors, environment),
            UserSettingStore(),
        )
        // Fields are assigned on the built activity before setup runs onCreate. Proxies that keep
        // the default answer return Unit to every call.
        controller.get().apply {
            eventController = fake()
            webViewUrlProvider = fake()
            environment = this@NotificationSettingsActivityTest.environment
            appRouter = fake()
            // Two of the view model's proxies have their own answers: one returns its call's
            // second argument, and the other answers isActive with false and every other call with
            // 0.
            factory = object : ViewModelFactory<NotificationSettingsViewModel> {
                override fun create(handle: SavedStateHandle) = NotificationSettingsViewModel(
                    app, this@NotificationSettingsActivityTest.environment, useCase, settings, DoNotDisturbUseCase(),
                    meRepository, fake { _, args -> args[1] },
                    fake { name, _ -> if (name == "isActive") false else 0 }, fake(),
                )
            }
        }
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the view
        // model starts loading here; the looper must still be idled before loaded values show.
        controller.setup()
    }

    /**
     * Reads the value as the server state holds it. It throws when no user is signed in and gives
     * null for a key that was never stored.
     */
    private fun stored(key: String) = server.state.user!!.settings[key]

    /**
     * The like-push switch becomes checked once the signed-in user's settings load, so waiting for
     * isChecked waits for the load.
     */
    @Test
    fun aSwitchTurnedOffIsStoredOnTheServer() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val controller = openScreen()
        val likePush = controller.get().findViewById<SettingSwitchRowView>(R.id.activity_setting_notification_like_push)!!.switch
        idleUntil { likePush.isChecked }

        // One click must send 0 for like_push alone. matching_push staying at 1 shows that the
        // save changed only the clicked key.
        likePush.performClick()
        idleUntil { stored("like_push") == JsonPrimitive(0) }

        assertEquals(JsonPrimitive(0), stored("like_push"))
        assertEquals(JsonPrimitive(1), stored("matching_push"))
        controller.pause().stop().destroy()
    }

    /**
     * Turning the night-time switch off must store a push-stop window from 22:00:00 to 8:00:00.
     */
    @Test
    fun turningNightTimeNotificationsOffStopsPushesOverTheNight() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val controller = openScreen()
        val nightTime = controller.get().findViewById<SettingSwitchRowView>(R.id.night_time_notification_setting)!!.switch
        idleUntil { nightTime.isChecked }

        nightTime.performClick()
        idleUntil { stored("push_stop_start_at") == JsonPrimitive("22:00:00") }

        assertEquals(JsonPrimitive("22:00:00"), stored("push_stop_start_at"))
        assertEquals(JsonPrimitive("8:00:00"), stored("push_stop_end_at"))
        // This is checked after the save, so the switch must not flip back on when the server
        // answers.
        assertFalse(nightTime.isChecked)
        controller.pause().stop().destroy()
    }
}
