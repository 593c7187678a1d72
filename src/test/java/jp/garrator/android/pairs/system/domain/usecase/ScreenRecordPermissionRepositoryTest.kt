// The screen recording permission, from the API stand-in: the stream stays silent until a fetch
// succeeds, and a failed fetch leaves the last known permission in place.
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.system.data.UserScreenRecordPermissionClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.ScreenRecordPermissionService
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class ScreenRecordPermissionRepositoryTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theStreamFollowsOnlySuccessfulFetches() = runBlocking {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        val repository = ScreenRecordPermissionRepository(
            UserScreenRecordPermissionClient(retrofit.create(ScreenRecordPermissionService::class.java), ErrorHandler())
        )
        // withTimeoutOrNull gives null when no value arrives within 200 ms, which shows that the
        // stream emits nothing before the first fetch.
        assertEquals(null, withTimeoutOrNull(200) { repository.stream().first() })

        server.state.signIn("Hanako", "female", "1995-04-01")
        server.state.screenRecordAllowed = true
        // getOrThrow fails the test at this point if the fetch itself fails, which keeps the
        // stream check that follows meaningful.
        repository.getStatus().getOrThrow()
        assertEquals(true, repository.stream().first().value)

        // Once signed out, the server refuses the next fetch.
        server.state.signOut()
        assertTrue(repository.getStatus().isFailure)
        // The stream still gives true after the failed fetch.
        assertEquals(true, repository.stream().first().value)
    }
}
