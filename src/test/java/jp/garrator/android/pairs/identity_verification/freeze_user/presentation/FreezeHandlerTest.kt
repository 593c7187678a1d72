// The freeze check: when a signed-in session's app comes back from the background, the account's
// freeze status is read from the API stand-in, and a frozen account opens the freeze screen; moving
// between foreground states alone checks nothing.
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.content.Intent
import android.os.Looper
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.identity_verification.freeze_user.infra.client.FreezeClient
import kotlinx.coroutines.cancel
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
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.api.ApiStandIn
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.ErrorHandler
import unnamed.FacebookConfig
import unnamed.FreezeApi
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore

@RunWith(RobolectricTestRunner::class)
class FreezeHandlerTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()
    /**
     * This scope is handed to FreezeHandler, so any coroutine the handler launches in it is
     * cancelled in stop().
     */
    private val scope = AppCoroutineScope()

    @After
    fun stop() {
        // The scope is cancelled before the holder is disposed and the server stopped, so work
        // launched in it cannot run on past the test against a server that is gone.
        scope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms, so it waits about 3 s
     * plus idle time. It returns the first started activity's intent, or null if none was started
     * in that window, so assertNull below always waits the full time.
     */
    private fun waitForScreen(): Intent? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each call sees only activities
            // started since the previous one.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun aFrozenAccountComingBackFromTheBackgroundOpensTheFreezeScreen() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.frozen = true
        val environment = Environment2(
            Region.Japan, "test", FacebookConfig("", ""), "", "", "",
            Endpoint(server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl, server.baseUrl),
            "", "", "", "",
        )
        val api = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(FreezeApi::class.java)
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        // initialize() runs before the first setState below, so the handler is already attached
        // when every lifecycle change is pushed.
        FreezeHandler(app, environment, store, scope, FreezeRepository(FreezeClient(api, ErrorHandler()))).initialize()
        val session = PartnerState.createLoggedOut(environment).toLoggedIn()
        // Each call replaces the whole state and keeps the same session list, so only the
        // lifecycle differs between calls. Idling then runs whatever the change posted to the main
        // looper.
        fun enter(lifecycle: AppLifecycle) {
            store.setState(AppState.initialState().copy(lifecycle = lifecycle, sessions = listOf(session)))
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Start then Resume are moves between foreground states only, so no freeze screen is
        // expected.
        enter(AppLifecycle.OnStart)
        enter(AppLifecycle.OnResume)
        assertNull(waitForScreen())

        enter(AppLifecycle.OnStop)
        enter(AppLifecycle.OnStart)
        val screen = waitForScreen()
        assertEquals(FreezeActivity::class.java.name, screen?.component?.className)
        assertEquals(FreezeStatus(true), screen!!.getParcelableExtra<FreezeStatus>("ARGS_FREEZE_STATUS"))
    }
}
