// The launch consents: when the app resumes in a signed-in session, consents that may be accepted
// silently are accepted in the background, and one that may not opens the compulsory consent
// screen; the consents come from the API stand-in through the app's consent client.
package unnamed

import android.content.Intent
import android.os.Looper
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.api.ApiStandIn

/**
 * Robolectric supplies the main Looper and records the activities that the application starts.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentCoordinatorTest {
    /**
     * Started once for each test instance; stopped in stop().
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val storeHolder = DisposableHolder()
    /**
     * The coordinator's session work goes into this holder, which is disposed first in stop().
     */
    private val sessionDisposable = DisposableHolder()

    @After
    fun stop() {
        // The order is session work first, then the store's dispatcher subscription, then the
        // server.
        sessionDisposable.compositeDisposable().dispose()
        storeHolder.compositeDisposable().dispose()
        server.stop()
    }

    private fun consentUseCase(): ItemRepository {
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // The client takes both the Rx and the plain service built on the same Retrofit, plus an
        // ErrorHandler.
        val client = UserConsentClient(
            retrofit.create(UserConsentClient.UserConsentServiceRx::class.java),
            retrofit.create(UserConsentClient.UserConsentService::class.java),
            ErrorHandler(),
        )
        return UserConsentUseCase(UserConsentRepository(client))
    }

    /** Resumes a signed-in session of this environment and waits for the coordinator's work. */
    private fun resume(until: () -> Boolean) {
        val environment = Environment2(
            Region.Japan, "test", FacebookConfig("", ""), "", "", "",
            Endpoint(server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl),
            "", "", "", "",
        )
        // Each resume builds a new store from the initial state, so the second resume starts again
        // from nothing.
        val store = ReducerStore(storeHolder, AppState.initialState(), Reducer)
        // The coordinator observes before the state change, so it sees the session come to
        // OnResume.
        ConsentCoordinator(app, environment, store, consentUseCase(), sessionDisposable).observeConsentState()
        val session = PartnerState.createLoggedOut(environment).toLoggedIn()
        store.setState(AppState.initialState().copy(lifecycle = AppLifecycle.OnResume, sessions = listOf(session)))
        // Polls at most 300 times, sleeping 10 ms each time (about 3 s), and returns early once
        // until holds; on a timeout it returns quietly and the assertions that follow fail.
        repeat(300) {
            // Runs the work that was posted to the main thread, where the coordinator's results
            // arrive.
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aConsentThatCannotBeGivenSilentlyOpensTheCompulsoryScreenAndSilentOnesAreSent() {
        server.state.signIn("Aki", "M", "1994-04-01")
        // May be accepted silently, so it is agreed in the background and no screen opens.
        server.state.consents += ApiStandIn.Consent(1, "Terms", "https://terms.test/", "launch", canSilentConsent = true)
        resume { server.state.consents.single().agreed }
        assertEquals(true, server.state.consents.single().agreed)
        assertNull(shadowOf(app).nextStartedActivity)

        // The first consent is already agreed; this one may not be accepted silently.
        server.state.consents += ApiStandIn.Consent(2, "Privacy", "https://privacy.test/", "launch")
        var started: Intent? = null
        // Each started intent is taken from the shadow only once, so it is kept in started when it
        // appears.
        resume { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(CompulsoryConsentActivity::class.java.name, started?.component?.className)
        // Only the new-task bit is compared, so other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // Opening the screen doesn't agree to the consent.
        assertEquals(false, server.state.consents.last().agreed)
    }
}
