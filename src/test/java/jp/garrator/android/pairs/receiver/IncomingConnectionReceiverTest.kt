// The phone's call state under the app's own start (HostedPairs, the API stand-in): the manifest's IncomingConnectionReceiver gets
// the system's call-state broadcast, registers with the session, and an answered call (off hook), not a ringing one,
// asks the session's event bus to offer the video dialog.
package jp.garrator.android.pairs.receiver

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.application.Pairs
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.OfferVideoDialogEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class IncomingConnectionReceiverTest {
    @Test
    fun anAnsweredCallAsksToOfferTheVideoDialog() {
        val app = RuntimeEnvironment.getApplication() as Pairs
        val requests = app.session.sessionEventHandler.observe(OfferVideoDialogEvent.Request::class.java).test()
        fun callState(state: String) {
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
            shadowOf(Looper.getMainLooper()).idle()
        }
        callState(TelephonyManager.EXTRA_STATE_RINGING)
        requests.assertNoValues()
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        requests.assertValueCount(1)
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
