// The favourites list, through LikeFavoriteViewModel and its action creator, reducer, repository and
// client against the API stand-in: the partners that the user keeps as favourites come in, newest
// first, and with none the list is empty.
package jp.garrator.android.pairs.favorite.presentation

import android.content.Context
import android.os.Looper
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.favorite.infra.client.FavoriteClient
import jp.garrator.android.pairs.favorite.infra.repository.FavoriteRepository
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.DisposableHolder
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.ErrorHandler
import unnamed.FacebookConfig
import unnamed.FavoriteApi
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.UserSettingResponse
import unnamed.UserSettingStore

/**
 * Each test gets a fresh instance, so the server, database and dispatcher holder are never shared
 * between tests.
 */
@RunWith(RobolectricTestRunner::class)
class LikeFavoriteViewModelTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    // The app store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()

    /**
     * The holder is disposed first so that the store stops listening; then the server stops and
     * the database closes.
     */
    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
        database.close()
    }

    /**
     * Answers each call on interface T through answer, keyed by method name; args is null for a
     * call with no arguments, so it is replaced with an empty array.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /**
     * Builds the whole chain against the current server state. It must be called after the test
     * has signed in, because it fetches /me while it builds.
     */
    private fun viewModel(): LikeFavoriteViewModel {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        // Master data comes from this test's in-memory database; the search-condition proxy
        // answers only observeSearchCondition with a default condition and fails on any other call
        // by naming it, while the community proxy returns Unit for every call.
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            MasterRepository(
                database, BuildConfigProvider(app),
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
                SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
                database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            ),
            fake<SearchConditionRepository2> { name, _ -> if (name == "observeSearchCondition") flowOf(SearchCondition()) else error(name) },
            fake<CommunityRepository3> { _, _ -> Unit },
        )
        // Every endpoint points at the server's base URL; the remaining text fields are empty.
        val environment = Environment2(
            Region.Japan, "test", FacebookConfig("", ""), "", "", "",
            Endpoint(server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl),
            "", "", "", "",
        )
        // The user's settings: inactive users hidden.
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(
                fake<UserSettingRemoteDataSource.SettingService> { _, _ -> UserSettingResponse(showInactive = 0) },
                errors,
                environment,
            ),
            UserSettingStore(),
        )
        // The app store holds the signed-in session, whose partners the list puts there.
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        // Replaces the store's state with one logged-in session made from the environment above;
        // the favourites list writes its partners into that session.
        store.setState(AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())))
        // The favourites repository and the partner repository share the same partners, so
        // partners that come back with the list reach the partner repository.
        val favorites = FavoriteRepository(FavoriteClient(retrofit.create(FavoriteApi::class.java), ErrorHandler()), partners)
        // Reads the signed-in user synchronously from /me and turns the response into the user
        // entity that the repository proxy below hands out.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // The user repository proxy answers only observeMe, with a one-value flow of that user;
        // any other call fails by naming the method.
        return LikeFavoriteViewModel(
            app,
            fake<MeRepository> { name, _ -> if (name == "observeMe") flowOf(me) else error(name) },
            LikeFavoriteActionCreator(favorites, settings),
            store,
            favorites,
            settings,
        )
    }

    /**
     * Observes forever and polls up to 300 times, idling the main looper and sleeping 10 ms each
     * round, so it waits at least about 3 seconds. It returns the first Content2 state seen and
     * otherwise fails with the last state it saw; the observer is never removed.
     */
    private fun loaded(viewModel: LikeFavoriteViewModel): LikeFavoriteViewModel.ViewState.Content2 {
        var state: LikeFavoriteViewModel.ViewState? = null
        viewModel.uiState.observeForever { state = it }
        repeat(300) {
            (state as? LikeFavoriteViewModel.ViewState.Content2)?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error("the list did not load: $state")
    }

    @Test
    fun theFavouritesComeInNewestFirst() {
        server.state.signIn("Aki", "F", "1995-04-01")
        // Ren became a favourite a day earlier than Sho, so newest first puts Sho before Ren.
        server.state.partners += ApiStandIn.Partner("41", "Ren", "M", 31, favorite = true, favoriteAt = ZonedDateTime.now().minusDays(1))
        server.state.partners += ApiStandIn.Partner("42", "Sho", "M", 29, favorite = true, favoriteAt = ZonedDateTime.now())
        // Kai is not a favourite, so he must be missing from the list and from the total.
        server.state.partners += ApiStandIn.Partner("43", "Kai", "M", 33)

        // The cast fails if the loaded state is any other kind of Content2.
        val state = loaded(viewModel()) as LikeFavoriteViewModel.ViewState.Content2.Ideal
        assertEquals(listOf("Sho", "Ren"), state.contents.map { it.partner.nickname })
        // The total counts just the two favourites.
        assertEquals(2, state.totalCount)
    }

    @Test
    fun withNoFavouriteTheListIsEmpty() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("43", "Kai", "M", 33)

        // Only the state's class is compared, so any Empty value passes.
        assertEquals(LikeFavoriteViewModel.ViewState.Content2.Empty::class, loaded(viewModel())::class)
    }
}
