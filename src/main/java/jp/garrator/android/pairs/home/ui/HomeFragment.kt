/*
 * Turns each pickup UI event into an action on the owning fragment. Refresh goes to homeViewModel,
 * the two like events go through sendLike with the partner's id, and the rest open a bottom sheet,
 * an activity or the partner profile launcher through the fragment's router. The collector keeps
 * only the fragment reference and reads its members when each event arrives, so the fragment must
 * still be attached then, because requireContext throws otherwise.
 *
 * Merged in from HomeFragment.2.kt:
 * Hosts the home screen as one Compose view that shows several feature pages, each backed by view
 * models, and turns their UI events into view model calls, analytics, navigation and activity
 * launches. State flows from the view models into HomeFragmentContent through lifecycle-aware
 * collectors, and events flow back through the handle*Event methods. Some view models are scoped
 * to the activity and shared with other screens; the rest live with this fragment. Pending home
 * actions from navigation arguments or the activity intent are applied on each resume and then
 * removed. Results from partner profiles, dialogs and a web page come back as refreshes.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.pickup.ui.PickupUiEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeAction
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.approach.ui.approach.MultiplePartnerProfileResult
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.community.ui.categorized.CommunityCategorizedSectionUiState
import jp.garrator.android.pairs.community.ui.category.CommunityTopSuggestCategoryActivity
import jp.garrator.android.pairs.community.ui.category.CommunityTopSuggestCategoryType
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.community.ui.discover.CommunityDiscoverActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity
import jp.garrator.android.pairs.community.ui.top.CommunityEvent
import jp.garrator.android.pairs.community.ui.top.CommunityViewModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.TrackingScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLink
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListViewModel
import jp.garrator.android.pairs.group_talk.presentation.room_list.setupGroupTalkTopHandler
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketViewHelper
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import jp.garrator.android.pairs.pickup.ui.PickupViewModel
import jp.garrator.android.pairs.prompt.ui.top.PromptTopEvent
import jp.garrator.android.pairs.prompt.ui.top.PromptTopViewModel
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendEvent
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendViewModel
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionBottomSheetDialog
import jp.garrator.android.pairs.searchcondition.ui.sort.SearchSortTypeBottomSheetDialog
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialogArg
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialogArgs
import jp.garrator.android.pairs.searchgrouping.ui.dialog.SearchGroupingPremiumOptionSummaryDialog
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalEvent
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalViewModel
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceEvent
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceViewModel
import kotlinx.coroutines.launch
import unnamed.AnalyticsService
import unnamed.AppLogger
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.ApproachContainer
import unnamed.ApproachRoute
import unnamed.DeepLinkHandler
import unnamed.GroupTalkEvent
import unnamed.LocalNotificationRepository
import unnamed.PartnerSelectionFragmentArgs
import unnamed.StringResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.WorkerDispatcher
import unnamed.getParcelableExtraCompat
import unnamed.navigateSafely
import unnamed.rememberPickupScreenState

/**
 * Receives approach lifecycle callbacks from ApproachFragment and forwards each one to both the
 * pickup and partner card view models, so their swipe state stays in step.
 */
class HomeFragment : ApproachFragment() {

    // Handles the events emitted by the pickup section of the home screen.
    class PickupEventCollector(private val fragment: HomeFragment) : FlowCollector<PickupUiEvent> {
        override suspend fun emit(value: PickupUiEvent) {
            when (value) {
                is PickupUiEvent.Refresh -> {
                    fragment.homeViewModel.refresh()
                }

                is PickupUiEvent.SendLike -> {
                    // Like and quick like differ only in the LikeAction they build. The pickup id
                    // goes inside the action, and the partner id is passed separately; only the
                    // full like carries the message.
                    fragment.sendLike(
                        LikeAction.Pickup.Like(value.pickupId, message = value.message),
                        value.partner.id,
                    )
                }

                is PickupUiEvent.SendQuickLike -> {
                    fragment.sendLike(
                        LikeAction.Pickup.QuickLike(value.pickupId),
                        value.partner.id,
                    )
                }

                is PickupUiEvent.OpenPickupBottomSheet -> {
                    // The sheet goes into the child fragment manager under the router's tag, so it
                    // is scoped to this fragment rather than to the activity.
                    fragment.router.createPickupBottomSheet().show(
                        fragment.childFragmentManager,
                        fragment.router.pickupBottomSheetTag,
                    )
                }

                is PickupUiEvent.NavigateToPickup -> {
                    fragment.startActivity(fragment.router.createPickupIntent(fragment.requireContext()))
                }

                is PickupUiEvent.OpenPartnerProfile -> {
                    // The profile opens through the fragment's result launcher. Its Pickup card
                    // source carries the tapped partner's id, a default PartnerProfileDepth and
                    // the whole partnerIds list from the event.
                    fragment.partnerProfileLauncher.launch(
                        fragment.router.createPartnerProfileIntent(
                            fragment.requireContext(),
                            MultiplePartnerProfileSource.Card.Pickup(
                                value.partner.id,
                                PartnerProfileDepth(),
                                value.partnerIds,
                            ),
                        )
                    )
                }
            }
        }
    }


    /**
     * These factories are lateinit and are read lazily by the viewModels and activityViewModels
     * delegates below. They must be injected before any of those view models is first accessed, or
     * the access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var shotDateEntranceViewModelFactory: ViewModelFactory<ShotDateEntranceViewModel>

    @Inject
    lateinit var groupTalkViewModelFactory: ViewModelFactory<GroupTalkRoomListViewModel>

    @Inject
    lateinit var promptTopViewModelFactory: ViewModelFactory<PromptTopViewModel>

    @Inject
    lateinit var homeViewModelFactory: ViewModelFactory<HomeViewModel>

    /**
     * Builds most of the intents and the web view dialog this screen opens; the fragment only
     * decides when to start them.
     */
    @Inject
    lateinit var appRouter: AppRouter

    /**
     * Resolves the URLs passed to openDeepLink, with handleDeepLinkTarget given as interceptor.
     */
    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var ticketViewHelper: TicketViewHelper

    @Inject
    lateinit var workerDispatcher: WorkerDispatcher

    @Inject
    lateinit var localNotificationRepository: LocalNotificationRepository

