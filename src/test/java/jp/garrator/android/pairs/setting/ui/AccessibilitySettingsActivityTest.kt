// The accessibility settings screen (one of SettingIntentProvider's screens): tapping the
// button-shape row turns the stored setting on, and the switch shows it.
package jp.garrator.android.pairs.setting.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.core.DataStore
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EventController
import unnamed.UserSettings
import unnamed.ViewModelFactory

/**
 * No server is used: the settings live in an in-memory DataStore, and the view model comes through
 * the activity's factory.
 */
@RunWith(RobolectricTestRunner::class)
class AccessibilitySettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    // The settings file, in memory.
    private val stored = object : DataStore<UserSettings> {
        // The test expects button shape to be Off at the start, so it relies on the default
        // instance having it off.
        val value = MutableStateFlow(UserSettings.getDefaultInstance())
        override val data = value
        // The transform's result replaces value.value, which data also emits, so the screen sees
        // the change without any file.
        override suspend fun updateData(transform: suspend (t: UserSettings) -> UserSettings) = transform(value.value).also { value.value = it }
    }

    /**
     * Each call on the proxy returns Unit; T must be an interface, as Proxy.newProxyInstance
     * requires.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> Unit } as T

    @Test
    fun tappingButtonShapeTurnsTheStoredSettingOn() {
        val environment = unnamed.Environment2(
            jp.garrator.android.pairs.core.main.legacy.android.app.Region.Japan, "test", unnamed.FacebookConfig("", ""), "", "", "",
            unnamed.Endpoint("", "", "", "", ""), "", "", "", "",
        )
        val repository = AccessibilityRepository(DataStoreRepository(app, unnamed.DataStoreFiles(environment), stored, fake(), fake()))
        // buildActivity only constructs the activity, so the fields set on it next are in place
        // before setup() runs onCreate.
        val controller = Robolectric.buildActivity(AccessibilitySettingsActivity::class.java, AccessibilitySettingsActivity.createIntent(app))
        controller.get().apply {
            eventController = fake<EventController>()
            factory = object : ViewModelFactory<AccessibilitySettingsViewModel> {
                override fun create(handle: SavedStateHandle) = AccessibilitySettingsViewModel(repository)
            }
        }
        controller.setup()
        // Runs the composition and the first settings emission before the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = ComposeNodes.root(controller.get())
        // The first node with a ToggleableState is taken as the switch.
        assertEquals(ToggleableState.Off, ComposeNodes.find(root) { SemanticsProperties.ToggleableState in it.config }!!.config[SemanticsProperties.ToggleableState])

        val label = app.getString(jp.garrator.android.pairs.R.string.button_shape)
        // Calls the OnClick action of the first clickable node whose subtree shows the label,
        // without going through touch events.
        ComposeNodes.find(root) { SemanticsActions.OnClick in it.config && label in ComposeNodes.texts(it) }!!.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()

        // The tap reached the DataStore through the view model and repository.
        assertTrue(stored.value.value.isButtonShapeEnabled)
        // The root is read again after the tap, so the switch's state comes from the updated tree.
        val after = ComposeNodes.root(controller.get())
        assertEquals(ToggleableState.On, ComposeNodes.find(after) { SemanticsProperties.ToggleableState in it.config }!!.config[SemanticsProperties.ToggleableState])
        // Takes the activity down through pause, stop and destroy.
        controller.pause().stop().destroy()
    }
}
