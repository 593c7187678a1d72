// The incoming tab's list of who liked me, as far as it is in the build: the app's like client asks
// the API stand-in for the likes from partners and reads the partners who liked the signed-in user
// and have no answer yet, newest like first, with the total count.
package jp.garrator.android.pairs.infra.api.client

import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class UserLikeClientTest {
    private val server = ApiStandIn().start()

    private val client = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        UserLikeClient(
            module.provideRetrofit(OkHttpClient()).create(UserLikeClient.UserLikeService::class.java),
            module.provideExceptionMapper(),
        )
    }

    @After
    fun close() = server.stop()

    @Test
    fun thePartnersWhoLikedMeAndAwaitAnAnswerComeNewestFirst() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        val now = ZonedDateTime.now()
        server.state.partners += listOf(
            ApiStandIn.Partner("1", "Ren", "M", 31, likedMeAt = now.minusDays(1)),
            ApiStandIn.Partner("2", "Sou", "M", 29, likedMeAt = now),
            ApiStandIn.Partner("3", "Kai", "M", 33),
            ApiStandIn.Partner("4", "Jun", "M", 35, likedMeAt = now, noped = true),
        )

        val page = client.fetchUserLikeFromPartnerForSwipe(0, 20, true).getOrThrow()

        assertEquals(listOf("Sou", "Ren"), page.instances.map { it.toDetailPartner().nickname })
        assertEquals(2, page.total)
    }
}
