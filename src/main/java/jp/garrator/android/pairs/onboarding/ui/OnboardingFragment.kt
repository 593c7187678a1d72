/*
 * Hosts the onboarding screen as a Compose view inside a fragment. The injected factory builds an
 * OnboardingViewModel whose SavedStateHandle is seeded from the fragment arguments, and
 * onCreateView hands that view model to OnboardingScreen inside PairsTheme. The lazy viewModel is
 * first read when the composition runs, so the factory must already be injected by then.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import unnamed.PairsTheme

class OnboardingFragment : ScreenFragment() {

    @Inject
    lateinit var factory: OnboardingViewModel.Factory

    // Activity-scoped view model created through the assisted factory with the saved state handle
    private val viewModel: OnboardingViewModel by lazy {
        // Because the store belongs to the activity, every fragment in that activity that asks for
        // OnboardingViewModel gets the same instance. Only the first request calls create, so only
        // its arguments seed the handle.
        ViewModelProvider(
            requireActivity().viewModelStore,
            object : AbstractSavedStateViewModelFactory(requireActivity(), arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T = factory.create(handle) as T
            },
        ).get(OnboardingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the view tree's lifecycle is destroyed, which follows
        // the fragment's view rather than its detach from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                OnboardingScreen(
                    viewModel = viewModel,
                    modifier = Modifier.disableSplitMotionEvents().fillMaxSize(),
                )
            }
        }
    }
}
