// The way into a partner's profile from a notification (GatewayPartnerProfileViewModel): the partner is
// loaded from the API stand-in through the partner repository before the profile opens, and a partner
// that can't be loaded opens nothing.
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.os.Looper
import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SearchConditionRepository2
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class GatewayPartnerProfileViewModelTest {
    /**
     * Started per test instance; close() stops it.
     */
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because Robolectric runs DAO work on the test's thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Keeps the module, Retrofit and stubs local to building the repository.
     */
    private val partners = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        // The session module's exception mapper, shared by the master data source and the user
        // client.
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE)),
            database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // Community writes are discarded, and any community read throws "unused", which fails the
        // test if the load needs one.
        val communities = object : CommunityRepository3 {
            override suspend fun updateCommunity(community: Community) = Unit
            override suspend fun saveAll(communities: List<Community>) = Unit
            override fun observeCommunity(communityId: Long) = error("unused")
            override fun observeCommunities(communityIds: List<Long>) = error("unused")
            override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
        }
        // Observing gives a default SearchCondition; every other call throws.
        val searchConditions = object : SearchConditionRepository2 {
            override fun observeSearchCondition() = flowOf(SearchCondition())
            override suspend fun fetchSearchCondition(): Result<SearchCondition> = error("unused")
            override fun updateSearchCondition(gender: Gender, searchCondition: SearchCondition) = error("unused")
            override fun observeDefaultSearchCondition(gender: Gender) = error("unused")
        }
        // Combines the legacy and current user clients with the in-memory partner cache and the
        // master data.
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), masterRepository, searchConditions, communities,
        )
    }

    // A notification's way in doesn't read the signed-in user.
    private val me = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * Runs after each test.
     */
    @After
    fun close() {
        server.stop()
        // Closes the in-memory database, which discards its data.
        database.close()
    }

    /**
     * The partner id arrives wrapped as CoreUserType.ID in a notification source; the same
     * repository goes to both the action creator and the view model.
     */
    private fun gateway(partnerId: String) = GatewayPartnerProfileViewModel(
        application, GatewayPartnerProfileSource.Notification(CoreUserType.ID(partnerId)), PartnerActionCreator(partners, me), partners,
    )

    /**
     * Always a fixed 50 rounds of 20 ms plus looper runs, with no early exit, so both loads have
     * about a second to finish.
     */
    private fun idle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aNotifiedPartnerIsLoadedBeforeTheProfileOpensAndAnUnknownOneOpensNothing() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)

        // Both are created before idling, so their loads run together.
        val known = gateway("42")
        val unknown = gateway("99")
        idle()

        assertEquals("42", known.partner.value!!.id)
        assertEquals("Ren", known.partner.value!!.nickname)
        assertNull(unknown.partner.value)
    }
}
