/*
 * Shows the users who visited during a boost, with a launcher for starting a boost and a countdown
 * while one runs. An activity-scoped BoostVisitorViewModel drives the screen. Its state LiveData
 * sets view visibilities, chooses between launcher and timer, and rebuilds the adapter's header,
 * visitor rows and optional footer. Its notification flow carries one-off events that become
 * approach requests, screen launches or dialogs. Input flows back the other way: swipe refresh,
 * launcher taps, row icon taps, dialog confirmations and scrolling to the last row all call into
 * the view model.
 */
package jp.garrator.android.pairs.boost.ui

import com.xwray.groupie.GroupieViewHolder
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.WindowInsetsCompat
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.AddButtonClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.LookInReviewClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowDecideBoostUseDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowLackOfProfileErrorDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowPrivateModeActiveErrorDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowProfileImageInReviewErrorDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowProfileImageMissingErrorDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.ShowResidenceNotInJapanErrorDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.SmallCircleLikeClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.SmallCircleLookClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.SmallCircleMessageClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.SmallCircleThanksLikeClick
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action.UpdateBoostDuration
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.UiState
import jp.garrator.android.pairs.boost.ui.widget.BoostLauncherView
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Visitors.PartnerVisitors
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsListener
import unnamed.ApproachContainer
import unnamed.ApproachIcon.ApproachActionIcon
import unnamed.BoostDuration
import unnamed.BoostNoExperiencePlaceholder
import unnamed.BoostStatus
import unnamed.BoostVisitorBinding
import unnamed.ColorRes
import unnamed.ConfirmDialogFragment
import unnamed.DecideBoostProfileErrorDialog
import unnamed.LikeAction
import unnamed.Pk4
import unnamed.PairsThemeV3
import unnamed.PrivateModeButton
import unnamed.StringIds
import unnamed.ViewModelFactory
import unnamed.VisitorDecoration
import unnamed.dpToPx
import unnamed.hideView
import unnamed.showView
import unnamed.wX0

/**
 * Implements the DecideDialog positive listener so that onPositive below can react to the
 * DecideDialog types this fragment shows. It also implements the boost profile error dialog
 * listener and inherits the approach callbacks from ApproachFragment.
 */
