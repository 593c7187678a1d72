/*
 * Hosts a Compose screen where the user chooses between leaving and continuing, and turns the view
 * model's one-shot events into navigation. The view model is built from an injected factory with a
 * SavedStateHandle seeded from the fragment arguments. Its state flow is rendered by the screen,
 * and user taps call back into it. Its event flow is collected only while the view is started and
 * mapped to navigation actions. A positive result from the ticket consumption dialog also sends
 * the view model toward voice chat.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.shotdate.ui.matching.ShotDateMatchingUiData
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ShotDateLeaveOrContinueEvent
import unnamed.WebViewNavigator
import unnamed.defaultThemeConfig
import unnamed.navigateTo

class ShotDateLeaveOrContinueFragment : ScreenFragment() {
    /**
     * Must be injected before the lazy view model is first read, since building it calls this
     * factory.
     */
    @Inject
    lateinit var factory: ShotDateLeaveOrContinueViewModel.Factory

    @Inject
    lateinit var appRouter: WebViewNavigator

    // Built through the assisted factory so the view model receives the fragment's saved state.
    private val viewModel: ShotDateLeaveOrContinueViewModel by lazy {
        // The provider keeps one instance per fragment, so the anonymous factory only runs when no
        // view model exists yet, not on every access.
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                // The unchecked cast holds only because the provider below asks for exactly the
                // type this factory builds.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T = factory.create(handle) as T
            },
        ).get(ShotDateLeaveOrContinueViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener exists for the whole fragment lifetime, not just
        // one view.
        setFragmentResultListener("ShotDateTicketConsumptionDialogRequestKey") { requestKey, bundle ->
            if (requestKey == "ShotDateTicketConsumptionDialogRequestKey") {
                // getBoolean returns false when the key is absent, so a result without this flag
                // leaves the screen in place.
                val goNext = bundle.getBoolean("ShotDateTicketConsumptionDialogResponseKeyProceedToStart")
                if (goNext) viewModel.gotoVoiceChat()
            }
        }
    }

    /**
     * Opens the ticket purchase page in a separate web view activity; requireContext throws if the
     * fragment is detached.
     */
    private fun openShotDateTicketPage() {
        startActivity(
            appRouter.getWebViewActivityWithPairsStore(
                requireContext(),
                PageViewLogSourceKey.SHOT_DATE,
                PairsStoreSpecificUrlType.SHOT_DATE_TICKET
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Logged each time the view is created, so returning to this screen from the back stack
        // logs it again.
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.ShotDateCallSelectNext(System.currentTimeMillis())
        )
        // Ties disposal of the composition to the fragment's view lifecycle, so each recreated
        // view starts a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme(defaultThemeConfig()) {
                // Recomposes the screen whenever the view model publishes a new state.
                val state by viewModel.state.collectAsState()
                ShotDateLeaveOrContinueScreen(
                    uiState = state,
                    onClickTicketMenu = ::openShotDateTicketPage,
                    onClickContinue = {
                        viewModel.requestContinue()
                    },
                    onClickLeave = {
                        viewModel.confirmLeave()
                    },
                    onClickRetry = {
                        viewModel.load()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .safeDrawingPadding()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the view model react to the view's lifecycle events; it is re-added each time a new
        // view is created.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so navigation only
            // runs while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is ShotDateLeaveOrContinueEvent.GotoVoiceChat -> {
                            findNavController().navigateTo(
                                LeaveOrContinueActions.toVoiceChat(event.boxId)
                            )
                        }

                        is ShotDateLeaveOrContinueEvent.OpenTicketConsumption -> {
                            findNavController().navigateTo(
                                LeaveOrContinueActions.toTicketConsumption(
                                    isFreeCheckIn = event.freeCheckIn,
                                    count = event.ticketCount
                                )
                            )
                        }

                        ShotDateLeaveOrContinueEvent.ConfirmLeave -> {
                            findNavController().navigateTo(LeaveOrContinueActions.leaveAction())
                        }

                        // No ticket left: the ticket page of the store.
                        ShotDateLeaveOrContinueEvent.ShowTicketShortage -> openShotDateTicketPage()

                        // No partner left and the day's calls used up both return to matching, each
                        // with its exit reason: FORCED_EXIT0 and ALL_END.
                        ShotDateLeaveOrContinueEvent.Singleton -> {
                            findNavController().navigateTo(
                                LeaveOrContinueActions.toMatching(ShotDateMatchingUiData.FORCED_EXIT0)
                            )
                        }

                        ShotDateLeaveOrContinueEvent.CloseScreen -> {
                            findNavController().navigateTo(
                                LeaveOrContinueActions.toMatching(ShotDateMatchingUiData.ALL_END)
                            )
                        }
                    }
                }
            }
        }
    }
}
