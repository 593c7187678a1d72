/*
 * Builds a tab screen of account shortcuts, boost controls and menu links, and sends each tap to
 * another activity. The binding holds four Compose sections and a set of classic boost views. The
 * Compose sections read OtherViewModel directly and call back into private helpers here, which log
 * an analytics event and then start an activity. Two view model flows drive the rest: navigation
 * picks a verification or subscription screen, and navigationEvents switches the boost views and
 * triggers more navigation. Both are collected only while the view lifecycle is at least STARTED,
 * and screens opened for a result hand only their request code back to the view model.
 */
package jp.garrator.android.pairs.other.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.material3.Surface as Material3Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.other.presentation.OtherViewModel.ViewAction
import jp.garrator.android.pairs.other.presentation.component.OtherTopSection
import jp.garrator.android.pairs.other.presentation.component.OtherCarouseBannersSection
import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerSection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsService
import unnamed.AppRouter
import unnamed.ApplyTheme
import unnamed.BoostStatus
import unnamed.DeepLinkHandler
import unnamed.FragmentOtherBinding
import unnamed.OtherMenuList
import unnamed.StringIds
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.hideView
import unnamed.showView

class OtherFragment : ScreenFragment() {

    companion object

    /**
     * Each injected lateinit field throws if it is read before injection. The view model delegate
     * reads factory only on first access, so the view model must not be touched before injection.
     */
    @Inject
    lateinit var factory: ViewModelFactory<OtherViewModel>
    @Inject
    lateinit var appRouter: AppRouter
    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider
    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Created on first access through the injected factory and scoped to this fragment, so the
     * Compose sections and both collectors share one instance.
     */
    private val otherViewModel by viewModels<OtherViewModel> { factory }
    /**
     * Assigned in onCreateView. Every boost helper and click binding reads it, so none of them may
     * run before that point.
     */
    private lateinit var binding: FragmentOtherBinding

    /**
     * Registered while the fragment is constructed, because the result API requires registration
     * before the fragment is created. The callback ignores the returned result and always calls
     * sendReportWeeklyBadgeEvent, whatever the report screen's outcome.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        otherViewModel.sendPairsReportWeeklyBadgeEvent()
    }

    /**
     * Built anew on every read, so each access carries the current time in milliseconds rather
     * than the time the fragment was created.
     */
    override fun getScreenEvent(): EventParameter.ScreenEventParameter =
        EventParameter.ScreenEventParameter.Other(System.currentTimeMillis())

    /**
     * Reselecting the tab that is already shown scrolls back to the top instead of navigating.
     */
    fun onTabReselected() {
        binding.root.scrollTo(0, 0)
    }

    /**
     * Opens the profile screen for the partner's id through the MeProfile source with a default
     * depth. Reached only through the MoveToProfilePage action.
     */
    private fun openPartnerProfile(partner: Partner.DetailPartner) {
        startActivity(
            appRouter.createMultiplePartnerProfileIntent(
                context = requireContext(),
                source = MultiplePartnerProfileSource.Profile.MeProfile(
                    partnerId = partner.id,
                    depth = PartnerProfileDepth()
                )
            )
        )
    }

