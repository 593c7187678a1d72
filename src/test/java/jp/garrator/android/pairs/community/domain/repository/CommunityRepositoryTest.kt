// The community repository over CommunityClient and the API stand-in: a community the server
// doesn't know comes back as the server's PairsError (through ErrorHandler) and caches nothing; a
// fetched one is cached, and getCommunity serves it from memory afterwards. Leaving a joined community
// (DELETE community_user/{id}) stores it as not joined.
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.community.data.CommunityMemoryDataSource
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import jp.garrator.android.pairs.community.data.CommunityPartnerMemoryDataSource
import jp.garrator.android.pairs.community.data.CommunityUserClient
import unnamed.PartnerDataSource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.LegacyClient
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class CommunityRepositoryTest {
    /**
     * JUnit makes a fresh instance for each test, so each test starts its own server with empty
     * state; close stops it.
     */
    private val server = ApiStandIn().start()
    /**
     * The repository and the assertions share this cache, so the tests can read what the
     * repository stored.
     */
    private val memory = CommunityMemoryDataSource()

    private val repository = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        // A single ErrorHandler serves both CommunityClient and the PhotoClient inside
        // LegacyClient.
        val errors = ErrorHandler()
        CommunityRepository(
            memory,
            CommunityClient(
                errors,
                retrofit.create(CommunityClient.CommunityApi::class.java),
                retrofit.create(CommunityClient.LegacyCommunityApi::class.java),
                retrofit.create(CommunityClient.ReactiveCommunityApi::class.java),
                LegacyClient(PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errors), retrofit.create(LegacyClient.BadgeApi::class.java)),
            ),
        )
    }

    @After
    fun close() {
        server.stop()
    }

    @Test
    fun aFailedFetchIsTheServersErrorAndAFetchedCommunityIsServedFromMemory() = runBlocking {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // An unknown id 7 must come back as exactly this PairsError: codes 404 and 404 with the
        // server's message.
        assertEquals(PairsError(404, 404, "no community 7"), repository.fetchCommunity(7).exceptionOrNull())
        // The failed fetch left nothing in the cache.
        assertNull(memory.observeCommunityOrNull(7).first())

        server.state.communities += ApiStandIn.Community(7, "Cats", participants = 12)
        assertEquals("Cats", repository.fetchCommunity(7).getOrThrow().name)
        // Served from memory now: the server no longer knows the community.
        server.state.communities.clear()
        // The participant count of 12 comes from the earlier fetch's cache, since the server's
        // list is now empty.
        assertEquals(12, repository.getCommunity(7).getOrThrow().participants)
    }

    @Test
    fun leavingAJoinedCommunityStoresItAsNotJoined() = runBlocking {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.communities += ApiStandIn.Community(7, "Cats", participants = 12)
        // The server counts community 7 as joined before the leave.
        server.state.communityTop.joined += 7L
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        // CommunityUserRepository shares the repository and its cache, and its PartnerDataSource
        // proxy throws on any call with the method's name, so leaving must not touch partners.
        val users = CommunityUserRepository(
            CommunityUserClient(
                retrofit.create(CommunityUserClient.CommunityUserApi::class.java),
                retrofit.create(CommunityUserClient.CommunityUserSearchApi::class.java),
                ErrorHandler(),
            ),
            repository,
            java.lang.reflect.Proxy.newProxyInstance(PartnerDataSource::class.java.classLoader, arrayOf(PartnerDataSource::class.java)) { _, method, _ -> error(method.name) } as PartnerDataSource,
            CommunityPartnerMemoryDataSource(kotlinx.coroutines.Dispatchers.IO),
        )

        val left = users.leave(7).getOrThrow()

        // The DELETE removed 7 from the server's joined list.
        assertEquals(listOf<Long>(), server.state.communityTop.joined)
        assertEquals(false, left.isJoin)
        // The cached copy of community 7 shows the same change as the returned one.
        assertEquals(false, memory.observeCommunityOrNull(7).first()!!.isJoin)
    }
}
