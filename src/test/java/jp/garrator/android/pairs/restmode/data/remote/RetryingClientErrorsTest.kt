// The data sources that call through ClientType's retrying helper (runApiCatchingWithRetry, here
// with its default retry policy): an error answer from the API stand-in is not retried and comes
// back as the PairsError that the app's ErrorHandler (getErrorMapper) makes of it; and the identity
// verification review status falls back to Yet when its client fails.
package jp.garrator.android.pairs.restmode.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.identity_verification.freeze_user.data.api.IdentityVerificationClient
import jp.garrator.android.pairs.identity_verification.usecase.IdentityVerificationUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class RetryingClientErrorsTest {
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    @After
    fun stop() = server.stop()

    @Test
    fun anErrorAnswerIsMappedToThePairsErrorWithoutRetrying() = runBlocking {
        val restMode = RestModeSettingRemoteDataSource(
            ErrorHandler(), retrofit.create(RestModeSettingRemoteDataSource.UserRestModeApi::class.java),
        )
        assertEquals(PairsError(401, 401, "not signed in"), restMode.update(true).exceptionOrNull())
        assertEquals(PairsError(401, 401, "not signed in"), restMode.fetch().exceptionOrNull())
    }

    @Test
    fun aFailedReviewStatusReadsAsYet() = runBlocking {
        val client = IdentityVerificationClient(environment, retrofit.create(IdentityVerificationClient.Api::class.java), ErrorHandler())
        assertEquals(IdentityVerificationReviewStatusType.Yet, IdentityVerificationUseCase(client).fetchReviewStatus().status)
    }
}
