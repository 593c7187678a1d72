/*
 * The sheet that a tap on a partner's name opens when the partner carries status badges: one tab
 * and page per badge (ProfileStatusBadgeInfoScreen on ProfileStatusBadgeInfoViewModel), whose
 * button takes the viewer to that verification (age, identity or single). The badge types travel
 * in the arguments under the key that the view model reads from its SavedStateHandle.
 */
package jp.garrator.android.pairs.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType
import jp.garrator.android.pairs.profile.presentation.compose.screen.ProfileStatusBadgeInfoScreen
import kotlinx.coroutines.launch
import unnamed.ScreenIntentRouter

class ProfileStatusBadgeInfoDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is read only when a navigation event arrives, so it must be set before the first event
     * is collected.
     */
    lateinit var appRouter: ScreenIntentRouter

    /**
     * It must be set before viewModel is first read. The lazy below calls it the first time the
     * provider has no stored instance.
     */
    lateinit var factory: ProfileStatusBadgeInfoViewModel.ViewModelFactory

    /**
     * The provider is scoped to this fragment, so a recreated fragment gets back the same view
     * model and factory.create is not called again. Passing arguments to
     * AbstractSavedStateViewModelFactory makes them the handle's defaults; this is how the badge
     * list reaches the view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, object : AbstractSavedStateViewModelFactory(this, arguments) {
                // The cast holds because the provider below asks only for
                // ProfileStatusBadgeInfoViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    factory.create(handle) as T
            },
        )[ProfileStatusBadgeInfoViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED and resumes with the
                // latest state.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                ProfileStatusBadgeInfoScreen(
                    uiState = uiState,
                    onClickPageButton = { viewModel.navigateToStatusConfirmationProcess(it) },
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is cancelled when the view is destroyed. Events emitted after that are not
        // handled by this fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigation.collect { navigation ->
                val context = requireContext()
                startActivity(
                    when (navigation) {
                        NavigationType.AgeVerification -> appRouter.buildVerificationIntent(context)
                        NavigationType.IdentityVerification -> appRouter.createIdentityVerificationIntent(context)
                        NavigationType.SingleVerification -> appRouter.buildSingleVerificationIntent(context)
                    }
                )
                // Each event starts exactly one verification screen and then closes the sheet.
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(profileStatusBadgeTypes: List<ProfileStatusBadgeType>) = ProfileStatusBadgeInfoDialogFragment().apply {
            // This key string must equal the one the view model reads from its SavedStateHandle.
            // The list is copied into an ArrayList for the bundle.
            arguments = bundleOf("profileStatusBadgeListKey" to ArrayList(profileStatusBadgeTypes))
        }
    }
}
