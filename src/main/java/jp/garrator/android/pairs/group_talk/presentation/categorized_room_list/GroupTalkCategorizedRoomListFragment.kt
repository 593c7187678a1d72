/*
 * Shows the group talk rooms of one type, taken from the navigation arguments, as a paged list
 * with pull-to-refresh. It also turns the view model's one-shot events into navigation,
 * bottom-sheet dialogs and external activities. onCreateView inflates and wires the view, then
 * onViewCreated starts two collectors, one for state and one for events, which run only while the
 * view is at least STARTED. Activity results and dialog listener callbacks come back here and go
 * to the view model, so a verification, purchase or route flow can resume room creation. The
 * binding exists only between onCreateView and onDestroyView.
 */
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.ui.dialog.AgeNotVerifiedBottomSheetDialog
import jp.garrator.android.pairs.core.main.ui.dialog.PrivateModeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.GroupTalkCategorizedRoomListViewModel.ViewEvent
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.GroupTalkCategorizedRoomListViewModel.ViewState
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import kotlinx.coroutines.launch
import unnamed.AgeVerifyingBottomSheetDialog
import unnamed.BundleNavDirections
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkCategorizedRoomListBinding
import unnamed.GroupTalkCategorizedRoomListFragmentArgs
import unnamed.GroupTalkCreateRoomFragmentArgs
import unnamed.GroupTalkRoomItem
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateTo

/**
 * Acts as the listener for the purchase, age-not-verified, age-verifying and private-mode bottom
 * sheets, which are all shown in its child fragment manager.
 */
