/*
 * Shows a community's detail screen in Compose and turns one-shot events from a shared view model
 * into navigation and toasts. The view model lives in the activity's store and is built by an
 * injected assisted factory that is handed a SavedStateHandle. The UI reads detailState twice: the
 * composition renders it, and observeAction takes the head of its uiActions queue, handles it,
 * then calls consumeAction so the next queued action surfaces. Results from the search-condition
 * and sort dialogs (cut while those sheets are out), and every resume, ask the view model to reload.
 */
package jp.garrator.android.pairs.community.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.WebViewUrlProvider

class CommunityDetailFragment : ScreenFragment() {
    @Inject
    lateinit var factory: CommunityDetailViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    // Activity-scoped view model created through the assisted factory with a SavedStateHandle
    internal val viewModel: CommunityDetailViewModel by lazy {
        // The activity owns the store, so the instance outlives this fragment's recreation and is
        // shared with any other fragment in that activity asking for the same class.
        val owner = requireActivity()
        ViewModelProvider(
            store = owner.viewModelStore,
            factory = object : AbstractSavedStateViewModelFactory(owner, arguments) {
                // The cast is unchecked because factory.create always returns a
                // CommunityDetailViewModel, whatever modelClass was asked for.
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle
                ): VM = factory.create(handle) as VM
            }
        )[CommunityDetailViewModel::class.java]
    }

    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the current state, so actions that
            // arrive while stopped wait in uiActions until the screen is visible again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the head of the queue is watched, and distinctUntilChanged stops other
                // state changes from re-delivering an action that is already being handled; an
                // empty queue maps to null and is skipped.
                viewModel.detailState
                    .map { it.uiActions.firstOrNull() }
                    .distinctUntilChanged()
                    .collect { action ->
                        action?.let {
                            when (it) {
                                is CommunityDetailEvent.OpenPartnerDetail -> {
                                    // Opens the partner profile in a new activity, passing the
                                    // community id, fromDailyPickup flag, partner id and depth
                                    // carried by the event.
                                    startActivity(
                                        appRouter.createMultiplePartnerProfileIntent(
                                            requireContext(),
                                            MultiplePartnerProfileSource.Grid.CommunityDetail(
                                                communityId = it.communityId,
                                                fromDailyPickup = it.fromDailyPickup,
                                                partnerId = it.partner.id,
                                                depth = it.depth,
                                            )
                                        )
                                    )
                                }

                                is CommunityDetailEvent.ShowCommunityJoinedToast -> {
                                    // Joined and left toasts differ only in their string resource,
                                    // each formatted with the event's community name.
                                    ToastPresenter.show(
                                        context = requireContext(),
                                        toastType = ProfileAction.OnlyTextByStringAction(
                                            getString(
                                                StringResources2.Ss,
                                                it.communityName
                                            )
                                        )
                                    )
                                }

                                is CommunityDetailEvent.ShowCommunityLeavedToast -> {
                                    ToastPresenter.show(
                                        context = requireContext(),
                                        toastType = ProfileAction.OnlyTextByStringAction(
                                            getString(
                                                StringResources2.Ws,
                                                it.communityName
                                            )
                                        )
                                    )
                                }
                            }
                            // Consuming after the side effect removes the action from state, so
                            // the map yields the next queued action or null and the queue keeps
                            // draining.
                            viewModel.consumeAction(it)
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search-condition and sort sheets' result listeners are cut: the condition sheet is out of the
        // build and the sort sheet exists nowhere, so nothing opens them from here (README).
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Started here so collection is tied to the view lifecycle of this onCreateView call and
        // ends when that view is destroyed.
        observeAction()
        return ComposeView(requireContext())
            .apply {
                // Disposes the composition with the view tree's lifecycle, which for a fragment
                // follows its view rather than the fragment itself.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    val state by viewModel.detailState.collectAsStateWithLifecycle()

                    PairsThemeV3 {
                        CommunityDetailContent(
                            fragment = this@CommunityDetailFragment,
                            container = this,
                            state = state,
                            onRemoveCommunity = viewModel::removeCommunity,
                            onJoinCommunity = viewModel::joinCommunity,
                            onRefreshPartners = viewModel::refreshPartners,
                            onFetchCommunityPartners = viewModel::fetchCommunityPartners,
                            onPagingHopping = viewModel::pagingHopping,
                        )
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the profile activity started by the
        // OpenPartnerDetail branch.
        viewModel.maybeUpdateState()
    }
}
