/*
 * Shows a bottom sheet where the user can report, hide or block a chat partner over a message
 * violation, drawing a Compose screen from the view model's UI state. Screen actions go to
 * MessageViolationViewModel, and one-off events come back through its event flow as toasts or a
 * dismissal. Hide and block first ask for confirmation in a DecideDialog, whose positive answer
 * returns through onPositive. The arguments bundle feeds both navArgs and the view model's saved
 * state, so it must be set, as newInstance does, before either is read.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationDialogLauncher
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.ToastPresenter
import unnamed.WebViewUrlProvider
import unnamed.dialogFragmentComposeView

internal class MessageViolationBottomSheetDialog : BottomSheetScreenFragment(), DecideDialog.PositiveListener {

    // Built through the assisted factory so the view model receives the fragment's saved state.
    private val viewModel: MessageViolationViewModel by lazy {
        // The lazy delegate delays creation until first use, after injection has filled
        // viewModelFactory; reading viewModel before injection would hit the uninitialized
        // lateinit.
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this@MessageViolationBottomSheetDialog, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The cast holds because this provider only ever requests
                    // MessageViolationViewModel, which is what the factory builds.
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create2(handle) as T
                }
            }
        )[MessageViolationViewModel::class.java]
    }
    /**
     * Reads the same arguments bundle as the view model factory, lazily on first access.
     */
    private val args by navArgs<MessageViolationBottomSheetDialogArgs>()

    @Inject
    lateinit var viewModelFactory: MessageViolationViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                // Opens the sheet fully expanded instead of at its peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // BottomSheetDialog may have onBackPressedDispatcher.
            if (this is ComponentDialog) {
                // The callback is tied to this fragment's lifecycle, and it replaces the default
                // dismiss-on-back with toggleTransition, so the view model decides what back does.
                onBackPressedDispatcher.addCallback(this@MessageViolationBottomSheetDialog) {
                    viewModel.toggleTransition()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = dialogFragmentComposeView(true, ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) {
        PairsTheme {
            // Collection pauses while the view is below STARTED and resumes from the latest state.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            MessageViolationScreen(
                uiState = uiState,
                onCloseClicked = viewModel::toggleTransition,
                onSendClicked = viewModel::submitReport,
                onReportReasonClicked = viewModel::selectKind,
                onReportTextInputChanged = viewModel::setInputText,
                onOpenReportPageClicked = ::openReportDialog,
                onOpenWebPageClicked = ::openWebPage,
                onHideClicked = ::showHideDialog,
                onBlockClicked = ::showBlockDialog
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvent()
    }

    private fun observeEvent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so events are only handled while the sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event -> handleEvent(event) }
            }
        }
    }

    private suspend fun handleEvent(event: ViolationEvent) =
        when (event) {
            ViolationEvent.Report -> showToast(ProfileAction.UserAction.HideUser)
            // Confirm is the only event that closes the sheet.
            ViolationEvent.Confirm -> dismiss()
            ViolationEvent.Cancel -> showToast(ProfileAction.UserAction.Block)
        }

    private fun openWebPage() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(),
                titleString = getString(R.string.message_violation_web_page_title),
                url = webViewUrlProvider.safetyCenterContacts()
            )
        )
    }

    private fun openReportDialog() {
        // The report dialog goes on the activity's fragment manager because this sheet is being
        // dismissed and its child manager goes away with it; args stays readable after dismiss
        // since it comes from the arguments bundle. The report dialog is the user violation
        // sheet, which the app's router builds as its UserViolationDialogLauncher.
        dismiss()
        val launcher = appRouter as UserViolationDialogLauncher
        val reportDialog = launcher.createDialog(args.partnerId)
        reportDialog.show(
            requireActivity().supportFragmentManager,
            launcher.dialogClassName
        )
    }

    private fun showHideDialog() = showDecideDialog(DecideDialog.Type.HideFromViolation)

    private fun showBlockDialog() = showDecideDialog(DecideDialog.Type.BlockFromViolation)

    private fun showToast(action: ProfileAction.UserAction) {
        ToastPresenter.show(requireActivity(), action)
    }

    private fun showDecideDialog(type: DecideDialog.Type) {
        val dialog = DecideDialog.newInstance(type)
        // Shown on the child manager so the confirmation belongs to this sheet and is removed with
        // it.
        dialog.show(childFragmentManager, DecideDialog::class.java.name)
    }

    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        // Only the two violation types lead to an action; any other type is ignored.
        if (textPattern == DecideDialog.Type.BlockFromViolation) {
            viewModel.block()
        } else if (textPattern == DecideDialog.Type.HideFromViolation) {
            viewModel.hide()
        }
    }

    companion object {

        /**
         * The only shown way to build the sheet with arguments in place, which both navArgs and
         * the view model factory need.
         */
        fun newInstance(partnerId: CoreUserType.ID, sentAt: Long, isReported: Boolean) =
            MessageViolationBottomSheetDialog().apply {
                arguments = MessageViolationBottomSheetDialogArgs(
                    partnerId = partnerId,
                    sentAt = sentAt,
                    isReported = isReported
                ).toBundle()
            }
    }
}
