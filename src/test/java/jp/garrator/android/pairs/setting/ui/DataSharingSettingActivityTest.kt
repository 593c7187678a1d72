// The data-sharing setting (the settings menu's data-sharing row) on the API stand-in: tapping the
// row turns the user's data analysis opt-in on at the server.
package jp.garrator.android.pairs.setting.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingActivity
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingViewModel
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class DataSharingSettingActivityTest {
    /**
     * Each test instance starts its own server, and stop() ends it after the test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * Retrofit is built from the first endpoint environment, the same environment the remote data
     * source receives below.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    @After
    fun stop() = server.stop()

    @Test
    fun tappingTheRowTurnsTheOptInOnAtTheServer() {
        // The signed-in user is kept so that its server-side settings map can be read at the end.
        val user = server.state.signIn("Hanako", "F", "1995-04-01")
        val repository = UserSettingRepository(
            UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), ErrorHandler(), environment),
            UserSettingStore(),
        )
        // The event controller and factory are set after construction but before setup(), so
        // onCreate uses them.
        val controller = Robolectric.buildActivity(DataSharingSettingActivity::class.java, DataSharingSettingActivity.createIntent(app))
        controller.get().apply {
            eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
            factory = object : ViewModelFactory<DataSharingSettingViewModel> {
                override fun create(handle: SavedStateHandle) = DataSharingSettingViewModel(repository)
            }
        }
        controller.setup()
        val label = app.getString(jp.garrator.android.pairs.R.string.data_sharing_setting_toggle)
        // Searches a fresh root on each call, since the tree changes as the setting loads.
        fun row() = ComposeNodes.find(ComposeNodes.root(controller.get())) { SemanticsActions.OnClick in it.config && label in ComposeNodes.texts(it) }
        // The switch shows once the user's setting has come (the loading indicator stands in its place till then).
        val end = System.currentTimeMillis() + 5_000
        // One 5-second deadline serves both waits, so time spent here shortens the wait after the
        // tap.
        while (System.currentTimeMillis() < end &&
            ComposeNodes.find(ComposeNodes.root(controller.get())) { androidx.compose.ui.semantics.SemanticsProperties.ToggleableState in it.config } == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Taps the row by calling its OnClick action directly.
        row()!!.config[SemanticsActions.OnClick].action!!()
        // Waits until the server holds the number 1 for the opt-in key, compared as a
        // JsonPrimitive.
        while (System.currentTimeMillis() < end && user.settings["data_analysis_optin_confirmed"] != JsonPrimitive(1)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(JsonPrimitive(1), user.settings["data_analysis_optin_confirmed"])
        // Takes the activity down through pause, stop and destroy.
        controller.pause().stop().destroy()
    }
}