class GroupTalkCategorizedRoomListFragment :
    ScreenFragment(),
    DirectPurchaseBottomSheet.Listener,
    AgeNotVerifiedBottomSheetDialog.Listener,
    AgeVerifyingBottomSheetDialog.DismissListener,
    PrivateModeBottomSheetDialog.Listener {

    /**
     * Must be set before the view model is first read, because viewModels uses it lazily as the
     * factory. appRouter and ticketViewHelper are also lateinit and throw if they are read before
     * they are set.
     */
    lateinit var factory: ViewModelFactory<GroupTalkCategorizedRoomListViewModel>
    lateinit var appRouter: ScreenIntentRouter
    private val viewModel by viewModels<GroupTalkCategorizedRoomListViewModel> { factory }
    private val navArgs by navArgs<GroupTalkCategorizedRoomListFragmentArgs>()
    private var _binding: GroupTalkCategorizedRoomListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    lateinit var ticketViewHelper: TicketActionHandler

    // Launchers for external Activities.
    private val ticketResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onTicketResult(it) }
    /**
     * All four launchers are registered as field initializers, so registration happens before the
     * fragment is created, as the Activity Result API requires. Each callback passes its result to
     * the matching handler below.
     */
    private val verificationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onVerificationResult(it) }
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPurchaseResult(it) }
    private val routeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRouteResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored, and the returned view is always this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = GroupTalkCategorizedRoomListBinding.inflate(inflater)

        // Both setups read the binding, and setupToolbar also reads navArgs, so they must run
        // after inflation.
        setupRecyclerView()
        setupToolbar()
        // Passes the view's lifecycle, not the fragment's, so a new lifecycle is handed over each
        // time the view is recreated.
        viewModel.observeLifecycle(viewLifecycleOwner.lifecycle)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so that no view reference outlives the view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors start here, after the binding exists, and restart whenever the view
        // returns to STARTED.
        observeUiState()
        observeAction()
    }

    /**
     * ツールバーの設定を行う。
     */
    private fun setupToolbar() {
        // The when is exhaustive over the two room types, so a new type would need its own title
        // here.
        binding.toolbar.title = when (roomType) {
            GroupTalkRoom.Type.Ongoing -> getString(R.string.group_talk_ongoing_rooms_title)
            GroupTalkRoom.Type.Waiting -> getString(R.string.group_talk_waiting_rooms_title)
            else -> throw IllegalStateException()
        }
        binding.toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    /**
     * ツールバーの戻るボタンのクリック処理。
     *
     * @param view 戻るボタンView
     */
    private fun onToolbarNavigationClick(view: View?) {
        findNavController().navigateUp()
    }

    /**
     * RecyclerViewの設定を行う。
     */
    private fun setupRecyclerView() {
        // A new adapter is made each time the view is created, and observeUiState casts it back to
        // GroupAdapter to replace its items.
        binding.recyclerView.adapter = GroupAdapter<RecyclerView.ViewHolder>()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.swipe_refresh_primary,
            R.color.swipe_refresh_secondary,
            R.color.swipe_refresh_tertiary,
            R.color.swipe_refresh_quaternary
        )
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
        // The end-of-list check runs only when scrolling settles to idle, and it returns early if
        // the layout manager is not a LinearLayoutManager.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val count = layoutManager.itemCount
                    // Paginate is requested only when count is above zero and z2() equals count -
                    // 1. For example, with a count of 20, z2() must return 19. A zero count never
                    // paginates, and every idle state at that same spot calls paginate again.
                    if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
                        viewModel.paginate()
                    }
                }
            }
        })
    }

    /**
     * リフレッシュの処理。
     */
    private fun onRefresh() {
        // The swipe spinner stays visible until a RefreshRequested event arrives and clears it in
        // observeAction.
        viewModel.onRefresh()
    }

    /**
     * 画面の状態を監視する。
     */
    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    binding.progressBar.visibility = it.progressVisibility
                    // Only Ongoing lists pass true, and only they act on the click, so for Waiting
                    // the click callback does nothing.
                    binding.roomListView.bindState(
                        it.emptyViewVisibility,
                        roomType == GroupTalkRoom.Type.Ongoing,
                    ) {
                        if (roomType == GroupTalkRoom.Type.Ongoing) {
                            viewModel.onCreateGroupTalkClicked()
                        }
                    }
                    // Empty and Loading leave the adapter untouched, so the last loaded items stay
                    // in place while progress and list visibility change.
                    when (it) {
                        ViewState.Empty,
                        is ViewState.Content.Loading,
                        -> {
                            // 何もしない
                        }
                        is ViewState.Content.Ideal -> {
                            // This unchecked cast matches the adapter set in setupRecyclerView,
                            // and toRoomItems rebuilds every item from the loaded state.
                            val groupAdapter = binding.recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>
                            groupAdapter.update(toRoomItems(it))
                        }
                    }
                }
            }
        }
    }

    /**
     * 画面のイベントを監視する。
     */
    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event is handled once, on the main thread, as the collector receives it.
                viewModel.events.collect {
                    when (it) {
                        is ViewEvent.RoomCreationRequested -> {
                            findNavController().navigate(CategorizedRoomListProvider.create())
                        }
                        is ViewEvent.AgeVerifying -> {
                            showConfirmDialog()
                        }
                        is ViewEvent.AgeVerificationRequired -> {
                            // 年齢確認を促す画面を表示
                            showAgeNotVerifiedDialog()
                        }
                        is ViewEvent.GuidelineNotAgreed -> {
                            launchAppRoute()
                        }
                        is ViewEvent.TicketNotification -> {
                            // The last argument runs when the handler moves on to room creation,
                            // and it opens that screen with the ExchangePointsCompleted toast
                            // argument.
                            ticketViewHelper.handleNotification(it.notification, viewModel, childFragmentManager, {
                                // ルーム作成画面へ遷移
                                findNavController().navigate(
                                    BundleNavDirections(
                                        R.id.action_to_group_talk_create_room,
                                        GroupTalkCreateRoomFragmentArgs(GroupTalkCreateRoomNavigationToast.ExchangePointsCompleted).toBundle(),
                                    ),
                                )
                            })
                        }
                        ViewEvent.RefreshRequested -> {
                            // Ends the swipe spinner that onRefresh started.
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                        is ViewEvent.ShowToast -> {
                            // Posted to the main looper, so the toast is shown after the current
                            // collection step returns; a fragment detached by then shows none.
                            Handler(Looper.getMainLooper()).post {
                                context?.let { c -> it.toast.show(c) }
                            }
                        }
                        is ViewEvent.PrivateModeRestricted -> {
                            showPrivateModeDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * appRouterから取得したIntentを起動する。
     */
    private fun launchAppRoute() {
        // The result comes back to onRouteResult, which calls onCreateMenuClicked only on
        // RESULT_OK.
        val intent = appRouter.createGuidelineIntent(requireContext())
        routeLauncher.launch(intent)
    }

    private fun onTicketResult(result: ActivityResult) {
        // Handled entirely by ticketViewHelper, which also gets the view model and child fragment
        // manager so it can act on both.
        ticketViewHelper.handleActivityResult(result, viewModel, childFragmentManager)
    }

    /**
     * 結果がOKの場合はViewModelに通知する。
     */
    private fun onVerificationResult(result: ActivityResult?) {
        // A null result or any code other than RESULT_OK is ignored, so a cancelled verification
        // changes nothing.
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onCreateButtonClicked()
        }
    }

    private fun onPurchaseResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onCreateFabClicked()
        }
    }

    private fun onRouteResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onCreateMenuClicked()
        }
    }

    override fun onCancel() {
        // Listener callback that starts the verification activity, whose result reaches
        // onVerificationResult. The private mode sheet (still shown while it calls back) shares
        // this callback: its button is onPurchaseRequested's.
        if (childFragmentManager.findFragmentByTag(PrivateModeBottomSheetDialog::class.java.name) != null) return onPurchaseRequested()
        val intent = appRouter.buildVerificationIntent(requireContext())
        verificationLauncher.launch(intent)
    }

    fun onPurchaseRequested() {
        // Listener callback that starts the purchase activity, whose result reaches
        // onPurchaseResult and resumes with onCreateFabClicked on RESULT_OK.
        val intent = appRouter.buildPrivateModeSettingIntent(requireContext())
        purchaseLauncher.launch(intent)
    }

    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        // ticketResultLauncher is passed along, so any activity the handler starts reports back
        // through onTicketResult.
        ticketViewHelper.handleAction(action, viewModel, requireActivity(), ticketResultLauncher)
    }

    /**
     * Read from the navigation arguments on every access, and it drives the title, the create
     * button and its click.
     */
    val roomType: GroupTalkRoom.Type
        get() = navArgs.type

    private fun toRoomItems(viewState: ViewState.Content): List<Group> {
        // Each room item gets a click callback that opens the detail sheet for the clicked id,
        // with RoomList as the transition source.
        return viewState.roomsWithUiState.map {
            GroupTalkRoomItem(
                it,
                { id ->
                    findNavController().navigateTo(
                        BundleNavDirections(
                            R.id.action_to_group_talk_room_detail,
                            GroupTalkRoomDetailBottomSheetDialogArgs(id, GroupTalkDetailTransitionSource.RoomList).toBundle(),
                        ),
                    )
                },
            )
        }
    }

    /**
     * 年齢確認をするかを確認するダイアログを表示する。
     */
    private fun showAgeNotVerifiedDialog() {
        // showNow adds the sheet synchronously, using its class name as the tag.
        AgeNotVerifiedBottomSheetDialog
            .newInstance(AgeNotVerifiedBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, AgeNotVerifiedBottomSheetDialog::class.java.name)
    }

    override fun onConfirm() {
        // 何もしない
    }

    /**
     * 年齢確認中ダイアログを表示する。
     */
    private fun showConfirmDialog() {
        // Shown for the AgeVerifying event, and its dismissal reaches onDismissed, which does
        // nothing.
        AgeVerifyingBottomSheetDialog.create().showNow(childFragmentManager, AgeVerifyingBottomSheetDialog::class.java.name)
    }

    /**
     * プライベートモードでグループトークにアクセスした時のダイアログを表示する。
     */
    private fun showPrivateModeDialog() {
        // Shown for PrivateModeRestricted, with the same showNow and class-name tag as the other
        // sheets.
        PrivateModeBottomSheetDialog
            .newInstance(PrivateModeBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, PrivateModeBottomSheetDialog::class.java.name)
    }

    override fun onDismissed() {
        // 何もしない
    }

    fun onClosed() {
        // 何もしない
    }
}
