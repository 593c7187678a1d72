/*
 * Shows the liveness-check instruction screen as Compose content inside a fragment and routes its
 * close, proceed and camera-permission-denied actions. State comes from a
 * SelfieVerificationViewModel scoped to the activity, so the other screens of the flow share it.
 * Nothing is drawn until its uiState becomes Ideal. The P3 target flag in that state picks the
 * path. Non-target users are sent straight to the selfie check, with analytics logged. Target
 * users hand off to the view model and wait for a navigation event on eventFlow. The age-only
 * dialog's answers come back through the DecideDialog listener overrides.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class LivenessReadyFragment : ScreenFragment(), DecideDialog.PositiveListener, DecideDialog.ResultListener {

    @Inject
    lateinit var tracker: ScreenIntentRouter

    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>
    /**
     * The view model is shared with every fragment of the hosting activity. Its factory lambda
     * runs on first access, so the injected factory must be set by then.
     */
    private val selfieVerificationViewModel: SelfieVerificationViewModel by activityViewModels {
        selfieVerificationViewModelFactory
    }

    override fun getScreenEvent(): EventParameter.ScreenEventParameter {
        return EventParameter.ScreenEventParameter.IdentityVerificationInstructionScreen(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState by selfieVerificationViewModel.uiState.collectAsStateWithLifecycle()

                // In the Initial state nothing is drawn and no BackHandler is installed, so a
                // system back press gets default handling until the state turns Ideal.
                when (val uiStateValue = uiState) {
                    is UiState.Ideal -> {
                        // Routes the system back gesture through the same decision as the close
                        // button, so both behave identically.
                        BackHandler {
                            handleCloseRequest(
                                isSelfieVerificationP3Target = uiStateValue.isSelfieVerificationP3Target,
                                isRequireAgeVerification = uiStateValue.requireAgeVerification,
                            )
                        }

                        PairsThemeV3.ApplyTheme {
                            LivenessReadyScreen(
                                showNotice = uiStateValue.isSelfieVerificationP3Target,
                                onClose = {
                                    handleCloseRequest(
                                        isSelfieVerificationP3Target = uiStateValue.isSelfieVerificationP3Target,
                                        isRequireAgeVerification = uiStateValue.requireAgeVerification,
                                    )
                                },
                                onStart = {
                                    handleProceedRequest(
                                        isSelfieVerificationP3Target = uiStateValue.isSelfieVerificationP3Target,
                                    )
                                },
                                onPermissionDenied = ::onPermissionDenied,
                            )
                        }
                    }

                    UiState.Initial -> Unit
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreenEvent()
        observeUiAction()
    }

    private fun handleCloseRequest(
        isSelfieVerificationP3Target: Boolean,
        isRequireAgeVerification: Boolean
    ) {
        // Non-target users leave with a close event logged. If the navigation back stack has
        // nothing to pop, the whole activity is finished instead.
        if (!isSelfieVerificationP3Target) {
            sendCloseEvent()
            val isPopped = findNavController().popBackStack()
            if (!isPopped) {
                activity?.finish()
            }
        } else {
            // Target users who still need age verification are asked, through a dialog, whether to
            // settle for age-only verification. Otherwise the activity simply closes.
            if (isRequireAgeVerification) {
                showAgeOnlyDialog()
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun onPermissionDenied() {
        navigateBack()
    }

    private fun handleProceedRequest(isSelfieVerificationP3Target: Boolean) {
        // For target users nothing navigates here. The view model decides, and the outcome arrives
        // as a LivenessNavigationEvent handled in observeUiAction.
        if (!isSelfieVerificationP3Target) {
            proceedToTakePhoto()
        } else {
            selfieVerificationViewModel.onSubmitAgeForIdentityVerification()
        }
    }

    private fun proceedToTakePhoto() {
        sendProceedTakePhotoEvent()
        findNavController().navigateSafely(LivenessActionDirections.toSelfieCheck())
    }

    private fun observeUiAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return.
            // collectLatest cancels handling of an earlier event if a newer one arrives first.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selfieVerificationViewModel.eventFlow.collectLatest { event ->
                    when (event) {
                        // Reached from the view model, so target users also pass through the same
                        // proceed analytics event and selfie-check navigation.
                        LivenessNavigationEvent.MoveToSelfieCheckScreen -> proceedToTakePhoto()
                        LivenessNavigationEvent.MoveToCompleteAgeVerificationScreen -> navigateToNextDestination()
                        // Ends the whole flow by finishing the host activity, not just this
                        // screen.
                        LivenessNavigationEvent.StopSelfieVerificationFlow -> requireActivity().finish()
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun navigateToNextDestination() {
        findNavController().navigateSafely(LivenessActionDirections.toCompleteAgeVerification())
    }

    /***** Analytics *****/

    private fun sendCloseEvent() {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.IdentityVerificationInstructionClose(false)
        )
    }

    private fun sendProceedTakePhotoEvent() {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.IdentityVerificationInstructionProceedTakePhoto(false)
        )
    }

    /****** Dialogs ******/

    private fun showAgeOnlyDialog() {
        // The dialog is shown on the child fragment manager, tagged with the dialog class name.
        // Its answers are handled by the listener overrides below.
        DecideDialog
            .create(DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification)
            .show(childFragmentManager, DecideDialog::class.java.name)
    }

    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        // Only the age-only dialog type is acted on. On a positive answer, the view model ends the
        // process with age verification alone, and any other dialog type is ignored.
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification -> {
                selfieVerificationViewModel.endVerificationProcessWithJustAgeVerification()
            }

            else -> Unit
        }
    }

    override fun onCancelled(textPattern: DecideDialog.Type) {
    }

    override fun onNegative(textPattern: DecideDialog.Type) {
        // A negative answer to the age-only dialog only logs an analytics event. No navigation
        // happens, so the user stays on this screen.
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification -> {
                analyticsLogHandler.log(
                    EventParameter.TapEventParameter.AgeVerificationResultNgPossibleSubmit(1, false)
                )
            }

            else -> Unit
        }
    }
}
