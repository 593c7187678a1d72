/*
 * Shows a password entry screen built with Compose and passes the entered password to a view model
 * shared across the activity, so later screens in the verification flow can read it. A
 * fragment-scoped view model supplies the UI state and handles typing and the show/hide toggle.
 * Pressing next sets focus, stores the password, navigates to one of two destinations and then
 * sends an analytics event. Pressing back opens home and finishes the activity.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import unnamed.AnalyticsListener
import unnamed.WebViewUrls
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class IcChipVerificationPasswordInputFragment : ScreenFragment() {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var localizedStrings: WebViewUrls

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IcChipVerificationPasswordInputViewModel>

    @Inject
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Scoped to this fragment, so its state lives only as long as this fragment does.
     */
    private val passwordInputViewModel by viewModels<IcChipVerificationPasswordInputViewModel> {
        viewModelFactory
    }
    /**
     * Scoped to the activity, so every fragment in the flow shares this instance and the password
     * set here.
     */
    private val mainViewModel by activityViewModels<IcChipVerificationViewModel> {
        mainViewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        // Resets the focus flag on every view creation, because onClickNext sets it to true and
        // the user can return here through the back stack.
        passwordInputViewModel.setFocused(false)
        // Read once when the view is created and captured by onClickNext, so a later change takes
        // effect only after the view is recreated.
        val isSecondaryFlow = mainViewModel.isSecondaryFlow
        return ComposeView(context).apply {
            // Ties disposal to the fragment's view lifecycle instead of the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Collection pauses while the lifecycle is below STARTED.
                    val uiState = passwordInputViewModel.getUiState().collectAsStateWithLifecycle().value
                    IcChipVerificationPasswordInputScreen(
                        uiState = uiState,
                        onBackClick = {
                            startActivity(appRouter.buildHomeIntent(requireContext()))
                            requireActivity().finish()
                        },
                        onSubmitPassword = { password ->
                            passwordInputViewModel.setFocused(true)
                            mainViewModel.updatePin(password)
                            if (isSecondaryFlow) {
                                findNavController().navigateSafely(ScreenActionFactory.createSecondary())
                            } else {
                                findNavController().navigateSafely(ScreenActionFactory.createPrimary())
                            }
                            analyticsService.onEvent(Event.Action2.MyNumberAction.PasswordInput)
                        },
                        onForgotPasswordClick = { url ->
                            if (url != null) {
                                // Uses the context captured in onCreateView, and a null url does
                                // nothing.
                                startActivity(appRouter.buildUrlIntent(context, url))
                            }
                        },
                        onPasswordChange = passwordInputViewModel::setPassword,
                    )
                }
            }
        }.also {
            // Runs once each time the view is created, not on each recomposition.
            passwordInputViewModel.logScreenView()
        }
    }
}
