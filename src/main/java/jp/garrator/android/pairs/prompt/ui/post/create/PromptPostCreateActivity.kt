/*
 * Hosts the prompt-answer posting flow in a navigation container and reacts to the view model's
 * state. createIntent packs the theme id and fade flag into the intent extras. Those extras serve
 * both as the start arguments of the nav graph and as the initial saved state of the view model.
 * onCreate sets the graph, starts collecting uiState while the activity is started, and then calls
 * initialize. The collector either finishes with RESULT_OK and an optional toast, or, on error,
 * navigates to an alternate destination and calls clearFailed.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.prompt.ui.post.create.PromptUiState.FinishAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ActivityPromptPostCreateBinding
import unnamed.GraphPromptPostCreateArgs
import unnamed.NavGraphs
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.findNavController
import unnamed.setSystemBarStyle

internal class PromptPostCreateActivity : BaseActivity() {

    companion object {

        /**
         * When isFadeTransition is true, the custom enter and exit animations are used both when
         * this screen opens and when it finishes.
         */
        fun createIntent(
            context: Context,
            promptThemeId: Long,
            isFadeTransition: Boolean,
        ): Intent {
            return Intent(context, PromptPostCreateActivity::class.java)
                .apply {
                    val args = GraphPromptPostCreateArgs(
                        promptPostCreatePromptThemeId = promptThemeId,
                        promptPostCreateFadeTransition = isFadeTransition,
                    )
                    putExtras(args.toBundle())
                }
        }
    }

    @Inject
    lateinit var factory: PromptPostCreateViewModel.ViewModelFactory

    private lateinit var binding: ActivityPromptPostCreateBinding
    private lateinit var navController: NavController
    private val viewModel by lazy {
        // Passing intent.extras as default args means the SavedStateHandle given to factory.create
        // starts out with the same keys as the nav args.
        val savedStateFactory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                // This unchecked cast holds because this provider is only ever asked for
                // PromptPostCreateViewModel.
                return factory.create(handle) as T
            }
        }
        ViewModelProvider(this, savedStateFactory)[PromptPostCreateViewModel::class.java]
    }
    private val navArgs: GraphPromptPostCreateArgs by navArgs()

    override fun finish() {
        super.finish()
        // This is applied after super.finish so that the fade pair replaces the default closing
        // transition.
        if (navArgs.promptPostCreateFadeTransition) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        binding = ActivityPromptPostCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navController = findNavController(binding.container)
        // Handing the extras to setGraph makes the theme id and fade flag available as arguments
        // of the start destination.
        navController.setGraph(NavGraphs.promptPostCreate, intent.extras)
        if (navArgs.promptPostCreateFadeTransition) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and resumes on the next
            // start, so finishing and navigation only happen while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .collect(StateCollector(this@PromptPostCreateActivity))
            }
        }

        // initialize runs on every onCreate, including after a configuration change.
        viewModel.initialize()
    }

    override fun onStart() {
        super.onStart()
        // The screen event is logged on every start, so returning from the background logs it
        // again with the same theme id.
        eventController.sendScreenEvent(
            EventParameter.ScreenEventParameter.PromptAnswerInput(
                promptThemeId = navArgs.promptPostCreatePromptThemeId
            )
        )
    }

    private class StateCollector(
        private val activity: PromptPostCreateActivity,
    ) : FlowCollector<PromptUiState> {

        override suspend fun emit(value: PromptUiState) {
            handleState(value)
        }

        private suspend fun handleState(state: PromptUiState) {
            // Any state other than Ideal is ignored, so nothing finishes or navigates until the
            // state is Ideal.
            if (state !is PromptUiState.Ideal) return

            when (val finishAction = state.finishAction) {
                is FinishAction.Finish -> {
                    val text = finishAction.message.resolveText(activity.resources)
                    // If the message resolves to an empty string, the activity still finishes with
                    // RESULT_OK but shows no toast.
                    if (text.isNotEmpty()) {
                        ToastPresenter.show(
                            context = activity,
                            toastType = ProfileAction.OnlyTextByStringAction(text)
                        )
                    }
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                is FinishAction.Error -> {
                    val directions = PromptPostCreateConfig.alternateSpec()
                    activity.navController.navigate(directions)
                    // clearFailed is called right after navigating, so the view model learns that
                    // the error has been handled.
                    activity.viewModel.clearFailed()
                }
                is FinishAction.None -> {
                    // Do Nothing
                }
            }
        }
    }

}
