/*
 * Shows a bottom sheet that explains online status and routes the user to related settings or plan
 * pages. The Compose content reads the view model's enabled state, and its click callbacks go
 * straight to the view model. The view model answers with navigation events, which this fragment
 * collects while its view is at least STARTED and turns into intents. Plan pages open through the
 * result launcher, and on return the view model refreshes the user's data.
 */
package jp.garrator.android.pairs.profile.presentation.explanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.profile.presentation.compose.screen.OnlineStatusExplanationContent
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import kotlinx.coroutines.launch
import unnamed.FlowCollector2
import unnamed.WebViewUrlProvider
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.StringResources
import unnamed.ThemeResources
import unnamed.ViewModelFactory

class OnlineStatusExplanationBottomSheetDialog : BottomSheetScreenFragment() {

    lateinit var appRouter: ScreenIntentRouter
    lateinit var factory: ViewModelFactory<OnlineStatusExplanationViewModel>
    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * The lazy delegate reads factory on first access, so factory must be assigned before
     * viewModel is first used.
     */
    val viewModel by viewModels<OnlineStatusExplanationViewModel> { factory }

    /**
     * Registering as a property initializer runs during construction, which meets the rule that
     * activity-result registration happens before the fragment is created.
     */
    private val resultLauncher = registerForActivityResult(StartActivityContract()) { result -> onResultReceived(result) }

    override fun getTheme() = ThemeResources.bottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsThemeV3.ApplyTheme {
                    val isEnabled by viewModel.enabledState.collectAsStateWithLifecycle()

                    OnlineStatusExplanationContent(
                        isEnabled,
                        false,
                        viewModel::onSettingNoticeClick,
                        viewModel::onAccessibilitySettingClick,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
    }

    private fun observeNavigation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // navigation only runs while the sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigation.collect(NavigationHandler())
            }
        }
    }

    /**
     * Declared inner so it can use the fragment's startActivity, requireContext and
     * resultLauncher.
     */
    private inner class NavigationHandler : FlowCollector2<NavigationType> {

        override suspend fun emit(value: NavigationType) {
            handleNavigation(value)
        }

        private suspend fun handleNavigation(type: NavigationType) {
            when (type) {
                NavigationType.AccessibilitySetting -> {
                    // Opened with plain startActivity, so returning from it does not trigger
                    // refreshMe.
                    startActivity(AccessibilitySettingsActivity.createIntent(requireContext()))
                }
                NavigationType.PremiumOptionLP -> {
                    // Launched through resultLauncher, so returning from this page calls
                    // onResultReceived.
                    resultLauncher.launch(appRouter.createFlaggedIntent(requireContext(), PageViewLogSourceKey.NOTHING, false))
                }
                NavigationType.OfflineModeSetting -> {
                    val url = appRouter.getWebViewActivity(
                        requireContext(),
                        StringResources.offlineModeSettingTitle,
                        webViewUrlProvider.offlineModeSetting(),
                    )
                    // Also opened without the launcher, so no refresh follows.
                    startActivity(url)
                }
                NavigationType.FemaleRegularPlanLP -> {
                    resultLauncher.launch(
                        appRouter.buildPageViewIntentWithFlag(
                            requireContext(),
                            PageViewLogSourceKey.ONLINE_DISPLAY,
                            false,
                        )
                    )
                }
            }
        }
    }

    /**
     * The result's code and data are never read, so refreshMe runs even when the user cancels.
     */
    private fun onResultReceived(result: ActivityResult) {
        viewModel.refreshMe()
    }

    companion object {
        /**
         * Builds the sheet with no arguments bundle.
         */
        fun newInstance(): OnlineStatusExplanationBottomSheetDialog {
            return OnlineStatusExplanationBottomSheetDialog()
        }
    }
}
