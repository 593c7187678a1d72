// The visitor setting (SettingIntentProvider's visitorIntent) on the API stand-in: the switch shows
// the user's setting as the server keeps it, and tapping the row turns it off at the server.
package jp.garrator.android.pairs.setting.ui

import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.ui.component.widget.SettingSwitchRowView
import kotlinx.serialization.json.JsonPrimitive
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
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.UserSettingStore

/**
 * Opens VisitorSettingActivity with a UserSettingRepository whose remote data source calls the
 * ApiStandIn server through Retrofit. It waits until the row's switch is enabled and checked,
 * clicks the row, and polls the signed-in user's settings until show_visitor_status is 0. The
 * event controller is a proxy that returns Unit for every call.
 */
@RunWith(RobolectricTestRunner::class)
class VisitorSettingActivityTest {
    /**
     * The server starts with each test instance; stop shuts it down after the test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    @After
    fun stop() = server.stop()

    /**
     * Polls for at most five seconds, idling the main looper and sleeping 20 ms per round, then
     * idles once more; it doesn't fail by itself, so assertions follow it.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappingTheRowTurnsTheVisitorSettingOffAtTheServer() {
        // The user is signed in before the activity is built, so the screen's first load finds
        // them; the stored value is later read from this user's settings map.
        val user = server.state.signIn("Hanako", "F", "1995-04-01")
        val controller = Robolectric.buildActivity(VisitorSettingActivity::class.java, VisitorSettingActivity.createIntent(app))
        controller.get().apply {
            eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
            // Assigned before setup so that onCreate finds the repository.
            userSettingRepository = UserSettingRepository(
                UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), ErrorHandler(), environment),
                UserSettingStore(),
            )
        }
        val activity = controller.setup().get()
        val row = activity.findViewById<SettingSwitchRowView>(jp.garrator.android.pairs.R.id.switch_row)!!
        // The test waits for both enabled and checked, so the click below lands on a switch that
        // accepts input and shows the loaded on state.
        idleUntil { row.switch.isEnabled && row.switch.isChecked }
        assertTrue(row.switch.isChecked)

        // Clicks the row, not the switch, so the row's own click handling has to turn the setting
        // off.
        row.performClick()
        idleUntil { user.settings["show_visitor_status"] == JsonPrimitive(0) }

        assertEquals(JsonPrimitive(0), user.settings["show_visitor_status"])
        // The switch must stay off after the server's answer comes back.
        assertFalse(row.switch.isChecked)
        controller.pause().stop().destroy()
    }
}
