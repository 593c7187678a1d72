/*
 * Shows the like-filter conditions as a Material bottom sheet, built from a view binding that
 * holds two Compose views: the condition list and the purchase-LP button area, both drawn from the
 * view model's uiState. onCreateView creates the binding and a LikeFilterBottomSheetState around
 * the sheet behavior. onViewCreated then starts three collectors that run while the view is
 * STARTED: uiState opens, collapses or dismisses the sheet, the button-area Y offset sets a
 * margin, and one-off events expand the sheet. Back press and cancel both call viewModel.submit
 * before the sheet closes, and the LP screen's result goes back to the view model.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterConditionUiModel.SubscriptionStatus
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.AppTheme
import unnamed.LikeFilterBottomSheetBinding
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.bottomSheetBehavior

/**
 * いいねフィルタボトムシート
 */
class LikeFilterBottomSheetDialog : BottomSheetScreenFragment() {

    /**
     * Read lazily by the viewModels delegate, so it must be injected before viewModel is first
     * accessed.
     */
    @Inject
    lateinit var factory: ViewModelFactory<LikeFilterViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Scoped to this fragment and created on first access through factory.
     */
    private val viewModel: LikeFilterViewModel by viewModels { factory }

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: LikeFilterBottomSheetBinding? = null

    /**
     * Throws if read outside the binding's lifetime; the collectors only run while the view
     * lifecycle is STARTED, which keeps their reads inside it.
     */
    internal val requireBinding: LikeFilterBottomSheetBinding
        get() = binding!!

    /**
     * Wraps the sheet behavior plus offset and height state shared by both Compose views and the
     * margin collector; same lifetime as binding.
     */
    private var bottomSheetState: LikeFilterBottomSheetState? = null

    internal val requireBottomSheetState: LikeFilterBottomSheetState
        get() = bottomSheetState!!

    /** The sheet's peek height while loading, in dp: the loading content's height. */
    internal val loadingPeekHeight: Float
        get() = contentHeight.value

    /**
     * Registered as a field initializer because registration has to happen before the fragment
     * reaches CREATED; results go to handleLpActivityResult.
     */
    private val activityResultLauncher = registerForActivityResult(StartActivityContract()) { result ->
        handleLpActivityResult(result)
    }

    /**
     * The callback sits on the dialog's own dispatcher with the dialog as owner, so back presses
     * reach handleBackPress instead of closing the sheet directly.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { bottomSheet ->
            bottomSheet.onBackPressedDispatcher.addCallback(
                owner = bottomSheet,
            ) {
                handleBackPress(bottomSheet, this)
            }
        }
    }

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    /**
     * A cancelled sheet still submits the chosen conditions, like the dismiss path in
     * handleBackPress.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.submit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LikeFilterBottomSheetBinding.inflate(inflater, container, false)

        bottomSheetState = LikeFilterBottomSheetState(
            bottomSheetBehavior = bottomSheetBehavior.apply {
                // With fit-to-contents off, the behavior keeps a half-expanded position separate
                // from the expanded one.
                isFitToContents = false
                // ボトムシートを閉じれるように
                isHideable = true
                // ボトムシートを閉じた時に中途半端なところで止まらないように
                skipCollapsed = true
            }
        )

        // ボトムシート
        // 条件のリスト表示
        with(requireBinding.conditionListComposeView) {
            // Ties disposal of the composition to the fragment's view, so it is rebuilt along with
            // the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            setContent {
                AppTheme {
                    // Collection pauses while the lifecycle is below STARTED.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Read once when this content first composes; it would throw if composition
                    // ran after onDestroyView.
                    val state = requireBottomSheetState
                    LikeFilterScreen(
                        lazyListState = rememberLazyListState(),
                        uiState = uiState,
                        lpButtonAreaHeight = { state.offset },
                        onHeightChange = state::setOffsetState,
                        onItemUpdate = viewModel::applyItemToCondition,
                        onPageOpen = viewModel::updateBottomSheetState,
                        onPageClose = { viewModel.dismissBottomSheet() },
                        onResetClick = viewModel::resetConditionSubscription,
                        modifier = Modifier
                            .fillMaxSize()
                            // View側のボトムシートとネストスクロールを連携する
                            .nestedScroll(rememberNestedScrollInteropConnection()),
                    )
                }
            }
        }

        // ボトムシート
        // LP動線表示
        with(requireBinding.buttonAreaComposeView) {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            setContent {
                AppTheme {
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    val state = requireBottomSheetState
                    LikeFilterLpButtonArea(
                        uiState = uiState,
                        onLpButtonAreaHeightChange = state::updateOffset,
                        onOpenLikeFilterPurchaseLp = ::onOpenLikeFilterPurchaseLp,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        return requireBinding.root
    }

    /**
     * Both references are cleared before super so nothing keeps the old view alive.
     */
    override fun onDestroyView() {
        binding = null
        bottomSheetState = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collectors start here because they read binding and bottomSheetState, which
        // onCreateView has already set.
        super.onViewCreated(view, savedInstanceState)

        // UIの状態を監視
        observeUiState()

        // LpButtonAreaのY位置を監視
        observeLpButtonYOffsetStateStream()

        // UIイベントを監視
        observeUiEventFlow()
    }

