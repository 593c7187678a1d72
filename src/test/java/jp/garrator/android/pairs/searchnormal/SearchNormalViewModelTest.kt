// The home tab's normal search (SearchNormalViewModel over SearchNormalRepository, its remote and
// memory sources, the partner repository and the user's search condition and sort, against the
// API stand-in): the partners that the saved condition lets through show; the next page comes with
// the previous page's search key, and a changed sort order marks the island; a failed search shows
// the error, not an empty list.
package jp.garrator.android.pairs.searchnormal

import android.content.Context
import android.os.Looper
import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionPresetItemsMemoryDataSource
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.searchnormal.data.memory.SearchNormalMemoryDataSource
import jp.garrator.android.pairs.searchnormal.data.remote.SearchNormalRemoteDataSource
import jp.garrator.android.pairs.searchnormal.domain.repository.SearchNormalRepository
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.ContentState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalViewModel
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AnalyticsListener
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.InAppMessageApi
import unnamed.MeRepository2
import unnamed.OkHttpClient
import unnamed.PartnerRepository4
import unnamed.ProfileRepository
import unnamed.SearchConditionApi
import unnamed.SearchConditionMaster
import unnamed.SearchConditionMemoryDataSource
import unnamed.SearchConditionRepository2
import unnamed.SearchNormalService
import unnamed.SessionModule

/**
 * Robolectric supplies the application context for Room, the shared preferences and the main
 * looper.
 */
