/*
 * Shows a Compose dialog of partners from a community and turns each gesture into a view-model
 * call, an analytics event or a navigation. The view model comes from the activity's store, so
 * reads and writes go through the same hopping state the activity sees. A like first calls
 * beginApproach, then either routes the approach or, when offline, cancels it through onDismiss2.
 * Show events are logged at most once per partner for each created view, and the record is reset
 * in onViewCreated.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachDialog
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailViewModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import unnamed.AnalyticsListener
import unnamed.ApproachContainer
import unnamed.LikeAction
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.ThemeResources
import unnamed.ToastPresenter
import unnamed.isOnline

class CommunityDetailHoppingDialog : ApproachDialog() {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsService: AnalyticsListener

    @Inject
    lateinit var factory: CommunityDetailViewModel.Factory

    // Shared with the activity so the hopping dialog and the community detail screen use the same state.
    private val viewModel: CommunityDetailViewModel by lazy {
        // Passes the activity as the saved-state owner and the dialog arguments as defaults, so
        // the SavedStateHandle given to factory.create starts out holding those argument keys.
        val viewModelFactory = object : AbstractSavedStateViewModelFactory(requireActivity(), arguments) {
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle,
            ): VM {
                // The cast holds here because the provider below only ever requests
                // CommunityDetailViewModel::class.java, so VM is always that type.
                @Suppress("UNCHECKED_CAST")
                return factory.create(handle) as VM
            }
        }
        // If the activity store already holds a CommunityDetailViewModel, that instance is
        // returned and this factory is never called.
        ViewModelProvider(
            requireActivity().viewModelStore,
            viewModelFactory,
        )[CommunityDetailViewModel::class.java]
    }

    // Partners whose show event was already sent while this view is alive.
    private val shownItemIds = mutableListOf<String>()

    override fun getTheme(): Int = ThemeResources.hoppingDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so content is torn
            // down when the fragment view is destroyed rather than when it is detached from the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, and each new
                // hoppingState value recomposes the content.
                val state by viewModel.hoppingState.collectAsStateWithLifecycle()
                PairsThemeV3 {
                    CommunityDetailHoppingContent(
                        state = state,
                        onLoadMore = viewModel::pagingHopping,
                        onOpenPartnerProfile = ::onClickPartner,
                        onToggleFavorite = ::onClickFavorite,
                        onLikeUser = ::onClickLike,
                        onShowViolationDialog = ::onClickViolation,
                        onFinishGuide = ::onFinishGuide,
                        onTrackItemShown = ::onShowItem,
                    )
                }
            }
        }
    }

    private fun onClickFavorite(partnerId: String, isFavorite: Boolean) {
        viewModel.updateFavorite(CoreUserType.ID(partnerId), isFavorite)
        if (isFavorite) {
            ToastPresenter.show(requireContext(), ProfileAction.UserAction.AddToFavoriteAction)
        } else {
            ToastPresenter.show(requireContext(), ProfileAction.UserAction.RemoveFromFavoriteAction)
        }
    }

    private fun onClickLike(partnerId: String, activityId: Long) {
        // Called before the connectivity check, so each beginApproach is followed either by
        // routeApproach or, offline, by onCancelApproach through onDismiss2.
        viewModel.beginApproach(partnerId)
        if (requireActivity().application.isOnline) {
            routeApproach(
                LikeAction.CommunityHopping(
                    source = ActionSource(ActionSources.COMMUNITY_HOPPING),
                    communityId = activityId,
                ),
                partnerId,
            )
        } else {
            onDismiss2()
        }
    }

    private fun onClickPartner(partnerId: String) {
        viewModel.setOpenedPartnerId(partnerId)
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.CommunityHoppingPartner(
                currentTimeStampInMillis = System.currentTimeMillis(),
                partnerId = partnerId,
            ),
        )
        // Started from the activity rather than the fragment; when that screen closes and the
        // dialog resumes, onResume calls maybeUpdateState.
        requireActivity().startActivity(
            appRouter.createPartnerProfileIntent(
                requireContext(),
                MultiplePartnerProfileSource.Grid.CommunityHoppingDetail(partnerId),
            ),
        )
    }

    private fun onClickViolation(partnerId: String) {
        val fragment = appRouter.createViolationReportDialog(CoreUserType.ID(partnerId))
        val tag = appRouter.violationReportDialogTag()
        fragment.show(childFragmentManager, tag)
    }

    private fun onFinishGuide() {
        viewModel.finishGuide()
    }

    private fun onShowItem(partnerId: String, position: Int?) {
        // Example: partner "a" reported at position 0, then reported again after scrolling back,
        // logs one event with index 0; position may also be null and is logged as given.
        if (shownItemIds.contains(partnerId)) return
        analyticsLogHandler.log(
            EventParameter.ScreenEventParameter.CommunityDetailHoppingShow(
                currentTimeStampInMillis = System.currentTimeMillis(),
                partnerId = partnerId,
                index = position,
            ),
        )
        shownItemIds.add(partnerId)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the profile screen opened by
        // onClickPartner closes.
        viewModel.maybeUpdateState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enableEdgeToEdge(view, false)
        super.onViewCreated(view, savedInstanceState)
        applyWindowAnimation()
        // Clearing here means a recreated view sends show events again for every partner it
        // displays.
        shownItemIds.clear()
    }

    override fun onDismiss2() {
        viewModel.onCancelApproach()
    }

    override fun onApproachRequested(
        route: LikeAction,
        container: ApproachContainer,
    ) {
        // The pending partner is cleared for every route, while the Requested conversion is sent
        // only for community hopping likes.
        viewModel.clearApproachPartnerId()

        if (route is LikeAction.CommunityHopping) {
            analyticsService.onEvent(Event.Conversion.Approach.Requested)
        }
    }

    override fun prepareApproach() {
        viewModel.onStartApproach()
    }
}
