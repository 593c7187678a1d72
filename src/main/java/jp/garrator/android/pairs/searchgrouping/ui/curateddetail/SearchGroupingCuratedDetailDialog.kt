/*
 * Shows a Compose screen of curated partner cards in a full-screen dialog and turns the user's
 * actions into approaches, profile screens and sub-dialogs. The view model emits
 * CuratedDetailAction events, which observeAction collects while the view is started. Card actions
 * go to requestApproach, and onApproachRequested reports the consumed partner to the view model
 * and ends processing on PartnerCardViewModel. A profile screen's result, read in onProfileResult,
 * plays the card's like or skip animation and sends the same consumption report. Both view models
 * live in this fragment's scope.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.approach.ui.approach.ApproachDialog
import jp.garrator.android.pairs.approach.ui.approach.MultiplePartnerProfileResult
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import unnamed.AnalyticsListener
import unnamed.ApproachContainer
import unnamed.LikeAction
import unnamed.Logger
import unnamed.ThemeResources
import unnamed.rememberSearchGroupingCuratedDetailState

class SearchGroupingCuratedDetailDialog : ApproachDialog<EventParameter.ScreenEventParameter>() {

    /**
     * SavedStateViewModelFactory reads this when the view model is first created, so it must be
     * injected before viewModel is accessed.
     */
    @Inject
    lateinit var factory: SearchGroupingCuratedDetailViewModel.Factory

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Built lazily through ViewModelInitializer, which passes this fragment as both the
     * ViewModelStoreOwner and the holder of the injected factory, so later reads return the stored
     * instance.
     */
    private val viewModel: SearchGroupingCuratedDetailViewModel by lazy(ViewModelInitializer(this, this))
    /**
     * arg.sortType tags every approach route and the Like analytics event, and arg.title is the
     * screen title.
     */
    private val args: SearchGroupingCuratedDetailDialogArgs by navArgs()

    /**
     * This fragment-scoped card state is shared with the Compose screen through
     * rememberSearchGroupingCuratedDetailState, and this dialog drives its like, skip and
     * processing calls.
     */
    private val cardViewModel: PartnerCardViewModel by viewModels()

    /**
     * Registering in a field initializer happens during construction, before the fragment reaches
     * STARTED, as AndroidX requires. Results arrive in onProfileResult.
     */
    private val profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onProfileResult(it) }

    /**
     * Any result other than RESULT_OK, or a missing action, leaves the cards untouched. Otherwise
     * the card animation runs first, and then the card's current partner is reported to the view
     * model. If no current partner id is available, the report is skipped but the animation has
     * already run.
     */
    private fun onProfileResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) { return }
        val intent = result.data
        // Reads the profile result extra; a missing or unreadable value is logged and treated as absent.
        val profileResult = if (intent != null) {
            val key = MultiplePartnerProfileResult.className
            val serializable: Serializable? = if (intent.hasExtra(key)) {
                runCatching {
                    IntentCompat.getSerializableExtra(intent, key, MultiplePartnerProfileResult::class.java)
                }.getOrElse {
                    Logger.error(it)
                    null
                }
            } else {
                Logger.error(IllegalArgumentException("No $key Serializable value found!"))
                null
            }
            serializable as MultiplePartnerProfileResult?
        } else {
            null
        }
        // The action type is the second element of the result's value.
        val actionType = profileResult?.value?.second
        when (actionType) {
            null,
            PartnerProfileActionType.Nothing -> Unit
            // For example, a Like or CSLike result animates a like and reports isLiked = true.
            PartnerProfileActionType.Like,
            PartnerProfileActionType.CSLike -> {
                cardViewModel.likeCard(true)
                val partnerId = cardViewModel.uiState.value.currentPartnerId ?: return
                viewModel.onConsumePartner(true, partnerId)
            }
            // Thanks and Look also animate a like but report isLiked = false, so only Like and
            // CSLike count as likes for the view model.
            PartnerProfileActionType.Thanks,
            PartnerProfileActionType.Look -> {
                cardViewModel.likeCard(true)
                val partnerId = cardViewModel.uiState.value.currentPartnerId ?: return
                viewModel.onConsumePartner(false, partnerId)
            }
            // Skip, Hide and Block all remove the card with a skip animation and report isLiked =
            // false.
            PartnerProfileActionType.Skip,
            PartnerProfileActionType.Hide,
            PartnerProfileActionType.Block -> {
                cardViewModel.skipCard(true)
                val partnerId = cardViewModel.uiState.value.currentPartnerId ?: return
                viewModel.onConsumePartner(false, partnerId)
            }
        }
    }

    /**
     * These ApproachDialog overrides only forward to PartnerCardViewModel, so approach progress
     * and card state stay in step.
     */
    override fun onDismiss2() { cardViewModel.finishProcessingWithRewind() }

    override fun prepareApproach() { cardViewModel.startProcessing() }

    /**
     * Reports the partner with isLiked true only for ApproachRoute.Card.Like, then ends card
     * processing. It logs a Like conversion with the sort type and action source, or a Nope
     * conversion for Card.Nope, and logs nothing for other routes such as Thanks.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        val isFreeLike = route is LikeAction.PickupLike.Like
        viewModel.onConsumePartner(isFreeLike, CoreUserType.ID(container.partner.id))
        cardViewModel.finishProcessing()
        if (isFreeLike) {
            analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromSearchGroup(args.arg.sectionId, container.isLikeMessage))
        } else if (route is LikeAction.PickupLike.Nope) {
            analyticsService.onEvent(Event.Conversion.Approach.SentNopeFromSearchGroup)
        }
    }

    override fun getTheme(): Int = ThemeResources.curatedDetailDialogTheme

    /**
     * Event collection starts before the ComposeView is returned. Status and navigation bar insets
     * become top and bottom padding so the screen can draw edge to edge.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        observeAction()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SearchGroupingCuratedDetailScreen(
                    modifier = Modifier.fillMaxSize(),
                    title = args.arg.title,
                    contentPadding = PaddingValues(
                        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                    ),
                    screenState = rememberSearchGroupingCuratedDetailState(viewModel, cardViewModel),
                    onBackClick = { dismiss() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enableEdgeToEdgeForPairs(view)
        super.onViewCreated(view, savedInstanceState)
        applyWindowAnimation()
    }

    /**
     * Events are handled only while the view lifecycle is at least STARTED, and collection
     * restarts on each return to STARTED. The coroutine is cancelled along with the view.
     */
    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Like, Nope and Thanks become approach routes tagged with the sort type and are
                // handed to requestApproach along with the partner id.
                viewModel.events.collect { value ->
                    when (value) {
                        is CuratedDetailAction.Like -> routeApproach(
                            LikeAction.PickupLike.Like(value.actionSource, value.isFreeLike, args.arg.sectionId),
                            value.partner.id,
                        )

                        is CuratedDetailAction.Nope -> routeApproach(
                            LikeAction.PickupLike.Nope(value.actionSource, args.arg.sectionId),
                            value.partner.id,
                        )

                        is CuratedDetailAction.Thanks -> routeApproach(
                            LikeAction.Thanks(
                                value.actionSource,
                                DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD,
                                args.arg.sectionId,
                            ),
                            value.partner.id,
                        )

                        CuratedDetailAction.Close -> dismiss()
                        is CuratedDetailAction.OpenPartnerProfile -> {
                            // Logs the tap with its section id, then opens the multi-profile
                            // screen for this card's section. Its result comes back in
                            // onProfileResult.
                            analyticsService.onEvent(
                                Event.Action2.SearchGroupBlock.SearchGroupBlockCard.Detail(value.sectionId),
                            )
                            profileLauncher.launch(
                                appRouter.createMultiplePartnerProfileIntent(
                                    requireContext(),
                                    MultiplePartnerProfileSource.Card.SearchGroupingCard(
                                        value.sectionType,
                                        value.sectionId,
                                        value.isFreeLike,
                                        value.partner.id,
                                        PartnerProfileDepth(),
                                    ),
                                ),
                            )
                        }

                        CuratedDetailAction.OpenCommitOptionMembershipLimitedPhotoDialog -> {
                            appRouter.createPhotoBottomSheet().show(
                                childFragmentManager,
                                appRouter.getPhotoDialogClassName(),
                            )
                        }

                        CuratedDetailAction.NavigateToAddCommitOptionMembershipLimitedPhoto -> {
                            startActivity(appRouter.createPhotoRegisterIntent(requireContext()))
                        }

                        CuratedDetailAction.NavigateToRealMindMatchCountLabelDescription -> {
                            val fragment = appRouter.createBottomSheet()
                            val tag = fragment::class.simpleName
                            // Shows the dialog only when none with the same class-name tag is
                            // attached, so repeated events don't stack copies.
                            if (childFragmentManager.findFragmentByTag(tag) == null) {
                                fragment.show(childFragmentManager, tag)
                            }
                        }
                    }
                }
            }
        }
    }
}