    @Inject
    lateinit var realMindRecommendViewModelFactory: ViewModelFactory<RealMindRecommendViewModel>

    @Inject
    lateinit var pickupViewModelFactory: ViewModelFactory<PickupViewModel>

    @Inject
    lateinit var searchNormalViewModelFactory: ViewModelFactory<SearchNormalViewModel>

    @Inject
    lateinit var searchGroupingViewModelFactory: ViewModelFactory<SearchGroupingViewModel>

    @Inject
    lateinit var communityViewModelFactory: ViewModelFactory<CommunityViewModel>

    /**
     * Fragment-scoped: created with this fragment and cleared when it is destroyed.
     */
    private val realMindRecommendViewModel: RealMindRecommendViewModel by viewModels { realMindRecommendViewModelFactory }

    /**
     * Activity-scoped, like the other activityViewModels below. The same instance is shared with
     * any other fragment of the host activity that asks for it, and it survives this fragment
     * being recreated.
     */
    private val pickupViewModel: PickupViewModel by activityViewModels { pickupViewModelFactory }

    /**
     * No factory lambda is passed, so this uses the default factory, scoped to this fragment.
     */
    private val partnerCardViewModel: PartnerCardViewModel by viewModels()

    private val searchNormalViewModel: SearchNormalViewModel by activityViewModels { searchNormalViewModelFactory }

    private val searchGroupingViewModel: SearchGroupingViewModel by activityViewModels { searchGroupingViewModelFactory }

    private val communityViewModel: CommunityViewModel by activityViewModels { communityViewModelFactory }

    private val shotDateEntranceViewModel: ShotDateEntranceViewModel by activityViewModels { shotDateEntranceViewModelFactory }

    private val groupTalkRoomListViewModel: GroupTalkRoomListViewModel by viewModels { groupTalkViewModelFactory }

    private val promptTopViewModel: PromptTopViewModel by viewModels { promptTopViewModelFactory }

