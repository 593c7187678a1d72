// An A/B test's groups, from the API stand-in through the session's Retrofit: asked of the server
// once and kept for the session; a failed answer counts as "not in the test" and is not kept.
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.AbTestMemoryDataSource
import unnamed.ApiEndpointSetting
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class AbTestRepositoryTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theGroupsAreFetchedOnceAndAFailureIsNotKept() = runBlocking {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val useCase = GetSelfieVerificationP3EnabledUseCase(
            AbTestRepository(
                AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), module.provideExceptionMapper()),
                AbTestMemoryDataSource(),
            )
        )
        server.state.abTests["TNS-2394"] = mapOf("treatment" to true)

        // Nobody is signed in: the server refuses.
        assertEquals(false, useCase.isEnabled())

        server.state.signIn("Hanako", "female", "1995-04-01")
        assertEquals(true, useCase.isEnabled())

        server.state.abTests["TNS-2394"] = mapOf("treatment" to false)
        assertEquals(true, useCase.isEnabled())
    }
}
