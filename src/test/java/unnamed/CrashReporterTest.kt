// The call engine's crash store: an uncaught exception is kept in the
// "HceCrash" preferences with its time, name and stack trace, and still reaches the handler that was there before.
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    @Test
    fun anUncaughtExceptionIsStoredAndPassedOn() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("HceCrash", Context.MODE_PRIVATE)
        val passedOn = mutableListOf<Throwable>()
        val reporter = CrashReporter({ _, e -> passedOn.add(e) }, prefs)
        val crash = IllegalStateException("camera closed")

        reporter.uncaughtException(Thread.currentThread(), crash)

        val stored = prefs.getStringSet("crash_key", null)!!.single().split("[###]")
        assertEquals("java.lang.IllegalStateException: camera closed", stored[1])
        assertTrue(stored[2].contains("CrashReporterTest.anUncaughtExceptionIsStoredAndPassedOn"))
        assertEquals(listOf<Throwable>(crash), passedOn)
    }
}
