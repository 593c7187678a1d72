// The profile viewing order setting (SettingIntentProvider's buildProfileViewingOrderSettingIntent):
// it lists the profile's sections in the stored order, and moving one down saves the new order in
// the session's preferences.
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EventController
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import unnamed.ViewModelFactory

/**
 * Builds ProfileViewingOrderSettingActivity with a view model over a ProfileViewingOrderRepository
 * that writes to real SharedPreferences, and waits until every ProfileViewingOrderSetting title
 * appears in the Compose tree. It invokes the down button's click action and polls the preferences
 * until the stored JSON list shows the first two entries swapped. The environment uses the Japan
 * region and empty strings, and the event controller is a proxy that returns Unit for every call.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileViewingOrderSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun movingTheFirstSectionDownSavesTheNewOrder() {
        // The preferences file "session" in the Robolectric app; after the click, the saved order
        // is read back from here.
        val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
        val environment = unnamed.Environment2(
            jp.garrator.android.pairs.core.main.legacy.android.app.Region.Japan, "test", unnamed.FacebookConfig("", ""), "", "", "",
            unnamed.Endpoint("", "", "", "", ""), "", "", "", "",
        )
        val controller = Robolectric.buildActivity(
            ProfileViewingOrderSettingActivity::class.java,
            ProfileViewingOrderSettingActivity.createIntent(app),
        )
        controller.get().apply {
            eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
            factory = object : ViewModelFactory<ProfileViewingOrderViewModel> {
                override fun create(handle: SavedStateHandle) =
                    ProfileViewingOrderViewModel(ProfileViewingOrderRepository(preference, environment), environment)
            }
        }
        controller.setup()
        // Titles in enum order; createItem(true) is used here only for its title resource.
        val titles = ProfileViewingOrderSetting.entries.map { app.getString(it.createItem(true).title) }
        // Runs up to 50 rounds of idling plus a 20 ms sleep, re-reading the root each round so the
        // texts come from the latest tree. If the titles never all appear, the loop just ends and
        // the assertEquals below fails.
        var root = ComposeNodes.root(controller.get())
        for (i in 0 until 50) {
            if (titles.all { it in ComposeNodes.texts(root) }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            root = ComposeNodes.root(controller.get())
        }
        // Only section titles are kept, in screen order, so other text doesn't matter; the
        // equality checks both that every title is shown and the order.
        val shown = ComposeNodes.texts(root).filter { it in titles }
        assertEquals(titles, shown)

        // The first row's "down" button.
        val down = app.getString(jp.garrator.android.pairs.R.string.profile_viewing_order_down)
        // Finds a node that has a click action and whose only text is the down label; the !! fails
        // the test if ComposeNodes.find returns none.
        ComposeNodes.find(root) { SemanticsActions.OnClick in it.config && ComposeNodes.texts(it) == listOf(down) }!!
            .config[SemanticsActions.OnClick].action!!()
        // With entries A, B, C, D the expected list is B, A, C, D: only the first two swap places.
        val expected = listOf(ProfileViewingOrderSetting.entries[1], ProfileViewingOrderSetting.entries[0]) + ProfileViewingOrderSetting.entries.drop(2)
        var saved: String? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stays null until something is saved; the stored value is a JSON list that decodes as
            // ProfileViewingOrderSetting values.
            saved = preference.getValue<String?>(SessionVolatilePreferenceType.Target.ProfileViewingOrderSetting, null)
            if (saved != null && Json.decodeFromString<List<ProfileViewingOrderSetting>>(saved) == expected) break
            Thread.sleep(20)
        }
        // saved!! fails the test if nothing was stored within the 50 rounds.
        assertEquals(expected, Json.decodeFromString<List<ProfileViewingOrderSetting>>(saved!!))
        controller.pause().stop().destroy()
    }
}
