// The ICE servers' refresh: AuthTimer fetches the list from its supplier, hands it to its consumer
// and keeps it for the next refresh, which it schedules from the list's lifetime.
package app.call

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.Supplier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.IceConfig

@RunWith(RobolectricTestRunner::class)
class AuthTimerTest {

    @Test
    fun aRefreshHandsTheFetchedIceServersToTheConsumerAndKeepsThem() {
        val now = System.currentTimeMillis()
        val servers = listOf(
            IceConfig(listOf("stun:127.0.0.1:3478"), null, null, now, now + 600_000),
            IceConfig(listOf("turn:127.0.0.1:3478"), "turn-user", "turn-secret", now, now + 600_000),
        )
        val handed = LinkedBlockingQueue<List<IceConfig>>()
        val timer = AuthTimer(Supplier { servers }, Consumer { handed.add(it) })

        timer.postRefresh()

        assertEquals(servers, handed.poll(5, TimeUnit.SECONDS))
        val deadline = System.currentTimeMillis() + 5_000
        while (timer.getConfigs() == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(servers, timer.getConfigs())
        timer.cancelTimer()
    }
}
