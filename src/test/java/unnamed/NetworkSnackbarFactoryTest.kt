// The no-connection snackbar (NetworkSnackbarFactory, the app's SnackbarFactory): in airplane mode its settings button
// opens the airplane-mode settings, and show() leaves the bar hidden while a connection is up.
package unnamed

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkSnackbarFactoryTest {

    @Test
    fun inAirplaneModeTheButtonOpensItsSettingsAndAConnectedPhoneShowsNoBar() {
        // A plain FrameLayout as the content view gives the snackbar a parent to attach to.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        // Airplane mode is turned on before the snackbar is made, so its action points at the
        // airplane-mode settings.
        Settings.Global.putInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        val factory = NetworkSnackbarFactory(activity.application)

        val snackbar = factory.make2(activity, root, Snackbar.LENGTH_INDEFINITE, false)
        // Clicking the Material action view stands in for the user pressing the button, and the
        // shadow records the intent it starts.
        snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        factory.show(snackbar)
        // Idling the main looper runs any queued show. The bar stays hidden because the device
        // still reports a connection.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(snackbar.isShownOrQueued)
    }
}
