// The user's browse states, through UserBrowseStateUseCase, its repository and clients against the
// API stand-in: the committed-option guidance shows while the server holds it unseen and no more
// once the user has seen it; a card confirmation, once sent, is kept on the device.
package jp.garrator.android.pairs.system.domain.usecase

import android.content.Context
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.system.data.UserBrowseStateClient
import jp.garrator.android.pairs.system.domain.repository.UserBrowseStateRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.LegacyUserBrowseStateClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class UserBrowseStateUseCaseTest {
    private val server = ApiStandIn().start()
    /**
     * The app is declared above useCase because property initializers run top to bottom. Declared
     * below, it would still be null when the preference is built.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * The chain is built once per test instance. It uses the legacy client and the new client on
     * the same Retrofit, plus the "session" shared preferences.
     */
    private val useCase = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        UserBrowseStateUseCase(
            UserBrowseStateRepository(
                LegacyUserBrowseStateClient(retrofit.create(LegacyUserBrowseStateClient.Service::class.java)),
                UserBrowseStateClient(retrofit.create(UserBrowseStateClient.UserBrowseStateApi::class.java), ErrorHandler()),
                SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
            )
        )
    }

    @Test
    fun theCommittedOptionGuidanceShowsUntilTheServerKeepsItAsSeen() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        // false marks the guidance as not yet seen, which is the state in which it should show.
        server.state.browseStates["navigation_commit_membership_open_profile_edit"] = false
        assertTrue(useCase.shouldShowCommittedOptionOnly().getOrThrow())

        // Saving sends the seen mark to the server, as the direct read of the server state on the
        // next line confirms.
        useCase.saveNavigationCommittedOptionOpenProfileEdit()

        assertEquals(true, server.state.browseStates["navigation_commit_membership_open_profile_edit"])
        assertFalse(useCase.shouldShowCommittedOptionOnly().getOrThrow())

        // The image preview's tooltip likewise.
        server.state.browseStates["navigation_commit_membership_image_preview"] = false
        // The image preview's key is set to unseen on its own, independent of the profile-edit key
        // above.
        assertTrue(useCase.shouldShowCommittedOptionImageToolTip().getOrThrow())
        useCase.saveShownToolTipInImagePreview()
        assertFalse(useCase.shouldShowCommittedOptionImageToolTip().getOrThrow())
    }

    @Test
    fun aSentCardConfirmationIsKeptOnTheDevice() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        // With no confirmation recorded yet, on the server or on the device, the card confirmation
        // shows.
        assertTrue(useCase.shouldShowCardLikeConfirm().getOrThrow())

        useCase.sendLikeExperience()
        // Clearing the server's browse states leaves the device preference as the only record of
        // the sent confirmation. The false that follows therefore comes from the device.
        server.state.browseStates.clear()

        assertFalse(useCase.shouldShowCardLikeConfirm().getOrThrow())
    }
}