@RunWith(RobolectricTestRunner::class)
class SearchNormalViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started here
     * and stopped in stop.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database holds the seeded search condition masters and whatever the master
     * repository writes; main-thread queries are allowed because the seeding below runs on the
     * test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Parent job of every UI-state collector that shown starts; cancelling it in stop ends them
     * all.
     */
    private val collecting = Job()
    /**
     * Five age masters, for 20, 25, 30, 35 and 40, each with its id, label and value equal to the
     * age. So ages[0] is 20 and ages[2] is 30.
     */
    private val ages = (20L..40L step 5).map { SearchConditionAgeMaster(it, "$it", it) }

    @After
    fun stop() {
        collecting.cancel()
        server.stop()
        database.close()
    }

    /**
     * Builds a dynamic proxy for the interface T that answers every method call with answer
     * applied to the method's name. The default answer throws and names the method, so an
     * unexpected call fails the test. Written as fake<X> { }, it returns Unit for any call. Proxy
     * only implements interfaces, so T must be one.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The user's profile, decoded from a JSON literal with unknown keys ignored and then mapped
     * through toMeSchema and toMe. The faked MeRepository2 emits it from observeMe.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * Every client below calls through this Retrofit, built for the first listed endpoint
     * environment.
     */
    private val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
    /**
     * The session preference is shared by the sort type repository and the master repository.
     */
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
    /**
     * Its profile and me repositories are default fakes that throw when called, so these tests
     * pass only while applying and reading the sort doesn't use them.
     */
    private val sortTypes = SearchSortTypeRepository(preference, fake<ProfileRepository>(), fake<MeRepository2>())
    /** The session's cached condition, as the condition screen leaves it (the fetch's master and user calls are not faked). */
    private val conditionMemory = SearchConditionMemoryDataSource()
    /**
     * Seeds the master DAO with the age masters only, leaving every other master list empty. It
     * then builds the real condition repository on the condition client, the cached condition and
     * that DAO.
     */
    private val conditions = run {
        // emptyList<Nothing>() fits every list parameter whatever its element type, because List
        // is covariant.
        val e = emptyList<Nothing>()
        database.searchConditionMasterDao().applySearchConditionMaster(
            SearchConditionMaster(ages, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e)
        )
        SearchConditionRepository(
            fake<ProfileRepository>(), fake<MeRepository2>(),
            SearchConditionClient(ErrorHandler(), retrofit.create(SearchConditionApi::class.java)),
            conditionMemory, SearchConditionPresetItemsMemoryDataSource(), database.searchConditionMasterDao(),
        )
    }

    /**
     * Lazy, so the view model is built on the first call to shown, after each test has set up the
     * server and the cached condition.
     */
    private val viewModel by lazy {
        val errors = ErrorHandler()
        val masterApi = MasterApiFactory()
        // The real partner repository on the user clients and master repository. Its condition
        // repository is a default fake that throws, and its community repository answers Unit to
        // any call.
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            MasterRepository(
                database, BuildConfigProvider(app),
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
                preference,
                database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            ),
            fake<SearchConditionRepository2>(),
            fake<CommunityRepository3> { },
        )
        // The search repository runs on Dispatchers.Default, so results arrive off the main
        // thread. The event and analytics fakes accept any call. The me fake answers observeMe
        // with the decoded profile and throws for any other method.
        SearchNormalViewModel(
            SearchNormalRepository(
                SearchNormalRemoteDataSource(retrofit.create(SearchNormalService::class.java), errors),
                SearchNormalMemoryDataSource(), partners, fake<PartnerRepository4>(), sortTypes, Dispatchers.Default,
            ),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
            fake<EventController> { }, fake<AnalyticsListener> { },
            conditions, sortTypes,
            fake<MeRepository2> { if (it == "observeMe") flowOf(me) else error(it) },
        )
    }

    /**
     * Shows the list, as the home tab does, and waits until no load runs and the list or the error
     * shows (an empty result may show for a moment before the loaded sections reach the state).
     */
    private fun shown(until: (SearchNormalUiState) -> Boolean = { it.isProgressIdle() && (it.content is ContentState.ContentIdeal || it.content == ContentState.ContentError) }): SearchNormalUiState {
        // Subscribes to the UI state under collecting, as the home tab does. Each call to shown
        // adds one more collector, and all of them end in stop.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.getUiState().collect {} }
        // Up to 1000 rounds: run the queued main-looper work, test the state, then sleep 10 ms so
        // work on Default can go on. That is at least 10 s of wall time. If until never holds, the
        // last state is returned and the caller's assertions fail.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(viewModel.getUiState().value)) return viewModel.getUiState().value
            Thread.sleep(10)
        }
        return viewModel.getUiState().value
    }

    /**
     * Casts the content to ContentIdeal and each section to PartnerSection. Any other content or
     * section kind fails here with a ClassCastException.
     */
    private fun SearchNormalUiState.partnerIds() =
        (content as ContentState.ContentIdeal).sections.map { (it as SearchNormalUiState.Section.PartnerSection).state.id.value }

    /**
     * Ids count up from 41 by index, with names P0, P1 and so on, all female. For example,
     * addPartners(28, 45) adds partner 41 aged 28 and partner 42 aged 45.
     */
    private fun addPartners(vararg ages: Int) = ages.forEachIndexed { i, age ->
        server.state.partners += ApiStandIn.Partner("${41 + i}", "P$i", "F", age)
    }

    @Test
    fun thePartnersThatTheSavedConditionLetsThroughShow() {
        server.state.signIn("Aki", "M", "1994-04-01")
        // Partners 41 to 44, aged 28, 45, 22 and 33.
        addPartners(28, 45, 22, 33)
        // Ages 20 to 30, from ages[0] and ages[2]. Only 41 (28) and 43 (22) fall inside; 42 (45)
        // and 44 (33) do not.
        val condition = SearchCondition(
            ageLower = SearchConditionMasterSelection(ages[0], MasterValueType.Normal),
            ageHigher = SearchConditionMasterSelection(ages[2], MasterValueType.Normal),
        )
        // Saves the condition for a male user, waits for the first result and caches it, as the
        // condition screen does.
        conditionMemory.put(conditions.updateSearchCondition(Gender.Male, condition).blockingFirst())

        val state = shown()

        assertEquals(listOf("41", "43"), state.partnerIds())
        // The island shows that the search is filtered and that the sort is still the default.
        assertEquals(true, state.island?.isFiltered)
        assertEquals(false, state.island?.isChangedSortType)
    }

    @Test
    fun theNextPageComesWithThePreviousPagesKeyAndASortChangeMarksTheIsland() {
        server.state.signIn("Aki", "M", "1994-04-01")
        // Twelve partners, all aged 25, with ids 41 to 52.
        addPartners(*IntArray(12) { 25 })
        // A condition with no filters, so all twelve pass.
        conditionMemory.put(SearchCondition())
        // The sort is changed before the view model exists; applySortId's Result holds true when
        // the change is accepted.
        assertEquals(true, runBlocking { sortTypes.applySortId(3) }.getOrThrow())
        // The first page holds ten of the twelve partners.
        assertEquals(10, shown().partnerIds().size)

        viewModel.pagingSections()
        // Waits for all twelve sections, because an idle state can still show only the first ten.
        val state = shown { it.isProgressIdle() && (it.content as? ContentState.ContentIdeal)?.sections?.size == 12 }

        // The second page follows the first in order, with no gap or repeat.
        assertEquals((41..52).map { "$it" }, state.partnerIds())
        // The sort change made before the first load still marks the island after paging.
        assertEquals(true, state.island?.isChangedSortType)
    }

    @Test
    fun aFailedSearchShowsTheErrorNotAnEmptyList() {
        // Nobody is signed in: the stand-in refuses the search.
        conditionMemory.put(SearchCondition())
        val state = shown()

        // A refused search gives error content, an error banner, no island and no running load,
        // rather than an empty list.
        assertEquals(ContentState.ContentError, state.content)
        assertEquals(SearchNormalUiState.TopBannerState.TopBannerError, state.topBannerState)
        assertNull(state.island)
        assertTrue(state.isProgressIdle())
    }
}
