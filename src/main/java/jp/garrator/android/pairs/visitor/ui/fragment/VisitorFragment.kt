/*
 * Hosts the visitor list screen, drawing it in Compose from the view model's state flows and
 * reacting to one-shot actions from its event flow. User input in the screen goes either to
 * view-model handlers or to the inherited approach routing. View-model actions come back to open
 * profiles, the visitor list, identity verification, dialogs or deep links. Activities that report
 * RESULT_OK through either result launcher are passed on to the view model with onTaskCompleted.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.visitor.ui.dialog.ExplainVisitorDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsService
import unnamed.ApplyTheme
import unnamed.ApproachContainer
import unnamed.ConfirmDialogFragment
import unnamed.DeepLinkHandler
import unnamed.LaunchIdentityVerification
import unnamed.LikeAction
import unnamed.OpenDeepLink
import unnamed.OpenPartnerProfile
import unnamed.OpenVisitorList
import unnamed.ShowIdentityVerificationDialog
import unnamed.StartActivityContract
import unnamed.ViewModelFactory

/**
 * A fragment that turns visitor view-model state into a Compose screen and turns view-model
 * actions into navigation, dialogs and analytics events.
 */
class VisitorFragment : ApproachFragment<EventParameter.ScreenEventParameter>() {
    // region Properties
    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var factory: ViewModelFactory<VisitorViewModel>
    /**
     * This is created lazily, so the injected factory must be set before the first access, which
     * happens in onCreateView.
     */
    private val viewModel: VisitorViewModel by viewModels { factory }

