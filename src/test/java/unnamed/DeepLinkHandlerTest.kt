// The in-app deep link handler: a link that is no app target is left to the caller (a web view loads it), and an
// app target started from outside an activity opens the gateway in a new task.
package unnamed

import android.content.Intent
import jp.garrator.android.pairs.gateway.GatewayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun onlyAppTargetsAreOpened() {
        val handler = DeepLinkHandler2()

        assertFalse(handler.handle(application, "https://example.invalid/help"))
        assertNull(shadowOf(application).nextStartedActivity)

        assertTrue(handler.handle(application, "exampleapp://app?deeplink=exampleapp://open_communication_tab"))
        val opened = shadowOf(application).nextStartedActivity
        assertEquals(GatewayActivity::class.java.name, opened.component?.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
