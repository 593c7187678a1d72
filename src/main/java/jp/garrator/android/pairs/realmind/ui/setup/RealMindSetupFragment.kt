/*
 * Hosts the RealMind setup screen as Compose content inside a fragment. State flows one way, from
 * RealMindSetupViewModel into RealMindSetupContent. Every user action comes back through onAction,
 * which calls the view model, navigates, opens a web view, shows a toast or logs an analytics
 * event. The view model is scoped to the activity, so other fragments of the same activity share
 * its paging and selection state. Injection must finish before the view is created, because the
 * view model is built lazily from the injected factory.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.ConnectionProvider
import unnamed.WebViewUrls
import unnamed.NetworkStatus
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class RealMindSetupFragment : ScreenFragment() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var connectionProvider: ConnectionProvider

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RealMindSetupViewModel>

    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    /**
     * Resolved lazily on first access, so viewModelFactory must already be injected. Activity
     * scope keeps one instance across this activity's navigation destinations.
     */
    private val viewModel: RealMindSetupViewModel by activityViewModels { viewModelFactory }

    // 画面アクションを処理する
    private fun onAction(action: RealMindSetupAction) {
        when (action) {
            is RealMindSetupAction.CompleteSetup -> requireActivity().finish()
            is RealMindSetupAction.DiscardSetup -> {
                // 変更が無いなら終わる
                if (!viewModel.hasPendingChanges()) {
                    requireActivity().finish()
                } else {
                    // With pending changes, the user goes to the discard confirmation instead of
                    // the activity closing.
                    RealMindSetupDirections.back().let {
                        findNavController().navigateSafely(it.actionId, it.arguments)
                    }
                }
            }
            is RealMindSetupAction.OpenConceptLp -> {
                // Help opens in a separate web view activity titled from a string resource,
                // leaving this fragment underneath.
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        requireContext(),
                        getString(StringIds.webViewTitle),
                        webViewUrlProvider.helpTop()
                    )
                )
            }
            is RealMindSetupAction.OpenSelector -> {
                // The view model decides by item id whether another selection may be added. Only
                // then does the detail screen open for that id; otherwise a toast shows the
                // unavailable message.
                if (viewModel.canAddSelection(action.survey.questionId)) {
                    RealMindSetupDirections.toSelector(action.survey.questionId.rawValue).let {
                        findNavController().navigateSafely(it.actionId, it.arguments)
                    }
                } else {
                    ToastPresenter.show(
                        requireContext(),
                        ProfileAction.OnlyTextByStringAction(getString(StringIds.unavailableMessage))
                    )
                }
            }
            is RealMindSetupAction.OpenOpinionBox -> {
                // The opinion box is the graph's submit destination.
                RealMindSetupDirections.submit().let {
                    findNavController().navigateSafely(it.actionId, it.arguments)
                }
            }
            is RealMindSetupAction.RequestBackPage -> {
                viewModel.previousPage()
            }
            is RealMindSetupAction.RequestProceedPage -> {
                viewModel.nextPage()
            }
            is RealMindSetupAction.RequestReinitialize -> {
                // Retry reruns the same initialize call rather than a separate reload path.
                viewModel.initialize()
            }
            is RealMindSetupAction.RequestSubmitAnswer -> {
                // ネットワークの接続が確認できたら
                if (NetworkStatus.isConnected(connectionProvider.connection())) {
                    // Online, the flow pages forward to the completion page, where the answers
                    // are submitted; offline, it stays.
                    viewModel.nextPage()
                } else {
                    ToastPresenter.show(
                        requireContext(),
                        ProfileAction.OnlyTextByStringAction(getString(StringIds.unavailableMessage))
                    )
                }
            }
            is RealMindSetupAction.StartSetup -> {
                // The tutorial is marked as shown before paging forward, so the flag is already
                // set when the next page state is produced.
                viewModel.shownTutorial()
                viewModel.nextPage()
            }
            is RealMindSetupAction.ShownTutorialStart -> {
                // Tutorial start, tutorial end and survey actions only send a RealMind screen
                // event with a distinct attribute and leave the UI state untouched.
                getLogHandler().handleEvent(
                    EventParameter.ScreenEventParameter.RealMind(
                        EventAttributeContent.TUTORIAL_START
                    )
                )
            }
            is RealMindSetupAction.ShownTutorialEnd -> {
                getLogHandler().handleEvent(
                    EventParameter.ScreenEventParameter.RealMind(
                        EventAttributeContent.TUTORIAL_END
                    )
                )
            }
            is RealMindSetupAction.ShownSurveyList -> {
                getLogHandler().handleEvent(
                    EventParameter.ScreenEventParameter.RealMind(
                        EventAttributeContent.SURVEY
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than on window detach, so it follows fragment view recreation.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects uiState only while the view lifecycle is at least STARTED, and each new
                // value recomposes the content.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                PairsThemeV3 {
                    RealMindSetupScreen(
                        uiState = state,
                        onAction = this@RealMindSetupFragment::onAction,
                    )
                }
            }
        }
    }
}
