/*
 * Shows the partners the user has liked, driven by LikeFromMeViewModel. The view model's uiState
 * LiveData sets the visibility of the list, empty, error and progress views and the refresh
 * indicator. It also supplies the partners that are turned into adapter items and decides which
 * inactive-user menu item is visible. Its events flow carries one-shot actions, which the fragment
 * turns into approach routes, dialogs, a toast or a call on the recycler view. Input goes the
 * other way: menu items, swipe refresh, scrolling to the last row and item icon taps all call view
 * model methods. The binding is assigned in onCreateView, so every setup step runs from
 * onViewCreated or later.
 */
package jp.garrator.android.pairs.approaching.presentation

import com.xwray.groupie.GroupieViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.partner.ProfileCommittedOptionIconView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ApproachIcon
import unnamed.ApproachContainer
import unnamed.ColorRes
import unnamed.ConfirmDialogFragment
import unnamed.DialogFragmentWithBinding
import unnamed.Environment2
import unnamed.GroupAdapter
import unnamed.ItemClickListener
import unnamed.LikeAction
import unnamed.LikeFromMeBinding
import unnamed.ListItem
import unnamed.MenuResources
import unnamed.PartnerDetailItem
import unnamed.ProfileAction
import unnamed.StringResources
import unnamed.ToastPresenter
import unnamed.ViewModelFactory

/**
 * Serves as the approach screen for likes the user has sent and reports Liked screen events. It is
 * also the Callback2 of the committed-option icon view, which is how onDismiss2 and onAction reach
 * it.
 */
class LikeFromMeFragment : ApproachFragment<EventParameter.ScreenEventParameter.Liked>(), ProfileCommittedOptionIconView.Callback2 {

    @Inject
    lateinit var navigator: Environment2

    @Inject
    lateinit var factory:ViewModelFactory<LikeFromMeViewModel>

    private lateinit var binding: LikeFromMeBinding

    private var menuStateObserver: Observer<LikeFromMeViewModel.UiState>? = null

    /**
     * Created lazily by viewModels on first access, using the injected factory, so injection must
     * have happened before any setup method touches it.
     */
    private val viewModelDelegate2:LikeFromMeViewModel by viewModels {
        provideViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.likeFromMe, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is ignored; the inflated binding root becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LikeFromMeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each setup step reads the binding, so all of them must run after onCreateView has
        // assigned it.
        setupSwipeRefresh()
        setupRecyclerView()
        setupNotification()
    }

    private fun provideViewModelFactory() = factory

    private fun setupSearchButton() {
        // Setting the listener again replaces the previous one, so repeated calls from the uiState
        // observer do not stack handlers.
        binding.emptyLayout.searchButton.setOnClickListener { openSearchTab(it) }
    }

    private fun openSearchTab(v: View) {
        startActivity(appRouter.createLaunchIntent(requireContext(), LaunchFrom.RemoteAction.SearchTab()))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // True shows inactive users and false hides them, while refresh shares refreshList with
        // the swipe gesture; the superclass result is returned in every case.
        when (item.itemId) {
            StringResources.hideInactiveUsers -> setSortOrder(false)
            StringResources.showInactiveUsers -> setSortOrder(true)
            StringResources.refresh -> refreshList()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDismiss2() {
        viewModelDelegate2.toIdealFromLoading()
    }

    override fun onAction() {
        appRouter.createPhotoBottomSheet().show(
            childFragmentManager,
            appRouter.getPhotoDialogClassName()
        )
    }

    override fun getScreenEvent(): EventParameter.ScreenEventParameter.Liked {
        // Each call stamps the event with the current wall-clock time in milliseconds.
        return EventParameter.ScreenEventParameter.Liked(System.currentTimeMillis())
    }

    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        // Only the container's partner is forwarded; the route argument is not used.
        viewModelDelegate2.createPartnerDetail(container.partner)
    }

    override fun prepareApproach() {
        viewModelDelegate2.toLoading()
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(
                ColorRes.refreshPrimary,
                ColorRes.refreshSecondary,
                ColorRes.refreshTertiary,
                ColorRes.refreshQuaternary
            )
            // 更新処理
            setOnRefreshListener { refreshList() }
        }
    }

    private fun refreshList() {
        viewModelDelegate2.refresh()
    }

    private fun startProfileGridForResult(source: MultiplePartnerProfileSource) {
        // Opens the multiple-profile screen for the given source, started for a result with
        // request code 400.
        startActivityForResult(appRouter.createMultiplePartnerProfileIntent(requireContext(), source), 400)
    }

