// Opening a deep link: the app's deep link registry matches the URI against the deep links that the
// DeepLink enum declares, and a plain target gives the gateway intent that carries its remote action
// as the LaunchFrom (what IntentStackHandler.resolveLaunchFrom reads); an undeclared link gives none.
package jp.garrator.android.pairs.application

import android.app.Activity
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.gateway.GatewayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppDeepLinkDelegate
import unnamed.BundleParcels
import unnamed.MatchIndexRegistry

@RunWith(RobolectricTestRunner::class)
class DeepLinkLaunchTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()
    private val delegate = AppDeepLinkDelegate(MatchIndexRegistry())

    private fun open(uri: String) =
        delegate.createResult(activity, activity.intent, delegate.findEntry(uri)).methodResult.intent

    @Test
    fun aDeclaredLinkGivesTheGatewayWithItsRemoteActionAndAnOtherGivesNone() {
        val intent = open("https://app.example/open_prompt_swipe?theme_id=7")!!
        assertEquals(GatewayActivity::class.java.name, intent.component?.className)
        val from = BundleParcels.getParcelable(intent.extras!!, GatewayActivity.key, LaunchFrom::class.java)
        assertEquals(LaunchFrom.RemoteAction.Prompt.Swipe(7L), from)

        val tab = open("exampleapp://open_communication_tab")!!
        assertEquals(LaunchFrom.RemoteAction.MessageTab(),
            BundleParcels.getParcelable(tab.extras!!, GatewayActivity.key, LaunchFrom::class.java))

        assertNull(open("exampleapp://no_such_screen"))
        // A declared link whose target opens nothing (no theme id) gives no intent either.
        assertNull(open("exampleapp://open_prompt_swipe"))
    }
}
