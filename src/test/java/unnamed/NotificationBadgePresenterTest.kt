// The top tabs' badges: an UpdateBadge for this environment's signed-in session makes the badge
// presenter fetch the unread counts from the API stand-in into the badge status that the tabs
// read, and reading a badge type (ReadBadge) clears it on the server and refreshes that status.
package unnamed

import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class NotificationBadgePresenterTest {
    private val server = ApiStandIn().start()
    // The store and the presenter listen to the process-wide dispatcher until the holder is disposed.
    private val holder = DisposableHolder()

    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
    }

    private fun CountStore.awaitStatus(until: (BadgeStatus) -> Boolean): BadgeStatus? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { withTimeoutOrNull(10) { stream().first() } }?.takeIf(until)?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun badgeActionsFetchAndReadTheServersUnreadCountsIntoTheTabsBadgeStatus() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.unreadCounts += mapOf("Like" to 3, "Visitor" to 2, "Info" to 1)
        val environment = ApiEndpointSetting.environments().first()
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        val legacyClient = LegacyClient(
            PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), ErrorHandler()),
            retrofit.create(LegacyClient.BadgeApi::class.java),
        )
        val badges = CountStore()
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        store.setState(AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())))
        // Only UpdateMe reads the user, and this test sends none.
        val me = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MeRepository2::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as MeRepository2
        NotificationBadgePresenter(store, holder, me, UnreadCountUseCase(BadgeRepository(legacyClient), badges), environment)
            .bindActions()

        AppDispatcher.dispatch(Action3.Event.BadgeAction.UpdateBadge(environment))
        val fetched = badges.awaitStatus { true }
        assertEquals(5, fetched?.incomingCount())
        assertEquals(1, fetched?.notificationCount())

        AppDispatcher.dispatch(Action3.Event.BadgeAction.ReadBadge(environment, BadgeType.Like))
        val read = badges.awaitStatus { !it.hasLike() }
        assertEquals(2, read?.incomingCount())
        assertEquals(null, server.state.unreadCounts["Like"])
    }
}
