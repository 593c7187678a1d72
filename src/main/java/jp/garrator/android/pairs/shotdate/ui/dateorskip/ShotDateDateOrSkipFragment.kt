/*
 * Shows one partner in the shot date date-or-skip flow through Compose content inside a fragment,
 * and routes the user on once they skip or approach. The fragment builds its view model from an
 * injected assisted factory and the saved state handle. The composed UI reads the view model's
 * uiState to choose one of three faded screens. Skip and approach clicks go to the view model with
 * the box id. Navigation events from the view model are collected only while the view is resumed,
 * and each one is turned into a navigation action.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.systemBarsPadding as d
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.shotdate.ui.matching.ShotDateMatchingUiData
import kotlinx.coroutines.launch
import unnamed.DateOrSkipPartnerProfile
import unnamed.PairsTheme
import unnamed.ShotDateDateOrSkipArgs
import unnamed.navigateSafely

internal class ShotDateDateOrSkipFragment : ScreenFragment() {

    /**
     * Must be injected before viewModel is first read, because the lazy delegate calls
     * factory.create when the composition first collects uiState.
     */
    @Inject
    lateinit var factory: ShotDateDateOrSkipViewModel.Factory
    /**
     * boxId is used to load the partner and for the skip and approach calls, while shotDateBoxId
     * is passed only to the leave-or-continue destination.
     */
    private val navArgs: ShotDateDateOrSkipArgs by navArgs()

    // Built through the injected assisted factory with the fragment's arguments as defaults
    private val viewModel: ShotDateDateOrSkipViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                // key and modelClass are ignored: every request gets factory.create(handle). The
                // unchecked cast holds only because get below asks for
                // ShotDateDateOrSkipViewModel.
                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle
                ): VM {
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as VM
                }
            }
        ).get(ShotDateDateOrSkipViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val view = ComposeView(context)
        // Ties disposal of the composition to the view tree's lifecycle, so it is released when
        // the fragment's view is destroyed, for example while the fragment sits on the back stack.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            PairsTheme {
                // collectAsState recomposes on every uiState emission. The three
                // AnimatedVisibility blocks split the states between them: Initial or Ideal shows
                // the profile, Approached shows the leave screen and Skipped shows the continue
                // screen. Each change therefore fades one screen out and another in, both over
                // 1000 ms.
                val uiState by viewModel.uiState.collectAsState()

                // Partner profile with the skip and approach actions
                AnimatedVisibility(
                    visible = (uiState is DateOrSkipState.Initial || uiState is DateOrSkipState.Ideal),
                    enter = fadeIn(animationSpec = tween(1000)),
                    exit = fadeOut(animationSpec = tween(1000)),
                ) {
                    // The content lambda must still handle Approached and Skipped, because
                    // AnimatedVisibility keeps drawing it during the 1000 ms fade-out after
                    // uiState has moved on. This keeps the same partner on screen while it fades.
                    // In Initial the lambda returns early and draws no profile.
                    AnimatedVisibilityPartnerScreen(
                        uiState = viewModel.screenState,
                        onPrimaryClick = { viewModel.onSkip(navArgs.boxId) },
                        onSecondaryClick = { viewModel.onApproach(navArgs.boxId) },
                        content = { modifier, animatedAlpha, animatedOffsetY ->
                            DateOrSkipPartnerProfile(
                                partnerModel = when (uiState) {
                                    is DateOrSkipState.Initial -> return@AnimatedVisibilityPartnerScreen
                                    is DateOrSkipState.Approached -> (uiState as DateOrSkipState.Approached).partnerModel
                                    is DateOrSkipState.Ideal -> (uiState as DateOrSkipState.Ideal).partnerModel
                                    is DateOrSkipState.Skipped -> (uiState as DateOrSkipState.Skipped).partnerModel
                                },
                                modifier = modifier,
                                skipAlpha = animatedAlpha,
                                approachAlpha = animatedOffsetY,
                            )
                        },
                        modifier = Modifier
                            .f()
                            .d()
                    )
                }

                // Shown once the partner was approached
                AnimatedVisibility(
                    visible = uiState is DateOrSkipState.Approached,
                    enter = fadeIn(animationSpec = tween(1000)),
                    exit = fadeOut(animationSpec = tween(1000)),
                ) {
                    // Takes no arguments, so it only depends on uiState being Approached.
                    ShotDateDateOrSkipApproachedScreen()
                }

                // Shown once the partner was skipped
                AnimatedVisibility(
                    visible = uiState is DateOrSkipState.Skipped,
                    enter = fadeIn(animationSpec = tween(1000)),
                    exit = fadeOut(animationSpec = tween(1000)),
                ) {
                    ShotDateDateOrSkipSkippedScreen()
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle restarts collection on each resume and cancels it on pause, so
        // navigateSafely is never called while the fragment is paused.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                // NavigateToCall and NavigateBack both open the matching destination, with
                // FORCED_EXIT0 and DAY_UPPER_LIMIT respectively. NavigateToHome opens
                // leave-or-continue for shotDateBoxId.
                viewModel.navigationEvents.collect { event ->
                    when (event) {
                        is ShotDateDateOrSkipViewModel.NavigationEvent.NavigateToCall ->
                            findNavController().navigateSafely(
                                DateOrSkipAction.createMatching(
                                    ShotDateMatchingUiData.FORCED_EXIT0
                                )
                            )

                        is ShotDateDateOrSkipViewModel.NavigationEvent.NavigateBack ->
                            findNavController().navigateSafely(
                                DateOrSkipAction.createMatching(ShotDateMatchingUiData.DAY_UPPER_LIMIT)
                            )

                        is ShotDateDateOrSkipViewModel.NavigationEvent.NavigateToHome ->
                            findNavController().navigateSafely(
                                DateOrSkipAction.createLeaveOrContinue(navArgs.shotDateBoxId)
                            )
                    }
                }
            }
        }

        // Loads the partner for the box given in the arguments
        viewModel.setupPartner(navArgs.boxId)
    }
}