class BoostVisitorFragment :
    ApproachFragment<EventParameter.ScreenEventParameter>(),
    DecideDialog.PositiveListener,
    DecideBoostProfileErrorDialog.DecideBoostProfileErrorDialogListener {

    /**
     * Set by injection and read only when boostVisitorViewModel is first accessed, so injection
     * must have happened before that.
     */
    @Inject
    lateinit var factory: ViewModelFactory<BoostVisitorViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity and the
     * activity's other fragments. The instance is created lazily with the injected factory, and
     * its state outlives this fragment's view.
     */
    private val boostVisitorViewModel by activityViewModels<BoostVisitorViewModel> { factory }

    /**
     * Assigned in onCreateView; every setup step and callback that touches it before then would
     * throw.
     */
    private lateinit var binding: BoostVisitorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Runs once per fragment instance, not per view, and quietly does nothing when the
        // activity has no support action bar.
        setupActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BoostVisitorBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four steps read binding, which onCreateView has just set. The state observer is tied
        // to viewLifecycleOwner, so a recreated view gets a fresh observer.
        setupSwipeRefresh()
        setupNotification()
        setupObserveState()
        setupWindowInsets()
    }

    /**
     * Only forwards input. The refresh spinner is stopped later by the isRefreshing value in the
     * next state, not here.
     */
    private fun setupSwipeRefresh() = with(binding) {
        swipeRefresh.setColorSchemeResources(
            ColorRes.error, ColorRes.complete, ColorRes.warn, ColorRes.yellow
        )
        swipeRefresh.setOnRefreshListener { boostVisitorViewModel.onBoostUsageRequested() }
        // The launcher has two separate taps: the use button asks to start a boost, while a tap on
        // the launcher itself asks for the timer.
        boostLauncher.setOnSecondClickAction { boostVisitorViewModel.requestBoostUsage() }
        boostLauncher.setOnFirstClickAction { boostVisitorViewModel.onAddButtonClick() }
    }

    private fun openBoostPurchase() {
        val startIntent = appRouter.getWebViewActivityWithPairsStore(requireContext(), PageViewLogSourceKey.NOTHING)
        // On return, onActivityResult matches REQUEST_CODE_BOOST_PURCHASE (1500) and refreshes, so
        // a newly bought count can reach the launcher label.
        startActivityForResult(startIntent, REQUEST_CODE_BOOST_PURCHASE)
    }

    /**
     * The url comes from a SmallCircleMessageClick notification. The screen is started with
     * REQUEST_CODE_EDIT_PROFILE (500).
     */
    private fun openEditProfile(url: String) {
        startActivityForResult(
            appRouter.buildUrlIntent(requireContext(), url),
            REQUEST_CODE_EDIT_PROFILE
        )
    }

    private fun openPremiumPurchase() {
        startActivityForResult(
            appRouter.createHomeIntent(requireContext()),
            REQUEST_CODE_POINT_PURCHASE
        )
    }

    /**
     * With time left, the max is set first, then the remaining seconds. At zero or below, the
     * timer is left untouched and fresh boost status is requested instead. For example,
     * remainingSeconds 0 goes to requestBoostStatus, whose next Loaded state, if not BOOSTING,
     * swaps the timer back to the launcher.
     */
    private fun updateBoostTimer(boostDuration: BoostDuration) {
        if (boostDuration.remainingSeconds > 0) {
            binding.boostTimer.setMaxSeconds(boostDuration.maxSeconds)
            binding.boostTimer.setRemainingSeconds(boostDuration.remainingSeconds)
        } else {
            boostVisitorViewModel.requestBoostStatus()
        }
    }

    private fun setupActionBar() {
        val activity = (requireActivity() as AppCompatActivity)
        val actionBar = activity.supportActionBar ?: return

        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.title = getString(StringIds.boost_visitor_title)
    }

    private fun setupWindowInsets() = with(binding) {
        // Adds the reported inset amounts to the recycler view's original left, right and bottom
        // padding and keeps the top padding as is, so rows are not laid out under the inset areas.
        val initialLeft = recyclerView.paddingLeft
        val initialRight = recyclerView.paddingRight
        val initialBottom = recyclerView.paddingBottom
        Pk4.D0(recyclerView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            val left = initialLeft + insets.left
            val right = initialRight + insets.right
            val bottom = initialBottom + insets.bottom
            v.setPadding(left, v.paddingTop, right, bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Turns each one-off event into a single UI action. The three small-circle approach events go
     * through the inherited requestApproach with the route and partner id. The error events each
     * map to a dialog of a fixed type.
     */
    private fun setupNotification() {
        boostVisitorViewModel.notifications
            .onEach {
                when (it) {
                    is SmallCircleLikeClick -> routeApproach(it.approachRouteType, it.partner.id)
                    is SmallCircleLookClick -> routeApproach(it.approachRouteType, it.partner.id)
                    is SmallCircleThanksLikeClick -> routeApproach(it.approachRouteType, it.partner.id)
                    is SmallCircleMessageClick -> openEditProfile(it.partnerId)
                    is AddButtonClick -> openBoostPurchase()
                    is LookInReviewClick -> ConfirmDialogFragment.newInstance(
                        ConfirmDialogType.ReviewingLikeLook
                    ).show(childFragmentManager, ConfirmDialogFragment::class.java.simpleName)
                    is ShowDecideBoostUseDialog -> showBoostUseDialog(it.hasBoostUseExperience)
                    is UpdateBoostDuration -> updateBoostTimer(it.boostDuration)
                    is ShowLackOfProfileErrorDialog -> showErrorMessage(it.pairsError)
                    is ShowPrivateModeActiveErrorDialog -> showPrivateModeActiveDialog(it.pairsError)
                    is ShowProfileImageInReviewErrorDialog -> showProfileImageInReviewDialog(it.pairsError)
                    is ShowProfileImageMissingErrorDialog -> showProfileImageMissingDialog(it.pairsError)
                    is ShowResidenceNotInJapanErrorDialog -> showNotInJapanDialog(it.pairsError)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Builds the list and the Compose-hosted views once per view, then binds every later state to
     * them.
     */
    private fun setupObserveState() {
        // Kept as a local so the scroll listener at the end of this method can read item counts
        // and positions from the same manager.
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        val groupAdapter = wX0<GroupieViewHolder>()

        binding.recyclerView.run {
            this.layoutManager = layoutManager
            adapter = groupAdapter

            // Passes 24f converted from dp to pixels for the current screen density, twice.
            addItemDecoration(
                VisitorDecoration(
                    requireContext(),
                    dpToPx(24f, requireContext()),
                    dpToPx(24f, requireContext())
                )
            )
        }

        binding.privateModeButton.apply {
            setContent {
                PairsThemeV3 {
                    // The button's click opens the home intent with REQUEST_CODE_POINT_PURCHASE
                    // (310).
                    PrivateModeButton(Modifier.padding(48.dp)) { openPremiumPurchase() }
                }
            }
        }

        binding.spell.apply {
            setContent {
                // Derives only the gender from the shared state. Until the state emits,
                // observeAsState supplies Gender.Female, so the icon starts from that value.
                val gender by boostVisitorViewModel.uiState.map { it.me.gender }.observeAsState(Gender.Female)
                PairsThemeV3 {
                    BoostNoExperiencePlaceholder(gender)
                }
            }
        }

        binding.announcementTextView.run {
            setContent {
                PairsThemeV3 {
                    BoostVisitorAnnouncement()
                }
            }
        }

        // Every state first applies the shared visibility and description fields. Loaded states
        // then choose between timer and launcher. Only Ideal replaces the list, so other states
        // leave the previous rows in the adapter.
        boostVisitorViewModel.uiState.observe(viewLifecycleOwner) {
            binding.run {
                recyclerView.visibility = it.contentVisibility
                swipeRefresh.isRefreshing = it.isLoading
                contentProgressBar.visibility = it.progressVisibility
                boostDescriptionText.visibility = it.messageVisibility
                boostDescriptionText.text = it.message

                announcementTextView.visibility = it.boostingVisibility
                privateModeButton.visibility = it.hasExperienceVisibility
                spell.visibility = it.noExperienceVisibility

                when (it) {
                    is UiState.Loaded -> {
                        // While boosting, only visibility switches here. The timer's seconds
                        // arrive separately through the UpdateBoostDuration notification and
                        // updateBoostTimer.
                        if (it.boostUsage == BoostUsage.BOOSTING) {
                            showBoostTimer()
                        } else {
                            updateBoostLauncher(it.boostStatus)
                        }
                    }
                    else -> Unit
                }
                // Ideal is a kind of Loaded, so it has already passed the launcher or timer choice
                // above.
                if (it is UiState.Loaded.Ideal) {
                    // Runs after the assignment from it.description above, so the boost status
                    // description wins and an empty one hides the text.
                    updateDescriptionText(it.boostStatus.description)
                    val items = it.contents.map {
                        // Partners in private mode get a row without the approach listener, so
                        // only the plain visitor click can open their detail.
                        if (it.partner.state.privateMode) {
                            BoostVisitorItem.VisitorPrivateModeItem(
                                requireContext(),
                                it,
                                visitorClickListener
                            )
                        } else {
                            BoostVisitorItem.VisitorPartnerItem(
                                requireContext(),
                                it,
                                approachListener,
                                visitorClickListener
                            )
                        }
                    }
                    val header = BoostVisitorItem.BoostVisitorHeaderItem(
                        requireContext(),
                        it.totalCount,
                    )
                    val footer = BoostVisitorItem.BoostVisitorFooterItem(
                        requireContext(),
                    )
                    // The footer is added once the visitor count reaches totalCount. For
                    // example, with totalCount 20, 20 visitors give header, 20 rows and
                    // footer, while 15 visitors give header and 15 rows.
                    groupAdapter.update(
                        if (it.contents.size >= it.totalCount) {
                            listOf(header) + items + footer
                        } else {
                            listOf(header) + items
                        }
                    )
                }
            }
        }

        // onScrolled fires on every scroll step, so loadMore can be called on several consecutive
        // callbacks while the last row stays in view.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val itemCount = layoutManager.itemCount
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                // Request the next page once the last item is reached
                if (itemCount != 0 && lastPosition == itemCount - 1) {
                    boostVisitorViewModel.onBoostRequested()
                }
            }
        })
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and both hide the text.
     */
    private fun updateDescriptionText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.boostDescriptionText.hideView()
        } else {
            binding.boostDescriptionText.showView()
            binding.boostDescriptionText.text = text
        }
    }

    /**
     * Example: remainingCount 3 shows label "3" with the use button enabled. A count of 0 shows
     * "0" and disables the button but still shows the launcher. This is the inverse of
     * showBoostTimer.
     */
    private fun updateBoostLauncher(boostStatus: BoostStatus) {

        binding.boostLauncher.setLabel(boostStatus.stockItemCount.toString())

        if (boostStatus.stockItemCount == 0) {
            binding.boostLauncher.setUseButtonStatus(BoostLauncherView.BoostUseButtonStatus.Disable)
        } else {
            binding.boostLauncher.setUseButtonStatus(BoostLauncherView.BoostUseButtonStatus.Enable)
        }

        binding.boostLauncher.showView()
        binding.boostTimer.hideView()
    }

    private fun showBoostTimer() {
        binding.boostLauncher.hideView()
        binding.boostTimer.showView()
    }

    /**
     * Only the dialog text differs. Either type, when confirmed, reaches onBoostRequested in
     * onPositive.
     */
    private fun showBoostUseDialog(hasBoost: Boolean) {
        if (hasBoost) {
            DecideDialog.newInstance(DecideDialog.Type.BoostUseWithExperience)
                .show(childFragmentManager, DecideDialog::class.java.simpleName)
        } else {
            DecideDialog.newInstance(DecideDialog.Type.BoostUseWithNoExperience)
                .show(childFragmentManager, DecideDialog::class.java.simpleName)
        }
    }

    /**
     * Unlike the other error dialogs below, which show fixed types, this one carries
     * error.errorMessage.
     */
    private fun showErrorMessage(error: PairsError) {
        DecideBoostProfileErrorDialog.newInstance(error.errorMessage).show(childFragmentManager, DecideDialog::class.java.simpleName)
    }

    /**
     * Confirming this type opens the login intent from onPositive.
     */
    private fun showPrivateModeActiveDialog(error: PairsError) {
        DecideDialog.newInstance(DecideDialog.Type.BoostErrorPrivateModeActive)
            .show(childFragmentManager, DecideDialog::class.java.simpleName)
    }

    private fun showProfileImageInReviewDialog(error: PairsError) {
        ConfirmDialogFragment.newInstance(
            ConfirmDialogType.BoostErrorProfileImageInReview
        ).show(childFragmentManager, ConfirmDialogFragment::class.java.simpleName)
    }

    /**
     * Confirming this type opens the profile intent from onPositive.
     */
    private fun showProfileImageMissingDialog(error: PairsError) {
        DecideDialog.newInstance(DecideDialog.Type.BoostErrorProfileImageMissing)
            .show(childFragmentManager, DecideDialog::class.java.simpleName)
    }

    private fun showNotInJapanDialog(error: PairsError) {
        ConfirmDialogFragment.newInstance(
            ConfirmDialogType.BoostErrorNotInJapan
        ).show(childFragmentManager, ConfirmDialogFragment::class.java.simpleName)
    }

    /**
     * Approach
     */
    override fun prepareApproach() {
        // not used
    }

    override fun onDismiss2() {
        // not used
    }

    /**
     * Every route reports the partner id to the view model. Only the Like route also logs a
     * conversion event; Look and Thanks routes do not.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        boostVisitorViewModel.onLikeClick(container.partner)

        if (route is LikeAction.Like) {
            // Conversions
            analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromBoostVisitor(container.isLikeMessage))
        }
    }

    /**
     * Decide Dialog handling
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        // Covers both boost-use texts and two error types. Any other DecideDialog type confirmed
        // here does nothing.
        when (textPattern) {
            is DecideDialog.Type.BoostUseWithNoExperience -> boostVisitorViewModel.onThanksLikeClick()
            is DecideDialog.Type.BoostUseWithExperience -> boostVisitorViewModel.onThanksLikeClick()
            is DecideDialog.Type.BoostErrorPrivateModeActive -> startActivity(appRouter.buildLoginIntent(requireContext()))
            is DecideDialog.Type.BoostErrorProfileImageMissing -> startActivity(appRouter.createProfileIntent(requireContext()))
            else -> { /* no operation */
            }
        }
    }

    /**
     * Always opens the home intent, whatever dialog triggered it.
     */
    override fun onConfirm() {
        startActivity(appRouter.createHomeIntent(requireContext()))
    }

    /**
     * Activity result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on REQUEST_CODE_BOOST_PURCHASE, and refreshes whatever the resultCode is,
        // including a cancelled purchase.
        when (requestCode) {
            REQUEST_CODE_BOOST_PURCHASE -> {
                boostVisitorViewModel.onBoostUsageRequested()
            }
        }
    }

    /**
     * Recycler view listener
     *
     */
    private val approachListener = object : BoostVisitorItem.VisitorPartnerItem.PartnerListener {

        // Builds a fresh BOOST_VISITOR_LIST source on each tap and maps the tapped icon to a view
        // model call. The view model answers through the notification flow handled in
        // setupNotification.
        override fun onPartnerSelected(
            approachableType: ApproachActionIcon,
            partner: Partner.DetailPartner
        ) {
            val source = ActionSource(
                ActionSources.BOOST_VISITOR_LIST
            )
            // Like and FreeLike icons share the same Like route. All four in-review icons lead to
            // one review notice. The message icon passes only the partner id. Any other icon is
            // ignored.
            when (approachableType) {
                is ApproachActionIcon.LikeActionIcon, is ApproachActionIcon.FreeLikeActionIcon -> boostVisitorViewModel.onSmallCircleLikeClick(
                    LikeAction.Like(source), partner
                )
                is ApproachActionIcon.LookActionIcon -> boostVisitorViewModel.onSmallCircleLookClick(
                    LikeAction.Look(source), partner
                )
                is ApproachActionIcon.ThanksLikeActionIcon -> boostVisitorViewModel.onSmallCircleThanksLikeClick(
                    LikeAction.Thanks(
                        source,
                        DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD
                    ), partner
                )
                is ApproachActionIcon.LikeInReviewActionIcon,
                is ApproachActionIcon.LikeInReviewWithMessageActionIcon,
                is ApproachActionIcon.LookInReviewActionIcon,
                is ApproachActionIcon.LookInReviewWithMessageActionIcon -> boostVisitorViewModel.onLookInReviewClick()
                is ApproachActionIcon.MessageActionIcon -> boostVisitorViewModel.onSmallCircleMessageClick(partner.id)
                else -> Unit
            }
        }
    }

    /**
     * Logs the open event first, then opens the partner detail for this one partner with a default
     * PartnerProfileDepth, under REQUEST_CODE_DETAIL_FROM_BOOST_VISITOR (400).
     */
    private val visitorClickListener: (PartnerVisitors) -> Unit = { visitors ->
        analyticsService.onEvent(Event.Action.OpenPartnerDetailFromBoostVisitor)

        startActivityForResult(
            appRouter.createMultiplePartnerProfileIntent(
                requireContext(),
                MultiplePartnerProfileSource.Grid.BoostVisitor(visitors.partner.id, PartnerProfileDepth())
            ),
            REQUEST_CODE_DETAIL_FROM_BOOST_VISITOR
        )
    }

    companion object {

        /**
         * These codes must stay distinct from each other, since onActivityResult tells results
         * apart only by requestCode.
         */
        const val REQUEST_CODE_BOOST_PURCHASE = 1500
        const val REQUEST_CODE_DETAIL_FROM_BOOST_VISITOR = 400
        const val REQUEST_CODE_EDIT_PROFILE = 500
        const val REQUEST_CODE_POINT_PURCHASE = 310

        /**
         * Takes no arguments. Everything the screen shows comes from the activity-scoped view
         * model.
         */
        fun createInstance() = BoostVisitorFragment()
    }
}
