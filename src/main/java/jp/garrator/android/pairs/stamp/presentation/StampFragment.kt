/*
 * Shows a stamp picker with two lists: a horizontal strip of stamp package icons, and a
 * four-column grid for the selected package. Both lists are driven by a StampViewModel shared at
 * activity scope. Tapping an icon asks the view model to select that package, and each new view
 * state rebuilds both lists. One-off view actions from the view model's notifications flow open
 * point dialogs, the direct-purchase bottom sheet or a toast, and log analytics events. The
 * fragment must be created through newInstance, and both adapters are set up before the observers
 * start, so the first state always has lists to fill.
 */
package jp.garrator.android.pairs.stamp.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsPointExchangeDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AcquiredAtItem
import unnamed.ProfileAction
import unnamed.AppRouter
import unnamed.DirectPurchaseBottomSheet
import unnamed.ExpiredItem
import unnamed.LoadingItem
import unnamed.StampBinding
import unnamed.StampItem
import unnamed.StampPackageIconItem
import unnamed.StampImageItem
import unnamed.StampPackageStatus
import unnamed.Strings
import unnamed.ThemeResources
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class StampFragment : ScreenFragment(), DirectPurchaseBottomSheet.Listener {

    /**
     * Callback for a tapped stamp in an owned package. onAttach looks for it on the parent
     * fragment or the host activity.
     */
    interface OnStampClickListener {
        fun onStampClick(stampId: Stamp.ID, stampPackage: StampPackage)
    }

    /**
     * スタンプ一覧の 1行あたりの表示件数
     */
    private val PHOTO_LIST_SPAN_COUNT = 4

    /**
     * Read back from the bundle that newInstance writes. requireArguments throws if the fragment
     * was built without newInstance, and the cast assumes the stored parcelable is a
     * StampFragmentParentInfo.
     */
    val parentInfo: StampFragmentParentInfo
        get() = requireArguments().getParcelable<Parcelable>(Argument.PARENT_INFO) as StampFragmentParentInfo

    /**
     * These injected fields must be filled before viewModel is first read in onCreateView, because
     * the activityViewModels delegate pulls viewModelFactory lazily at that point.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StampViewModel>

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * Assigned only in onAttach, so the parent fragment or the activity must implement
     * OnStampClickListener. Otherwise reading it in onStampSelected throws, because the property
     * is lateinit.
     */
    private lateinit var onStampClickListener: OnStampClickListener

    private lateinit var binding: StampBinding

    /**
     * Looks up the bottom sheet by the class-name tag used when it is shown. The safe cast makes
     * this a no-op when no sheet is open.
     */
    private fun dismissChildSheet() {
        (childFragmentManager.findFragmentByTag(DirectPurchaseBottomSheet::class.java.name) as? DirectPurchaseBottomSheet)?.dismiss()
    }

    /**
     * Collecting in the view lifecycle scope stops delivery when the view is destroyed. A
     * recreated view starts a fresh collection through onActivityCreated.
     */
    private fun observeNotifications() {

        viewModel.notifications
            .onEach(::handleNotification)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Dispatches each one-off action from the view model. Dialog and sheet actions log an
     * analytics event before showing UI. Purchase progress actions only act on a bottom sheet that
     * is already open.
     */
    private fun handleNotification(
        viewAction: StampViewModel.ViewAction
    ) {
        when (viewAction) {
            is StampViewModel.ViewAction.SelectedPackageChanged -> {

                // The selection event is logged only when a loaded state is present. In the idle
                // state there is no package list to describe.
                val viewState = viewModel.viewState.value
                if (viewState is StampViewModel.ViewState.LoadedState) {
                    analyticsLogHandler.log(
                        EventParameter.ScreenEventParameter.StickerSelectionView(
                            System.currentTimeMillis(),
                            parentInfo,
                            viewState.stampPackageStates.first {
                                // first throws if the selected id is not among the loaded
                                // packages, so the view model must only announce ids it has in its
                                // current state.
                                it.stampPackage.id.value == viewAction.stampPackageId.value
                            }.stampPackage.let(DirectPurchaseLogInfo.StampPackageInfo::fromStampPackage)
                        )
                    )
                }
            }
            is StampViewModel.ViewAction.ShowPointInsufficientDialog -> {
                val tag = DirectPurchaseBottomSheet::class.java.name
                // The tag check keeps a repeated insufficient-point action from stacking a second
                // sheet. Because showNow commits at once, the next lookup already finds this
                // sheet.
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    analyticsLogHandler.log(
                        EventParameter.ScreenEventParameter.DirectPurchaseBottomSheet(
                            System.currentTimeMillis(),
                            DirectPurchaseLogInfo.Stamp(
                                parentInfo,
                                DirectPurchaseLogInfo.StampPackageInfo
                                    .fromStampPackage(viewAction.stampPackage)
                            )
                        )
                    )
                    // The sheet gets the current balance, the package price and the purchasable
                    // point products, plus the same log info that was just logged. Later onAction
                    // calls hand that log info back.
                    DirectPurchaseBottomSheet
                        .newInstance(
                            logInfo = DirectPurchaseLogInfo.Stamp(
                                parentInfo,
                                DirectPurchaseLogInfo.StampPackageInfo.fromStampPackage(
                                    stampPackage = viewAction.stampPackage
                                )
                            ),
                            pointBalance = viewAction.pointBalance,
                            pointRequired = viewAction.stampPackage.point,
                            pointProducts = viewAction.pointProducts
                        )
                        .showNow(childFragmentManager, tag)
                }
            }
            is StampViewModel.ViewAction.ShowPointExchangeDialog -> {
                analyticsLogHandler.log(
                    EventParameter.ScreenEventParameter.DirectPurchaseDecideDialog(
                        System.currentTimeMillis(),
                        DirectPurchaseLogInfo.Stamp(
                            parentInfo,
                            DirectPurchaseLogInfo.StampPackageInfo
                                .fromStampPackage(viewAction.stampPackage)
                        )
                    )
                )
                // Confirming in this dialog goes through PointExchangeCallback, which performs the
                // exchange for the package carried by this action.
                PairsPointExchangeDialog.create(
                    points = viewAction.pointBalance,
                    cost = viewAction.stampPackage.point,
                    listener = PointExchangeCallback(
                        fragment = this,
                        action = viewAction
                    ),
                    type = PairsPointExchangeDialog.Type.Stamp
                )
                    .show(
                        childFragmentManager,
                        PairsPointExchangeDialog::class.java.name
                    )
            }
            is StampViewModel.ViewAction.ShowExpirationImminentDialog -> {
                // The expiry date is formatted with a pattern read from a string resource, so the
                // wording and date order follow the device locale's resources. Only the positive
                // button confirms; the negative one just closes the dialog.
                AlertDialog.Builder(
                    requireContext(),
                    ThemeResources.alertDialogTheme
                )
                    .setMessage(
                        requireContext().getString(
                            Strings.stamp_expiration_imminent_message,
                            viewAction.expirationDate.format(
                                DateTimeFormatter.ofPattern(
                                    requireContext().getString(
                                        Strings.stamp_expiration_date_format
                                    )
                                )
                            )
                        )
                    )
                    .setPositiveButton(Strings.stamp_expiration_imminent_positive) { _, _ ->
                        viewModel.performStampExchange(viewAction.stampPackage, parentInfo)
                    }
                    .setNegativeButton(Strings.stamp_expiration_imminent_negative) { _, _ -> }
                    .show()
            }
            is StampViewModel.ViewAction.PurchaseSucceeded -> {
                // A finished purchase closes the direct-purchase sheet if it is still open.
                dismissChildSheet()
            }
            is StampViewModel.ViewAction.PurchaseStarted -> {
                (childFragmentManager.findFragmentByTag(DirectPurchaseBottomSheet::class.java.name) as? DirectPurchaseBottomSheet)
                    ?.showLoading()
            }
            is StampViewModel.ViewAction.PurchaseFinished -> Unit
            // PurchaseFailed is matched as an object rather than with is, so it carries no data;
            // the toast shows a fixed message.
            StampViewModel.ViewAction.PurchaseFailed -> {
                ToastPresenter.show(requireContext(), ProfileAction.OnlyTextByResIdAction(Strings.stamp_purchase_failed))
            }
        }
    }

    /**
     * 課金時のポイント交換のコールバックです
     */
    private class PointExchangeCallback(
        private val fragment: StampFragment,
        private val action: StampViewModel.ViewAction.ShowPointExchangeDialog
    ) : PairsPointExchangeDialog.ExchangeListener {
        /**
         * Logs the confirm tap, then asks the view model to exchange points for the package. The
         * package and parent info are the ones captured when the dialog was opened.
         */
        override fun onConfirm() {
            fragment.analyticsLogHandler.log(
                EventParameter.TapEventParameter.DirectPurchaseDecideDialog(
                    System.currentTimeMillis(),
                    DirectPurchaseLogInfo.Stamp(
                        fragment.parentInfo,
                        DirectPurchaseLogInfo.StampPackageInfo.fromStampPackage(
                            stampPackage = action.stampPackage
                        )
                    )
                )
            )
            fragment.viewModel.openStampPackage(action.stampPackage, fragment.parentInfo)
        }

        override fun onCancel() = Unit
    }

    // ビューステートの変更を監視します
    private fun observeStampPackages() {
        // LiveData is bound to the view lifecycle, so updates stop with the view and the latest
        // state is redelivered when a new view starts observing.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            updateStampList(viewState)
        }
    }

    /**
     * ビューステートが更新された時に実行します
     *
     * @param viewState ビューステート
     */
    private fun updateStampList(
        viewState: StampViewModel.ViewState
    ) {
        // Idle means nothing has loaded yet, so both lists keep their current contents. Any other
        // state is treated as a loaded state from here on.
        if (viewState is StampViewModel.ViewState.IdleState) return
        viewState as StampViewModel.ViewState.LoadedState
        // The selected id must match one of the package states, otherwise first throws.
        val selectedStampPackageState =
            viewState.stampPackageStates.first { viewState.selectedStampPackageId == it.stampPackage.id.value }
        // The error banner depends on both the state and the package. A failed exchange or
        // download on a paid package gets its own type, a free package always gets
        // FREE_DOWNLOAD_ERROR, and any other loaded state has no error.
        val errorType = when (viewState) {
            is StampViewModel.ViewState.LoadedState.StampExchangeError -> {
                if (selectedStampPackageState.stampPackage.isPurchasable()) {
                    StampPurchaseItem.ErrorType.EXCHANGE_ERROR
                } else {
                    StampPurchaseItem.ErrorType.FREE_DOWNLOAD_ERROR
                }
            }
            is StampViewModel.ViewState.LoadedState.StampDownloadError -> {
                if (selectedStampPackageState.stampPackage.isPurchasable()) {
                    StampPurchaseItem.ErrorType.PAID_DOWNLOAD_ERROR
                } else {
                    StampPurchaseItem.ErrorType.FREE_DOWNLOAD_ERROR
                }
            }
            else -> StampPurchaseItem.ErrorType.WITHOUT_ERROR
        }

        // Grid content is chosen in order. Loading shows one loading row, and an expired package
        // shows one expired row. A package with all images and points shows its stamps plus an
        // acquired-at row when acquired. Anything else shows a purchase header followed by
        // previews.
        val items: List<Group> =
            if (viewState is StampViewModel.ViewState.LoadedState.Loading) {
                listOf(LoadingItem())
            } else if (selectedStampPackageState is StampPackageStatus.Expired) {
                listOf(ExpiredItem())
            } else {
                val stampPackage: StampPackage = selectedStampPackageState.stampPackage
                if (stampPackage.hasAllStampImages() && stampPackage.hasPoint()) {
                    // When acquiredAt is null, listOfNotNull adds nothing, so no trailing row
                    // appears.
                    val acquiredAt: Timestamp? = stampPackage.acquiredAt
                    stampPackage
                        .stampList
                        .map { stamp ->
                            StampItem(
                                stamp
                            ) { stampId ->
                                onStampSelected(
                                    stampPackageState = selectedStampPackageState,
                                    stampId = stampId
                                )
                            }
                        }
                        .let { items ->
                            items + listOfNotNull(
                                acquiredAt?.let { AcquiredAtItem(it) }
                            )
                        }
                } else
                    listOf(
                        listOf(
                            StampPurchaseItem(
                                context = requireContext(),
                                stampPackage = stampPackage,
                                errorType = errorType,
                                onPurchaseButtonClickListener = {
                                    onPurchaseSelected(
                                        stampPackageState = selectedStampPackageState,
                                        selectedPlatform = it
                                    )
                                }
                            )
                        ),
                        stampPackage
                            .stampList
                            .map { StampImageItem(it) }
                    )
                        .flatten()
            }

        (binding.stampGrid.adapter as GroupAdapter<*>).update(items)

        (binding.iconList.adapter as GroupAdapter<*>).update(
            viewState.stampPackageStates.map {
                // Every package gets an icon, and the selected one is marked by comparing its id
                // with the state's selected id. Each icon's click re-selects its own package
                // through createDownloadAction.
                StampPackageIconItem(
                    url = it.stampPackage.packageIconSelected,
                    isSelected = it.stampPackage.id.value == viewState.selectedStampPackageId,
                    isHandmade = it.stampPackage.isGift,
                    isAcquired = it.stampPackage.hasAcquired,
                    onClick = createDownloadAction(it.stampPackage)
                )
            }
        )
    }

    /**
     * スタンプを選択した時に実行されます
     *
     * @param stampPackageState スタンプパッケージの状態
     * @param stampId     スタンプID
     */
    private fun onStampSelected(
        stampPackageState: StampPackageStatus,
        stampId: Stamp.ID
    ) {
        // Forwards the tapped stamp together with its package to whichever host was found in
        // onAttach.
        onStampClickListener.onStampClick(
            stampId = stampId,
            stampPackage = stampPackageState.stampPackage
        )
    }

    /**
     * 課金を選択した時に実行されます。
     *
     * @param stampPackageState スタンプパッケージの状態
     */
    private fun onPurchaseSelected(
        stampPackageState: StampPackageStatus,
        selectedPlatform: String
    ) {
        // Logs the purchase tap before handing the package to the view model, which warns of a
        // near expiry or goes on to the exchange. The selectedPlatform argument is not passed on.
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.StampSelectionViewButton(
                System.currentTimeMillis(),
                parentInfo,
                DirectPurchaseLogInfo.StampPackageInfo.fromStampPackage(
                    stampPackage = stampPackageState.stampPackage
                )
            )
        )
        // Uses the parent info from the arguments, so the purchase is tied to the same receiver
        // that the analytics events use.
        viewModel.onStampPackageClick(stampPackageState.stampPackage, parentInfo)
    }

    /**
     * Icon taps select with reselect = false, while the host's openPackage passes true.
     * The view model can use this flag to tell the two sources apart.
     */
    private fun createDownloadAction(
        stampPackage: StampPackage
    ): () -> Unit = {
        viewModel.selectStampPackage(stampPackage.id, false)
    }

    /**
     * スタンプ一覧エリアをセットアップします
     */
    private fun setupStampGrid() {
        // If a GroupAdapter is already attached, setup is skipped, so a second call neither swaps
        // the adapter nor adds a second item decoration.
        if (binding.stampGrid.adapter != null && binding.stampGrid.adapter is GroupAdapter<*>) return
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.spanCount = PHOTO_LIST_SPAN_COUNT
        // Four vertical columns. PurchaseSpanSizeLookup decides which rows span the full width.
        val layoutManager =
            GridLayoutManager(context, PHOTO_LIST_SPAN_COUNT, RecyclerView.VERTICAL, false)
        layoutManager.setSpanSizeLookup(
            PurchaseSpanSizeLookup(adapter)
        )
        binding.stampGrid.layoutManager = layoutManager
        binding.stampGrid.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                    val lastRowIndex = layoutParams.viewLayoutPosition
                    val firstRowIndex = layoutParams.spanIndex
                    // Eight scaled by screen density and truncated. For example, a density of 2.75
                    // gives 22 px.
                    val px: Int = (8.0f * resources.displayMetrics.density).toInt()
                    // The top offset is added only when the two values read from the layout params
                    // differ; otherwise the item keeps no extra top space.
                    if (lastRowIndex != firstRowIndex) {
                        outRect.top = px
                    }
                }
            }
        )
        // The adapter is attached last, after the layout manager and decoration are in place.
        binding.stampGrid.adapter = adapter
    }

    /**
     * Sizes grid cells by item type so that status and header rows fill a whole row of the
     * four-column grid.
     */
    private class PurchaseSpanSizeLookup(
        private val adapter: GroupAdapter<GroupieViewHolder>
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val item = adapter.getItem(position)
            // Stamps, and any type not listed here such as StampPreviewItem, take one column.
            // Loading, acquired-at, purchase and expired rows take all four.
            return if (
                item is StampItem ||
                item !is LoadingItem &&
                item !is AcquiredAtItem &&
                item !is StampPurchaseItem &&
                item !is ExpiredItem
            ) 1
            else 4
        }
    }

    /**
     * スタンプパッケージアイコン一覧
     */
    private fun setupIconList() {
        // Same guard as the grid: an existing GroupAdapter means the list is already set up.
        if (binding.iconList.adapter != null && binding.iconList.adapter is GroupAdapter<*>) return
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.iconList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.iconList.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position: Int = parent.getChildAdapterPosition(view)
                    // Eight scaled by density and truncated, so a density of 3.0 gives 24 px.
                    val px: Int = (8.0f * resources.displayMetrics.density).toInt()

                    // 最初の要素のみ左に余白追加
                    if (position == 0) {
                        // With one icon, the same item is both first and last, so it gets both
                        // margins.
                        outRect.left = px
                    }

                    // 最後の要素のみ右に余白追加
                    if (position == adapter.getItemCount() - 1) {
                        outRect.right = px
                    }
                }
            }
        )
        // The decoration reads the item count from this same adapter, so the end margin follows
        // list updates.
        binding.iconList.adapter = adapter
    }

    /**
     * Scoped to the activity, so sibling screens in the same activity share this instance and its
     * state.
     */
    private val viewModel: StampViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )
            : View =
        StampBinding
            .inflate(inflater, container, false)
            .also {
                // The binding must be set before onActivityCreated, because that is where the
                // lists are set up through it.
                binding = it
                // Receives the view lifecycle rather than the fragment's, so whatever it observes
                // follows the view's lifetime.
                viewModel.observeBilling(
                    viewLifecycleOwner.lifecycle
                )
            }
            .root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // レイアウトをセットアップします
        setupStampGrid()
        // Both adapters must exist before the observers start, because updateStampList casts each
        // adapter to GroupAdapter.
        setupIconList()

        observeStampPackages()

        // Notifications start after the state observer, so dialogs and sheets can read the latest
        // view state.
        observeNotifications()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored, so the bottom sheet stays open.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A successful return from point purchase closes the sheet and retries the selected
            // package, now with the new balance.
            StampFragmentRequestCode.CHAT_LOG -> {
                dismissChildSheet()
                viewModel.retrySelectedPackage()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let {
            // The parent fragment is checked first and the activity second. When both implement
            // the listener, the activity's assignment wins.
            if (it is OnStampClickListener) {
                onStampClickListener = it
            }
        }

        activity?.let {
            if (it is OnStampClickListener) {
                onStampClickListener = it
            }
        }
    }

    /**
     * Lets the host ask for the current package to be selected again, entirely through the shared
     * view model.
     */
    fun onShown() {
        viewModel.reselectPackage()
    }

    /**
     * Host-driven selection passes reselect = true, unlike icon taps.
     */
    fun openPackage(stampPackageId: StampPackage.ID) {
        viewModel.selectStampPackage(stampPackageId, true)
    }

    /**
     * Receives actions from the direct-purchase bottom sheet together with the log info it was
     * created with. Cancel does nothing here.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        when (action) {
            DirectPurchaseBottomSheet.Action.Cancel -> Unit
            is DirectPurchaseBottomSheet.Action.MoveToPairsStore -> {
                // Only stamp log info carries a receiver to map to a page source, so other kinds
                // of log info are ignored.
                if (logInfo is DirectPurchaseLogInfo.Stamp) {
                    // This when must cover every StampFragmentParentInfo case. Adding a new case
                    // means choosing a source key here.
                    val key = when (logInfo.parentInfo) {
                        is StampFragmentParentInfo.Chat -> PageViewLogSourceKey.MESSAGE_CHAT
                    }
                    analyticsLogHandler.log(
                        EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Banner(System.currentTimeMillis(), logInfo)
                    )
                    // Started for a result with CHAT_LOG, so a successful return reaches
                    // onActivityResult, which dismisses the sheet and retries the package.
                    startActivityForResult(
                        appRouter.getWebViewActivityWithPairsStore(requireContext(), key),
                        StampFragmentRequestCode.CHAT_LOG
                    )
                }
            }
            DirectPurchaseBottomSheet.Action.OpenTermsOfService -> {
                // Opens an in-house web page, with the title taken from resources and the URL from
                // the provider.
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        requireContext(),
                        requireContext().getString(Strings.direct_purchase_first_link_title),
                        webViewUrlProvider.termsOfService()
                    )
                )
            }
            DirectPurchaseBottomSheet.Action.OpenPrivacyPolicy -> {
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        requireContext(),
                        requireContext().getString(Strings.direct_purchase_second_link_title),
                        webViewUrlProvider.privacyPolicy()
                    )
                )
            }
            is DirectPurchaseBottomSheet.Action.PaymentAccepted -> {
                // The tap is always logged as a Google platform request. The view model then gets
                // the hosting activity and the chosen product to start the purchase.
                if (logInfo is DirectPurchaseLogInfo.Stamp) {
                    analyticsLogHandler.log(
                        EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Button(
                            System.currentTimeMillis(),
                            logInfo,
                            EventParameter.TapEventParameter
                                .DirectPurchaseBottomSheet.Button.Companion
                                .UserRequestedPlatform.Google
                        )
                    )
                    viewModel.purchasePoint(requireActivity(), action.target)
                }
            }
        }
    }

    /**
     * The bundle key shared by newInstance and the parentInfo getter.
     */
    private object Argument {
        const val PARENT_INFO = "parent_info"
    }

    /**
     * Request code that pairs the point purchase launch in onAction with its handling in
     * onActivityResult.
     */
    private object StampFragmentRequestCode {
        const val CHAT_LOG = 210
    }

    companion object Factory {
        fun newInstance(parentInfo: StampFragmentParentInfo) =
            StampFragment()
                .apply {
                    // The parent info is stored as a parcelable, so it survives fragment
                    // recreation and the parentInfo getter can read it back.
                    arguments = bundleOf(Argument.PARENT_INFO to parentInfo)
                }
    }
}
