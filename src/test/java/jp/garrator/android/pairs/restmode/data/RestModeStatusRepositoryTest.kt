// The rest mode status (RestModeStatusRepository) over the signed-in user's repository and the API
// stand-in: in Japan it is the user's rest_mode_active_status, read as a result and as a stream, and
// a failed reload stays the server's error; in Korea, where the feature is off, it is false without
// asking the server.
package jp.garrator.android.pairs.restmode.data

import android.content.Context
import androidx.room.Room
import com.mixpanel.android.mpmetrics.MixpanelAPI
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AuthRepository
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.ErrorHandler
import unnamed.MeStateHolder
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.UtmCampaignStore

@RunWith(RobolectricTestRunner::class)
class RestModeStatusRepositoryTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because Room calls may come from the test thread inside
     * runBlocking; the in-memory databases exist only for this test instance.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(application, StampDatabase::class.java).allowMainThreadQueries().build()

    /**
     * MeRepository needs a community repository: writes here do nothing, and any read throws, so a
     * read reaching it fails the test.
     */
    private val communities = object : CommunityRepository3 {
        override suspend fun updateCommunity(community: Community) = Unit
        override suspend fun saveAll(communities: List<Community>) = Unit
        override fun observeCommunity(communityId: Long) = error("unused")
        override fun observeCommunities(communityIds: List<Long>) = error("unused")
        override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
    }

    /**
     * Every client shares one Retrofit instance, one ErrorHandler and one campaign store, so the
     * errors they map have the same form.
     */
    private val meRepository = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = ErrorHandler()
        val utmCampaigns = UtmCampaignStore()
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        val masterApi = MasterApiFactory()
        // The master repository uses DAOs from the same in-memory database that MeRepository gets.
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        MeRepository(
            LegacyMeClientV1(
                application, retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java),
                retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java), utmCampaigns, errors,
            ),
            MeClientV1(application, retrofit.create(MeClientV1.MeApi::class.java), utmCampaigns, errors),
            AuthRepository(
                application, retrofit.create(AuthRepository.AuthApi::class.java),
                retrofit.create(AuthRepository.RegistrationApi::class.java), errors,
            ),
            MeClientV2(application, retrofit.create(MeClientV2.MeApi::class.java), MixpanelAPI.getInstance(application, "test", false), errors),
            database.meDao(), database.desiredProfileMasterDao(), database, stampDatabase, preference, masterRepository,
            MeStateHolder(), communities, MeDeviceClientV2(retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java), errors),
            Dispatchers.IO,
        )
    }

    /**
     * Picks the first listed environment of the given region; if no environment has that region,
     * first throws NoSuchElementException.
     */
    private fun environment(region: Region) = ApiEndpointSetting.environments().first { it.region == region }

    @After
    fun close() {
        server.stop()
        database.close()
        stampDatabase.close()
    }

    @Test
    fun japanReadsTheUsersRestModeAndKoreaIsAlwaysOff() = runBlocking {
        val japan = RestModeStatusRepository(meRepository, environment(Region.Japan))
        assertEquals(PairsError(401, 401, "not signed in"), japan.fetchEnabled().exceptionOrNull())

        server.state.signIn("Hanako", "F", "1995-04-01").restModeActive = true
        assertEquals(true, japan.fetchEnabled().getOrThrow())
        // enabledState's first emission is read after the fetch, so it reflects the value that
        // fetch loaded.
        assertEquals(true, japan.enabledState.first())

        // The server no longer knows the user: Korea answers without asking it.
        server.state.signOut()
        val korea = RestModeStatusRepository(meRepository, environment(Region.Korea))
        assertEquals(false, korea.fetchEnabled().getOrThrow())
        assertEquals(false, korea.enabledState.first())
    }
}
