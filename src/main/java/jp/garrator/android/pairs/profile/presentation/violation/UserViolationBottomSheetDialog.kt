/*
 * Shows a bottom sheet that hosts the Compose UserViolationScreen and turns UserViolationViewModel
 * side effects into Android UI actions. The view model is built by an injected factory wrapped in
 * AbstractSavedStateViewModelFactory, so its SavedStateHandle is seeded from the arguments that
 * newInstance writes. Once the view exists, setup sets the sheet state and collects side effects
 * for the view's lifecycle. Each effect then leads to a dismissal with a fragment result, a web
 * view, a confirmation dialog or a toast. Positive confirmations come back through onPositive into
 * the view model, cancelling the sheet blocks the user, and back presses submit the answer.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.ThemeResources
import unnamed.ToastPresenter
import unnamed.UserViolationScreen
import unnamed.WebViewUrlProvider
import unnamed.dialogFragmentComposeView

class UserViolationBottomSheetDialog : BottomSheetScreenFragment(), DecideDialog.PositiveListener {
    /**
     * The factory lambda reads the injected viewModelFactory, so viewModel must not be accessed
     * before injection. The unchecked cast holds because get only ever asks for
     * UserViolationViewModel here.
     */
    private val viewModel: UserViolationViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    viewModelFactory.create(handle) as T
            }
        ).get(UserViolationViewModel::class.java)
    }

    @Inject
    internal lateinit var appRouter: ScreenIntentRouter

    /**
     * Supplies the safety-center contacts URL that is opened in a web view.
     */
    @Inject
    internal lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    internal lateinit var viewModelFactory: UserViolationViewModel.Factory

    companion object {
        fun newInstance(partnerId: CoreUserType.ID) = UserViolationBottomSheetDialog().apply {
            // These arguments become the defaults of the view model's SavedStateHandle, which
            // gives it the partner ID.
            arguments = UserViolationBottomSheetDialogArgs(partnerId).toBundle()
        }
    }

    /**
     * Runs when the sheet is cancelled by the user rather than dismissed in code, and the view
     * model then blocks the user.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.blockUser()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            // Not calling super means back does not close the sheet. Closing happens only if
            // submitAnswer later emits a Close side effect.
            override fun onBackPressed() {
                viewModel.submitAnswer()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        dialogFragmentComposeView(true, ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) {
            PairsTheme {
                UserViolationScreen(viewModel)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        setBottomSheetState(3)
        observeNotifications()
    }

    private fun observeNotifications() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and effects emitted after that are not handled here.
        viewModel.effect
            .onEach {
                when (it) {
                    is UserViolationViewModel.SideEffect.Close -> {
                        dismiss()
                        // The parent receives the "completed" flag under "requestKey". The result
                        // is set right after dismiss within the same callback.
                        setFragmentResult("requestKey", bundleOf("completed" to it.hasCompleted))
                    }

                    UserViolationViewModel.SideEffect.OpenSafetyCenterContacts -> {
                        startActivity(
                            appRouter.getWebViewActivityForUrl(
                                requireContext(),
                                getString(StringResources.safetyCenterContactsTitle),
                                webViewUrlProvider.safetyCenterContacts()
                            )
                        )
                    }
                    // Hiding and blocking first ask for confirmation, and a positive answer
                    // continues in onPositive.
                    UserViolationViewModel.SideEffect.OpenHide -> showDecideDialog(DecideDialog.Type.HideFromViolation)
                    UserViolationViewModel.SideEffect.OpenBlock -> showDecideDialog(DecideDialog.Type.BlockFromViolation)
                    UserViolationViewModel.SideEffect.ShowBlockToast -> ToastPresenter.show(
                        requireActivity(),
                        ProfileAction.UserAction.Block
                    )

                    UserViolationViewModel.SideEffect.ShowHideToast -> ToastPresenter.show(
                        requireActivity(),
                        ProfileAction.UserAction.HideUser
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showDecideDialog(type: DecideDialog.Type) {
        // The dialog is shown on the child fragment manager and tagged with the class name.
        DecideDialog.newInstance(type).show(childFragmentManager, DecideDialog::class.java.name)
    }

    override fun onPositive(textPattern: DecideDialog.Type, result: Bundle?) {
        // Any confirmation type other than these two is ignored.
        when (textPattern) {
            DecideDialog.Type.BlockFromViolation -> {
                viewModel.loadCategories()
            }
            DecideDialog.Type.HideFromViolation -> {
                viewModel.loadQuestions()
            }
            else -> {

            }
        }
    }

    /**
     * onCreateDialog passes this theme to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme
}
