/*
 * Shows a scrolling list of partners built from the view model's uiState, with pull-to-refresh, a
 * menu that switches whether inactive users are shown, and paging that loads more when the last
 * row comes into view. Row icon taps go to the view model, which replies through its one-shot
 * notifications flow. The fragment turns each reply into approach routing, a dialog, a toast, a
 * scroll or a screen start. Results returned from started screens decide whether the list is
 * refreshed. onCreate sets the title and enables the menu, and onViewCreated wires the views
 * before asking the view model to start observing updates.
 */
package jp.garrator.android.pairs.favorite.presentation

import com.xwray.groupie.GroupieViewHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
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
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.legacy.widget.partner.ProfileCommittedOptionIconView
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteViewModel.Action2
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteViewModel.ViewState
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteViewModel.ViewState.Content2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsListener
import unnamed.ApproachContainer
import unnamed.ApproachIcon
import unnamed.ColorRes
import unnamed.ConfirmDialogFragment
import unnamed.GroupAdapter
import unnamed.IconResources
import unnamed.IdResources
import unnamed.ItemClickListener
import unnamed.LikeAction
import unnamed.LikeFavoriteBinding
import unnamed.ListItem
import unnamed.MenuResources
import unnamed.PartnerDetailItem
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.ToastPresenter
import unnamed.ProfileAction.UserAction
import unnamed.ViewModelFactory

/**
 * いいね/お気に入り
 * 本画面
 */
