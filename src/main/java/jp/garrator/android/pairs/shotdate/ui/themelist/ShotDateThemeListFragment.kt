/*
 * Shows the shot-date theme list as Compose content inside a fragment and turns the view model's
 * one-off events into navigation, toasts or a web screen. The view model comes from an injected
 * factory. It observes the view lifecycle and exposes a state flow, which the Compose tree
 * renders, and an event flow, which the fragment collects while started. A fragment-result
 * listener set up in onCreate catches replies from the area/spot bottom sheet and can ask the view
 * model to refresh.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.launch
import unnamed.AreaChangeNotAllowed
import unnamed.GotoLeaveOrContinue
import unnamed.OpenShotDateTheme
import unnamed.OpenUpdateDateArea
import unnamed.OpenUpdateDateSpot
import unnamed.OpenUrl
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.WebViewNavigator
import unnamed.defaultThemeConfig

class ShotDateThemeListFragment : ScreenFragment() {
    @Inject lateinit var appRouter: WebViewNavigator
    @Inject lateinit var factory: ViewModelFactory<ShotDateThemeListViewModel>
    /**
     * Created lazily on first access through the injected factory, so it must not be read before
     * injection has filled factory.
     */
    private val viewModel: ShotDateThemeListViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once for each fragment creation, with the current time in epoch milliseconds as
        // the event parameter.
        analyticsLogHandler.log(EventParameter.ScreenEventParameter.ShotDateThemeList(System.currentTimeMillis()))
        // Registered in onCreate rather than with the view, so results still arrive after the view
        // is rebuilt; the key string is repeated in handleAreaSpotUpdateResult and both must
        // match.
        setFragmentResultListener(
            "RequestKeyShotDateAreaSpotUpdateBottomSheetDialog"
        ) { requestKey, resultBundle ->
            handleAreaSpotUpdateResult(requestKey, resultBundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // Ties the composition to the view tree's lifecycle, so it is disposed when the fragment's
        // view is destroyed, not when the fragment itself goes.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            // collectAsState with no initial value takes the state flow's current value, then
            // recomposes on every later emission.
            val state by viewModel.uiState.collectAsState()
            PairsTheme(defaultThemeConfig()) {
                // Close leaves shot date (the activity); the ticket has no screen of its own here.
                ShotDateThemeListScreen(
                    uiState = state,
                    onClickClose = { requireActivity().finish() },
                    onClickTicket = {},
                    onClickHelp = viewModel::onHelpButtonClicked,
                    onClickDateArea = viewModel::changeDateArea,
                    onClickDateSpot = viewModel::changeDateSpot,
                    onClickThemeItem = viewModel::onThemeItemClicked,
                    onClickRetry = viewModel::refresh,
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is observed against the view lifecycle, not the fragment's, so it follows
        // view creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it is
            // started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect { event ->
                    when (event) {
                        AreaChangeNotAllowed -> {
                            ToastPresenter.show(requireContext(), ProfileAction.OnlyTextByResIdAction(StringResources2.theme_list_error_message))
                        }

                        is OpenUpdateDateArea -> {
                            // Area-spot and spot-only updates share one action and differ only in
                            // the final flag: false here, true for OpenUpdateDateSpot; the spot id
                            // list is turned into an array for the action.
                            findNavController().navigate(
                                ThemeListActionFactory.createAreaSpotAction(event.areaId, event.spotIds.toTypedArray(), false)
                            )
                        }

                        is OpenUpdateDateSpot -> {
                            findNavController().navigate(
                                ThemeListActionFactory.createAreaSpotAction(event.areaId, event.spotIds.toTypedArray(), true)
                            )
                        }

                        is OpenShotDateTheme -> {
                            findNavController().navigate(
                                ThemeListActionFactory.createThemeAction(
                                    themeId = event.themeId,
                                    themeName = event.name,
                                    themeBackground = event.imageUri
                                )
                            )
                        }

                        is OpenUrl -> {
                            // Web links leave the navigation graph and start a separate activity
                            // with a fixed title string.
                            startActivity(
                                appRouter.getWebViewActivityForUrl(
                                    requireContext(),
                                    getString(StringResources2.web_view_title),
                                    event.url
                                )
                            )
                        }

                        is GotoLeaveOrContinue -> {
                            findNavController().navigate(
                                ThemeListActionFactory.createBoxAction(event.boxId)
                            )
                        }
                    }
                }
            }
        }
    }

    // Refreshes the list when the area/spot bottom sheet reports a change.
    private fun handleAreaSpotUpdateResult(requestKey: String, bundle: Bundle) {
        // Both the key and the flag must match; getBoolean gives false when the flag is missing,
        // so a result without it never triggers a refresh.
        if (requestKey == "RequestKeyShotDateAreaSpotUpdateBottomSheetDialog" &&
            bundle.getBoolean("ResponseKeyShotDateAreaSpotUpdateBottomSheetDialogNeedsUpdate")
        ) {
            viewModel.refresh()
        }
    }
}
