// The message screen's top banner, from the API stand-in: a banner answer maps to the domain
// banner, no banner is a successful null, and a refused call stays a failure.
package jp.garrator.android.pairs.inappcom.domain.repository

import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.ImageBanner
import unnamed.InAppMessageApi
import unnamed.OkHttpClient
import unnamed.ProfileState
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class InAppMessageRepositoryTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theMessagingTopBannerMapsToTheDomainBanner() = runBlocking {
        // The repository is built as the app builds it: the session module's Retrofit feeds the
        // remote data source with its error handler and retry policy.
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        val repository = InAppMessageRepository(
            InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())
        )
        server.state.signIn("Hanako", "female", "1995-04-01")
        // Signed in with no banner set, the call succeeds with null. getOrThrow would throw if it
        // had failed.
        assertNull(repository.fetchMessagingTopBanner().getOrThrow())

        server.state.messagingTopBanner = buildJsonObject {
            put("id", "b1")
            put("image", buildJsonObject { put("url", "https://example.test/b1.png"); put("width", 1200); put("height", 400) })
            put("deeplink", "pairs://campaign/1")
            put("code", "spring")
            put("is_count_banner_impression", true)
        }
        // The JSON's id "b1", code "spring", deeplink and is_count_banner_impression true map in
        // that order. The nested image's url, 1200 and 400 map into ImageBanner.
        assertEquals(
            ProfileState.Banner("b1", "spring", "pairs://campaign/1", true, ImageBanner("https://example.test/b1.png", 1200, 400)),
            repository.fetchMessagingTopBanner().getOrThrow()
        )

        server.state.signOut()
        // isFailure checks the result without throwing, so the signed-out call is asserted as a
        // failure.
        assertTrue(repository.fetchMessagingTopBanner().isFailure)
    }
}
