// The launch gate's forced-update check, from the server's version answer through client,
// repository and use case.
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.system.data.NativeVersionClient
import jp.garrator.android.pairs.system.domain.repository.NativeVersionRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ChatService2
import unnamed.ErrorHandler
import unnamed.LegacyVersionService
import unnamed.NativeVersionResponse

/**
 * Robolectric runs this class, so Android framework classes that the client or the error handler
 * may reach are available on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class NativeVersionUseCaseTest {
    /**
     * Builds the whole chain over stub services: the stubbed getNativeVersion returns or throws
     * whatever the given lambda does. The empty object for LegacyVersionService compiles only
     * because that interface has no abstract members.
     */
    private fun useCase(answer: () -> NativeVersionResponse) = NativeVersionUseCase(
        NativeVersionRepository(
            NativeVersionClient(
                object : ChatService2 {
                    // The lambda runs on every call, so a lambda that throws stands in for a
                    // failed request at the service layer.
                    override suspend fun getNativeVersion() = answer()
                },
                object : LegacyVersionService {},
                ErrorHandler(),
            )
        )
    )

    @Test
    fun anUpdateIsForcedOnlyWhenTheVersionIsNeitherLatestNorAvailable() = runBlocking {
        // With (0, 0) neither of the first two numbers is 1, so the update is forced. Setting
        // either one to 1, as in the next two lines, lifts it.
        assertEquals(true, useCase { NativeVersionResponse(0, 0, "9.0") }.isForceUpdateRequired().getOrThrow())
        assertEquals(false, useCase { NativeVersionResponse(1, 0, "9.0") }.isForceUpdateRequired().getOrThrow())
        assertEquals(false, useCase { NativeVersionResponse(0, 1, "9.0") }.isForceUpdateRequired().getOrThrow())
        // Only 1 counts as a yes.
        assertEquals(true, useCase { NativeVersionResponse(2, 2, "9.0") }.isForceUpdateRequired().getOrThrow())
    }

    @Test
    fun aServerErrorComesBackAsAFailureWithTheServersCode() = runBlocking {
        // The body carries the server's own code, 1001, apart from the HTTP status 503.
        val body = """{"code": 1001, "message": "maintenance"}""".toResponseBody()
        // The type argument of Response.error does not matter here, because the response is only
        // wrapped in the thrown exception.
        val result = useCase { throw HttpException(Response.error<Unit>(503, body)) }.isForceUpdateRequired()
        val error = result.exceptionOrNull()
        // The failure comes back inside the Result rather than being thrown. Its PairsError
        // carries the body's 1001, not the HTTP status 503.
        assertTrue(error is PairsError)
        assertEquals(1001, (error as PairsError).errorCode)
    }
}
