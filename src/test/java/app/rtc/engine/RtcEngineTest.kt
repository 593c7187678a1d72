// The engine's entry checks: before initialize has succeeded, the local audio toggle is refused
// with NOT_INITIALIZED on the caller's thread, and an initialize without a user token is answered on the main thread
// with EMPTY_TOKEN, through RtcEngine2's own queue (InitializeTask on the engine's thread).
package app.rtc.engine

import android.os.Looper
import io.hce.rtcengine.HceError
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CallCallback

@RunWith(RobolectricTestRunner::class)
class RtcEngineTest {
    @Test
    fun anInitializeWithoutTokenFailsAndTheEngineStaysUninitialized() {
        val refused = assertThrows(Exception::class.java) { RtcEngine2.enableLocalAudio() }
        assertEquals(HceError.Code.NOT_INITIALIZED.name, refused.message)

        val errors = LinkedBlockingQueue<HceError>()
        RtcEngine2.initialize(RuntimeEnvironment.getApplication(), "", object : CallCallback {
            override fun onSuccess() { throw AssertionError("initialized without a token") }
            override fun onError(error: HceError) { errors.add(error) }
        })
        var error: HceError? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            error = errors.poll(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(HceError.Code.EMPTY_TOKEN, error?.code)
        assertFalse(RtcEngine2.isInitialized)
    }
}
