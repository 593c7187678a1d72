// Sending the device location under the app's own start (HostedPairs, the API stand-in), on a device in Japan (its
// time zone picks the app's Japanese environment, where the app takes the device's location): signed in, with the
// location permission, LocationUpdater sends the location that the device reports to PUT user_location.
package jp.garrator.android.pairs.application

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class DeviceLocationTest {
    private val app = RuntimeEnvironment.getApplication() as Pairs

    @Test
    fun theDeviceLocationIsSent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.68; longitude = 139.76; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(manager).simulateLocation(fix)
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        start.launch(launcher)
        // The device reports its location while the app listens.
        await({ "region ${app.getSession().environment().region}, last known ${manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)}" }) {
            shadowOf(manager).simulateLocation(fix)
            api.state.location == 35.68 to 139.76
        }
    }

    private fun await(message: () -> String, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(message(), done())
    }

    companion object {
        lateinit var api: ApiStandIn
        private val zone = TimeZone.getDefault()

        @JvmStatic
        @BeforeClass
        fun start() {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            TimeZone.setDefault(zone)
        }
    }
}
