/*
 * Runs a Compose swipe screen of prompt answers inside an ApproachFragment, connecting the
 * screen's callbacks to a view model, two analytics channels and navigation. The view model is
 * built lazily from an injected assisted factory over the fragment's saved state.
 * PromptSwipeScreen receives the collected uiState and calls back into this fragment for claps,
 * swipes, answers and likes. Answering opens a chat screen for a result, and an OK result resets
 * paging. Approach hooks from the base class drive the view model's approach state, loading starts
 * in onViewCreated, and like state is refreshed on every resume.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import unnamed.AnalyticsListener
import unnamed.ApproachContainer
import unnamed.GraphPromptSwipeArgs
import unnamed.LikeAction
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.PromptIntentFactory
import unnamed.StartActivityContract
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.canApproach
import unnamed.navigateTo

class PromptSwipeFragment : ApproachFragment<EventParameter.ScreenEventParameter.PromptTheme>() {

    /**
     * Injected, and must be set before viewModel is first read, because the lazy delegate calls
     * factory.create.
     */
    @Inject
    lateinit var factory: PromptSwipeViewModel.PromptSwipeViewModelFactory

    @Inject
    lateinit var analyticsService: AnalyticsListener

    // Creates the view model through the assisted factory, backed by the fragment's saved state.
    private val viewModel: PromptSwipeViewModel by lazy {
        // Passing arguments as the default state makes the navigation arguments readable through
        // the SavedStateHandle handed to the factory.
        val viewModelFactory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle,
            ): VM {
                // The cast is unchecked because factory.create always returns PromptSwipeViewModel
                // whatever modelClass asks for; the only request made is for PromptSwipeViewModel
                // below.
                @Suppress("UNCHECKED_CAST")
                return factory.create(handle) as VM
            }
        }
        // ViewModelProvider caches by class in the fragment's ViewModelStore, so the factory runs
        // once and later reads and configuration changes reuse the same instance.
        ViewModelProvider(this, viewModelFactory).get(PromptSwipeViewModel::class.java)
    }

    /**
     * Registered during property initialisation, before the fragment is created, as the Activity
     * Result API requires; onAnswer launches it.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityContract()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result from the chat screen resets hasMore; a cancelled return leaves the
            // list unchanged.
            viewModel.resetHasMore()
        }
    }

    /**
     * Only logs the reveal; no view model state changes.
     */
    private fun onClickClap(partnerId: String, answerId: Long) {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.PromptRevealPartner(
                partnerId = partnerId,
                promptThemeId = answerId,
            ),
        )
    }

    private fun onSwipe(
        feelingType: String?,
        showToast: Boolean,
        answerId: Long,
        partnerId: String,
        theme: Long,
        openProfile: Boolean,
    ) {
        // Both analytics channels log every swipe, before the branch below decides the outcome.
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.PromptPartnerInfo(
                partnerId = partnerId,
                themeId = answerId,
            ),
        )
        analyticsService.onEvent(
            Event.Action2.PromptEvent.PartnerDetailFromAnswer(
                themeId = answerId,
                feelingType = feelingType,
            ),
        )
        // Branch order matters: openProfile wins over showToast, so openProfile=true with
        // showToast=true opens the profile and shows no toast. Only when both are false does the
        // view model get the clap, keyed by theme rather than answerId.
        when {
            openProfile -> {
                // Records the partner in the view model before the detail screen takes over.
                viewModel.selectPartner(partnerId)
                requireActivity().startActivity(
                    appRouter.createMultiplePartnerProfileIntent(
                        requireContext(),
                        MultiplePartnerProfileSource.Grid.PromptSwipeDetail(partnerId),
                    ),
                )
            }

            showToast -> {
                ToastPresenter.show(
                    requireContext(),
                    ProfileAction.OnlyTextByResIdAction(StringResources2.promptSwipeToastLike),
                )
            }

            else -> viewModel.onClickClap(theme)
        }
    }

    private fun onLaunchLike(partnerId: String) {
        // When approaching is not allowed, the like is handled as a cancel through onDismiss,
        // which resets the view model's approach state.
        if (requireActivity().application.canApproach()) {
            routeApproach(LikeAction.DirectLike(ActionSource(ActionSources.PROMPT_SWIPE)), partnerId)
        } else {
            onDismiss2()
        }
    }

    private fun onAnswer(feelingType: String?, theme: Long?, needSwipe: Boolean) {
        // A null theme skips analytics and chat and sends the user to the loader destination
        // instead.
        if (theme == null) {
            findNavController().navigateTo(PromptSwipeFactory.createCarouselSpec())
        } else {
            // needSwipe only chooses between the reminder and on-navigation event pairs; both
            // paths then open the same chat.
            if (needSwipe) {
                analyticsLogHandler.log(
                    EventParameter.TapEventParameter.PromptAnswerReminder(promptThemeId = theme),
                )
                analyticsService.onEvent(
                    Event.Action2.PromptEvent.AnswerReminder(
                        themeId = theme,
                        feelingType = feelingType,
                    ),
                )
            } else {
                analyticsLogHandler.log(
                    EventParameter.TapEventParameter.PromptAnswerOnNavigation(promptThemeId = theme),
                )
                analyticsService.onEvent(
                    Event.Action2.PromptEvent.Answer(themeId = theme, feelingType = feelingType),
                )
            }

            // Launched through intentLauncher so the result callback above sees the return from
            // chat.
            intentLauncher.launch(
                (appRouter as PromptIntentFactory).postCreateIntent(requireContext(), theme),
            )
        }
    }

    override fun onDismiss2() {
        viewModel.onCancelApproach()
    }

    override fun prepareApproach() {
        viewModel.onStartApproach()
    }

    override fun onApproachRequested(
        likeMethod: LikeAction,
        approachContainer: ApproachContainer,
    ) {
        // Cleared for every like type; only DirectLike also logs the approach start.
        viewModel.clearApproachPartnerId()

        if (likeMethod is LikeAction.DirectLike) {
            // requireArguments throws if the fragment has no arguments, so this relies on the
            // navigation args being present.
            val themeId = GraphPromptSwipeArgs.fromBundle(requireArguments()).promptSwipePromptThemeId
            analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromPrompt(themeId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Disposal follows the view's lifecycle owner, so the composition is released when the
        // fragment's view is destroyed, not only the fragment.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            PairsTheme {
                // Collection pauses below STARTED, so state emitted while stopped arrives on
                // return.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                PromptSwipeScreen(
                    uiState = uiState,
                    onClickRetry = { viewModel.load() },
                    onClickClap = ::onClickClap,
                    onClickPartner = { showToast, answerId, partnerId, theme, openProfile ->
                        onSwipe(
                            feelingType = uiState.promptThemeResource?.feelingType?.rawValue,
                            showToast = showToast,
                            answerId = answerId,
                            partnerId = partnerId,
                            theme = theme,
                            openProfile = openProfile,
                        )
                    },
                    onClickPostCreate = { theme, needSwipe ->
                        onAnswer(
                            feelingType = uiState.promptThemeResource?.feelingType?.rawValue,
                            theme = theme,
                            needSwipe = needSwipe,
                        )
                    },
                    onLaunchLike = ::onLaunchLike,
                    onScrollEndIdeal = { viewModel.paging() },
                    modifier = Modifier
                        .fillMaxSize()
                        .disableSplitMotionEvents(),
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the profile detail opened in onSwipe, so
        // like state can catch up.
        viewModel.maybeUpdateLikeState()
        viewModel.sendInAppMessageScreenEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called each time the view is created, so the first load also repeats after the view is
        // recreated from the back stack.
        viewModel.load()
    }
}
