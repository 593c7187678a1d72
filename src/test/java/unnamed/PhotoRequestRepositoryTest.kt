// The partner profile's photo request on the API stand-in: a request for a known partner is recorded and answers
// that partner; one for an unknown partner fails.
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class PhotoRequestRepositoryTest {
    private val server = ApiStandIn().start()

    private val repository = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        PhotoRequestRepository2(retrofit.create(PhotoRequestRepository2.PhotoRequestService::class.java))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aPhotoRequestIsRecordedAndAnUnknownPartnersFails() {
        server.state.signIn("Taro", "M", "1994-04-01")
        server.state.partners += ApiStandIn.Partner("a", "Hanako", "F", 30)
        val partner = repository.requestPhoto("a").blockingFirst()
        assertEquals("a" to "Hanako", partner.id to partner.nickname)
        assertTrue(runCatching { repository.requestPhoto("zz").blockingFirst() }.isFailure)
        assertEquals(listOf("a"), server.state.photoRequests.asked)
    }
}
