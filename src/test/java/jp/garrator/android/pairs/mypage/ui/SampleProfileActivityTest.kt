// The sample profiles (the app router's createSampleProfileIntent) on the API stand-in: the grid shows
// the sample partners that the server sends, through the app store, and a tapped cell opens the
// partners' profiles from the router.
package jp.garrator.android.pairs.mypage.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import io.reactivex.Single
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.user.usecase.UserUseCase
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
import unnamed.DisposableHolder
import unnamed.EventController
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerDetailViewModel
import unnamed.PartnerRepository
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class SampleProfileActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()

    @After
    fun stop() {
        // Disposing first detaches the store before the server goes away.
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /**
     * Builds a dynamic proxy of interface T in which every call goes to answer with the method
     * name cut at its first '-' and with the arguments, or an empty array when there are none.
     * Kotlin adds a hyphenated suffix to some method names, so cutting it lets a call be matched
     * by its plain name. With no answer given, each call returns Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name.substringBefore('-'), args ?: arrayOf())
        } as T

    /**
     * Polls the condition for at most five seconds, running the main looper and sleeping 20 ms
     * between checks. It returns quietly on timeout, so the assertions that follow must catch a
     * failure. A condition that never holds simply waits out the full five seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs the main looper once more, so work posted after the condition became true still
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first over the view tree: each TextView gives its text, and views that are neither
     * TextViews nor groups give nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theGridShowsTheServersSamplesAndATapOpensTheirProfiles() {
        // Registers Picasso's provider so the grid's image loading has a context under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("2", "Taro", "M", 31)
        server.state.partners += ApiStandIn.Partner("3", "Jiro", "M", 27)
        // The store starts with a single session, which is logged in for the same environment the
        // Retrofit instance uses.
        val store = ReducerStore(holder, AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())), Reducer)
        // The user repository's sample list, as UserRepository.fetchPartners reads it through the legacy user client.
        val users = object : PartnerRepository by fake<PartnerRepository>() {
            // Reads the requested page through the real client and Retrofit, so the partners come
            // from the server over HTTP, and keeps only partnerDetails.
            override fun fetchPartners(page: Int): Single<List<Partner.DetailPartner>> =
                LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)).fetchProfileSample(page).map { it.partnerDetails }
        }
        val profiles = Intent("profiles")
        val controller = Robolectric.buildActivity(SampleProfileActivity::class.java, SampleProfileActivity.createIntent(app))
        // These fields are set on the bare instance before setup() runs the lifecycle, so onCreate
        // already sees them.
        controller.get().apply {
            eventController = fake<EventController>()
            // Answers only createMultiplePartnerProfileIntent, with the marker intent; any other
            // router call throws and fails the test.
            appRouter = fake<ScreenIntentRouter> { name, _ -> if (name == "createMultiplePartnerProfileIntent") profiles else throw UnsupportedOperationException(name) }
            // The user reloaded from the server (a suspend function that returns a Result hands back the value itself).
            meRepository = fake<MeRepository> { _, _ ->
                okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
                    .let { Json { ignoreUnknownKeys = true; explicitNulls = false }.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }
            }
            // The view model reads app state from the store and partners from users; the use
            // case's other two dependencies are default fakes.
            factory = object : ViewModelFactory<PartnerDetailViewModel> {
                override fun create(handle: SavedStateHandle) =
                    PartnerDetailViewModel(StoreObservables(environment, store), UserUseCase(users, fake(), fake()))
            }
        }
        val activity = controller.setup().get()
        val grid = activity.findViewById<RecyclerView>(jp.garrator.android.pairs.R.id.recycler_view)!!
        // Waits until the adapter holds both partners and both cells are laid out, since the later
        // text search and click need real child views.
        idleUntil { (grid.adapter?.itemCount ?: 0) == 2 && grid.childCount == 2 }

        assertEquals(2, grid.adapter!!.itemCount)
        val ages = grid.texts()
        // The two partners' ages are 31 and 27; only their presence is checked, not their order.
        assertEquals(true, app.getString(jp.garrator.android.pairs.R.string.age_format, "31") in ages)
        assertEquals(true, app.getString(jp.garrator.android.pairs.R.string.age_format, "27") in ages)

        grid.getChildAt(0).performClick()
        // A tap must start exactly the intent the router returned.
        assertEquals(profiles, shadowOf(activity).nextStartedActivity)
        // Drives the activity through teardown before the @After cleanup.
        controller.pause().stop().destroy()
    }
}
