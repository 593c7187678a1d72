// The private mode settings screen (the app router's PrivateModeNavigation intent) on the API stand-in:
// it shows the user's private mode as the server keeps it; turning the switch on with no boost
// running turns it on at the server and in the stored user, and while a boost runs it asks first
// and leaves private mode off.
package jp.garrator.android.pairs.privatemode

import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.domain.BoostIsActiveUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingActivity
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingViewModel
import jp.garrator.android.pairs.privatemode.widget.PrivateModeSettingView
import kotlinx.serialization.json.Json
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AnalyticsListener
import unnamed.ApiEndpointSetting
import unnamed.BoostService
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.LegacyApiRepository
import unnamed.LegacyClient
import unnamed.MeRepository
import unnamed.ObserveListUseCase
import unnamed.OkHttpClient
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.ViewModelFactory
import unnamed.WebViewUrls

@RunWith(RobolectricTestRunner::class)
class PrivateModeSettingActivityTest {
    /**
     * Started per test instance and stopped after each test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same environment gives Retrofit its base and the boost check its setting.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * Unknown fields are skipped, and absent nullable fields decode as null.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    /**
     * Every user passed to saveMe, in order; empty means the view model never saved.
     */
    private val saved = mutableListOf<Me>()

    @After
    fun stop() = server.stop()

    /**
     * Drops the '-' suffix that Kotlin adds to names of functions using inline classes such as
     * Result, and passes an empty array for a call with no arguments. The default answer returns
     * Unit for every call, so a fake left unconfigured accepts calls silently.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name.substringBefore('-'), args ?: arrayOf())
        } as T

    // The user repository's reload (the server's me; a suspend function that returns a Result hands back the value itself) and save.
    private val meRepository = fake<MeRepository> { name, args ->
        when (name) {
            "reloadMe" -> okhttp3.OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
                .let { json.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }
            "saveMe" -> saved.add(args[0] as Me).let { }
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * Polls for up to 5 s without failing on timeout, which leaves the assertions to report. The
     * last idle runs work posted during the final round.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep leaves time for network threads to answer between looper runs.
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The screen as the graph builds it: the status through the legacy client, the boost check through the boost use case.
    private fun openScreen() = Robolectric.buildActivity(PrivateModeSettingActivity::class.java, PrivateModeSettingActivity.createIntent(app)).also { controller ->
        val client = LegacyClient(
            PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), ErrorHandler()),
            retrofit.create(LegacyClient.BadgeApi::class.java),
        )
        val boosting = BoostIsActiveUseCase(BoostRepository(BoostClient(retrofit.create(BoostService::class.java), ErrorHandler()), fake()), environment)
        // Set on the activity before setup, so onCreate finds them.
        controller.get().apply {
            eventController = fake<EventController>()
            analyticsService = fake<AnalyticsListener>()
            appRouter = fake<ScreenIntentRouter>()
            webViewUrlProvider = fake<WebViewUrls>()
            // Each creation builds the view model on the app, the list use case, the proxied user
            // repository and the boost check.
            factory = object : ViewModelFactory<PrivateModeSettingViewModel> {
                override fun create(handle: androidx.lifecycle.SavedStateHandle) =
                    PrivateModeSettingViewModel(app, ObserveListUseCase(LegacyApiRepository(client)), meRepository, boosting)
            }
        }
        // Runs the activity up to resumed; also hands the controller back to the caller.
        controller.setup()
    }

    @Test
    fun turningTheSwitchOnTurnsPrivateModeOnAtTheServer() {
        val user = server.state.signIn("Hanako", "F", "1995-04-01")
        // Turns private mode on as a service the account has.
        server.state.services = ApiStandIn.Services(privateMode = true)
        // One partner who liked the user, so the count text has a value to show.
        server.state.partners += ApiStandIn.Partner("2", "Taro", "M", 30, likedAt = java.time.ZonedDateTime.now())
        val controller = openScreen()
        val activity = controller.get()
        val switch = activity.findViewById<PrivateModeSettingView>(jp.garrator.android.pairs.R.id.setting_view)!!.switch
        val count = activity.findViewById<android.widget.TextView>(jp.garrator.android.pairs.R.id.viewable_partner_count_text)!!
        // The count is filled once the status has loaded; the switch then still shows private mode
        // off.
        idleUntil { count.text.isNotEmpty() }
        assertFalse(switch.isChecked)

        // Setting the switch this way runs its listener as a user's toggle would.
        switch.isChecked = true
        // The save is the last step, so waiting for it means the server call has finished.
        idleUntil { saved.isNotEmpty() }

        assertTrue(user.privateModeActive)
        assertTrue(switch.isChecked)
        // single() also checks that the user was saved exactly once.
        assertTrue(saved.single().privateModeActiveStatus)
        assertEquals(android.view.View.VISIBLE, count.visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun whileABoostRunsTurningTheSwitchOnAsksFirstAndLeavesItOff() {
        val user = server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.services = ApiStandIn.Services(privateMode = true)
        // A boost that started now and runs for 30 minutes, so the boost check reports it active.
        server.state.boostStartedAt = java.time.ZonedDateTime.now()
        server.state.boostEndsAt = server.state.boostStartedAt!!.plusMinutes(30)
        val controller = openScreen()
        val activity = controller.get()
        val switch = activity.findViewById<PrivateModeSettingView>(jp.garrator.android.pairs.R.id.setting_view)!!.switch
        val count = activity.findViewById<android.widget.TextView>(jp.garrator.android.pairs.R.id.viewable_partner_count_text)!!
        idleUntil { count.text.isNotEmpty() }

        switch.isChecked = true
        // The DecideDialog is added under its simple class name as its tag.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DecideDialog::class.java.simpleName) != null }

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DecideDialog::class.java.simpleName))
        // The dialog has not been answered, so the server's flag stays off and nothing is saved.
        assertFalse(user.privateModeActive)
        assertTrue(saved.isEmpty())
        controller.pause().stop().destroy()
    }
}
