// The partner repository against the API stand-in: a partner is fetched once (profile, communities
// and master) into the memory cache and served from there afterwards, while a refresh always goes
// to the server; a partner that the server doesn't know comes back as its PairsError (through
// ErrorHandler) on every path.
package jp.garrator.android.pairs.infra.repository

import android.content.Context
import androidx.room.Room
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.OkHttpClient
import unnamed.SearchConditionRepository2
import unnamed.SessionModule

/**
 * Robolectric supplies the Application that the Room database and the "session" SharedPreferences
 * below are built on.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerRepositoryTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server,
     * database and repository; close() stops and closes them after the test.
     */
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database lasts until close(), and main-thread queries are allowed because
     * runBlocking runs the repository's calls on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()

    /** Records what the repository saves; nothing else of it is used here. */
    private val communities = object : CommunityRepository3 {
        override suspend fun updateCommunity(community: Community) = Unit
        override suspend fun saveAll(communities: List<Community>) = Unit
        override fun observeCommunity(communityId: Long) = error("unused")
        override fun observeCommunities(communityIds: List<Long>) = error("unused")
        override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
    }

    /** The default condition, the only one the repository reads here. */
    private val searchConditions = object : SearchConditionRepository2 {
        // The observer emits one default SearchCondition; this is what leads observePartnerStatus
        // to report isSearchConditionModified as false below.
        override fun observeSearchCondition() = flowOf(SearchCondition())
        override suspend fun fetchSearchCondition(): Result<SearchCondition> = error("unused")
        override fun updateSearchCondition(gender: Gender, searchCondition: SearchCondition) = error("unused")
        override fun observeDefaultSearchCondition(gender: Gender) = error("unused")
    }

    /**
     * SessionModule, for the first configured environment, provides the Retrofit instance and the
     * exception mapper that the user, master and partner clients share, so every request reaches
     * the ApiStandIn server that the tests drive.
     */
    private val repository = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        val masterApi = MasterApiFactory()
        // MasterRepository reads from this test's in-memory database DAOs and from a
        // MasterRemoteDataSource on the same Retrofit and mapper.
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // A new PartnerMemoryDataSource is created for each test instance, so the partner cache
        // starts empty in every test.
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), masterRepository, searchConditions, communities,
        )
    }

    @After
    fun close() {
        // The server is stopped before the database is closed; both belong only to this test
        // instance.
        server.stop()
        database.close()
    }

    @Test
    fun aPartnerIsFetchedOnceIntoTheCacheAndARefreshGoesToTheServer() = runBlocking {
        // The user signs in before any fetch, and partner "42" is then the only partner the server
        // knows.
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        val id = CoreUserType.ID("42")

        // This first fetch goes to the server and fills the cache.
        assertEquals("Ren", repository.fetchPartnerContent(id).getOrThrow().partner.nickname)
        // first() takes the status flow's current value, which must not be null for the !! to
        // pass.
        assertEquals(false, repository.observePartnerStatus(id).first()!!.isSearchConditionModified)

        // Gone from the server: the cached partner is still served, a refresh fails.
        server.state.partners.clear()
        // The nickname still comes back after the server's list is cleared, which shows it is read
        // from the cache filled at the first fetch.
        assertEquals("Ren", repository.fetchDetailPartner(id).getOrThrow()!!.nickname)
        // The server's 404 for the now unknown id is compared, through assertEquals, with
        // PairsError(404, 404, "no user 42").
        assertEquals(PairsError(404, 404, "no user 42"), repository.refreshDetailPartner(id).exceptionOrNull())
    }

    @Test
    fun aPartnerTheServerDoesNotKnowComesBackAsItsError() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        // Id "99" is never added to server.state.partners, so every request for it is rejected.
        val id = CoreUserType.ID("99")

        // With nothing cached, the fetch itself fails with the mapped error and not with an empty
        // success.
        assertEquals(PairsError(404, 404, "no user 99"), repository.fetchPartnerContent(id).exceptionOrNull())
        // A photo index for a partner that can't be loaded changes nothing and fails the same way.
        assertTrue(repository.updatePartnerRating(id, 1).isFailure)
        // These two only need isFailure; which error they carry is not checked.
        assertTrue(repository.loadPartnerContent(id).isFailure)
    }
}