    private val approachListener = object : PartnerDetailItem.LikeButtonItem.OnClickLikeListener {
        override fun onClick() {
            viewModelDelegate2.onBannerClick()
        }
    }

    private val likeListener = object : PartnerDetailItem.PartnerInfoItem.PartnerActionListener {
        override fun onAction(type: ApproachIcon.ApproachBehaviorIcon, partner: Partner.DetailPartner) {
            // Like and free-like icons both map to like, and the four in-review variants all map
            // to showInReview; any other icon config does nothing.
            when (type) {
                is ApproachIcon.ApproachBehaviorIcon.LikeBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.FreeLikeBehaviorIcon -> viewModelDelegate2.onLikeClick(partner)
                is ApproachIcon.ApproachBehaviorIcon.LookBehaviorIcon -> viewModelDelegate2.onLookClick(partner)
                is ApproachIcon.ApproachBehaviorIcon.ThanksLikeBehaviorIcon -> viewModelDelegate2.thanksLikeClick(partner)
                is ApproachIcon.ApproachBehaviorIcon.LikeInReviewBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LikeInReviewWithMessageBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LookInReviewBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LookInReviewWithMessageBehaviorIcon ->
                    viewModelDelegate2.onLookInReviewClick()
                else -> Unit
            }
        }
    }

    private val itemClickListener = ItemClickListener { item, _ -> onProfileClicked(item) }

    /**
     * Taps on items that are not PartnerDetailItem are ignored, and so are partners whose
     * accountStatus is false. Otherwise the profile grid opens at the tapped partner's id with a
     * default PartnerProfileDepth.
     */
    private fun onProfileClicked(item: ListItem<*>) {
        (item as? PartnerDetailItem<*>)?.let { nw ->
            if (nw.getDetailPartner().accountStatus) {
                if (nw.getDetailPartner().accountStatus) {
                    startProfileGridForResult(
                        MultiplePartnerProfileSource.Grid.LikeFromMe(
                            (item as PartnerDetailItem<*>).getDetailPartner().id,
                            PartnerProfileDepth()
                        )
                    )
                }
            }
        }
    }

    private fun setupNotification() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next view.
        viewModelDelegate2.effect
            .onEach {
                when (it) {
                    is LikeFromMeViewModel.Action2.LikeClick -> {
                        // Each approach route is tagged with the FROM_ME_LIST source; only the
                        // thanks route also passes the LIKE_THANKS_SCROLL_CARD sorting type.
                        routeApproach(LikeAction.Like(ActionSource(ActionSources.FROM_ME_LIST)), it.partner.id)
                    }
                    is LikeFromMeViewModel.Action2.LookClick -> {
                        routeApproach(LikeAction.Look(ActionSource(ActionSources.FROM_ME_LIST)), it.partner.id)
                    }
                    is LikeFromMeViewModel.Action2.ThanksLikeClick -> {
                        routeApproach(LikeAction.Thanks(ActionSource(ActionSources.FROM_ME_LIST), DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD), it.partner.id)
                    }
                    is LikeFromMeViewModel.Action2.LookInReviewClick -> {
                        ConfirmDialogFragment.newInstance(ConfirmDialogType.ReviewingLikeLook).show(
                            childFragmentManager,
                            ConfirmDialogFragment::class.java.name
                        )
                    }
                    is LikeFromMeViewModel.Action2.ShowInactiveUser -> {
                        // Invalidating the menu triggers onPrepareOptionsMenu, which swaps the
                        // show and hide items to match the new state before the toast is shown and
                        // the list reloads.
                        requireActivity().invalidateOptionsMenu()
                        ToastPresenter.show(requireContext(), it.toastType)
                        viewModelDelegate2.refresh()
                    }
                    is LikeFromMeViewModel.Action2.BannerClick -> {
                        DialogFragmentWithBinding.newInstance().show(
                            childFragmentManager,
                            DialogFragmentWithBinding::class.java.name
                        )
                    }
                    is LikeFromMeViewModel.Action2.RefreshPartner -> {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so the last adapter position is at the bottom of the screen.
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = groupAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 20 items, loadMore fires once the last visible position
                    // reaches 19. With 0 items both sides would be -1 (NO_POSITION), so the
                    // non-zero check stops loading on an empty list.
                    val lastPartners = layoutManager.itemCount
                    val position =
                        layoutManager.findLastVisibleItemPosition()
                    if (lastPartners != 0 && position == lastPartners - 1) {
                        // onScrolled runs for every scroll step, so this can be called several
                        // times while the last row stays visible.
                        viewModelDelegate2.paginate()
                    }
                }
            })

