/*
 * Shows the age-verification "submitted" screen in Compose and ends the hosting activity on either
 * of its two actions or on system back. It shares the activity-scoped SelfieVerificationViewModel
 * with the rest of the flow and reads its uiState only to log a screen event tagged with the
 * submitted document type. The view model is created lazily from the injected factory, so
 * injection must happen before viewModel is first read. Each tap logs its own event before the
 * activity is finished.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.UiElementKind
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.UiState
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AgeVerificationCompleteScreen
import unnamed.AppRouter
import unnamed.PairsThemeV3
import unnamed.R
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

internal class AgeVerificationCompleteFragment : ScreenFragment() {

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>
    /**
     * activityViewModels scopes the instance to the activity, so this fragment reads the same
     * state that earlier screens of the flow filled in; the factory is only touched on first
     * access.
     */
    private val viewModel: SelfieVerificationViewModel by activityViewModels { selfieVerificationViewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner (the fragment's
            // view lifecycle) is destroyed, so it does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsThemeV3 {
                    AgeVerificationCompleteScreen(
                        primaryAction = this@AgeVerificationCompleteFragment::onBackClicked,
                        secondaryAction = this@AgeVerificationCompleteFragment::onMemberStatusClicked,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner and is removed with the view; system back
        // finishes the whole activity instead of returning to earlier steps, and unlike the close
        // action it logs no tap event.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // Runs here rather than in onCreateView because sendLog needs viewLifecycleOwner, which is
        // only usable once the view exists.
        sendLog()
    }

    /**
     * Primary action: logs the close tap, then finishes the activity, ending the flow.
     */
    private fun onBackClicked() {
        analyticsLogHandler.track(EventParameter.TapEventParameter.AgeVerificationSubmittedClose(1))
        requireActivity().finish()
    }

    private fun onMemberStatusClicked() {
        analyticsLogHandler.track(EventParameter.TapEventParameter.AgeVerificationSubmittedMemberStatus(1))
        // Builds a web view intent titled with the trust_center string and pointed at the member
        // status URL.
        val intent = appRouter.getWebViewActivityForUrl(
            requireContext(),
            getString(R.string.trust_center),
            webViewUrlProvider.membershipStatus(),
        )
        startActivity(intent)
        // The activity is finished right after the web view is started, so leaving the web view
        // does not return to this screen.
        requireActivity().finish()
    }

    private fun sendLog() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on every return to STARTED, so coming
            // back to the foreground re-collects the current state and logs the screen event
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest {
                    when (it) {
                        is UiState.Ideal -> {
                            // Each document type maps to its own UiElementKind key; for example,
                            // Passport sends AgeVerificationSubmittedScreen(1,
                            // UiElementKind.Passport.key), and a null type sends nothing.
                            when (it.documentType) {
                                DocumentType.MyNumber ->
                                    analyticsLogHandler.track(
                                        EventParameter.ScreenEventParameter.AgeVerificationSubmittedScreen(
                                            1,
                                            UiElementKind.MyNumberCard.key,
                                        ),
                                    )

                                DocumentType.Residence ->
                                    analyticsLogHandler.track(
                                        EventParameter.ScreenEventParameter.AgeVerificationSubmittedScreen(
                                            1,
                                            UiElementKind.ResidenceCard.key,
                                        ),
                                    )

                                DocumentType.Driver ->
                                    analyticsLogHandler.track(
                                        EventParameter.ScreenEventParameter.AgeVerificationSubmittedScreen(
                                            1,
                                            UiElementKind.DriverLicense.key,
                                        ),
                                    )

                                DocumentType.Passport ->
                                    analyticsLogHandler.track(
                                        EventParameter.ScreenEventParameter.AgeVerificationSubmittedScreen(
                                            1,
                                            UiElementKind.Passport.key,
                                        ),
                                    )

                                DocumentType.HealthInsurance ->
                                    analyticsLogHandler.track(
                                        EventParameter.ScreenEventParameter.AgeVerificationSubmittedScreen(
                                            1,
                                            UiElementKind.HealthInsuranceCard.key,
                                        ),
                                    )

                                null -> Unit
                            }
                        }

                        // Initial state logs nothing; collectLatest just waits for the next
                        // emission.
                        UiState.Initial -> Unit
                    }
                }
            }
        }
    }
}
