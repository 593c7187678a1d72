/*
 * Shows a Compose landing screen for identity and age verification, drawn from the view model's UI
 * state. Screen callbacks either call view model loaders and consent handlers or post navigation
 * events. While the activity is started it collects those events and turns each one into an
 * activity launch through the injected router. NFC status reaches the view model from a live
 * observer and from a one-off read on every resume, and each resume also reloads the initial data.
 * The activity finishes itself when identity proof becomes Verified or Verifying, when age proof
 * becomes Verifying, or after it starts the IC chip flow.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.util.getNfcStatus
import jp.garrator.android.pairs.core.main.util.observeNfcStatus
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.IcChipInfo
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

/**
 * All navigation goes through appRouter intents; web pages take their title from string resources
 * and their URL from webViewUrlProvider.
 */
class IdVerificationLpActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IdVerificationLpViewModel>

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, IdVerificationLpActivity::class.java)
    }

    /**
     * Created lazily with the injected factory on first access, which happens during onCreate's
     * composition and collectors.
     */
    private val viewModel: IdVerificationLpViewModel by viewModels { viewModelFactory }

    /**
     * Copies the five IcChipInfo fields, in order, into a single screen event.
     */
    private fun trackIcChipScreen(screenLog: IcChipInfo) {
        eventController.track(
            EventParameter.ScreenEventParameter.IdentityVerificationLpWithIcChipScreen(
                screenLog.verificationStep, screenLog.hasExistingConsent, screenLog.verificationFrozen,
                screenLog.identityProofVerified, screenLog.nfcStatusEnabled
            )
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun navigateToDocumentVerification(document: IdentityVerificationDocumentType?, isSelfieP3: Boolean) {
        val intent = appRouter.getDocumentVerificationIntent(this, document, isSelfieP3)
        startActivity(intent)
    }

    private fun navigateToConsentFaq(title: String, url: String) {
        val intent: Intent = appRouter.getWebViewActivityForUrl(this, title, url)
        startActivity(intent)
    }

    /**
     * Finishing right after the launch means leaving the IC chip flow does not return to this
     * screen.
     */
    private fun navigateToVerificationAndFinish() {
        val intent: Intent = appRouter.getIcChipVerificationIntent(this)
        startActivity(intent)
        finish()
    }

    private fun navigateToSafetyCenter() {
        val title = getString(StringResources2.safety_center_title)
        val url = webViewUrlProvider.safetyCenter()
        val intent: Intent = appRouter.getWebViewActivityForUrl(this, title, url)
        startActivity(intent)
    }

    private fun navigateToVerificationStart(document: IdentityVerificationDocumentType?) {
        val intent: Intent = appRouter.getVerificationStartIntent(this, document)
        startActivity(intent)
    }

    private fun navigateToTrustE() {
        val title = getString(StringResources2.trust_e_title)
        val url = webViewUrlProvider.trustE()
        val intent: Intent = appRouter.getWebViewActivityForUrl(this, title, url)
        startActivity(intent)
    }

    /**
     * repeatOnLifecycle cancels collection when the activity stops and restarts it on start, so no
     * navigation happens while the activity is in the background.
     */
    private fun observeLpTargetNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when covers all three NavigationEvent types; only the IC chip case closes
                // this screen.
                viewModel.navigationFlow.collectLatest { event ->
                    when (event) {
                        is NavigationEvent.NavigateAgeVerification ->
                            navigateToDocumentVerification(event.document, event.isSelfieP3)

                        is NavigationEvent.NavigateSelfieVerification ->
                            navigateToVerificationStart(event.document)

                        is NavigationEvent.NavigateIcChipVerification ->
                            navigateToVerificationAndFinish()
                    }
                }
            }
        }
    }

    private fun observeNfcStatusChange() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every NFC status change while started is forwarded to the view model, so the
                // state stays current without waiting for a resume.
                observeNfcStatus(this@IdVerificationLpActivity).collectLatest { status ->
                    viewModel.updateNfcStatus(status)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and sets transparent scrims for both light and dark
        // bars. The content then pads itself with safeDrawing insets so it is not drawn under the
        // system bars.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT), navigationBarStyle = SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContent {
            PairsThemeV3.ApplyTheme {
                // Collection pauses below the STARTED state, so the effects below only react while
                // the screen is visible.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Nothing left to do here once the verification is done or under review
                LaunchedEffect(uiState.identityProofStatus) {
                    // Keyed on the status, this effect runs again only when the status value
                    // changes, not on every recomposition.
                    when (uiState.identityProofStatus) {
                        IdentityProofStatus.Verified, IdentityProofStatus.Verifying -> finish()
                        else -> Unit
                    }
                }

                LaunchedEffect(uiState.ageProofStatus) {
                    // An age-only verification under review also closes the screen, whatever the
                    // identity status is.
                    if (uiState.ageProofStatus == AgeProofStatus.Verifying) finish()
                }

                val analyticsData = uiState.analyticsData
                // Keying on the data means each distinct non-null value is tracked once. A null
                // value tracks nothing.
                LaunchedEffect(analyticsData) {
                    analyticsData?.let { trackIcChipScreen(it) }
                }

                val idStatus = uiState.identityProofStatus
                // Nothing renders while the status is still null, before the first load, or when
                // it is Verified, since finish is already pending in that case.
                if (idStatus != null && idStatus != IdentityProofStatus.Verified) {
                    // The callbacks are passed by position, so their order must match the screen
                    // function's parameter list.
                    IdentityVerificationLpScreen(
                        Modifier
                            .fillMaxSize()
                            .windowInsetsPadding(WindowInsets.safeDrawing),
                        uiState,
                        { closeScreen() },
                        { navigateToSafetyCenter() },
                        { navigateToTrustE() },
                        {
                            // With the P3 flag, the agreement is loaded for the current step
                            // before navigating; without it, navigation to selfie verification is
                            // posted directly.
                            if (uiState.isSelfieP3Enabled) {
                                viewModel.loadSelfieVerificationAgreement(uiState.verificationStep)
                            } else {
                                viewModel.updateVerificationNavigation(NavigationEvent.NavigateSelfieVerification())
                            }
                        },
                        { viewModel.updateVerificationNavigation(NavigationEvent.NavigateAgeVerification()) },
                        { viewModel.loadAgeOnlyVerificationAgreement() },
                        { viewModel.loadIcChipVerificationAgreement() },
                        { viewModel.clearVerificationState() },
                        { title, url -> navigateToConsentFaq(title, url) },
                        {
                            // Reads the consent from the uiState captured at this composition, so
                            // it acts on whichever agreement the sheet was showing.
                            when (uiState.consent) {
                                is ConsentState.IcChip -> {
                                    viewModel.receiveMyNumberVerificationConsent()
                                    // Consent and analytics go together here: the IC chip and
                                    // selfie consents each log a screen event, while the age-only
                                    // consent logs none.
                                    eventController.track(EventParameter.ScreenEventParameter.MyNumberVerificationConsentScreen())
                                }
                                is ConsentState.Selfie -> {
                                    viewModel.receiveSelfieVerificationConsent(uiState.verificationStep)
                                    eventController.track(EventParameter.ScreenEventParameter.IdentityVerificationConsentPageScreen(false))
                                }
                                is ConsentState.AgeOnly -> {
                                    viewModel.receiveAgeOnlyVerificationConsent()
                                }
                                // With no consent in the state the tap does nothing.
                                null -> Unit
                            }
                        },
                        { type -> viewModel.selectDocument(type) }
                    )
                }
            }
        }
        // Both collectors are tied to the lifecycle, so calling them once here is enough across
        // stop and start cycles.
        observeLpTargetNavigation()
        observeNfcStatusChange()
    }

    override fun onResume() {
        super.onResume()
        // A one-off read covers the window before the observer emits and any change made while the
        // activity was not started.
        viewModel.updateNfcStatus(getNfcStatus(this))
        // Reloading on every resume refreshes the proof statuses after returning from a
        // verification screen, and that can trigger the finish effects above.
        viewModel.loadInitialData()
    }
}