            val animator = itemAnimator
            if (animator is SimpleItemAnimator) {
                // Turning off change animations stops rows from cross-fading when an item is
                // rebound in place.
                animator.supportsChangeAnimations = false
            }
        }

        viewModelDelegate2.uiState
            .observe(viewLifecycleOwner) {
                // These five view properties are set for every state, from the state's own values,
                // before the branch-specific work below.
                binding.recyclerView.visibility = it.contentVisibility
                binding.emptyLayout.container.visibility = it.emptyVisibility
                binding.errorView.visibility = it.errorVisibility
                binding.swipeRefreshLayout.isRefreshing = it.isRefreshing
                binding.progressView.visibility = it.refreshVisibility
                when(it) {
                    is LikeFromMeViewModel.UiState.Initial -> {
                    }
                    is LikeFromMeViewModel.UiState.Loaded.Loading -> {
                        if (it.isEmpty) {
                            setupSearchButton()
                        }
                    }
                    is LikeFromMeViewModel.UiState.Loaded.Error -> {
                    }
                    is LikeFromMeViewModel.UiState.Loaded.Empty -> {
                        setupSearchButton()
                    }
                    is LikeFromMeViewModel.UiState.Loaded.Ideal -> {
                        val contents = it.contents
                        // Example: three partners give four items, a LikeButtonItem built from
                        // partners[0] followed by one row per partner. An empty partner list gives
                        // an empty item list.
                        groupAdapter.update(ArrayList<ListItem<*>>().also { nw ->
                            if (contents.isNotEmpty()) {
                                nw.add(
                                    PartnerDetailItem.LikeButtonItem(
                                        contents[0].toDetailPartner(),
                                        approachListener
                                    )
                                )

                                nw.addAll(
                                    contents.map { partner ->
                                        if (partner.accountStatus && partner.state.privateMode) {
                                            PartnerDetailItem.PartnerImageItem(partner)
                                        } else {
                                            PartnerDetailItem.PartnerInfoItem(
                                                partner,
                                                "from_me",
                                                likeListener
                                            )
                                        }
                                    }
                                )
                            }
                        })
                    }
                }
            }

        // Registered once for each created view, after the uiState observer.
        groupAdapter.setOnItemClickListener(itemClickListener)
    }

    private fun setSortOrder(s: Boolean) {
        // True selects ShowInActiveUserAction and false selects HideActiveUserAction; both are
        // passed along with the flag.
        val action: ProfileAction.UserAction = if (s) {
            ProfileAction.UserAction.ShowInActiveUser
        } else {
            ProfileAction.UserAction.HideActiveUser
        }

        viewModelDelegate2.updateShowUserActive(s, action)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each call replaces the previous menu observer with one bound to this menu instance,
        // which keeps its items in step with uiState until the view is destroyed.
        observeMenuState(menu)
    }

    private fun observeMenuState(menu: Menu) {
        menuStateObserver?.let { viewModelDelegate2.uiState.removeObserver(it) }
        val observer = Observer<LikeFromMeViewModel.UiState> {
            updateMenuItems(menu, it)
        }
        menuStateObserver = observer
        viewModelDelegate2.uiState
            .observe(viewLifecycleOwner, observer)
    }

    private fun updateMenuItems(menu: Menu?, state: LikeFromMeViewModel.UiState) {
        // In the Initial state the menu is left as inflated. In a Loaded state exactly one of the
        // two items is visible: while inactive users are shown, only the hide item appears, and
        // the reverse when they are hidden.
        when(state) {
            is LikeFromMeViewModel.UiState.Initial -> {
            }
            is LikeFromMeViewModel.UiState.Loaded -> {
                val showsInactiveUsers = state.showInactive
                val inactive = menu?.findItem(StringResources.showInactiveUsers)
                val active   = menu?.findItem(StringResources.hideInactiveUsers)
                inactive?.isVisible = !showsInactiveUsers
                active?.isVisible   = showsInactiveUsers
            }
        }
    }

    companion object {
        fun newInstance(): Fragment {
            // The fragment is returned without an arguments bundle; everything it needs is
            // injected or comes from the view model.
            return LikeFromMeFragment()
        }
    }
}
