// The README's start command (mvn -B test -Dtest=StartApp): starts the app under Robolectric from its
// launcher activity with the API stand-in up, lets its own navigation run, and writes what each screen
// reached shows (its activity and texts, and a picture taken with native graphics) under
// target/start/signed-out/ and target/start/signed-in/. With -Dstart.link=URL it starts from that link instead,
// handed to the launcher as a device hands a tapped link. The call engine's RTC API (with its STOMP and media-server
// brokers) is up too, the engine's base URL pointed at it.
package jp.garrator.android.pairs

import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.api.ApiStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import org.robolectric.RuntimeEnvironment
import unnamed.ServiceUrls

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun signedOut() {
        api.state.signOut()
        AppStart(File("target/start/signed-out")).let { it.launch(it.startIntent()) }
    }

    @Test
    fun signedIn() {
        val start = AppStart(File("target/start/signed-in"))
        val launcher = start.startIntent()
        // Every member has a main photo (the app's getMainImageNonNull asserts one).
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        // The media server's own connections (a group talk's call) on the in-process WebRTC stand-in.
        rtc.msb!!.media = WebRtcStandIn(RuntimeEnvironment.getApplication())
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        start.launch(launcher)
    }

    private fun AppStart.startIntent() = System.getProperty("start.link")?.let(::linkIntent) ?: launcherIntent()

    companion object {
        lateinit var api: ApiStandIn
        lateinit var rtc: RtcApiStandIn

        // Up before the application is created, since the app reads its API base URL from the setting that start() sets.
        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
            rtc = RtcApiStandIn().start()
            ServiceUrls.setBaseUrl(rtc.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            rtc.stop()
        }
    }
}