    /**
     * The title is resolved from a string resource here, and the screen event is stamped with the
     * time of the tap.
     */
    private fun openSafetyCenter() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(),
                titleString = getString(StringIds.safetyCenterTitle),
                url = webViewUrlProvider.safetyCenter(),
            )
        )
    }

    /**
     * Started for a result with request code 740. When the activity returns, onActivityResult
     * passes that code to the view model.
     */
    private fun openFormForResult() {
        startActivityForResult(
            appRouter.getMeProfileFormActivity(requireContext()),
            740
        )
    }

    /**
     * Its result returns through onActivityResult with request code 730.
     */
    private fun openRouteForResult() {
        startActivityForResult(
            appRouter.buildNotificationIntent(requireContext()),
            730
        )
    }

    /**
     * The visitor menu entry goes through the same deep link handler that PerformDeepLink actions
     * use.
     */
    private fun openVisitorDeepLink() {
        openDeepLink("example.app://open_visitor")
    }

    private fun openDeepLink(deepLink: String) {
        deepLinkHandler.handle(requireContext(), deepLink)
    }

    /**
     * Sets the timer's maximum seconds from a SetBoostProgressMaxSeconds action. Remaining seconds
     * arrive separately through UpdateBoostDuration.
     */
    private fun updateBoostTimer(maxSeconds: Int) {
        binding.boostTimer.setMaxSeconds(maxSeconds)
    }

    /**
     * Collects view actions on the view lifecycle. Collection restarts each time the view reaches
     * STARTED and is cancelled when the view drops below it. It must start after binding is
     * assigned, because most branches touch boost views.
     */
    private fun setupNotification() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                otherViewModel.navigationEvents.collect { event ->
                    when (event) {
                        is ViewAction.ShowBoostCampaign -> {
                            showBoostCampaignBanner()
                        }
                        is ViewAction.ShowBoostTimer -> {
                            showBoostTimer()
                        }
                        is ViewAction.ShowBoostStockAvailableBanner -> {
                            // The stock banner is filled with the usage and stock count from this
                            // action's status before it becomes visible.
                            showBoostBanner(event.boostStatus)
                        }
                        is ViewAction.HideBoostContainer -> {
                            hideBoostBannerContainer()
                        }
                        is ViewAction.ShowBoostContainer -> {
                            showBoostBannerContainer()
                        }
                        is ViewAction.UpdateBoostDuration -> {
                            // Also makes the timer visible if it was hidden, without hiding the
                            // other boost views.
                            showBoostTimerRemaining(event.remainingSeconds)
                        }
                        is ViewAction.SetBoostProgressMaxSeconds -> {
                            updateBoostTimer(event.maxSeconds)
                        }
                        is ViewAction.MoveToProfilePage -> {
                            // Navigation that comes from a tap is logged first and then opens the
                            // activity.
                            analyticsService.onEvent(Event.Action2.OtherTap.MeProfile)
                            openPartnerProfile(event.partner)
                        }
                        is ViewAction.MoveToBoostVisitorPage -> {
                            // Opens the boost visitor screen, the same target as tapping the timer
                            // or the stock banner.
                            openMainScreen()
                        }
                        is ViewAction.MoveToPairsStoreLP -> {
                            // Opens the store for a result with request code 1600, tagged with the
                            // OTHER log source.
                            openTrackedPageForResult(PageViewLogSourceKey.OTHER)
                        }
                        is ViewAction.PerformDeepLink -> {
                            openDeepLink(event.deepLink)
                        }
                        is ViewAction.MoveToPairsReport -> {
                            // Uses the registered launcher instead of a request code, so its
                            // result goes to the launcher callback and not to onActivityResult.
                            launchResultScreen()
                        }
                    }
                }
            }
        }
    }

    /**
     * The four boost views are kept mutually exclusive: each show helper hides the other three
     * before showing its own. The surrounding container's visibility is set separately by the
     * ShowBoostContainer and HideBoostContainer actions.
     */
    private fun showBoostCampaignBanner() {
        binding.boostTimer.hideView()
        binding.boostStockAvailableBanner.hideView()
        binding.boostLauncher.hideView()
        binding.boostCampaignBanner.showView()
    }

    private fun showBoostBannerContainer() {
        binding.boostBannerContainer.showView()
    }

    /**
     * Binding before showing means the banner already holds the action's counts when it appears.
     */
    private fun showBoostBanner(boostStatus: BoostStatus) {
        binding.boostLauncher.hideView()
        binding.boostTimer.hideView()
        binding.boostCampaignBanner.hideView()
        with(binding.boostStockAvailableBanner) {
            bindUsage(boostStatus.boostUsage, boostStatus.stockItemCount)
            showView()
        }
    }

    private fun showBoostTimer() {
        binding.boostLauncher.hideView()
        binding.boostTimer.showView()
        binding.boostStockAvailableBanner.hideView()
        binding.boostCampaignBanner.hideView()
    }

    /**
     * Example: if showBoostCampaignBanner had hidden the timer, an update of 120 shows the timer
     * and sets 120 seconds, but the campaign banner stays visible beside it.
     */
    private fun showBoostTimerRemaining(remainingSeconds: Int) {
        if (!binding.boostTimer.isVisible) {
            binding.boostTimer.showView()
        }
        binding.boostTimer.setRemainingSeconds(remainingSeconds)
    }

    /**
     * Receives results for every startActivityForResult call here (740, 730, 780, 1070, 1600) and
     * forwards only the request code. resultCode and data are ignored, so the view model learns
     * which screen closed but not how.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        otherViewModel.onActivityResult(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into the options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOtherBinding.inflate(inflater, container, false)
        // Launched on the view lifecycle owner, so it ends when the view is destroyed and restarts
        // each time the view reaches STARTED. collectLatest would cancel an unfinished handler
        // when a newer value arrives, but each branch here only starts an activity and does not
        // suspend.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                otherViewModel.navigationRequests.collectLatest { navigation ->
                    when (navigation) {
                        OtherNavigation.AgeVerification -> {
                            startActivity(appRouter.buildVerificationIntent(requireContext()))
                        }

                        OtherNavigation.PaidSubscription -> {
                            startActivity(
                                appRouter.createIntent(
                                    requireContext(),
                                    PageViewLogSourceKey.OTHER
                                )
                            )
                        }

                        OtherNavigation.PremiumSubscription -> {
                            startActivity(
                                appRouter.createFlaggedIntent(
                                    requireContext(),
                                    PageViewLogSourceKey.OTHER,
                                    true
                                )
                            )
                        }
                    }
                }
            }
        }
        // Disposes the composition when the fragment's view lifecycle is destroyed, rather than
        // when the view detaches from its window. The same strategy is set on all four compose
        // views before their content.
        binding.topComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Each callback logs its tap event first. Boost then defers to onClickBoostStock in the
        // view model, and the others navigate directly. Like balance and store both open the store
        // with request code 1600.
        binding.topComposeView.setContent {
            ApplyTheme {
                Surface {
                    OtherTopSection(
                        viewModel = otherViewModel,
                        onClickSettings = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Settings)
                            openFormForResult()
                        },
                        onClickNotification = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Notifications)
                            openRouteForResult()
                        },
                        onClickPrivateMode = { type ->
                            analyticsService.onEvent(Event.Action2.OtherTap.PrivateMode)
                            openPrivateModeScreen(type, PageViewLogSourceKey.OTHER)
                        },
                        onClickLikeItem = {
                            analyticsService.onEvent(Event.Action2.OtherTap.LikeBalance)
                            openTrackedPageForResult(PageViewLogSourceKey.OTHER)
                        },
                        onClickBoostItem = {
                            analyticsService.onEvent(Event.Action2.OtherTap.BoostBalance)
                            otherViewModel.onClickBoostStock()
                        },
                        onClickPointItem = {
                            analyticsService.onEvent(Event.Action2.OtherTap.PointBalance)
                            openPageViewScreen(PageViewLogSourceKey.OTHER)
                        },
                        onClickStoreItem = {
                            analyticsService.onEvent(Event.Action2.OtherTap.PairsStore)
                            openTrackedPageForResult(PageViewLogSourceKey.OTHER)
                        },
                        onClickMembershipStatus = {
                            analyticsService.onEvent(Event.Action2.OtherTap.MembershipStatus)
                            openWebPageForResult()
                        },
                    )
                }
            }
        }
        binding.subscriptionComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // This section reads its state from the view model itself, so no callbacks are wired here.
        binding.subscriptionComposeView.setContent {
            ApplyTheme {
                Surface {
                    OtherSubscriptionBannerSection(
                        viewModel = otherViewModel,
                    )
                }
            }
        }
        binding.menuComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Visitors open through a deep link, favorites return a result with code 780, sent likes
        // open through openSettings, and safety center, column, help and feedback open web views.
        binding.menuComposeView.setContent {
            ApplyTheme {
                Surface {
                    OtherMenuList(
                        viewModel = otherViewModel,
                        onClickVisitor = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Visitors)
                            openVisitorDeepLink()
                        },
                        onClickFavorite = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Favorites)
                            openRiScreenForResult()
                        },
                        onClickLikeFromMe = {
                            analyticsService.onEvent(Event.Action2.OtherTap.SentLikes)
                            openSettings()
                        },
                        onClickSafetyCenter = {
                            analyticsService.onEvent(Event.Action2.OtherTap.SafetyCenter)
                            openSafetyCenter()
                        },
                        onClickPairsColumn = {
                            analyticsService.onEvent(Event.Action2.OtherTap.PairsColumn)
                            openPromoPage()
                        },
                        onClickHelpAndInquiry = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Help)
                            openHelpPage()
                        },
                        onClickFeedback = {
                            analyticsService.onEvent(Event.Action2.OtherTap.Feedback)
                            openWebPage()
                        },
                    )
                }
            }
        }
        binding.carouselComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Unlike the other three sections, this one collects bannerUiState here with
        // collectAsStateWithLifecycle, which collects only while the lifecycle is at least
        // STARTED. It uses GraysTheme with a Material 3 surface, and its click and display
        // callbacks go straight to the view model by method reference.
        binding.carouselComposeView.setContent {
            val uiState by otherViewModel.bannerState
                .collectAsStateWithLifecycle()
            ApplyTheme {
                Material3Surface {
                    OtherCarouseBannersSection(
                        uiState = uiState.subscriptionBannerState,
                        onClickBanner = otherViewModel::onCarouselBannerClick,
                        onBannerDisplay = otherViewModel::onOtherCarouselBannerDisplay,
                    )
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forwarded after the superclass call, so the view model sees resume only once the
        // fragment itself has resumed.
        otherViewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Forwarded after the superclass call, like onResume.
        otherViewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both run here rather than in onCreateView, after binding has been assigned by the
        // inflate call.
        bindClickListeners()
        setupNotification()
    }

    private fun bindClickListeners() {
        with(binding.boostLauncher) {
            // The launcher uses a first-click hook, and the other three views use a plain click
            // action. The launcher and campaign banner start boost through the view model, while
            // the timer and stock banner open the visitor screen directly.
            setOnFirstClickAction {
                otherViewModel.onVisitorBoostClicked()
            }
        }
        with(binding.boostTimer) {
            setOnClickAction {
                openMainScreen()
            }
        }
        with(binding.boostStockAvailableBanner) {
            setOnClickAction {
                openMainScreen()
            }
        }
        with(binding.boostCampaignBanner) {
            setOnClickAction {
                otherViewModel.onVisitorBoostClicked()
            }
        }
    }

    /**
     * Opens the boost visitor activity. Used by MoveToBoostVisitorPage and by taps on the timer
     * and the stock banner.
     */
    private fun openMainScreen() {
        startActivity(appRouter.buildBoostResultIntent(requireContext()))
    }

    /**
     * Opens favorites for a result with request code 780, which onActivityResult forwards to the
     * view model.
     */
    private fun openRiScreenForResult() {
        startActivityForResult(
            appRouter.buildFavoriteIntent(requireContext()),
            780
        )
    }

    private fun openWebPage() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(), titleString = getString(
                    StringIds.feedbackTitle
                ), url = webViewUrlProvider.feedback()
            )
        )
    }

    private fun openHelpPage() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(), titleString = getString(
                    StringIds.helpTitle
                ), url = webViewUrlProvider.helpTop()
            )
        )
    }

    /**
     * Opens the sent likes activity and is reached from the sent likes menu entry.
     */
    private fun openSettings() {
        startActivity(
            appRouter.buildLikeFromMeIntent(requireContext())
        )
    }

    /**
     * Request code 1070. onIdentityVerificationTipsRead is called right after the launch, so the
     * view model is told before the web page returns.
     */
    private fun openWebPageForResult() {
        startActivityForResult(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(), titleString = getString(
                    StringIds.membershipStatusTitle
                ), url = webViewUrlProvider.membershipStatus()
            ),
            1070
        )
        otherViewModel.onIdentityVerificationTipsRead()
    }

    private fun openPromoPage() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(), titleString = getString(StringIds.columnTitle), url = webViewUrlProvider.pairsColumn(),
            )
        )
    }

    private fun launchResultScreen() {
        resultLauncher.launch(appRouter.buildPairsReportIntent(requireContext()))
    }

    /**
     * Shared by the store tap, the like balance tap and the MoveToStoreLP action. All of them use
     * request code 1600, so onActivityResult cannot tell them apart.
     */
    private fun openTrackedPageForResult(logSource: PageViewLogSourceKey) {
        startActivityForResult(
            appRouter.getWebViewActivityWithPairsStore(
                requireContext(),
                logSource
            ),
            1600
        )
    }

    /**
     * Starts the point screen without expecting a result.
     */
    private fun openPageViewScreen(logSource: PageViewLogSourceKey) {
        startActivity(appRouter.createListIntent(requireContext(), logSource))
    }

    /**
     * None and NotAvailable lead to the purchase screen, which receives the log source. Disabled
     * and Enabled lead to the settings screen, which takes no log source.
     */
    private fun openPrivateModeScreen(type: PrivateModeType, logSource: PageViewLogSourceKey) {
        when (type) {
            PrivateModeType.None, PrivateModeType.NotAvailable -> {
                startActivity(appRouter.createDetailIntent(requireContext(), logSource))
            }

            PrivateModeType.Disabled, PrivateModeType.Enabled -> {
                startActivity(appRouter.buildPrivateModeSettingIntent(requireContext()))
            }
        }
    }

    /**
     * Acts on the container only and leaves the inner boost views untouched, so showing the
     * container again reveals whichever view was last shown.
     */
    private fun hideBoostBannerContainer() {
        binding.boostBannerContainer.hideView()
    }
}
