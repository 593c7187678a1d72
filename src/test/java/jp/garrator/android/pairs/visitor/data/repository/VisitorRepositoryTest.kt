// The visitors' repository on the API stand-in: the first page replaces the visitors kept, a later
// page is added without repeating a partner, and a failed fetch keeps the list and count; a visit to
// a partner's profile leaves a footprint with its source (an unknown partner's fails).
package jp.garrator.android.pairs.visitor.data.repository

import android.content.Context
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import jp.garrator.android.pairs.visitor.data.client.VisitorRemoteDataSource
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
import unnamed.VisitorApi

/**
 * Builds a VisitorRepository on Retrofit clients and an in-memory Room database, with a
 * PartnerRepository and MasterRepository wired in. Two collaborators are replaced by reflective
 * proxies. Each test edits server.state (sign-in, partners, visit times), calls fetchPartners or
 * submitAction, and then reads what the repository kept through partnerListStream and countStream.
 * The server and the database belong to one test instance and are closed after each test.
 */
@RunWith(RobolectricTestRunner::class)
class VisitorRepositoryTest {
    /**
     * Started when the test instance is created, before the repository is built; stop() shuts it
     * down after the test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the DAOs run on the test thread inside runBlocking, which Room
     * would otherwise reject.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    private val repository = run {
        // Takes the first environment listed; the Retrofit instance and the exception mapper it
        // yields are shared by every client below.
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        val master = MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
            database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), master,
            fake<SearchConditionRepository2> { if (it == "observeSearchCondition") flowOf(SearchCondition()) else error(it) },
            fake<CommunityRepository3> { error(it) },
        )
        VisitorRepository(VisitorRemoteDataSource(retrofit.create(VisitorApi::class.java), errors), partners, master)
    }

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    /**
     * Builds a dynamic proxy for interface T in which every method returns answer(method name) and
     * the arguments are ignored; T must be an interface, or newProxyInstance throws.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun visit(id: String, at: ZonedDateTime) {
        // Each visitor is a woman of 30 named N plus the id; the visit time decides the order, and
        // the first test checks that the server returns the latest visit first.
        server.state.partners += ApiStandIn.Partner(id, "N$id", "F", 30)
        server.state.visitors.visitedAt[id] = at
    }

    /**
     * Takes the current value of partnerListStream once and reduces it to partner ids.
     */
    private fun kept() = runBlocking { repository.partnerListStream.first().map { it.partnerId } }

    @Test
    fun theFirstPageReplacesTheVisitorsAndALaterPageAddsOnlyNewOnes() = runBlocking {
        server.state.signIn("Taro", "M", "1994-04-01")
        val now = ZonedDateTime.now()
        visit("a", now.minusHours(2))
        visit("b", now.minusHours(1))
        // B visited one hour ago and A two hours ago, so the first page lists b before a, and the
        // count stream reports both.
        assertEquals(listOf("b", "a"), repository.fetchPartners(0).getOrThrow().map { it.partnerId })
        assertEquals(2, repository.countStream.first())

        // C visits: the page from offset 1 (B, A) repeats partners already kept, and adds nothing.
        visit("c", now)
        // No partner is added, but countStream still follows the server's total, which is now
        // three visitors.
        repository.fetchPartners(1).getOrThrow()
        assertEquals(listOf("b", "a"), kept())
        assertEquals(3, repository.countStream.first())

        // Offset 0 replaces the kept list outright, so c, the latest visit, now leads.
        repository.fetchPartners(0).getOrThrow()
        assertEquals(listOf("c", "b", "a"), kept())
    }

    @Test
    fun aFailedFetchKeepsTheVisitorsAndTheirCount() = runBlocking {
        server.state.signIn("Taro", "M", "1994-04-01")
        visit("a", ZonedDateTime.now())
        repository.fetchPartners(0).getOrThrow()

        // After sign-out the next fetch fails, so b's visit is never seen.
        server.state.signOut()
        visit("b", ZonedDateTime.now())
        assertTrue(repository.fetchPartners(0).isFailure)
        assertEquals(listOf("a"), kept())
        // Neither the list nor the count from the last successful fetch is cleared by the failure.
        assertEquals(1, repository.countStream.first())
    }

    @Test
    fun aVisitLeavesAFootprintWithItsSource() = runBlocking {
        server.state.signIn("Taro", "M", "1994-04-01")
        visit("a", ZonedDateTime.now())
        // The server records the source VISITOR_LIST as the string visitor::list, paired with the
        // partner id.
        assertTrue(repository.submitAction(CoreUserType.ID("a"), ActionSource(ActionSources.VISITOR_LIST)).isSuccess)
        // zz was never added as a partner, so this action fails and leaves no footprint; the
        // source may be null.
        assertTrue(repository.submitAction(CoreUserType.ID("zz"), null).isFailure)
        assertEquals(listOf("a" to "visitor::list"), server.state.visitors.footprints)
    }
}
