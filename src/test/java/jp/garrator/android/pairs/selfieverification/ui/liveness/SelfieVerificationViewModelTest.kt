// Selfie verification's state, from the API stand-in through the app's identification and freeze clients: a user whose
// age is not verified must verify it first (unless the account is frozen), and after three failed liveness checks may
// drop to age verification only.
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Looper
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AbTestMemoryDataSource
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.IdentificationApi
import unnamed.OkHttpClient
import unnamed.SessionModule

/**
 * Robolectric runs this test because ideal() drives the main Looper through shadowOf, while the
 * view model's loads run on other threads.
 */
@RunWith(RobolectricTestRunner::class)
class SelfieVerificationViewModelTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    /**
     * Builds the view model the way the app wires it, against the first endpoint environment. Each
     * call makes a new Retrofit, A/B test repository and memory data source, so the view models
     * built at the end read the server's changed state afresh.
     */
    private fun viewModel(): SelfieVerificationViewModel {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val abTests = AbTestRepository(
            AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), module.provideExceptionMapper()),
            AbTestMemoryDataSource(),
        )
        return SelfieVerificationViewModel(
            GetSelfieVerificationP3EnabledUseCase(abTests),
            SelfieVerificationRepository(IdentificationClient(retrofit.create(IdentificationApi::class.java), ErrorHandler())),
            module.provideFreezeRepository(retrofit, module.provideExceptionMapper()),
        )
    }

    /** Collects the state as a screen does and runs the main looper until it is Ideal (the loads run on other threads). */
    private fun ideal(viewModel: SelfieVerificationViewModel, until: (UiState.Ideal) -> Boolean = { true }): UiState.Ideal {
        // The empty collector subscribes as a screen would; it runs in viewModelScope, so it lives
        // as long as the view model and is never cancelled here.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        // A ten-second deadline; when it passes, check() fails with the last state seen.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the work posted to the main Looper, including the results the other threads
            // post back, then sleeps 20 ms so those threads can move on.
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            // Returns the first Ideal state that passes until; the default accepts any Ideal
            // state.
            if (state is UiState.Ideal && until(state)) return state
            check(System.currentTimeMillis() < end) { "no Ideal state: $state" }
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnverifiedAgeComesFirstAndThreeFailedChecksOfferAgeVerificationOnly() {
        server.state.signIn("Hanako", "female", "1995-04-01")
        // Treatment true puts the user in the test, so isSelfieVerificationP3Target is expected to
        // be true.
        server.state.abTests["TNS-2394"] = mapOf("treatment" to true)
        // The test expects status 3 to require age verification, and status 1 (set further down)
        // not to require it.
        server.state.ageProofStatus = 3

        val viewModel = viewModel()
        // The document type is set before the first state is awaited, and the Ideal state carries
        // it back.
        viewModel.setDocumentType(DocumentType.Passport)
        val first = ideal(viewModel)
        assertTrue(first.requireAgeVerification)
        assertTrue(first.isSelfieVerificationP3Target)
        assertEquals(DocumentType.Passport, first.documentType)
        assertFalse(first.isDropToAgeVerificationOnly)

        // Idling after each increment lets the work each one posts run before the next increment.
        repeat(3) {
            viewModel.incrementLivenessVerificationAttempts()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Waits for the attempts to reach 3, since an earlier Ideal state may not show them yet;
        // at three the drop flag is true, where it was false at zero.
        assertTrue(ideal(viewModel) { it.livenessVerificationAttempts == 3 }.isDropToAgeVerificationOnly)

        // A frozen account, or an age already verified, skips age verification.
        server.state.frozen = true
        // Age status is still 3 here, so only the frozen account lifts the requirement.
        assertFalse(ideal(viewModel()).requireAgeVerification)
        server.state.frozen = false
        server.state.ageProofStatus = 1
        assertFalse(ideal(viewModel()).requireAgeVerification)
    }
}
