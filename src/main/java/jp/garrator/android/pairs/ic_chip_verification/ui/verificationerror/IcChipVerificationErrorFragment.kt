/*
 * Shows a Compose error screen for a failed card verification and turns the screen's button taps
 * into navigation. The error kind arrives as a string argument and is parsed into
 * MyNumberCardVerificationError. It is then passed, together with the activity-scoped verification
 * state, to a fragment-scoped view model whose uiState drives ErrorScreenContent. Each click
 * handler switches on the screen type the UI hands back and does one of four things: pops to a
 * retry or help destination, opens a retry dialog, closes the dialog, or ends the activity and
 * opens the home screen. Analytics are sent once, after the view model has produced its error
 * state.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.verificationerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import unnamed.AnalyticsListener
import unnamed.ErrorDestinations
import unnamed.ErrorScreenState
import unnamed.ErrorContent
import unnamed.IcChipVerificationErrorScreen
import unnamed.WebViewUrls
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory

/**
 * Error display screen for IC chip verification failures.
 *
 * Uses Jetpack Compose for UI.
 */
class IcChipVerificationErrorFragment : ScreenFragment() {

    /**
     * These lateinit fields must be filled by injection before onCreateView runs, because reading
     * one that is unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localizedStrings: WebViewUrls

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var errorViewModelFactory: ViewModelFactory<IcChipVerificationErrorViewModel>

    @Inject
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Scoped to this fragment, so each error screen starts with its own dialog and screen state.
     */
    private val errorViewModel: IcChipVerificationErrorViewModel by viewModels {
        errorViewModelFactory
    }

    /**
     * Shared with the other screens in the same activity, which is why the current verification
     * state can be read here.
     */
    private val mainViewModel: IcChipVerificationViewModel by activityViewModels {
        mainViewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Get error type from arguments
        val errorTypeString = arguments?.getString("errorType")
        // A missing "errorType" argument gives null, and requireNotNull then throws
        // IllegalArgumentException with this message. A string that is not an enum constant name
        // makes valueOf throw before that check.
        val errorType = requireNotNull(errorTypeString?.let { MyNumberCardVerificationError.valueOf(value = it) }) {
            "Illegal Ic Chip Verification Error"
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Renders from an empty ErrorScreenState until the view model emits, and
                // collection pauses while the lifecycle is below STARTED.
                val uiState by errorViewModel.getUiState().collectAsStateWithLifecycle(ErrorScreenState())

                // Keyed on Unit, so this block runs once when the content enters composition, not
                // on every recomposition. updateScreen must run first, because the two awaits
                // below suspend until it has produced state.
                LaunchedEffect(Unit) {
                    errorViewModel.updateScreen(
                        errorType = errorType,
                        trialsRemaining = mainViewModel.remainingAttempts,
                    )
                    // Suspends until the first non-null error state, so the error event is logged
                    // once with that state's label.
                    errorViewModel.getErrorState().filterNotNull().first().also {
                        analyticsService.onEvent(
                            Event.Feature.MyNumberResult.Error(
                                it.screenType.key,
                            ),
                        )
                    }
                    // Logged after the error event, using the screen name from the first value
                    // uiState emits.
                    analyticsLogHandler.handleEvent(
                        EventParameter.ScreenEventParameter.MyNumberVerificationErrorScreen(
                            errorViewModel.getUiState().first().contentState.key,
                        ),
                    )
                }

                PairsThemeV3 {
                    IcChipVerificationErrorScreen(
                        state = uiState,
                        onFirstEvent = ::onExitClick,
                        onSecondEvent = ::onPrimaryButtonClick,
                        onThirdEvent = ::onSecondaryButtonClick,
                        onFourthEvent = { errorViewModel.dismissRetryDialog() },
                        onConfirm = { onDialogButtonClick(uiState.contentState) },
                    )
                }
            }
        }
    }

    /**
     * Both password cases pop back to the retry destination and keep it on the stack, since
     * inclusive is false. VerificationBError pops to help instead, ScanError pops just this
     * screen, and the two terminal errors leave the flow.
     */
    private fun onPrimaryButtonClick(icChipVerificationErrorScreenType: ErrorContent) {
        when (icChipVerificationErrorScreenType) {
            is ErrorContent.PasswordError ->
                findNavController().popBackStack(ErrorDestinations.retryDestination, false)

            is ErrorContent.PasswordAndVerificationBError,
            -> findNavController().popBackStack(ErrorDestinations.retryDestination, false)

            is ErrorContent.BCodeLimitReachedError -> finishAndNavigateToDestination()

            is ErrorContent.VerificationBError ->
                findNavController().popBackStack(ErrorDestinations.helpDestination, false)

            is ErrorContent.ScanError -> findNavController().popBackStack()

            is ErrorContent.InvalidCardError -> finishAndNavigateToDestination()

            is ErrorContent.Blank -> { /* do nothing */ }
        }
    }

    /**
     * For the three retryable types, the secondary button only opens the retry dialog through the
     * view model. The dialog button and exit handlers then decide what happens next.
     */
    private fun onSecondaryButtonClick(errorContent: ErrorContent) {
        when (errorContent) {
            is ErrorContent.PasswordError -> errorViewModel.showRetryDialog()
            is ErrorContent.PasswordAndVerificationBError -> finishAndNavigateToDestination()
            is ErrorContent.BCodeLimitReachedError -> { /* do nothing */ }
            is ErrorContent.VerificationBError -> errorViewModel.showRetryDialog()
            is ErrorContent.ScanError -> errorViewModel.showRetryDialog()
            is ErrorContent.InvalidCardError -> { /* do nothing */ }
            is ErrorContent.Blank -> { /* do nothing */ }
        }
    }

    /**
     * Only the three types whose handlers open the retry dialog act here. Confirming it ends the
     * flow, and every other type ignores the tap.
     */
    private fun onDialogButtonClick(errorContent: ErrorContent) {
        when (errorContent) {
            is ErrorContent.PasswordError -> finishAndNavigateToDestination()
            is ErrorContent.PasswordAndVerificationBError -> Unit
            is ErrorContent.BCodeLimitReachedError -> Unit
            is ErrorContent.VerificationBError -> finishAndNavigateToDestination()
            is ErrorContent.ScanError -> finishAndNavigateToDestination()
            is ErrorContent.InvalidCardError -> Unit
            is ErrorContent.Blank -> Unit
        }
    }

    /**
     * VerificationBError and ScanError ask for confirmation through the retry dialog instead of
     * leaving at once. All other real errors exit directly, and BlankError ignores the tap.
     */
    private fun onExitClick(errorContent: ErrorContent) {
        when (errorContent) {
            is ErrorContent.PasswordError -> finishAndNavigateToDestination()
            is ErrorContent.PasswordAndVerificationBError -> finishAndNavigateToDestination()
            is ErrorContent.BCodeLimitReachedError -> finishAndNavigateToDestination()
            is ErrorContent.VerificationBError -> errorViewModel.showRetryDialog()
            is ErrorContent.ScanError -> errorViewModel.showRetryDialog()
            is ErrorContent.InvalidCardError -> finishAndNavigateToDestination()
            is ErrorContent.Blank -> { /* do nothing */ }
        }
    }

    /**
     * The fragment is still attached right after finish(), so requireContext and startActivity
     * keep working. The home intent replaces the whole activity, not just a destination in its
     * navigation graph.
     */
    private fun finishAndNavigateToDestination() {
        requireActivity().finish()
        startActivity(appRouter.createHomeIntent(requireContext()))
    }
}