class LikeFavoriteFragment : ApproachFragment<EventParameter.ScreenEventParameter.Favorite>(),
    ProfileCommittedOptionIconView.Callback2 {

    /**
     * Callback from ProfileCommittedOptionIconView; the dismiss is handed to the view model as a
     * retry.
     */
    override fun onDismiss2() {
        viewModelDelegate.onRetryClick()
    }

    /**
     * The view model receives the container's partner before anything else. Only Like routes log
     * an analytics event, carrying the container's isLikeMessage flag; every other route is passed
     * through without logging.
     */
    override fun onApproachRequested(
        route: LikeAction,
        container: ApproachContainer
    ) {
        viewModelDelegate.updatePartner(container.partner)
        when(route) {
            is LikeAction.Like -> {
                analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromFavorite(container.isLikeMessage))
            }
            else -> Unit
        }
    }

    /**
     * Before an approach starts, the view model is told to refresh.
     */
    override fun prepareApproach() {
        viewModelDelegate.onRefreshClick()
    }

    /**
     * The committed-option sheet is built by the router and shown in childFragmentManager under its
     * class name as its tag.
     */
    override fun onAction() {
        appRouter.createPhotoBottomSheet().show(childFragmentManager, appRouter.getPhotoDialogClassName())
    }

    /**
     * Each call builds a new parameter stamped with the current time in milliseconds.
     */
    override fun getScreenEvent(): EventParameter.ScreenEventParameter.Favorite = EventParameter.ScreenEventParameter.Favorite(System.currentTimeMillis())

    /**
     * ファクトリ
     */
    companion object {

        // Takes no arguments and puts nothing into the fragment's arguments bundle.
        fun newInstance(): Fragment {
            return LikeFavoriteFragment()
        }
    }

    /**
     * ViewBinding
     */
    private lateinit var binding: LikeFavoriteBinding

    /**
     * ViewModel
     */
    @Inject lateinit var factory: ViewModelFactory<LikeFavoriteViewModel>
    /**
     * Created lazily on first access and scoped to this fragment, so factory must already be
     * injected by the time any callback or lifecycle method first touches it.
     */
    val viewModelDelegate by viewModels<LikeFavoriteViewModel> { factory }

    /**
     * 分析対応
     */
    @Inject lateinit var analyticsService: AnalyticsListener

    /**
     * setHasOptionsMenu is what makes onCreateOptionsMenu and onPrepareOptionsMenu get called for
     * this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(StringResources.likeFavoriteTitle))
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(MenuResources.likeFavorite, menu)

    /**
     * Inflated without a parent; every later view access goes through this lateinit field, so
     * nothing may touch binding before this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LikeFavoriteBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Hide-inactive passes false and show-inactive passes true to changeSorting, and refresh goes
     * straight to the view model. Every item, handled or not, still returns super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            IdResources.menuHideInactive -> changeSorting(false)
            IdResources.menuShowInactive -> changeSorting(true)
            IdResources.menuRefresh -> viewModelDelegate.refresh()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Visibility of the two sort items is taken from the ui state each time the menu is prepared,
     * including after invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
       setupMenuState(menu)
    }

    /**
     * Runs on every resume, so coming back from a profile or other screen tracks the screen again.
     */
    override fun onResume() {
        super.onResume()
        trackScreenEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh listener, the notifications collector and the uiState observer all exist
        // before observeFavoriteUpdates is called.
        setupRefresh()
        observeNotifications()
        setupRecyclerView()
        viewModelDelegate.observeFavoriteUpdates()
    }

    /**
     * 自分の画像をセット
     */
    private fun setupMeImage(me: Me) {
        // Gender decides both header icons: the user's own icon and the opposite one for the other
        // side.
        with(binding.header) {
            when(me.gender) {
                Gender.Male -> {
                    meImage.setImageResource(IconResources.iconMale)
                    otherImage.setImageResource(IconResources.iconFemale)
                }
                Gender.Female -> {
                    meImage.setImageResource(IconResources.iconFemale)
                    otherImage.setImageResource(IconResources.iconMale)
                }
            }
            // The photo load targets meImage after its gender icon was set, using the small square
            // size and no placeholder.
            val url = me.mainImage.url
            PicassoHelper.loadIfNotEmpty(url, meImage, PicassoHelper.Param.SMALL_SQUARE, ImagePlaceholder.Nothings, null)
        }
    }

    /**
     * リフレッシュの設定
     */
    private fun setupRefresh() {
        // Pulling calls refresh. The spinner is stopped or started only by bindState through the
        // state's isRefreshing flag.
        binding.swipeRefresh.apply {
            setColorSchemeResources(
                ColorRes.refreshColorFirst,
                ColorRes.refreshColorSecond,
                ColorRes.refreshColorThird,
                ColorRes.refreshColorFourth
            )
            setOnRefreshListener {
                viewModelDelegate.refresh()
            }
        }
    }

    private fun setActionBarTitle(title: CharSequence) {
        // Returns silently when the host has no support action bar. The cast throws if the host
        // activity is not an AppCompatActivity.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar ?: return
        with(actionBar) {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayShowCustomEnabled(false)
            setDisplayShowCustomEnabled(false)
            setDisplayShowTitleEnabled(true)
            setTitle(title)
        }
    }

    private fun observeNotifications() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again on the next onViewCreated.
        viewModelDelegate.notifications
            .onEach {
                when(it) {
                is Action2.Navigate -> {
                    val context = requireContext()
                    // Request code 500 is the one onActivityResult checks for a Blocking action on
                    // return.
                    startActivityForResult(appRouter.buildUrlIntent(context, it.id), 500)
                }
                is Action2.LookClick -> {
                    // All three approach actions use the FAVORITE_LIST source and route by partner
                    // id; the Thanks variant also carries the sorting dialog type.
                    val action = LikeAction.Look(ActionSource(ActionSources.FAVORITE_LIST))
                    routeApproach(action, it.partner.id)
                }
                is Action2.ThanksLikeClick -> {
                    val action = LikeAction.Thanks(ActionSource(ActionSources.FAVORITE_LIST), DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD)
                    routeApproach(action, it.partner.id)
                }
                is Action2.FreeLike -> {
                    val action = LikeAction.Like(ActionSource(ActionSources.FAVORITE_LIST))
                    routeApproach(action, it.partner.id)
                }
                is Action2.LookInReview -> ConfirmDialogFragment.newInstance(ConfirmDialogType.ReviewingLikeLook).show(childFragmentManager, ConfirmDialogFragment::class.java.name)
                is Action2.ShowInactiveUser -> {
                    // Invalidating the menu reruns onPrepareOptionsMenu so the sort items swap,
                    // and the list is then refreshed.
                    requireActivity().invalidateOptionsMenu()
                    val context = requireContext()
                    ToastPresenter.show(context, it.toastType)
                    viewModelDelegate.refresh()
                }
                is Action2.RefreshPartner -> binding.recyclerView.scrollToPosition(0)
             }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so position 0 is at the top.
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        val adapter = GroupAdapter<GroupieViewHolder>()

        // Change animations are turned off after the adapter is set, when the animator is a
        // SimpleItemAnimator.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Each emission rebinds the whole screen; the observer is tied to the view lifecycle.
        viewModelDelegate.uiState.observe(viewLifecycleOwner) { state ->
            bindState(adapter, state)
        }

        // OnClickListener
        adapter.setOnItemClickListener(itemClickListener)
        // 最後の項目まで表示されたら次を読み込む
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // loadMore runs when the last visible position is the last index, for example 20 items
            // with position 19 visible. With 0 items, findLastVisibleItemPosition returns
            // NO_POSITION (-1), which equals 0 - 1. Only the totalItemCount != 0 check stops
            // loadMore in that case.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findLastVisibleItemPosition()
                if (totalItemCount != 0 && (pastVisibleItems == totalItemCount - 1)) {
                    viewModelDelegate.loadMore()
                }
            }
        })
    }

    /**
     * Visibilities and the refresh spinner are copied from the state for every subtype, then each
     * subtype adds its own work.
     */
    private fun bindState(adapter: GroupAdapter<GroupieViewHolder>, state: ViewState) {
        binding.recyclerView.visibility = state.emptyVisibility
        binding.header.container.visibility = state.listVisibility
        binding.errorView.visibility = state.errorVisibility
        binding.progressView.visibility = state.progressVisibility
        binding.swipeRefresh.isRefreshing = state.isRefreshing
        when(state) {
            is ViewState.Initial -> {}
            is Content2.Loading -> {
                // The header image is set while loading only when the list is empty; Empty always
                // sets it.
                if (state.isEmpty) setupMeImage(state.me)
            }
            is Content2.Error -> {}
            is Content2.Empty -> setupMeImage(state.me)
            is Content2.Ideal -> {
            val list: List<ListItem<*>> = state.contents.map {
                val p = it.partner
                // A row whose accountStatus is true and whose state is in private mode gets an
                // image-only row with no action listener. Every other row, including any with
                // accountStatus false, gets an info row tagged "favorite" that reports icon taps.
                if (p.accountStatus && p.state.privateMode) {
                    PartnerDetailItem.PartnerImageItem(p)
                } else {
                    PartnerDetailItem.PartnerInfoItem(p, "favorite", partnerActionListener)
                }
            }
            // The full mapped list is submitted on every Ideal state.
            adapter.update(list)
            }
        }
    }

    private var menuStateObserver: Observer<ViewState>? = null

    private fun setupMenuState(menu: Menu?) {
        // Replaces the previous uiState observer with one that updates the two sort items on each
        // emission.
        menuStateObserver?.let { viewModelDelegate.uiState.removeObserver(it) }
        val observer = Observer<ViewState> { state ->
            updateMenuVisibility(menu, state)
        }
        menuStateObserver = observer
        viewModelDelegate.uiState.observe(viewLifecycleOwner, observer)
    }

    private fun updateMenuVisibility(menu: Menu?, state: ViewState) {
        // Initial leaves the menu unchanged. Any content state shows exactly one of the two sort
        // items: isShowInactive true hides show-inactive and shows hide-inactive.
        when(state) {
            is ViewState.Initial -> {}
            is Content2 -> {
                val isShowInactive = state.showInactive
                val menuDesc: MenuItem? = menu?.findItem(IdResources.menuShowInactive)
                val menuAsc: MenuItem? = menu?.findItem(IdResources.menuHideInactive)

                // NOTE: デフォルトは表示、非アクティブ表示時に非表示に
                menuDesc?.isVisible = !isShowInactive
                // NOTE: アクティブ表示に戻すボタン、非アクティブ表示時のみ表示
                menuAsc?.isVisible = isShowInactive
            }

        }
    }

    private fun changeSorting(activeDesc: Boolean) {
       // true maps to ShowInActiveUser and false to HideActiveUser, and both the flag
       // and the action go to the view model.
       val action = if (activeDesc) UserAction.ShowInActiveUser else UserAction.HideActiveUser
       viewModelDelegate.toggleInactiveUser(activeDesc, action)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

       // Any result other than RESULT_OK is ignored for every request code.
       if (resultCode != Activity.RESULT_OK ) return

        if (requestCode == 500) {
            // Refreshes only when the "ACTION" extra is Blocking; a missing extra or any other
            // value does nothing.
            val action = data?.getSerializableExtra("ACTION") as? HideOrBlockAction
            if (action == HideOrBlockAction.Blocking) {
                // ブロック時
                 viewModelDelegate.refresh()
            }
        } else {
            // For other request codes, a null intent returns early. Missing extras read as false,
            // so a refresh happens only when either flag was explicitly set true.
            data ?: return
            val isReturnBlockOrHideAction = data.getBooleanExtra("return_block_or_hide", false)
            val isReturnCancelFavorite = data.getBooleanExtra("cancel_favorite", false)
            if (isReturnBlockOrHideAction || isReturnCancelFavorite) {
                viewModelDelegate.refresh()
            }
        }
    }

    /**
     * パートナー情報を開く
     */
    private val itemClickListener = ItemClickListener { item: ListItem<*>, _: View ->
        if (item is PartnerDetailItem<*> && item.getDetailPartner().accountStatus) {
            // Reached only for partner rows whose accountStatus is true; other items ignore the
            // tap. The profile opens with the Grid.Favorite source, the partner id and a default
            // depth, through startActivity, so no result comes back.
            val context = requireContext()
            startActivity(appRouter.createMultiplePartnerProfileIntent(context, MultiplePartnerProfileSource.Grid.Favorite(item.getDetailPartner().id, PartnerProfileDepth())))
        }
    }

    private val partnerActionListener = object : PartnerDetailItem.PartnerInfoItem.PartnerActionListener {
        // Each icon type maps to one view model call. All four in-review icons share
        // onLookInReviewClick, and the recommend, private-mode, look-disabled, block and hide
        // icons do nothing.
        override fun onAction(type: ApproachIcon.ApproachBehaviorIcon, partner: Partner.DetailPartner) {
            when(type) {
                is ApproachIcon.ApproachBehaviorIcon.ChatBehaviorIcon -> {
                    // Only the partner id is passed on for this icon.
                    val p = partner.id
                    viewModelDelegate.onNavigate(p)
                }
                is ApproachIcon.ApproachBehaviorIcon.LookBehaviorIcon -> { // 足あと
                    viewModelDelegate.onLookClick(partner)
                }
                is ApproachIcon.ApproachBehaviorIcon.ThanksLikeBehaviorIcon -> { // 感謝いいね
                    viewModelDelegate.onThanksLikeClick(partner)
                }
                is ApproachIcon.ApproachBehaviorIcon.FreeLikeBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LikeBehaviorIcon -> {
                    viewModelDelegate.onFreeLikeClick(partner)
                }
                is ApproachIcon.ApproachBehaviorIcon.LikeInReviewWithMessageBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LikeInReviewBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LookInReviewWithMessageBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LookInReviewBehaviorIcon -> {
                    viewModelDelegate.onLookInReview(partner)
                }
                is ApproachIcon.ApproachBehaviorIcon.RecommendBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.RecommendWithMessageBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.PrivateModeBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.LookDisabledBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.BlockBehaviorIcon,
                is ApproachIcon.ApproachBehaviorIcon.HideBehaviorIcon -> { }
            }
        }
    }
}
