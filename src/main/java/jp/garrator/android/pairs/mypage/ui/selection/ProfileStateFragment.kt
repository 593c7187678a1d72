/*
 * Shows a Compose screen for choosing a profile state and routes its callbacks to a view model
 * built from saved state. The view model is created lazily through an injected factory, so
 * injection must finish before the screen is first drawn or back is first pressed. Pressing back
 * asks the view model to start an update. The content can request a confirmation dialog that
 * carries the chosen StateInfo in its arguments. A positive answer reads that StateInfo back and
 * selects it.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import unnamed.PairsThemeV3

class ProfileStateFragment :
    ScreenFragment(),
    DecideDialog.PositiveListener {

    companion object

    @Inject
    lateinit var factory: ProfileStateViewModel.ViewModelFactory

    /**
     * The factory field is only read on first access, from onCreateView or the back callback. The
     * fragment arguments become the default values of the SavedStateHandle.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            // Builds the view model from the saved state handle through the injected factory
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle,
                ): VM {
                    // The provider only asks this factory for ProfileStateViewModel, so the cast
                    // matches what factory.create returns.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as VM
                }
            },
        )[ProfileStateViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Dispose the Composition when viewLifecycleOwner is destroyed
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // Each new uiState value recomposes the content.
            val uiState by viewModel.uiState.collectAsState()
            PairsThemeV3 {
                ProfileStateScreen(
                    uiState = uiState,
                    onItemClick = { viewModel.selectState(false, it) },
                    onUpdate = viewModel::updateProfile,
                    onFinish = { findNavController().popBackStack() },
                    onBoostActiveConfirm = ::showDialogConfirm,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
    }

    private fun registerBackCallback() {
        // Registered with this fragment as lifecycle owner, the callback is removed when the
        // fragment is destroyed. While enabled, it takes the back press instead of the default
        // handling.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { viewModel.startUpdate() }
    }

    private fun showDialogConfirm(info: ProfileStateViewModel.StateInfo) {
        DecideDialog
            .newInstance(DecideDialog.Type.ResidenceBoostActiveNotJapan)
            .apply {
                // Stored under the same "select_state" key that onPositive reads back.
                requireArguments().putParcelable("select_state", info)
            }
            .show(childFragmentManager, DecideDialog::class.java.simpleName)
    }

    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        // Positive answers from other dialog types are ignored.
        if (textPattern is DecideDialog.Type.ResidenceBoostActiveNotJapan) {
            // A null bundle, or one without a StateInfo, selects nothing.
            bundle
                ?.let {
                    BundleCompat.getParcelable(it, "select_state", ProfileStateViewModel.StateInfo::class.java)
                }
                ?.let { viewModel.selectState(true, it) }
        }
    }
}
