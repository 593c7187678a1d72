/*
 * The screen after a violation report in the shot-date voice chat (the voice chat's action hands it reported_by_me and
 * box_id, ShotDateViolationReportedFragmentArgs): ShotDateViolationReportedScreen's message, then after three seconds
 * (or at once on back) ShotDateViolationReportedViewModel's event: a report by the user goes on to leave-or-continue
 * for the box, a report by the partner (whose status reset runs meanwhile) back to the theme list.
 */
package jp.garrator.android.pairs.shotdate.ui.violation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ShotDateViolationReportedScreen
import unnamed.defaultThemeConfig

class ShotDateViolationReportedFragment : ScreenFragment() {

    lateinit var factory: ShotDateViolationReportedViewModel.ViewModelFactory

    private val viewModel: ShotDateViolationReportedViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create2(extras.createSavedStateHandle()) as T
            }
        }
    }

    private val args by lazy { ShotDateViolationReportedFragmentArgs.fromBundle(requireArguments()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.navigateDelay(args.reportedByMe)
        requireActivity().onBackPressedDispatcher.addCallback(this) { viewModel.navigateNow(args.reportedByMe) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(defaultThemeConfig()) {
                    ShotDateViolationReportedScreen(isReportedByMe = args.reportedByMe)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    findNavController().navigate(
                        when (event) {
                            is ShotDateViolationReportedViewModel.NavigationEvent.NavigateToLeaveOrContinue ->
                                ShotDateViolationReportedFragmentDirections.toLeaveOrContinue(event.boxId)
                            ShotDateViolationReportedViewModel.NavigationEvent.Idle ->
                                ShotDateViolationReportedFragmentDirections.toDefaultAction()
                        }
                    )
                }
            }
        }
    }
}
