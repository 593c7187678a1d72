/*
 * Keeps ICE configuration fresh. Each refresh pulls a list from the supplier, hands it to the
 * consumer and schedules the next refresh from the new list, forming a self-renewing chain until
 * cancelled.
 */
package app.call

import app.rtc.engine.HceEngineException
import app.rtc.engine.HceThreads
import unnamed.IceConfig
import unnamed.Logger2
import java.util.function.Consumer
import java.util.function.Supplier
import java.util.concurrent.ScheduledFuture

class AuthTimer(
    private val endpointConfigRepo: Supplier<List<IceConfig>>,
    private val iceConfigRepo: Consumer<List<IceConfig>>) {

    private var timer: ScheduledFuture<*>? = null
    private var configs: List<IceConfig>? = null

    fun cancelTimer() {
        timer?.cancel(true)
    }

    fun scheduleAuthTimer(configs: List<IceConfig>?) {
        this.configs = configs

        cancelTimer()
        // The lifetime comes from the second config entry, or is 60000 ms when there is no list;
        // for example 1,800,000 ms gives a delay of 1,740,000 ms, 7,200,000 ms is capped at
        // 3,600,000 and 90,000 ms rises to 60,000.
        val authExpiration = configs?.let{ configs[1].expiredAt - configs[1].createdAt } ?: 60000L
        Logger2.info("startAuthTimer $authExpiration")

        // Refresh one minute before expiry, at most one hour and at least one minute ahead
        val authTimerDelay = (authExpiration - 60000L).let { delay ->
            return@let if (delay > 3600000L) 3600000L else delay
        }.let { delay ->
            if (delay < 60000L) 60000L else delay
        }

        timer = HceThreads.schedule({
            try {
                refreshConfig()
            } catch (ex: HceEngineException) {
                Logger2.debug(ex.message)
                scheduleAuthTimer(null)
                this.configs = configs
            }
        }, authTimerDelay)
    }

    fun postRefresh() {
        HceThreads.runOnRtcThread { refreshConfig() }
    }

    fun getConfigs(): List<IceConfig>? = configs

    private fun refreshConfig() {
        val newConfig = endpointConfigRepo.get()
        iceConfigRepo.accept(newConfig)
        scheduleAuthTimer(newConfig)
    }
}