    /**
     * Registered as a property initializer so registration happens at construction, before the
     * fragment is created, as the Activity Result API requires; any result code other than
     * RESULT_OK is ignored.
     */
    private val visitorListLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onTaskCompleted()
            }
        }

    /**
     * Shares its result handling with visitorListLauncher, so either flow finishing with RESULT_OK
     * leads to the same view-model call.
     */
    private val identityVerificationLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onTaskCompleted()
            }
        }
    // endregion

    // region Properties (Static)
    companion object Factory {
        fun newInstance(): Fragment = VisitorFragment()
    }
    // endregion

    // region Override Functions
    override fun onApproachRequested(
        likeAction: LikeAction,
        approachContainer: ApproachContainer,
    ) {
        // Only Like actions are logged; Look and Thanks requests produce no analytics event.
        if (likeAction is LikeAction.Like) {
            analyticsService.onEvent(
                Event.Conversion.Approach.SentLikeFromVisitor(approachContainer.isLikeMessage),
            )
        }
    }

    /**
     * Nothing needs to happen on dismiss or cancel, so these hooks leave all state unchanged.
     */
    override fun onDismiss2() {}

    override fun prepareApproach() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than at
        // detach, so it follows the view and not the fragment instance.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            ApplyTheme {
                val viewModel = viewModel
                // Collection runs only while the lifecycle is at least STARTED, and reading value
                // makes the screen recompose whenever either flow emits.
                val uiState = viewModel.screenStateFlow.collectAsStateWithLifecycle().value
                val topBannerState =
                    viewModel.topBannerModelFlow.collectAsStateWithLifecycle().value

                // Like, Look and Thanks all pass the VISITOR_LIST source to routeApproach, and
                // only Thanks also carries a sorting-dialog type.
                VisitorScreen(
                    uiState = uiState,
                    topBannerState = topBannerState,
                    onHomeClick = ::openMyPage,
                    onPaginate = viewModel::onPaginate,
                    onRefresh = viewModel::onRefresh,
                    onAccessAllVisitorsClick = viewModel::onAccessAllVisitorsClicked,
                    onVisitorClick = viewModel::onVisitorClicked,
                    onLegacyVisitorClick = viewModel::onLegacyVisitorClicked,
                    onLegacyActionClick = viewModel::onLegacyFavoriteClicked,
                    onLikeClick = { visitor ->
                        routeApproach(
                            LikeAction.Like(ActionSource(ActionSources.VISITOR_LIST)),
                            visitor,
                        )
                    },
                    onLookClick = { visitor ->
                        routeApproach(
                            LikeAction.Look(ActionSource(ActionSources.VISITOR_LIST)),
                            visitor,
                        )
                    },
                    onThanksClick = { visitor ->
                        routeApproach(
                            LikeAction.Thanks(
                                ActionSource(ActionSources.VISITOR_LIST),
                                DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD,
                            ),
                            visitor,
                        )
                    },
                    onOpenWebLink = { url: String ->
                        startActivity(appRouter.buildUrlIntent(requireContext(), url))
                    },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from activities started here.
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeAction uses viewLifecycleOwner, which exists only once the view has been created,
        // so it is started here rather than in onCreate.
        observeAction()
    }
    // endregion

    // region Private Functions
    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so no
            // navigation or dialog runs while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // With collectLatest, a new action cancels handling of the previous one, but each
                // branch here is synchronous and finishes before the next emission.
                viewModel.eventFlow.collectLatest { action ->
                    when (action) {
                        is OpenPartnerProfile -> {
                            action.partner?.let(::openPartnerProfile)
                        }

                        is OpenVisitorList -> openVisitorList()

                        is LaunchIdentityVerification -> {
                            launchIdentityVerification()
                        }

                        is ShowIdentityVerificationDialog -> {
                            showIdentityVerificationDialog()
                        }

                        is OpenDeepLink -> handleDeepLink(action.deepLink)
                    }
                }
            }
        }
    }

    /**
     * Uses the class name as the tag on the child fragment manager.
     */
    private fun showIdentityVerificationDialog() {
        ConfirmDialogFragment.newInstance(ConfirmDialogType.IdentityVerificationInReview)
            .show(childFragmentManager, ConfirmDialogFragment::class.java.name)
    }

    private fun launchIdentityVerification() {
        // The result comes back through identityVerificationLauncher, and RESULT_OK triggers
        // onTaskCompleted.
        identityVerificationLauncher.launch(appRouter.buildVerificationIntent(requireContext()))
    }

    private fun showExplainVisitorDialog() {
        // Reached only from handleDeepLink, when a link resolves to a Visitor target.
        ExplainVisitorDialog.newInstance().show(childFragmentManager, ExplainVisitorDialog::class.java.name)
    }

    /**
     * Bound to the screen's home click.
     */
    private fun openMyPage() {
        startActivity(appRouter.createHomeIntent(requireContext()))
    }

    private fun openPartnerProfile(partner: Partner) {
        // Only the partner's id is passed on, with a default PartnerProfileDepth, and no result is
        // awaited.
        startActivity(
            appRouter.createMultiplePartnerProfileIntent(
                requireContext(),
                MultiplePartnerProfileSource.Grid.Visitor(
                    partner.id,
                    PartnerProfileDepth(),
                ),
            ),
        )
    }

    private fun openVisitorList() {
        // Started through visitorListLauncher so that a RESULT_OK return notifies the view model.
        visitorListLauncher.launch(
            appRouter.createFlaggedIntent(
                requireContext(),
                PageViewLogSourceKey.VISITOR,
                true,
            ),
        )
    }

    private fun handleDeepLink(uri: String) {
        // The lambda is given the parsed target and returns a Boolean; how that value is used is
        // up to the handler.
        deepLinkHandler.handle(
            requireContext(),
            uri,
            {
                when (it) {
                    is DeepLinkAction.ParameterizedTarget.OpenVisitorExplanationDialog -> {
                        // Visitor links show the explanation dialog in place
                        showExplainVisitorDialog()
                        // Visitor targets show the dialog and return true, and every other target
                        // returns false without side effects.
                        true
                    }

                    else -> false
                }
            },
        )
    }
    // endregion
}
