/*
 * The introduction editor popup of onboarding (onboarding_nav_graph's dialog, opened with the current
 * introduction when the wizard's preview asks to edit it). It draws OnboardingEditIntroductionScreen
 * from its own view model, whose SavedStateHandle holds the navigation arguments, and follows the view
 * model's events: the writing guide and the sample profiles open their screens, a saved text has the
 * wizard (the activity's OnboardingViewModel) reload its preview, and Close dismisses the popup.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.mypage.ui.SampleProfileActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import kotlinx.coroutines.launch
import unnamed.OnboardingEditIntroductionEvent
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.WebViewUrlProvider

class OnboardingEditIntroductionFragment : DialogScreenFragment() {

    lateinit var appRouter: ScreenIntentRouter
    lateinit var onboardingViewModelFactory: OnboardingViewModel.Factory
    lateinit var viewModelFactory: OnboardingEditIntroductionViewModel.Factory
    lateinit var webViewUrlProvider: WebViewUrlProvider

    private val viewModel: OnboardingEditIntroductionViewModel by viewModels { viewModelFactory }
    private val onboardingViewModel: OnboardingViewModel by activityViewModels { onboardingViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    OnboardingEditIntroductionScreen(viewModel = viewModel, modifier = Modifier.fillMaxSize())
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        OnboardingEditIntroductionEvent.OpenGuide ->
                            startActivity(appRouter.buildWebIntent(requireContext(), webViewUrlProvider.aboutSelfIntroduction()))
                        OnboardingEditIntroductionEvent.OpenSampleProfile ->
                            startActivity(SampleProfileActivity.createIntent(requireContext()))
                        is OnboardingEditIntroductionEvent.Saved -> onboardingViewModel.onRetryPreview()
                        OnboardingEditIntroductionEvent.Close -> dismiss()
                    }
                }
            }
        }
    }
}