    /**
     * Holds the tab and page state. Because it is activity-scoped, the selectPage calls in
     * applyPendingArguments and the collected UI state read the same instance.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { homeViewModelFactory }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. observePickupEvents launches it with each profile intent that
     * the pickup view model emits.
     */
    private val partnerProfileResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK returns get here, so a cancelled profile screen changes nothing. The
            // value holds a pair: the first element is handed to onPartnerActed, and the second
            // selects the branch below.
            val profileResult = result.data?.getSerializableExtra(MultiplePartnerProfileResult.KEY)
                as MultiplePartnerProfileResult
            when (profileResult.value.second) {
                // CSLike, Like, Look and Thanks are all treated as positive. The card view model
                // and pickup both record a positive act, with the trailing true flags passed in
                // both calls.
                PartnerProfileActionType.CSLike,
                PartnerProfileActionType.Like,
                PartnerProfileActionType.Look,
                PartnerProfileActionType.Thanks,
                -> {
                    partnerCardViewModel.onPositiveAction(true)
                    pickupViewModel.onPartnerActed(true, profileResult.value.first, true)
                }

                // Skip, Hide and Block take the negative path. It mirrors the positive one,
                // passing false to pickup.
                PartnerProfileActionType.Skip,
                PartnerProfileActionType.Hide,
                PartnerProfileActionType.Block,
                -> {
                    partnerCardViewModel.onNegativeAction(true)
                    pickupViewModel.onPartnerActed(false, profileResult.value.first, true)
                }

                // Nothing leaves both view models untouched.
                PartnerProfileActionType.Nothing -> Unit
            }
        }
    }

    /**
     * Ends a chain that starts in onPremiumOptionSummaryResult: the dialog result opens a web page
     * through this launcher. Only a RESULT_OK return refreshes the search grouping page.
     */
    private val premiumOptionSummaryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            searchGroupingViewModel.refresh()
        }
    }

    /**
     * Any route other than Swipe.Like counts as not liked for pickup, but analytics is sent only
     * for Like and Skip. For example, a Skip route gives onPartnerActed(false, partner) plus the
     * Skip event. Any other non-like route gives the same pickup call with no event.
     */
    override fun onApproachCompleted(route: ApproachRoute, container: ApproachContainer) {
        val isLike = route is ApproachRoute.Swipe.Like
        pickupViewModel.onPartnerActed(isLike, container.partner)
        // The card view model is told only that the approach completed, not which route was taken.
        partnerCardViewModel.onApproachCompleted()
        if (isLike) {
            analyticsService.send(Event.Conversion.Approach.Like(container.sourceType))
        } else if (route is ApproachRoute.Swipe.Skip) {
            analyticsService.send(Event.Conversion.Approach.Skip)
        }
    }

    /**
     * Start and cancel are forwarded in the same order, pickup first then card, so both view
     * models see each approach begin and end.
     */
    override fun onApproachStarted() {
        pickupViewModel.onApproachStarted()
        partnerCardViewModel.onApproachStarted()
    }

    override fun onApproachCanceled() {
        pickupViewModel.onApproachCanceled()
        partnerCardViewModel.onApproachCanceled()
    }

    /**
     * Returns a ComposeView whose content is the entire screen, instead of inflating a layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed. For a
        // fragment that owner is the view lifecycle, so the composition ends with the fragment's
        // view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so a stopped screen stops consuming updates. Each new value triggers recomposition.
            val homeUiState by homeViewModel.uiState.collectAsStateWithLifecycle()
            val realMindUiState by realMindRecommendViewModel.uiState.collectAsStateWithLifecycle()
            val searchGroupingUiState by searchGroupingViewModel.uiState.collectAsStateWithLifecycle()
            val searchNormalUiState by searchNormalViewModel.uiState.collectAsStateWithLifecycle()
            val communityUiState by communityViewModel.uiState.collectAsStateWithLifecycle()
            val shotDateUiState by shotDateEntranceViewModel.uiState.collectAsStateWithLifecycle()
            val groupTalkUiState by groupTalkRoomListViewModel.uiState
                .collectAsStateWithLifecycle()
            val promptUiState by promptTopViewModel.uiState.collectAsStateWithLifecycle()
            // Pickup state is not a single flow; it is assembled from both the pickup and the
            // partner card view models.
            val pickUpUiState = rememberPickupScreenState(pickupViewModel, partnerCardViewModel)
            AppTheme {
                // Each callback hands its event to the matching handler below. That is where
                // navigation, analytics and view model calls are made.
                HomeFragmentContent(
                    pickupUiState = pickUpUiState,
                    searchGroupingState = searchGroupingUiState,
                    searchNormalState = searchNormalUiState,
                    realMindState = realMindUiState,
                    communityState = communityUiState,
                    shotDateState = shotDateUiState,
                    groupTalkState = groupTalkUiState,
                    promptState = promptUiState,
                    homeState = homeUiState,
                    onCommunityEvent = { handleCommunityEvent(it) },
                    onPromptEvent = { handlePromptEvent(it) },
                    onRealMindEvent = { handleRealMindEvent(it) },
                    onSearchGroupingEvent = { handleSearchGroupingEvent(it) },
                    onSearchNormalEvent = { handleSearchNormalEvent(it) },
                    onShotDateEvent = { handleShotDateEvent(it) },
                )
            }
        }
    }

    /**
     * Runs on every start, including a return from another activity, so homeViewModel.onStart and
     * the worker dispatch repeat each time.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.onStart()
        workerDispatcher.dispatch()
    }

    /**
     * applyPendingArguments runs last, after the page view models have been resumed and refreshed.
     * Any page selection or navigation it triggers therefore acts on view models that already got
     * their resume calls.
     */
    override fun onResume() {
        super.onResume()
        communityViewModel.onResume()
        realMindRecommendViewModel.refresh()
        shotDateEntranceViewModel.onResume()
        applyPendingArguments()
    }

    /**
     * Pickup is marked hidden and the home view model is told to stop before super.onStop runs.
     */
    override fun onStop() {
        pickupViewModel.onHidden()
        homeViewModel.onStop()
        super.onStop()
    }

    /**
     * Each listener is keyed by a dialog's class name on the parent fragment manager, so a dialog
     * reaches these callbacks only by setting its result there under that exact key. Passing this
     * as lifecycle owner means results are delivered only while the fragment is at least STARTED,
     * and the listener is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragmentManager.setFragmentResultListener(
            SearchGroupingPremiumOptionSummaryDialog::class.java.name,
            this,
            ::onPremiumOptionSummaryResult,
        )

        parentFragmentManager.setFragmentResultListener(
            SearchConditionBottomSheetDialog::class.java.name,
            this,
            ::onSearchConditionResult,
        )

        parentFragmentManager.setFragmentResultListener(
            SearchSortTypeBottomSheetDialog::class.java.name,
            this,
            ::onSearchSortResult,
        )
    }

    /**
     * Everything launched here uses viewLifecycleOwner, so it stops with the view, not with the
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pickupViewModel is activity-scoped, so initialize runs again on the same instance each
        // time this fragment's view is recreated.
        pickupViewModel.initialize()

        // Receives the view lifecycle rather than the fragment's own lifecycle.
        groupTalkRoomListViewModel.bindLifecycle(viewLifecycleOwner.lifecycle)
        setupGroupTalkTopHandler(this, groupTalkRoomListViewModel, appRouter, ticketViewHelper)

        // repeatOnLifecycle starts collecting when the view reaches STARTED, cancels on stop and
        // restarts on the next start. Home events are therefore handled only while the view is
        // started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.uiEvent.collect { handleHomeEvent(it) }
            }
        }

        // collect suspends until it is cancelled, so each flow needs its own launched coroutine.
        // Putting both collects in one block would mean the second never starts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                groupTalkRoomListViewModel.uiEvent.collect { handleGroupTalkEvent(it) }
            }
        }

        observePickupEvents()
    }

    /**
     * Every partner profile intent emitted by the pickup view model is launched through
     * partnerProfileResultLauncher, so the profile's outcome returns to that launcher's callback.
     * Collection runs only while the view is started.
     */
    private fun observePickupEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pickupViewModel.partnerProfileIntents.collect { intent ->
                    partnerProfileResultLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Most tap branches record the click on the community view model, send a tracker or analytics
     * event, and then start an activity.
     */
    private fun handleCommunityEvent(event: CommunityEvent) {
        when (event) {
            is CommunityEvent.ItemSelected -> {
                communityViewModel.onItemSelected(event.item)
            }

            is CommunityEvent.CategorizedCommunityShown -> {
                communityViewModel.onCategorizedCommunityShown(event.communityId, event.categorizedType)
            }

            is CommunityEvent.CategoryClicked -> {
                analyticsService.send(Event.Action.Community.CategoryButton(event.categoryId))
                // findCategory may return null. In that case the analytics event has already been
                // sent, but nothing is opened.
                val category = communityViewModel.findCategory(event.categoryId)
                if (category != null) {
                    startActivity(
                        CommunityTableActivity.createIntent(
                            requireActivity(),
                            CommunityTableActivity.DisplayType.COMMUNITY_CATEGORY,
                            category,
                        ),
                    )
                }
            }

            is CommunityEvent.CreateCommunityClicked -> {
                startActivity(CreateCommunityActivity.createIntent(requireContext(), ""))
            }

            is CommunityEvent.DiscoverClicked -> {
                startActivity(CommunityDiscoverActivity.createIntent(requireContext()))
            }

            is CommunityEvent.OpenDeepLink -> openDeepLink(event.url)

            is CommunityEvent.SeeAllClicked -> {
                // The categorized type is mapped twice: once to its analytics event and once to
                // the suggest category screen's type. For example, Trend sends TrendSeeAllButton
                // and opens the screen with CommunityTopSuggestCategoryType.Trend. Both when
                // expressions have no else, so adding a categorized type fails compilation here
                // until it is mapped.
                analyticsService.send(
                    when (event.categorizedType) {
                        CommunityCategorizedSectionUiState.CategorizedType.Recommend -> Event.Action.Community.RecommendSeeAllButton
                        CommunityCategorizedSectionUiState.CategorizedType.Trend -> Event.Action.Community.TrendSeeAllButton
                        CommunityCategorizedSectionUiState.CategorizedType.Popular -> Event.Action.Community.PopularSeeAllButton
                    },
                )
                startActivity(
                    CommunityTopSuggestCategoryActivity.createIntent(
                        requireContext(),
                        when (event.categorizedType) {
                            CommunityCategorizedSectionUiState.CategorizedType.Recommend -> CommunityTopSuggestCategoryType.Recommended
                            CommunityCategorizedSectionUiState.CategorizedType.Trend -> CommunityTopSuggestCategoryType.Trend
                            CommunityCategorizedSectionUiState.CategorizedType.Popular -> CommunityTopSuggestCategoryType.Popular
                        },
                    ),
                )
            }

            is CommunityEvent.CommunityListClicked -> {
                // This branch sends the unread message button event before the list is opened.
                analyticsService.send(Event.Action.Community.UnreadMessageButton)
                val intent = appRouter.openCommunityList(requireContext(), event.type, event.selectedItem)
                startActivity(intent)
            }

            is CommunityEvent.CommunityClicked -> {
                // Every community detail opening in this handler passes a fresh
                // PartnerProfileDepth() as the previous screen.
                communityViewModel.onCommunityClicked(event.communityId)
                startActivity(
                    appRouter.openCommunityDetail(requireContext(), event.communityId, PartnerProfileDepth()),
                )
            }

            is CommunityEvent.DailyPickupClicked -> {
                communityViewModel.onDailyPickupClicked()
                // The tracker event carries the tap time from System.currentTimeMillis(), as do
                // the other timestamped tracker events in this file.
                eventTracker.send(
                    EventParameter.TapEventParameter.CommunityOpenDailyPickupDetail(System.currentTimeMillis()),
                )
                // Opened with confirmFirstPicksUpCommunity false and isBelowPanel true, unlike the
                // plain detail used by the other community branches.
                startActivity(
                    appRouter.openRemoteImageCommunityPicksUpCommunityDetail(
                        context = requireContext(),
                        communityId = event.communityId,
                        previousScreen = PartnerProfileDepth(),
                        confirmFirstPicksUpCommunity = false,
                        isBelowPanel = true,
                    ),
                )
            }

            is CommunityEvent.CategorizedCommunityClicked -> {
                communityViewModel.onCategorizedCommunityClicked(event.communityId, event.categorizedType)
                // Maps the section type to the kind recorded by the tracker. For example, a
                // Recommend section tap is tracked with CommunityCategoryKindType.Recommend,
                // together with the event's position and community id.
                val categoryKindType = when (event.categorizedType) {
                    CommunityCategorizedSectionUiState.CategorizedType.Recommend -> CommunityCategoryKindType.Recommend
                    CommunityCategorizedSectionUiState.CategorizedType.Trend -> CommunityCategoryKindType.Trend
                    CommunityCategorizedSectionUiState.CategorizedType.Popular -> CommunityCategoryKindType.Popular
                }
                eventTracker.send(
                    EventParameter.TapEventParameter.Community(
                        System.currentTimeMillis(),
                        event.position,
                        event.communityId,
                        categoryKindType,
                    ),
                )
                startActivity(
                    appRouter.openCommunityDetail(requireContext(), event.communityId, PartnerProfileDepth()),
                )
            }

            is CommunityEvent.ParticipatingCommunityClicked -> {
                communityViewModel.onParticipatingCommunityClicked(event.communityId)
                // Participating communities are not a categorized section, so the kind is fixed to
                // Participating.
                eventTracker.send(
                    EventParameter.TapEventParameter.Community(
                        System.currentTimeMillis(),
                        event.position,
                        event.communityId,
                        CommunityCategoryKindType.Participating,
                    ),
                )
                startActivity(
                    appRouter.openCommunityDetail(requireContext(), event.communityId, PartnerProfileDepth()),
                )
            }
        }
    }

    /**
     * Every branch here ends in a groupTalkRoomListViewModel call, either directly or through the
     * small open helpers below. This fragment starts no group talk activity itself.
     */
    private fun handleGroupTalkEvent(event: GroupTalkEvent) {
        when (event) {
            is GroupTalkEvent.RefreshRequested -> {
                groupTalkRoomListViewModel.refresh()
            }

            is GroupTalkEvent.RoomClicked -> {
                openGroupTalkRoom(event.roomId)
            }

            is GroupTalkEvent.RoomShown -> {
                groupTalkRoomListViewModel.onRoomShown(event.roomId)
            }

            is GroupTalkEvent.AppointmentListClicked -> {
                openAppointmentList()
            }

            is GroupTalkEvent.TopClicked -> {
                openGroupTalkTop()
            }

            is GroupTalkEvent.RoomListClicked -> {
                groupTalkRoomListViewModel.openRoomList(event.roomType)
            }

            is GroupTalkEvent.ReloadRequested -> {
                // ReloadRequested passes true to reload, while RefreshRequested calls refresh;
                // these are two distinct view model calls.
                groupTalkRoomListViewModel.reload(true)
            }

            is GroupTalkEvent.LoadMoreRequested -> {
                groupTalkRoomListViewModel.loadMore()
            }

            is GroupTalkEvent.ReserveClicked -> {
                groupTalkRoomListViewModel.reserve(event.room)
            }

            is GroupTalkEvent.CancelClicked -> {
                groupTalkRoomListViewModel.cancelReservation(event.room)
            }
        }
    }

    /**
     * Home events come from the uiEvent flow collected in onViewCreated, not from the Compose
     * callbacks. Most are handed straight back to homeViewModel, while PageDisplayed and
     * ShowTutorial trigger work in the fragment.
     */
    private fun handleHomeEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.HeaderClicked -> {
                homeViewModel.onHeaderClicked()
            }
            is HomeEvent.TabReselected -> {
                homeViewModel.onTabReselected()
            }
            is HomeEvent.TooltipClosed -> {
                homeViewModel.onTooltipClosed()
            }
            is HomeEvent.HeaderShown -> {
                homeViewModel.onHeaderShown()
            }
            is HomeEvent.TabSelected -> {
                homeViewModel.onTabSelected(event.tab)
            }
            is HomeEvent.PageDisplayed -> {
                displayPage(event.page)
            }
            is HomeEvent.ShowTutorial -> showHomeTutorial()
        }
    }

    private fun handlePromptEvent(event: PromptTopEvent) {
        when (event) {
            is PromptTopEvent.FeelingClicked -> {
                // feeling may be null. Then null is sent as the raw value to analytics and passed
                // unchanged to onFeelingClicked.
                analyticsService.send(Event.Action.Prompt.FeelingButton(event.feeling?.rawValue))
                promptTopViewModel.onFeelingClicked(event.feeling, event.position)
            }

            is PromptTopEvent.ThemeClicked -> {
                // A theme tap sends a screen tracker event and an analytics event before opening
                // the theme. SearchGroupingEvent.PromptThemeClicked opens the same intent but
                // sends no analytics.
                eventTracker.send(EventParameter.ScreenEventParameter.PromptTheme(event.themeId))
                analyticsService.send(Event.Action.Prompt.ThemeButton(event.themeId, event.feeling?.rawValue))
                startActivity(appRouter.createPromptThemeIntent(requireActivity(), event.themeId))
            }

            is PromptTopEvent.TermsClicked -> {
                analyticsService.send(Event.Action.Prompt.TermsButton)
                // The terms URL is taken from webViewUrlProvider using event.isCsApp.
                startActivity(
                    appRouter.createWebIntent(requireContext(), webViewUrlProvider.promptTermsUrl(event.isCsApp)),
                )
            }

            is PromptTopEvent.InformationClicked -> {
                analyticsService.send(Event.Action.Prompt.InformationButton)
                startActivity(
                    appRouter.createWebIntent(requireContext(), webViewUrlProvider.promptInformationUrl()),
                )
            }
        }
    }

    /**
     * RealMind events fall into screen openings, tracker-only visibility events and plain view
     * model calls. The refresh here is the same call that onResume makes.
     */
    private fun handleRealMindEvent(event: RealMindRecommendEvent) {
        when (event) {
            is RealMindRecommendEvent.AboutClicked -> {
                startActivity(
                    appRouter.createWebViewIntent(
                        requireContext(),
                        getString(StringResources.realMindTitle),
                        webViewUrlProvider.realMindAboutUrl(),
                    ),
                )
            }

            is RealMindRecommendEvent.StartClicked -> {
                // Only StartClicked is tracked; RetakeClicked opens the same intent without a
                // tracker event.
                eventTracker.send(
                    EventParameter.TapEventParameter.RealMindHome(
                        TrackingScreen.Home,
                        EventAttributeContent.START_BUTTON,
                    ),
                )
                startActivity(appRouter.createRealMindIntent(requireContext()))
            }

            is RealMindRecommendEvent.RetakeClicked -> {
                startActivity(appRouter.createRealMindIntent(requireContext()))
            }

            is RealMindRecommendEvent.ResultClicked -> {
                startActivity(
                    appRouter.createWebViewIntent(
                        requireContext(),
                        getString(StringResources.realMindTitle),
                        webViewUrlProvider.realMindResultUrl(event.resultId),
                    ),
                )
            }

            is RealMindRecommendEvent.SettingsClicked -> {
                // Settings is reached through a navigation graph action rather than an activity
                // intent.
                findNavController().navigateSafely(HomeFragmentDirections.actionHomeToRealMindSettings())
            }

            is RealMindRecommendEvent.PartnerCardClicked -> {
                eventTracker.send(
                    EventParameter.TapEventParameter.RealMindHomePartnerCard(event.card, event.position),
                )
                // Opened with startActivity, not partnerProfileResultLauncher, so whatever this
                // profile screen returns never reaches the result callback above. The same holds
                // for SearchNormalEvent.PartnerClicked.
                startActivity(
                    appRouter.createMultiplePartnerProfileIntent(
                        requireContext(),
                        MultiplePartnerProfileSource.Grid.RealMindRecommend(event.card.partners),
                    ),
                )
            }

            is RealMindRecommendEvent.RefreshRequested -> {
                realMindRecommendViewModel.refresh()
            }

            is RealMindRecommendEvent.PartnerShown -> {
                realMindRecommendViewModel.onPartnerShown(event.partner)
            }

            is RealMindRecommendEvent.LikeClicked -> {
                realMindRecommendViewModel.onLikeClicked(event.partner)
            }

            is RealMindRecommendEvent.SkipClicked -> {
                realMindRecommendViewModel.onSkipClicked(event.partner, event.position)
            }

            is RealMindRecommendEvent.NoDataShown -> {
                // NoDataShown, NoPartnerShown and CarouselShown differ only in the attribute
                // content sent with the same RealMindHome screen event.
                eventTracker.send(
                    EventParameter.ScreenEventParameter.RealMindHome(EventAttributeContent.NO_DATA),
                )
            }

            is RealMindRecommendEvent.NoPartnerShown -> {
                eventTracker.send(
                    EventParameter.ScreenEventParameter.RealMindHome(EventAttributeContent.NO_PARTNER),
                )
            }

            is RealMindRecommendEvent.CarouselShown -> {
                eventTracker.send(
                    EventParameter.ScreenEventParameter.RealMindHome(EventAttributeContent.PARTNER_CAROUSEL),
                )
            }
        }
    }

    private fun handleSearchGroupingEvent(event: SearchGroupingEvent) {
        when (event) {
            is SearchGroupingEvent.RefreshRequested -> {
                searchGroupingViewModel.refresh()
            }
            is SearchGroupingEvent.PushSettingChanged -> {
                // Analytics is sent only when push is turned on; the setting update runs in both
                // directions.
                if (event.isEnabled) {
                    analyticsService.send(Event.Action.SearchGrouping.PushOnButton)
                }
                searchGroupingViewModel.updatePushSetting(event.target, event.isEnabled)
            }
            is SearchGroupingEvent.MiddleBannerShown -> {
                // Each shown banner is reported to the view model and tracked with its trackingId
                // and the current time.
                searchGroupingViewModel.onMiddleBannerShown(event.banner)
                eventTracker.send(
                    EventParameter.ScreenEventParameter.MiddleBanner(
                        System.currentTimeMillis(),
                        event.banner.trackingId,
                    ),
                )
            }
            is SearchGroupingEvent.MiddleBannerClicked -> {
                // The link is opened first; the analytics and tracker events for the same banner
                // follow.
                openDeepLink(event.banner.url)
                analyticsService.send(Event.Action.SearchGrouping.MiddleBannerButton(event.banner.trackingId))
                eventTracker.send(
                    EventParameter.TapEventParameter.MiddleBanner(
                        System.currentTimeMillis(),
                        event.banner.trackingId,
                    ),
                )
            }
            is SearchGroupingEvent.HeaderBannerClicked -> {
                analyticsService.send(Event.Action.SearchGrouping.HeaderBannerButton)
                openDeepLink(event.url)
            }
            is SearchGroupingEvent.CuratedClicked -> {
                // A curated item without a url opens nothing, but its analytics event with id and
                // position is still sent.
                event.item.url?.let { openDeepLink(it) }
                analyticsService.send(Event.Action.SearchGrouping.CuratedButton(event.item.id, event.position))
            }
            is SearchGroupingEvent.LinkClicked -> {
                openDeepLink(event.url)
            }
            is SearchGroupingEvent.SettingClicked -> {
                startActivity(appRouter.createSearchGroupingSettingIntent(requireContext()))
            }
            is SearchGroupingEvent.CuratedDetailClicked -> {
                analyticsService.send(Event.Action.SearchGrouping.CuratedDetailButton(event.title))
                // The six event fields are copied, in order, into the dialog argument.
                val args = SearchGroupingCuratedDetailDialogArg(
                    event.id,
                    event.title,
                    event.description,
                    event.imageUrl,
                    event.displayMode,
                    event.labelsUrl,
                )
                // Uses the action's id with an explicit bundle, so the arguments travel as
                // SearchGroupingCuratedDetailDialogArgs rather than through the generated
                // directions object.
                findNavController().navigateSafely(
                    HomeFragmentDirections.actionHomeToCuratedDetail().actionId,
                    SearchGroupingCuratedDetailDialogArgs(args).toBundle(),
                )
            }

            is SearchGroupingEvent.PromptThemeClicked -> {
                eventTracker.send(EventParameter.ScreenEventParameter.PromptTheme(event.themeId))
                startActivity(appRouter.createPromptThemeIntent(requireActivity(), event.themeId))
            }

            is SearchGroupingEvent.DestinationClicked -> {
                searchGroupingViewModel.onDestinationClicked(event.destination)
            }

            is SearchGroupingEvent.ModalClosed -> {
                searchGroupingViewModel.onModalClosed()
            }

            is SearchGroupingEvent.ModalShown -> {
                searchGroupingViewModel.onModalShown()
            }
        }
    }

    private fun handleSearchNormalEvent(event: SearchNormalEvent) {
        when (event) {
            is SearchNormalEvent.PartnerClicked -> {
                analyticsService.send(Event.Action.SearchNormal.PartnerProfileButton)
                startActivity(
                    appRouter.createMultiplePartnerProfileIntent(
                        requireContext(),
                        MultiplePartnerProfileSource.Grid.SearchNormal(event.item.partner.profile.id),
                    ),
                )
            }
            is SearchNormalEvent.RegisterClicked -> {
                // As with push settings above, analytics fires only when registering; register is
                // called for both values.
                if (event.isRegistering) {
                    analyticsService.send(Event.Action.SearchNormal.RegisterButton)
                }
                searchNormalViewModel.register(event.memberId, event.isRegistering)
            }
            is SearchNormalEvent.RefreshRequested -> {
                searchNormalViewModel.refresh()
            }
            is SearchNormalEvent.ConditionClicked -> {
                openSearchCondition()
            }
            is SearchNormalEvent.SortClicked -> {
                openSortOptions()
            }

            is SearchNormalEvent.PageChanged -> {
                searchNormalViewModel.onPageChanged(event.index)
            }

            is SearchNormalEvent.ItemClicked -> {
                // The URL is looked up by index and opened before the view model is told which
                // item was clicked.
                val index = event.index
                openDeepLink(searchNormalViewModel.deepLinkUrlAt(index))
                searchNormalViewModel.onItemClicked(index)
            }

            is SearchNormalEvent.BannerShown -> {
                searchNormalViewModel.onBannerShown(event.banner)
            }

            is SearchNormalEvent.BannerClicked -> {
                // Banner and campaign clicks both open the URL first and then notify the view
                // model; only the banner click sends analytics.
                analyticsService.send(Event.Action.SearchNormal.BannerButton)
                val banner = event.banner
                openDeepLink(banner.url)
                searchNormalViewModel.onBannerClicked(banner)
            }

            is SearchNormalEvent.CampaignShown -> {
                searchNormalViewModel.onCampaignShown(event.campaign)
            }

            is SearchNormalEvent.CampaignClicked -> {
                val campaign = event.campaign
                openDeepLink(campaign.url)
                searchNormalViewModel.onCampaignClicked(campaign)
            }

            is SearchNormalEvent.ModalShown -> {
                searchNormalViewModel.onModalShown()
            }

            is SearchNormalEvent.ModalClosed -> {
                // Only closing the modal goes to analytics; showing it is reported to the view
                // model alone.
                analyticsService.send(Event.Action.SearchNormal.ModalCloseButton)
                searchNormalViewModel.onModalClosed()
            }
        }
    }

    /**
     * Both branches go through helpers that send a tracker event before opening anything.
     */
    private fun handleShotDateEvent(event: ShotDateEntranceEvent) {
        when (event) {
            is ShotDateEntranceEvent.DetailClicked -> {
                openShotDateDetail()
            }
            is ShotDateEntranceEvent.StartClicked -> {
                openShotDate()
            }
        }
    }

    /**
     * Dismisses any dialog already under the web view dialog tag before showing the new one, so
     * repeated deep links leave a single dialog. dismissNow and showNow run synchronously, so the
     * old dialog is gone before the new one is added. The log source key is SEARCH_NORMAL no
     * matter which handler opened the link.
     */
    private fun showDeepLinkDialog(target: DeepLink.Destination.WebViewDialog) {
        val dialogTag = appRouter.webViewDialogTag()
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(dialogTag)
        (fragment as? DialogFragment)?.dismissNow()
        appRouter.createWebViewDialog(
            target.title,
            target.url,
            target.needTipsCheck,
            target.isDownloadable,
            PageViewLogSourceKey.SEARCH_NORMAL,
        ).showNow(requireActivity().supportFragmentManager, dialogTag)
    }

    /**
     * isGisoOnly is passed through unchanged.
     */
    private fun openGroupTalkDetail(id: GroupTalkRoom.ID, isGisoOnly: String?) {
        groupTalkRoomListViewModel.openRoomDetail(id, isGisoOnly)
    }

    /**
     * The three list openers differ only in room type: Waiting here, then Ongoing and Scheduled
     * below.
     */
    private fun openGroupTalkWaitingRooms() {
        groupTalkRoomListViewModel.openRoomList(GroupTalkRoom.Type.Waiting)
    }

    private fun openGroupTalkOngoing() {
        groupTalkRoomListViewModel.openRoomList(GroupTalkRoom.Type.Ongoing)
    }

    private fun openGroupTalkScheduled() {
        groupTalkRoomListViewModel.openRoomList(GroupTalkRoom.Type.Scheduled)
    }

    private fun openGroupTalkRoom(id: GroupTalkRoom.ID) {
        groupTalkRoomListViewModel.openRoom(id)
    }

    private fun openGroupTalkTop() {
        groupTalkRoomListViewModel.openTop()
    }

    private fun openAppointmentList() {
        groupTalkRoomListViewModel.openAppointmentList()
    }

    /**
     * Within this class, reached only from handleDeepLinkTarget for a Feature destination.
     */
    private fun openFeature() {
        findNavController().navigateSafely(HomeFragmentDirections.actionHomeToFeature())
    }

    /**
     * The listener keyed by SearchConditionBottomSheetDialog, set in onCreate, refreshes normal
     * search when that dialog reports a result; sort works the same way.
     */
    private fun openSearchCondition() {
        findNavController().navigateSafely(HomeFragmentDirections.actionHomeToSearchCondition())
    }

    private fun openSortOptions() {
        findNavController().navigateSafely(HomeFragmentDirections.actionHomeToSearchSortType())
    }

    /**
     * The tap is tracked even when the entrance cannot start. The activity opens only if the
     * current uiState value has isStartable set, read at call time rather than from the collected
     * Compose state.
     */
    private fun openShotDate() {
        eventTracker.send(
            EventParameter.TapEventParameter.SearchTalkShotDateStartButton(System.currentTimeMillis()),
        )
        if (shotDateEntranceViewModel.uiState.value.isStartable) {
            startActivity(appRouter.createShotDateIntent(requireContext()))
        }
    }

    /**
     * detailUrl is read from the current uiState value at call time.
     */
    private fun openShotDateDetail() {
        eventTracker.send(
            EventParameter.TapEventParameter.SearchTalkShowDetailButton(System.currentTimeMillis()),
        )
        startActivity(
            appRouter.createWebViewIntent(
                requireContext(),
                getString(StringResources.shotDateDetailTitle),
                shotDateEntranceViewModel.uiState.value.detailUrl,
            ),
        )
    }

    /**
     * Serves both WebPage and InAppBrowser deep link destinations, which supply the same url and
     * title.
     */
    private fun navigateToWebPage(url: String, title: String) {
        findNavController().navigateSafely(
            HomeFragmentDirections.actionHomeToWebPage(url, title),
        )
    }

    /**
     * Any page other than Pickup first marks pickup hidden. For example, PageDisplayed(Community)
     * hides pickup, tracks the community screen with the current time, then calls onDisplayed
     * followed by reload. Pickup itself, Prompt and any other page without a branch reach the else
     * case and are only logged at debug level.
     */
    private fun displayPage(page: HomeUiState.TabState.Page) {
        if (page !is HomeUiState.TabState.Page.Pickup) {
            pickupViewModel.onHidden()
        }
        when (page) {
            is HomeUiState.TabState.Page.Community -> {
                eventTracker.send(
                    EventParameter.ScreenEventParameter.Community(System.currentTimeMillis()),
                )
                communityViewModel.onDisplayed()
                communityViewModel.reload()
            }
            is HomeUiState.TabState.Page.SearchGrouping -> {
                // SearchGrouping is the only page that also notifies homeViewModel.
                homeViewModel.onSearchGroupingDisplayed()
                searchGroupingViewModel.onDisplayed()
            }
            is HomeUiState.TabState.Page.SearchNormal -> {
                searchNormalViewModel.onDisplayed()
            }
            is HomeUiState.TabState.Page.ShotDate -> {
                shotDateEntranceViewModel.onDisplayed()
            }
            is HomeUiState.TabState.Page.GroupTalk -> {
                groupTalkRoomListViewModel.onDisplayed()
            }
            is HomeUiState.TabState.Page.RealMind -> {
                realMindRecommendViewModel.onDisplayed()
            }
            else -> AppLogger.debug("HomeFragment::DisplayPage::$page")
        }
    }

    /**
     * Passes handleDeepLinkTarget as the interceptor, so the handler can hand resolved
     * destinations back to this fragment.
     */
    private fun openDeepLink(url: String) {
        deepLinkHandler.handle(requireContext(), url, interceptor = { target -> handleDeepLinkTarget(target) })
    }

    // Returns true when the deep link target is handled inside this screen.
    private fun handleDeepLinkTarget(target: DeepLink.Destination): Boolean {
        // Only WebPage, PartnerSelection, InAppBrowser, WebViewDialog and Feature are taken here.
        // Anything else returns false straight from the else branch and never reaches the final
        // return true.
        when (target) {
            is DeepLink.Destination.WebPage -> navigateToWebPage(target.url, target.title)
            is DeepLink.Destination.PartnerSelection -> navigateToPartnerSelection(
                target.photoPageId,
                target.id,
                target.areaCode,
                target.favoritePartnerIds,
            )
            is DeepLink.Destination.InAppBrowser -> navigateToWebPage(target.url, target.title)
            is DeepLink.Destination.WebViewDialog -> showDeepLinkDialog(target)
            is DeepLink.Destination.Feature -> openFeature()
            else -> return false
        }
        return true
    }

    /**
     * Runs on every resume. The action comes from HomeFragmentArgs when they yield one; otherwise
     * it comes from the activity intent's action extra, converted with HomeAction.toAction. With
     * neither, the method returns early and clears nothing.
     */
    private fun applyPendingArguments() {
        // Navigation arguments take precedence; otherwise the action comes from the activity intent.
        val action: Action = arguments?.let { HomeFragmentArgs.fromBundle(it) }?.action ?: run {
            // The intent path yields null, and nothing is applied, when the intent is null, has no
            // action extra, or the extra fails to parse. The last two cases are logged as errors.
            val intent = requireActivity().intent
            val homeAction: HomeAction? = if (intent != null) {
                if (intent.hasExtra("action")) {
                    // runCatching turns a parse failure into a logged error and null, so a bad
                    // extra cannot crash onResume.
                    runCatching {
                        getParcelableExtraCompat(intent, "action", HomeAction::class.java)
                    }.getOrElse { throwable ->
                        AppLogger.error(throwable)
                        null
                    }
                } else {
                    AppLogger.error(IllegalArgumentException("No action Parcelable value found!"))
                    null
                }
            } else {
                null
            }
            homeAction?.let { HomeAction.toAction(it) }
        } ?: return

        // Each action family first selects its page and then runs its sub-action. For example,
        // HomeAction.SearchNormal.OpenSort selects the SearchNormal page and then opens the sort
        // options, while SearchNormal.OpenTop only selects the page. Actions that are not
        // HomeAction fall to else, but the cleanup below still runs.
        when (action) {
            is HomeAction.OpenTop -> {
                homeViewModel.openTop()
            }
            is HomeAction.SearchNormal -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.SearchNormal::class)
                when (action) {
                    is HomeAction.SearchNormal.OpenTop -> {
                        // do nothing.
                    }
                    is HomeAction.SearchNormal.OpenCondition -> openSearchCondition()
                    is HomeAction.SearchNormal.OpenSort -> openSortOptions()
                }
            }
            is HomeAction.SearchGrouping -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.SearchGrouping::class)
                // The sale and rarity filter flags are applied for every SearchGrouping action,
                // before any curated detail is opened.
                searchGroupingViewModel.applyAction(
                    action.isSaleInfoOnly,
                    action.isRarityInvestigationOnly,
                )
                when (action) {
                    is HomeAction.SearchGrouping.OpenTop -> Unit
                    is HomeAction.SearchGrouping.OpenCuratedDetail -> {
                        searchGroupingViewModel.openCuratedDetail(action.curatedDetailArg)
                    }
                }
            }
            is HomeAction.Community -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.Community::class)
                when (action) {
                    is HomeAction.Community.OpenTop -> Unit
                }
            }
            is HomeAction.Prompt -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.Prompt::class)
                // OpenTop passes the action's startCountChecks and a fixed true to open.
                when (action) {
                    is HomeAction.Prompt.OpenTop -> promptTopViewModel.open(action.startCountChecks, true)
                }
            }
            is HomeAction.RealMind -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.RealMind::class)
                when (action) {
                    is HomeAction.RealMind.OpenRecommend -> Unit
                }
            }
            is HomeAction.Pickup -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.Pickup::class)
                when (action) {
                    is HomeAction.Pickup.OpenTop -> Unit
                }
            }
            is HomeAction.ShotDate -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.ShotDate::class)
                // OpenLp opens the detail web page and OpenTop tries to start shot date. Both send
                // the same tap tracker events as a real tap.
                when (action) {
                    is HomeAction.ShotDate.OpenLp -> openShotDateDetail()
                    is HomeAction.ShotDate.OpenTop -> openShotDate()
                }
            }
            is HomeAction.GroupTalk -> {
                homeViewModel.selectPage(HomeUiState.TabState.Page.GroupTalk::class)
                // OpenRooms maps to the Ongoing list and OpenRoomsComingSoon maps to the Waiting
                // list.
                when (action) {
                    is HomeAction.GroupTalk.OpenTop -> Unit
                    is HomeAction.GroupTalk.OpenAppointmentList -> openAppointmentList()
                    is HomeAction.GroupTalk.OpenDetail -> openGroupTalkDetail(action.roomId, action.isGisoOnly)
                    is HomeAction.GroupTalk.OpenRooms -> openGroupTalkOngoing()
                    is HomeAction.GroupTalk.OpenRoomsComingSoon -> openGroupTalkWaitingRooms()
                    is HomeAction.GroupTalk.OpenRoomsScheduled -> openGroupTalkScheduled()
                }
            }
            else -> Unit
        }

        // Clearing the arguments and removing the tab and action extras after applying keeps a
        // later onResume from picking up the same action again.
        arguments?.clear()
        requireActivity().intent?.apply {
            removeExtra("tab")
            removeExtra("action")
        }
    }

    /**
     * Key and bundle are ignored; any result from the condition dialog just refreshes normal
     * search, and onSearchSortResult does the same for sort.
     */
    private fun onSearchConditionResult(requestKey: String, bundle: Bundle) {
        searchNormalViewModel.refresh()
    }

    private fun onSearchSortResult(requestKey: String, bundle: Bundle) {
        searchNormalViewModel.refresh()
    }

    /**
     * Ignores the bundle and opens a web page with the sale label through
     * premiumOptionSummaryLauncher, whose RESULT_OK return refreshes search grouping.
     */
    private fun onPremiumOptionSummaryResult(requestKey: String, bundle: Bundle) {
        premiumOptionSummaryLauncher.launch(
            appRouter.getWebViewActivity(
                context = requireContext(),
                pageViewLogSourceKey = PageViewLogSourceKey.PREMIUM_OPTION_SUMMARY_SHEET,
                isSaleLabel = true,
            ),
        )
    }

    /**
     * Navigates by action id with an explicit args bundle. A null favorite list stays null, and a
     * non-null one is copied into an array for PartnerSelectionFragmentArgs.
     */
    private fun navigateToPartnerSelection(
        photoPageId: String?,
        id: String?,
        areaCode: String?,
        favoritePartnerIds: List<String>?,
    ) {
        findNavController().navigateSafely(
            HomeFragmentDirections.actionHomeToPartnerSelection().actionId,
            PartnerSelectionFragmentArgs(photoPageId, id, areaCode, favoritePartnerIds?.toTypedArray()).toBundle(),
        )
    }

    /**
     * The view model is told the tutorial was shown right after showDialog is called.
     */
    private fun showHomeTutorial() {
        showDialog(HomeTutorialDialog.newInstance())
        homeViewModel.onTutorialShown()
    }
}
