// The launch routing's version gate over HTTP: the session's Retrofit, pointed by the setting at the
// API stand-in on this machine, carries the stand-in's answer through the app's client and use case.
package unnamed

import jp.garrator.android.pairs.system.domain.repository.NativeVersionRepository
import jp.garrator.android.pairs.system.domain.usecase.NativeVersionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class SessionModuleTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theVersionGateReadsTheServerThroughTheSessionsApiClient() = runBlocking {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val useCase = NativeVersionUseCase(
            NativeVersionRepository(module.provideNativeVersionClient(retrofit, module.provideExceptionMapper()))
        )
        assertEquals(server.baseUrl, retrofit.baseUrl().toString())
        assertEquals(false, useCase.isForceUpdateRequired().getOrThrow())

        server.state.nativeVersion = ApiStandIn.NativeVersion(available = false, latest = false, storeVersion = "2.0.0")
        assertEquals(true, useCase.isForceUpdateRequired().getOrThrow())
    }
}
