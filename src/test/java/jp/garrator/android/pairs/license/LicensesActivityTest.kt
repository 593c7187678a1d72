// The licenses screen: opened by its launcher, it titles its toolbar and closes from the home button.
package jp.garrator.android.pairs.license

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import unnamed.StringResources2

@RunWith(RobolectricTestRunner::class)
class LicensesActivityTest {
    @Test
    fun theScreenShowsItsTitleAndTheHomeButtonClosesIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The anonymous LicenseLauncher overrides nothing, so createIntent here is the interface's
        // own implementation.
        val intent = object : LicenseLauncher {}.createIntent(context)
        // setup() runs the activity through create, start and resume, so the toolbar title is set
        // before it is read.
        val activity = Robolectric.buildActivity(LicensesActivity::class.java, intent).setup().get()

        assertEquals(context.getString(StringResources2.licenses_title), activity.supportActionBar?.title)
        // The home item is handed straight to onOptionsItemSelected, and isFinishing then being
        // true shows that the activity called finish.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
