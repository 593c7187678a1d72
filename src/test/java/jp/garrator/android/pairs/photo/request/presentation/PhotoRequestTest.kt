// The photo-request screen against the API stand-in: its store (PhotoRequestViewModel, a local store
// whose initialize action is a four-argument StateSyncer) reduces the partners who asked for photos
// into its state, and the screen, opened with the app router's intent, shows their cards.
package jp.garrator.android.pairs.photo.request.presentation

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository
import jp.garrator.android.pairs.photo.request.infra.client.PhotoRequestClient
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.UserPhotoApi
import unnamed.ViewModelFactory
import com.squareup.picasso.PicassoProvider
import unnamed.PartnerProfileRouter

/**
 * JUnit builds a new instance for each test, so each test has its own server, in-memory database
 * and disposable holder.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoRequestTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The database is in memory and discarded on close; main-thread queries are allowed because
     * Room otherwise throws when it is queried on the main thread, where these tests run.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    // The app store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()

    /**
     * The holder's subscriptions are disposed first, then the server stops and the database
     * closes.
     */
    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
        database.close()
    }

    /**
     * A dynamic proxy that passes each call's method name and arguments to answer. A call without
     * arguments gets an empty array instead of null. What answer returns must fit the method's
     * return type, or the proxy throws when the value is returned.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /**
     * Builds the view model from the app's own classes, all talking to the test server through one
     * Retrofit.
     */
    private fun viewModel(): PhotoRequestViewModel {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        // Partners come through the real user clients and a master repository on the in-memory
        // database and a session preferences file. The search-condition proxy answers only
        // observeSearchCondition, with one default SearchCondition, and fails on any other call;
        // the community proxy returns Unit for every call.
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
        // All five endpoint URLs point at the test server; the remaining strings are empty.
        val environment = Environment2(
            Region.Japan, "test", FacebookConfig("", ""), "", "", "",
            Endpoint(server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl),
            "", "", "", "",
        )
        // The app store holds the signed-in session, whose partner screen the action fills.
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        // Replaces the store's initial state with one that holds a single logged-in session built
        // from this environment.
        store.setState(AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())))
        // The same repository goes to the action creator and to the view model.
        val requests = PhotoRequestRepository(PhotoRequestClient(retrofit.create(UserPhotoApi::class.java), ErrorHandler()), partners)
        // Reads the signed-in user straight from the server's me endpoint, ignoring unknown JSON
        // keys. The user must already be signed in, which is why both tests call
        // partnersAskedForPhotos before viewModel.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // The MeRepository proxy answers only observeMe, with a flow of that one user, and fails
        // on any other call.
        return PhotoRequestViewModel(
            app,
            store,
            fake<MeRepository> { name, _ -> if (name == "observeMe") flowOf(me) else error(name) },
            PhotoRequestActionCreator(requests),
            requests,
        )
    }

    /**
     * Two partners asked for photos, one and two hours ago, and Yu never did. Newest first, the
     * expected cards are Sou (43), then Ren (42), with Yu left out.
     */
    private fun partnersAskedForPhotos() {
        server.state.signIn("Aki", "F", "1995-04-01")
        val now = ZonedDateTime.now()
        server.state.partners += listOf(
            ApiStandIn.Partner("42", "Ren", "M", 31, photoRequestedAt = now.minusHours(2)),
            ApiStandIn.Partner("43", "Sou", "M", 29, photoRequestedAt = now.minusHours(1)),
            ApiStandIn.Partner("45", "Yu", "M", 27),
        )
    }

    /**
     * observeForever keeps the LiveData active with no lifecycle owner; the test idles until the
     * Ideal outcome holds two contents, then checks the store's state and the shown nicknames.
     */
    @Test
    fun thePartnersWhoAskedForPhotosAreReducedIntoTheScreensState() {
        partnersAskedForPhotos()
        val viewModel = viewModel()
        var shown: PhotoRequestViewModel.UiState? = null
        viewModel.uiState.observeForever { shown = it }
        idleUntil { (shown as? PhotoRequestViewModel.UiState.Outcome.Ideal)?.contents?.size == 2 }

        // The local state holds the ids the initialize action reduced into it, newest request first.
        assertEquals(
            PhotoRequestState.ContentState.Ideal(listOf(PhotoRequestState.PhotoRequestContent("43"), PhotoRequestState.PhotoRequestContent("42"))),
            viewModel.currentState,
        )
        // The cast throws if the screen never reached the Ideal outcome within idleUntil's time
        // limit.
        assertEquals(listOf("Sou", "Ren"), (shown as PhotoRequestViewModel.UiState.Outcome.Ideal).contents.map { it.nickname })
    }

    /**
     * Polls the condition every 10 ms for up to 5 s and returns silently if time runs out, leaving
     * the assertions to fail. The last idle runs whatever the final change posted before the
     * caller asserts.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects only leaf views, depth first in child order; ViewGroups themselves are left out.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /**
     * Opens the screen with the app's intent, injects the view model above into its fragment, and
     * waits until both partners' ages are shown on their cards.
     */
    @Test
    fun theScreenOpenedWithTheRoutersIntentShowsTheirCards() {
        // Registers Picasso's content provider before the screen is created.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // partnersAskedForPhotos runs before viewModel, as viewModel reads the signed-in user.
        partnersAskedForPhotos()
        val viewModel = viewModel()
        // The router's buildSubscriptionIntent gives this intent (PairsIntentRouter).
        val controller = Robolectric.buildActivity(PhotoRequestActivity::class.java, PhotoRequestActivity.createIntent(app))
        // The screens' injector: the fragment gets its view model factory and router.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The callback runs before the fragment attaches, so the factory and router are set
            // before it asks for its view model. It is registered recursively, and the cast throws
            // for any fragment that is not a PhotoRequestFragment, child fragments included.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as PhotoRequestFragment).factory = object : ViewModelFactory<PhotoRequestViewModel> {
                    // Every request returns the one view model built above, whatever the handle.
                    override fun create(handle: androidx.lifecycle.SavedStateHandle) = viewModel
                }
                // Any call on the router fails with the method name, since the test opens no
                // profile.
                f.appRouter = fake<PartnerProfileRouter> { name, _ -> error(name) }
            }
        }, true)
        // setup creates, starts and resumes the activity, attaching the fragment through the
        // callback above.
        controller.setup()
        val root = controller.get().window.decorView
        // The texts of all TextViews currently shown under the window's decor view.
        val ages = { views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        // The age string the app shows for a number of years, from the shared format resource.
        val age = { years: Int -> app.getString(unnamed.StringResources.ageFormat, years.toString()) }
        // Waits until both partners' ages, 29 and 31, are on screen.
        idleUntil { ages().containsAll(listOf(age(29), age(31))) }

        // The activity's title must be the photo-request title resource.
        assertEquals(app.getString(unnamed.StringResources2.photo_request_title), controller.get().title)
        assertEquals(
            listOf(age(29), age(31)),
            ages().filter { it.startsWith(age(0).dropLast(1)) },
        )
        // Takes the activity down before the holder, server and database are closed.
        controller.pause().stop().destroy()
    }
}