    /**
     * 処理詳細：UIの状態に応じてボトムシートを開いたり閉じたりする。
     */
    private fun observeUiState() {
        // Restarts collection each time the view reaches STARTED and cancels it when the view
        // drops below.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // The behavior is captured once per restart, which matches the current view.
                viewModel.uiState.collect(
                    SheetEffectCollector(this@LikeFilterBottomSheetDialog, requireBottomSheetState.bottomSheetBehavior),
                )
            }
        }
    }

    /**
     * 処理詳細：LPボタンエリアのY位置の更新
     */
    private fun observeLpButtonYOffsetStateStream() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // Each emitted offset becomes the top margin of the button area.
                requireBottomSheetState.lpButtonYOffsetFlow.collect(
                    ButtonAreaMarginCollector(this@LikeFilterBottomSheetDialog),
                )
            }
        }
    }

    /**
     * 処理詳細：ボトムシートのイベント制御
     */
    private fun observeUiEventFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // One-off events, not state, so missed ones are not replayed by this code.
                viewModel.events.collect(
                    BottomSheetStateCollector(this@LikeFilterBottomSheetDialog),
                )
            }
        }
    }

    /**
     * When dismissBottomSheet returns true the press is consumed and the sheet stays; when it returns
     * false the conditions are submitted and the sheet dismissed.
     */
    private fun handleBackPress(bottomSheet: BottomSheetDialog, callback: OnBackPressedCallback) {
        if (!viewModel.dismissBottomSheet()) {
            viewModel.submit()
            bottomSheet.dismiss()
        }
    }

    /**
     * いいねフィルター機能に未加入の場合は
     * 購入LPを表示する
     */
    private fun onOpenLikeFilterPurchaseLp(subscriptionStatus: SubscriptionStatus) {
        return when (subscriptionStatus) {
            // Subscribers already have the feature, so the press does nothing.
            SubscriptionStatus.Active -> Unit
            SubscriptionStatus.Inactive -> {
                // Uses RECEIVE_LIKE as the page-view source and passes false for the flag.
                val intent = appRouter.buildPageViewIntentWithFlag(
                    requireContext(),
                    PageViewLogSourceKey.RECEIVE_LIKE,
                    false,
                )
                // The activity is launched through the launcher so its result returns to
                // handleLpActivityResult.
                activityResultLauncher.launch(intent)
                analyticsService.onEvent(Event.Action2.LikeFilterAction.Lp.OpenLikeFilterLp)
                getLogHandler().sendTapEvent(EventParameter.TapEventParameter.LikeFilterLpButton)
            }
        }
    }

    private fun handleLpActivityResult(result: ActivityResult) {
        // RESULT_OK means the purchase finished; any other code, such as a cancelled screen, only
        // reloads the user.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onPurchaseCompleted()
        } else {
            viewModel.refreshMe()
        }
    }
}
