/*
 * Hosts the prompt my-page Compose screen inside a fragment and shares its view model across the
 * whole activity. Taps on the screen log analytics events and launch the profile intent for a
 * theme. An OK result from that activity reloads the view model. While the view is at least
 * STARTED, the fragment collects UI state, and the dialog trigger in each state decides where
 * navigation goes.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.PairsThemeV3
import unnamed.PromptIntentFactory
import unnamed.ViewModelFactory
import unnamed.navigateTo

internal class PromptMyPageFragment : ScreenFragment() {

    @Inject
    lateinit var factory: ViewModelFactory<PromptMyPageViewModel>

    /**
     * The factory lambda reads the lateinit field the first time the view model is used, in
     * onCreateView or onViewCreated, so injection must already be done by then.
     */
    private val viewModel: PromptMyPageViewModel by activityViewModels { factory }

    @Inject
    lateinit var analyticsService: AnalyticsListener

    @Inject
    lateinit var appRouter: PromptIntentFactory

    /**
     * This is registered as a field initializer so the launcher exists before the fragment is
     * created, which the activity result API requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityResult)

    private fun onShowAnsweredTab() {
        analyticsLogHandler.log(
            EventParameter.ScreenEventParameter.PromptAnsweredQuestionList(),
        )
    }

    /**
     * Two separate analytics events are recorded before the launch: a tap parameter with the theme
     * id, and an action event with both ids.
     */
    private fun openCreatePost(themeId: Long, answerId: String) {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.PromptUnansweredQuestionListQuestion(themeId),
        )
        analyticsService.onEvent(Event.Action2.PromptEvent.NotAnswer(themeId, answerId))
        activityLauncher.launch(
            appRouter.postCreateIntent(requireActivity(), themeId),
        )
    }

    /**
     * A cancelled result or any other non-OK code leaves the current state untouched.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // Re-running initialize reloads the data so the screen reflects what the launched activity
        // changed.
        viewModel.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is tied to the view's lifecycle, not the fragment's, so it is
            // disposed with each destroyed view, such as when the fragment goes onto the back
            // stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PairsThemeV3.ApplyTheme() {
                    PromptMyPageScreen(
                        viewModel = viewModel,
                        onShowAnsweredTab = { onShowAnsweredTab() },
                        onClickItemCreate = { themeId, answerId -> openCreatePost(themeId, answerId) },
                        modifier = Modifier.fillMaxSize().disableSplitMotionEvents(),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every new view, including a return from the back stack, and the
        // activity-scoped state is reloaded each time.
        viewModel.initialize()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it comes back,
            // so no navigation happens while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect(NavigationCollector(this@PromptMyPageFragment))
            }
        }
    }

    // Navigates to the destination requested by the state's dialog trigger.
    private class NavigationCollector(private val fragment: PromptMyPageFragment) : FlowCollector<PromptMyPageUiState> {
        override suspend fun emit(value: PromptMyPageUiState) = handle(value)

        private fun handle(state: PromptMyPageUiState) {
            // Only DeleteAnswerDialog, which passes its theme and answer ids, and Closed lead to
            // navigation. Every other trigger is ignored.
            when (val dialog = state.dialogTrigger) {
                is DialogTrigger.DeleteAnswerDialog -> {
                    fragment.findNavController().navigateTo(
                        MyPageActions.createDeleteAnswerDialog(
                            themeId = dialog.themeId,
                            answerId = dialog.answerId,
                        )
                    )
                }
                is DialogTrigger.Closed -> {
                    fragment.findNavController().navigateTo(MyPageActions.createDefaultAction())
                }
                else -> Unit
            }
        }
    }
}
