// A received push (FcmReceiver, as Firebase Messaging hands it one) under the app's own start (HostedPairs, the API
// stand-in): signed in, a message push posts a notification with the push's message whose tap opens that partner's
// chat (PushLaunchResolver, then the router's GatewayActivity and IntentStackHandler); a push while signed out,
// or one with a blank message, posts none.
package jp.garrator.android.pairs.infra.notification

import android.app.Notification
import android.app.NotificationManager
import android.provider.Settings
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class FcmReceiverTest {
    private val start = AppStart()
    private val app = RuntimeEnvironment.getApplication()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    // The login state needs the device's id (ANDROID_ID), which a device has and Robolectric leaves unset.
    private fun signIn() = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1").also {
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
    }

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(FcmReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(*data)))

    @Test
    fun aMessagePushOpensThePartnersChat() {
        signIn()
        api.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        push("t" to "3", "u" to "42", "message" to "Ren sent you a message")
        val notification = posted.single()
        assertEquals("Ren sent you a message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val chat = start.launch(shadowOf(notification.contentIntent).savedIntent).last().activity
        assertEquals(LegacyChatActivity::class.java, chat.javaClass)
        assertEquals("42", (chat as LegacyChatActivity).partnerId)
    }

    @Test
    fun aPushSignedOutOrWithABlankMessagePostsNothing() {
        api.state.signOut()
        push("t" to "1", "u" to "42", "message" to "Ren liked you")
        signIn()
        push("t" to "1", "u" to "42", "message" to " ")
        assertTrue(posted.isEmpty())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
