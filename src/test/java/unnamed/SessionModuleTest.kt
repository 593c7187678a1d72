// The launch routing's gates over HTTP: the session's Retrofit, pointed by the setting at the API
// stand-in on this machine, carries the stand-in's answers through the app's clients, repositories
// and use case (the version gate, the consents that block the launch, the freeze gate).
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

/**
 * Starts an ApiStandIn for each test instance and stops it after each test. Each test builds a
 * SessionModule from the first environment of ApiEndpointSetting and a plain OkHttpClient. The
 * Retrofit that the module provides is fed into the module's clients and repositories. The tests
 * then change server.state between calls, and the answers that follow show each call reads the
 * server at the time it is made rather than a stored value.
 */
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

        // A version that is neither available nor latest turns the same use case to a forced
        // update on the next call.
        server.state.nativeVersion = ApiStandIn.NativeVersion(available = false, latest = false, storeVersion = "2.0.0")
        assertEquals(true, useCase.isForceUpdateRequired().getOrThrow())
    }

    @Test
    fun aConsentThatCantBeAcceptedSilentlyBlocksTheLaunchUntilAcceptedAndAFrozenAccountIsSeen() = runBlocking {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val consents = module.provideUserConsentRepository(retrofit, module.provideExceptionMapper())
        val freeze = module.provideFreezeRepository(retrofit, module.provideExceptionMapper())
        server.state.signIn("Aki", "female", "1995-04-01")
        // The consents are added as id 2 then id 1, yet the result lists them as 1, 2.
        server.state.consents += ApiStandIn.Consent(2, "Privacy policy", "https://example.invalid/privacy", "launch")
        server.state.consents += ApiStandIn.Consent(1, "Terms", "https://example.invalid/terms", "launch", canSilentConsent = true)

        val pending = consents.getByRequired("launch").getOrThrow()
        assertEquals(listOf(1, 2), pending.consents.map { it.id })
        // Only consent 1 can be accepted silently, so the pending set as a whole cannot.
        assertEquals(false, pending.allCanSilentConsent)

        consents.post(listOf(2)).getOrThrow()
        // After consent 2 is posted, the one still pending can be accepted silently, so the flag
        // turns true.
        assertEquals(true, consents.getByRequired("launch").getOrThrow().allCanSilentConsent)

        assertEquals(false, freeze.getStatus().getOrThrow().value)
        server.state.frozen = true
        // The freeze status follows server.state.frozen on each call.
        assertEquals(true, freeze.getStatus().getOrThrow().value)
    }
}
