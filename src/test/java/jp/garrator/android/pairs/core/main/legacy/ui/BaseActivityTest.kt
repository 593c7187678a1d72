/*
 * A screen's event: the screen names it in getScreenEventParameter, sendScreenEvent hands it to the
 * event controller that the injector sets (the analytics log handler), and the batch that the
 * handler writes for the signed-in user is posted to analytics/event.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.analytics.bulk.AnalyticsLogHandler
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import unnamed.AnalyticsFileHandler
import unnamed.AnalyticsFileSource
import unnamed.AnalyticsRepository
import unnamed.AppCoroutineScope
import unnamed.DisposableHolder
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.FacebookConfig
import unnamed.JsonFileStore
import unnamed.MeRepository
import unnamed.WorkerDispatcher2

/**
 * Runs a screen event from a real BaseActivity, through the analytics log handler, to the HTTP
 * call of the repository, and captures the posted body.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * A bare screen whose only override names its event, a CommunitySearch with id 1.
     */
    class SearchScreen : BaseActivity() {
        override fun getScreenEventParameter() = EventParameter.ScreenEventParameter.CommunitySearch(1L)
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A Japan environment whose endpoints all point at localhost.
     */
    private val environment = Environment2(
        Region.Japan, "test", FacebookConfig("0", "test"), "", "", "",
        Endpoint("http://localhost/", "http://localhost/", "http://localhost/", "http://localhost/", "http://localhost/"),
        "", "", "", "test",
    )
    /**
     * A male user "u1" decoded from a small answer and taken through the same MeSchema path that
     * the app uses.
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
     * Stands in for MeRepository. Calls whose name starts with reloadMe get the user above and
     * every other call throws. The prefix match also accepts a JVM method name that has a suffix
     * after reloadMe.
     */
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        // A suspend function's Result comes back to its caller unboxed.
        if (method.name.startsWith("reloadMe")) me else throw UnsupportedOperationException(method.name)
    } as MeRepository
    /**
     * Every call throws, so any dispatch of background work would fail the test instead of being
     * skipped.
     */
    private val noWork = Proxy.newProxyInstance(WorkerDispatcher2::class.java.classLoader, arrayOf(WorkerDispatcher2::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as WorkerDispatcher2

    @After
    fun resetRx() {
        // Clears the scheduler override so it does not leak into other tests.
        RxJavaPlugins.reset()
    }

    @Test
    fun aScreensEventIsPostedToTheAnalyticsLogForTheUser() {
        // Rx work scheduled on io now runs at once on the calling thread, so posted is filled
        // before the assertions read it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Collects each body handed to postEvent.
        val posted = mutableListOf<JsonObject>()
        // The chain that the handler writes through: a JSON file store, and a repository whose
        // service is the capturing stub below.
        val files = AnalyticsFileHandler(
            AnalyticsFileSource(
                JsonFileStore(app, environment),
                AnalyticsRepository(object : AnalyticsRepository.AnalyticsService2 {
                    // Records the body and answers with a successful, empty response.
                    override fun postEvent(body: JsonObject): Observable<Response<Unit>> {
                        posted.add(body)
                        return Observable.just(Response.success(Unit))
                    }
                }),
            ),
        )
        // Built with the stub user repository, the failing worker dispatcher and the capturing
        // file chain.
        val handler = AnalyticsLogHandler(app, environment, AppCoroutineScope(), DisposableHolder(), meRepository, noWork, files)
        // get returns the activity without driving its lifecycle, so no onCreate or later step
        // runs.
        val screen = Robolectric.buildActivity(SearchScreen::class.java).get()
        // The handler replaces whatever controller the injector would have set.
        screen.eventController = handler

        // The event must be sent before write, which posts the collected batch. release comes
        // last, after the post has already run on the trampoline.
        screen.sendScreenEvent()
        handler.write()
        handler.release()

        // Both calls to single fail unless exactly one body was posted and it holds exactly one
        // event.
        val event = posted.single().getValue("events").jsonArray.single().jsonObject
        assertEquals("screen_view", event.getValue("name").jsonPrimitive.content)
        // The user id comes from the Me that the stub repository returned.
        assertEquals("u1", event.getValue("user").jsonObject.getValue("id").jsonPrimitive.content)
    }
}
