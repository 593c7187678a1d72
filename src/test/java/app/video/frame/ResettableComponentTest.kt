// The call stack's log shipping: the release build's trees (HceLogConfig) send the log's lines
// to the event gateway that the RTC REST API's configs name, once the reporting identity is set; a refused
// credential is refreshed from the configs, and the next lines go out again.
package app.video.frame

import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import java.util.function.Function
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.rtc.RtcApiStandIn
import unnamed.ApiClient
import unnamed.Logger2
import unnamed.ServiceUrls

@RunWith(RobolectricTestRunner::class)
class ResettableComponentTest {

    private val server = RtcApiStandIn().apply { start() }

    @After
    fun stop() {
        Logger2.trees().forEach { (it as? ResettableComponent)?.cancelRefresh() }
        Logger2.clear()
        EventReportParams.reset()
        server.stop()
    }

    private fun shipped(log: String): JsonObject? {
        val until = System.currentTimeMillis() + 6_000
        while (System.currentTimeMillis() < until) {
            server.state.events.firstOrNull { it.getAsJsonObject("event_params")?.get("log")?.asString == log }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theLogsLinesReachTheEventGatewayWithTheReportingIdentity() {
        server.state.users["token-a"] = RtcApiStandIn.User("u-a", "app-1", "SFU")
        ServiceUrls.setBaseUrl(server.baseUrl)
        val api = ApiClient("token-a", null)
        val configs = api.fetchEndpointConfigs()
        HceLogConfig.applyMode(HceLogConfig.BuildMode.RELEASE)
        for (target in Logger2.targets()) {
            if (target is ResettableComponent) {
                target.setConfigProvider(Function { fields -> api.fetchEndpointConfigs(fields) })
                target.setServerUrl(configs.eventGateway.url)
                target.applyGatewayConfig(configs.eventGateway)
            }
        }

        // No app id nor service code yet: the line is dropped.
        Logger2.warn("before the identity")
        EventReportParams.initialize(RuntimeEnvironment.getApplication(), "u-a", "app-1", "1.4.0", EventReportParams.SdkType.CALL)
        EventReportParams.setServiceCode(configs.eventGateway.serviceCode)
        Logger2.warn("joined the room")

        val event = shipped("joined the room") ?: throw AssertionError("no event shipped")
        assertEquals("dev_info", event.get("event_type").asString)
        assertEquals("app-1", event.get("app_id").asString)
        assertEquals("u-a", event.get("user_id").asString)
        assertTrue(server.state.events.none { it.getAsJsonObject("event_params")?.get("log")?.asString == "before the identity" })

        // The gateway's credential changes: the refused line is lost, the credential is fetched again from the configs.
        server.state.eventGatewayCredential = "rotated-credential"
        Logger2.warn("refused")
        Thread.sleep(2_500)
        // A line logged while the refused send is still refreshing waits for the next log call: log it again until out.
        var refreshed: JsonObject? = null
        repeat(4) {
            if (refreshed == null) {
                Logger2.warn("after the refresh")
                refreshed = shipped("after the refresh")
            }
        }
        assertEquals("EPIC", refreshed?.get("service_code")?.asString)
    }
}
