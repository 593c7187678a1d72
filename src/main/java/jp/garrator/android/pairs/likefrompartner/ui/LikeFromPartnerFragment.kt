/*
 * Drives a swipeable stack of partner cards where a right swipe or the like button sends a thanks
 * approach and a left swipe or the skip button sends a skip. Button taps go into swipeEvents, are
 * collected into swipeState and animated by animateSwipe; the card stack then reports the finished
 * swipe to swipeListener, which reconciles the direction with swipeState and passes the result to
 * the view model. Actions taken on the partner profile screen return through onActivityResult, set
 * swipeState and are replayed on the card after a 500 ms wait in delayAndSwipeIfNeeded, while
 * animatingState disables startButton. View-model events drive navigation, dialogs, balloon
 * animations and the end-of-stack check. Rx subscriptions live in disposables and are cleared with
 * the view.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.CancellationException
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.approach.ui.approach.MultiplePartnerProfileResult
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.Swipe
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.partner.ProfileCommittedOptionIconView
import jp.garrator.android.pairs.core.main.legacy.ui.AnalyticsScreen
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterBottomSheetDialog
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.ApproachContainer
import unnamed.CompositeDisposable
import unnamed.DeepLinkHandler2
import unnamed.FragmentBinding2
import unnamed.Logger
import unnamed.LikeAction
import unnamed.PairsThemeV3
import unnamed.PressAnimator
import unnamed.R
import unnamed.StartActivityContract
import unnamed.SubscriptionState
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.findTopCardLocation
import unnamed.getSerializableExtraCompat

/**
 * Acts as the approach screen for received likes, reports its own screen events, and receives
 * dismiss callbacks from the committed-option icon view.
 */
class LikeFromPartnerFragment : ApproachFragment<EventParameter.ScreenEventParameter>(), AnalyticsScreen<EventParameter.ScreenEventParameter>, ProfileCommittedOptionIconView.Callback2 {

    /**
     * Pending action for the top card; partner is non-null for every case except Nothing.
     */
    private sealed interface SwipeState {
        val swipe: Swipe
        val partner: Partner?

        sealed interface PartnerSwipeState : SwipeState {
            // Narrows partner to non-null, so code that matches PartnerSwipeState can read
            // partner.id without a null check.
            override val partner: Partner
        }

        /**
         * スワイプなし
         * ユーザーがカードを動かしておらず，拡大アニメーションを実行しない場合など
         */
        data object Nothing : SwipeState {
            /**
             * Typed as Nothing? so null is its only value; this makes onCardSwiped look the
             * partner up from the card stack instead.
             */
            override val partner: kotlin.Nothing?
                get() = null
            override val swipe: Swipe
                get() = Swipe.None
        }

        /**
         * スキップ
         * 左にカードをスワイプ，スキップボタンをタップ，プロフからスキップ
         */
        data class Skip(override val swipe: Swipe, override val partner: Partner) : PartnerSwipeState

        /**
         * いいね
         * 右にカードをスワイプ，いいねボタンをタップ，プロフからいいね
         */
        data class Like(override val swipe: Swipe, override val partner: Partner) : PartnerSwipeState

        /**
         * CSいいね
         * プロフからCSいいね
         */
        data class CSLike(override val swipe: Swipe, override val partner: Partner) : PartnerSwipeState

    }

    /**
     * Assigned in onCreateView; any read before that throws, including the screenEvent getter.
     */
    private lateinit var binding: FragmentBinding2
    /**
     * Shared by the button flow, onActivityResult, delayAndSwipeIfNeeded and swipeListener; reset
     * to Nothing on cancel, abort, or an unfinished end-of-stack check.
     */
    private var swipeState: SwipeState = SwipeState.Nothing

    /**
     * Registered at construction, as the Activity Result API requires; any returned result,
     * whatever its code, triggers viewModel.requestRefresh().
     */
    private val intentLauncher = registerForActivityResult(
        StartActivityContract()) {
        viewModel.requestRefresh()
    }

    /**
     * Holds the Rx subscriptions made per view; onDestroyView clears it so a recreated view can
     * add fresh ones.
     */
    private val disposables = CompositeDisposable()

    /**
     * One extra slot with DROP_OLDEST means tryEmit from the click listeners never fails or
     * suspends; a newer tap replaces an unprocessed one, and with no collector the emission is
     * simply lost.
     */
    private val swipeEvents = MutableSharedFlow<SwipeState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * This is the stream actually collected in setupCardStackView, passed through
     * throttleFirst(1000L) rather than read raw.
     */
    private val swipeStates = swipeEvents
        .throttleFirst(1000L)

    /**
     * True only between the start of the 500 ms wait in delayAndSwipeIfNeeded and the end of the
     * replayed swipe; onViewCreated mirrors it onto startButton.
     */
    private val animatingState = MutableStateFlow(false)

    /**
     * 自作のSwipeListener
     *
     * アニメーション系の処理や画面イベント発行制御のため
     */
    private val swipeListener: CardStackListener = object : CardStackListener {

        // Turns a finished swipe into a view-model call: swipes and button taps request a Thanks
        // or Skip approach tagged with the scroll-card sorting type, whereas states that came from
        // the profile screen, and every CSLike, only call onClickAddCommittedOptionPhoto.
        private fun handleSwipe(partner: Partner, state: SwipeState) {
            // Every approach sent from this card stack is tagged as coming from the partner list.
            val source = ActionSource(ActionSources.FROM_PARTNER_LIST)
            when (state) {
                is SwipeState.Like -> when (state.swipe) {
                    Swipe.PartnerProfileView -> viewModel.onClickAddCommittedOptionPhoto()
                    else -> routeApproach(
                        LikeAction.Thanks(source, DecideSortingDialog.TYPE.LIKE_THANKS_SCROLL_CARD),
                        partner.id)
                }
                is SwipeState.Skip -> when (state.swipe) {
                    Swipe.PartnerProfileView -> viewModel.onClickAddCommittedOptionPhoto()
                    else -> routeApproach(
                        LikeAction.Skip(source, DecideSortingDialog.TYPE.SKIP_THANKS_SCROLL_CARD),
                        partner.id)
                }
                // Unreachable from onCardSwiped, which returns before this call whenever
                // swipeState.partner is null, as it always is for Nothing.
                SwipeState.Nothing -> throw AssertionError("illegal SwipeState")
                is SwipeState.CSLike -> viewModel.onClickAddCommittedOptionPhoto()
            }
        }

        // Undoes both the pending action and the button scaling applied during onCardDragging.
        override fun onSwipeCancelled() {
            resetSwipeState()
            resetCardScales()
        }

        // Same cleanup as a cancel, so no stale Like or Skip survives into the next drag.
        override fun onSwipeAborted() {
            resetSwipeState()
            resetCardScales()
        }

        // Called by the card stack after a card has left, whether dragged by hand or thrown by
        // animateSwipe.
        override fun onCardSwiped(direction: Direction?) {
            // Stops any press animation still running from the buttons' touch listeners.
            PressAnimator.cancelAnimation(binding.includedBinding.likeContainer)
            PressAnimator.cancelAnimation(binding.includedPartnerBinding.nopeContainer)
            //カード演出も強制的にキャンセルする
            resetAnimatingState()
            // Example: the user taps skip, so swipeState is Skip(SwipedButton, p), but a Right
            // arrives; it becomes Like(Swiped, p), so handleSwipe sends Thanks, not Skip, and the
            // direction always wins.
            when (direction) {
                Direction.Right -> {
                    // スワイプなし or スキップの状態で Direction.Right が出力された場合はいいねにする
                    swipeState = when (val state = swipeState) {
                        is SwipeState.Nothing, is SwipeState.Skip -> {
                            // Uses the state's own partner when it has one; for Nothing it looks
                            // up the card at r2() minus one, whereas the button and balloon paths
                            // use r2() itself.
                            val location = state.partner ?: binding.likeCardView.let {
                                it.findTopCardLocation(it.getCardStackLayoutManager().topPosition - 1)
                            }
                            // If neither source yields a partner, the state stays Nothing and the
                            // guard below returns without an action.
                            location
                                ?.let { SwipeState.Like(Swipe.Swiped, it) }
                                ?: state
                        }
                        else -> state
                    }
                }

                // Mirror of the Right case: Nothing or Like becomes Skip(Swiped, partner), and an
                // existing Skip is kept unchanged.
                Direction.Left -> {
                    // スワイプなし or いいねの状態で Direction.Left が出力された場合はスキップにする
                    swipeState = when (val state = swipeState) {
                        is SwipeState.Nothing, is SwipeState.Like -> {
                            // Same partner fallback as for a right swipe.
                            val location = state.partner ?: binding.likeCardView.let {
                                it.findTopCardLocation(it.getCardStackLayoutManager().topPosition - 1)
                            }
                            location
                                ?.let { SwipeState.Skip(Swipe.Swiped, it) }
                                ?: state
                        }
                        else -> state
                    }
                }

                else -> return
            }

            //スワイプ状態がセットされていない場合は何もしない
            val partner = swipeState.partner ?: return
            // Runs only after the direction has been reconciled, so the view model receives the
            // action that matches where the card went.
            handleSwipe(partner, swipeState)
            // Logs a screen event built from screenEvent, which at this point reflects the card
            // stack after this swipe.
            trackScreenEvent()
        }

        override fun onCardRewound(view: View, position: Int) {

        }

        // Scales the like and skip button containers by how far the card is dragged, giving
        // feedback toward the chosen side.
        override fun onCardDragging(direction: Direction?, ratio: Float) {

            // A zero ratio leaves the current scales as they are; only onSwipeCancelled and
            // onSwipeAborted return them to 1.
            if (ratio == 0f) return
            // Example: ratio 0.7 gives magnification 1.1 and reduction 0.9, so a full drag at
            // ratio 1 reaches about 1.14 and 0.86.
            val magnification = 1f + ratio / 7
            val reduction = 1f - ratio / 7

            with(binding) {
                when (direction) {
                    // Dragging right grows the container holding likeContainer and shrinks the one
                    // holding nopeContainer.
                    Direction.Right -> {
                        // いいねアニメ拡大
                        includedBinding.root.scaleX = magnification
                        includedBinding.root.scaleY = magnification
                        // スキップアニメ縮小
                        includedPartnerBinding.root.scaleX = reduction
                        includedPartnerBinding.root.scaleY = reduction
                    }
                    // Dragging left swaps the roles, growing the skip side and shrinking the like
                    // side.
                    Direction.Left -> {
                        // スキップアニメ拡大
                        includedPartnerBinding.root.scaleX = magnification
                        includedPartnerBinding.root.scaleY = magnification
                        // いいねアニメ縮小
                        includedBinding.root.scaleX = reduction
                        includedBinding.root.scaleY = reduction
                    }
                    else -> return
                }
            }
        }

        override fun onItemHidden(view: View, position: Int) {}

    }


    @Inject
    lateinit var factory: ViewModelFactory<LikeFromPartnerViewModel>

    /**
     * Scoped to the activity, so the same view model is shared with other fragments of that
     * activity and outlives this fragment's view; factory is read only on first access.
     */
    internal val viewModel: LikeFromPartnerViewModel by activityViewModels { factory }

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler2

    @Inject
    lateinit var analyticsService: AnalyticsListener


    /**
     * Attaches swipeListener and limits swipes to the horizontal directions, which is why
     * onCardSwiped handles only Left and Right.
     */
    private fun setupCardStackView() {
        with(binding.likeCardView) {
            val layoutManager = attachCardStack(swipeListener)
            layoutManager.setStackFrom(StackFrom.None)
            // The raw values passed to the threshold, degree and scroll setters tune the layout
            // manager and are kept as they are.
            layoutManager.setSwipeThreshold(0.1f)
            layoutManager.setMaxDegree(20f)
            layoutManager.setDirections(Direction.HORIZONTAL)
            layoutManager.setCanScrollHorizontal(true)
            layoutManager.setCanScrollVertical(true)
        }
        // The cards: the view model's list goes to the stack only while no swipe is being replayed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                animatingState
                    .flatMapLatest { isAnimating -> if (!isAnimating) viewModel.likeFromPartnersStateFlow else emptyFlow() }
                    .collect { binding.likeCardView.adapter.update(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED, so button taps made while stopped
            // are not replayed later.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                swipeStates.collect { state ->
                    swipeState = state
                    // swipeState is assigned first because animateSwipe picks the throw direction
                    // from it.
                    animateSwipe()
                }
            }
        }
        // Not gated by the lifecycle; it ends only when onDestroyView clears disposables.
        viewModel.refreshRelay.subscribeBy {
            binding.likeCardView.reloadCardStack()
        }.addTo(disposables)
        viewModel.rewindCardRelay.subscribeBy {
            binding.likeCardView.rewindCard()
        }.addTo(disposables)
    }

    /**
     * likeFilterのComposeViewのセットアップ
     */
    private fun setupComposeLikeFilterView() {
        binding.composeView2.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    // The fragment itself is handed to the composable as its callback target.
                    LikeFilterViewContent(fragment = this@LikeFromPartnerFragment).renderContent()
                }
            }
        }
    }

    /**
     * EmptyViewをcomposeViewでセットアップする．
     */
    private fun setupEmptyOutsideLikeFilterConditionView() {
        binding.composeView3.apply {
            // Same disposal rule as the like-filter compose view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    EmptyOutsideLikeFilterConditionSurface()
                }
            }
        }
    }

    /**
     * カード処理を最後までやりきった場合の処理
     */
    private fun setupFinishIfNeeded() {
        // Runs on every view-model finish check while the view lifecycle scope is alive, including
        // while stopped.
        viewModel.photoAddEvents
            .onEach {
                with(binding) {
                    // Example: if adapter k() and r2() are both 12 the stack counts as finished;
                    // with 12 and 9 it does not, and the pending swipe state is cleared instead.
                    val isCompleted: Boolean = likeCardView.adapter.itemCount == likeCardView.getCardStackLayoutManager().topPosition
                    if (isCompleted) {
                        viewModel.fetchLikeFromPartners()
                    } else {
                        resetSwipeState()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 最前面のカードの相手の吹き出しアニメーションを開始する
     */
    private fun setupShowAnimation() {
        viewModel.profileMissionEvents
            .onEach {
                with(binding) {
                    // Does nothing when no top card can be found, for example on an empty stack.
                    val location = likeCardView.findTopCardLocation(likeCardView.getCardStackLayoutManager().topPosition) ?: return@onEach
                    val action = AppAction.PartnerAction.ChatAction.PartnerBalloonAction.ShowPartnerBalloon(
                        location,
                        MessageBalloonAnimation.Start)
                    // The balloon start is broadcast through the global AppDispatcher instead of
                    // being applied to a view here.
                    AppDispatcher.dispatch(action)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupPartnerProfileNavigation() {
        // Opens the profile screen for the chosen partner; whatever action the user takes there
        // comes back through onActivityResult.
        viewModel.partnerClickRelay.subscribeBy { partner ->
            val router = appRouter
            val intent = router.createMultiplePartnerProfileIntent(
                requireContext(),
                MultiplePartnerProfileSource.Card.Approach(partner.id, PartnerProfileDepth()))
            // onActivityResult does not look at this request code; any OK result that carries the
            // profile extra is handled.
            startActivityForResult(intent, 400)
        }.addTo(disposables)
    }

    /**
     * Throws the top card in the direction of swipeState; the card stack then calls onCardSwiped,
     * which finishes the action.
     */
    private fun animateSwipe() {

        // Like and CSLike both fly right and Skip flies left, each over 400 ms with an
        // accelerating curve.
        val settings = when (swipeState) {
            is SwipeState.CSLike, is SwipeState.Like -> SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .build()
            is SwipeState.Skip -> SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .build()
            // Unreachable from the shown callers, which only call this after storing a Like,
            // CSLike or Skip.
            SwipeState.Nothing -> throw AssertionError("illegal SwipeState")
        }
        // The setting has to be applied before swipe(), which uses whatever setting the layout
        // manager currently holds.
        binding.likeCardView.getCardStackLayoutManager().setSwipeAnimationSetting(settings)
        binding.likeCardView.swipeCard()
    }

    private fun resetSwipeState() {
        swipeState = SwipeState.Nothing

    }

    /**
     * Replays a profile-screen action on the card stack once the view has started, after a pause
     * that lets the screen settle.
     */
    private fun delayAndSwipeIfNeeded(partner: Partner) {

        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the view lifecycle is at least STARTED, so the animation never runs
            // on a hidden view.
            viewLifecycleOwner.lifecycle.withStarted { }
            // Disables startButton for the duration of the wait and, when a swipe follows, until
            // onCardSwiped resets the flag.
            animatingState.value = true
            try {
                delay(500.milliseconds)
            } catch (e: CancellationException) {
                // キャンセルされた場合はアニメーション状態をリセットする
                resetAnimatingState()
                // Rethrown so the coroutine still ends as cancelled once the flag has been
                // cleared.
                throw e
            }

            // 既にスワイプしていた場合はアニメーションの必要なし
            val isSwiping = when (val state = swipeState) {
                SwipeState.Nothing -> false
                is SwipeState.PartnerSwipeState -> when (state) {
                    is SwipeState.Like, is SwipeState.CSLike, is SwipeState.Skip -> {
                        // 相手プロフ画面でのアクションの対象が最前面のカードであればスワイプアニメーションを再生する
                        if (state.swipe == Swipe.PartnerProfileView && state.partner.id == partner.id) {
                            val location = binding.likeCardView.let {
                                // Example: the profile returns Like for partner 42; after 500 ms,
                                // if the card at r2() has id 42 it is thrown right, otherwise only
                                // onClickAddCommittedOptionPhoto is called.
                                it.findTopCardLocation(it.getCardStackLayoutManager().topPosition)
                            }
                            val isTopCard = location?.id == partner.id
                            if (isTopCard) {
                                animateSwipe()
                            } else {
                                viewModel.onClickAddCommittedOptionPhoto()
                            }
                            // True means a swipe is running, so animatingState stays on until
                            // onCardSwiped clears it.
                            isTopCard
                        } else {
                            false
                        }
                    }
                }
            }
            // For every other outcome nothing is animating, so the button is re-enabled here.
            if (!isSwiping) {
                //アニメーション状態リセット
                resetAnimatingState()
            }
        }
    }


    private fun handleInAppReviewRequesting() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while STARTED, when the fragment is attached and requireActivity()
            // can return an activity.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inAppReviewRequests.collect {
                    viewModel.requestInAppReview(requireActivity())
                }
            }
        }
    }
    /**
     * ヘルプページへの遷移
     */
    private fun openHelpPage() {
        val router = appRouter
        val intent = router.createHelpIntent(requireContext())
        startActivity(intent)
    }
    /**
     * LikeFilterSettings画面への遷移
     */
    internal fun openLikeFilterSettings() {
        viewModel.onLikeFilterSettingTapped()
    }
    /**
     * likeFilterの設定のリセット
     */
    internal fun onEmptyLikeFilterReset() {
        viewModel.onLikeFilterSettingTapped()
        analyticsService.onEvent(Event.Action2.LikeFilterAction.TapLikeFilterSettingOnEmptyOutsideCondition)
    }
    /**
     * likeFilterの設定の変更
     */
    private fun handleLikeFilterAction(state: SubscriptionState) {
        when (state) {
            // No action at all when the feature is unavailable.
            SubscriptionState.Unavailable -> return
            is SubscriptionState.Available.InactiveSubscription -> {
                val router = appRouter
                val intent = router.buildPageViewIntentWithOptions(requireContext(), PageViewLogSourceKey.RECEIVE_LIKE, false)
                // Launched through intentLauncher, so returning from that screen reloads the view
                // model.
                intentLauncher.launch(intent)
            }
            is SubscriptionState.Available.ActiveSubscription -> {
                viewModel.onLikeFilterSettingTapped()
                analyticsService.onEvent(Event.Action2.LikeFilterAction.TapLikeFilterSetting)
                // The active case is logged both to the analytics service and to the screen event
                // logger.
                getLogHandler().log(EventParameter.TapEventParameter.LikeFilterSetting)
            }
        }
    }
    /**
     * ディープリンクを開く
     */
    private fun openDeepLink(url: String) {
        deepLinkHandler.handle(requireContext(), url)
    }

    private fun animateTranslation(view: View, translationY: Float) {
        // Skips the animation when the view already sits at the target, so repeated show or hide
        // events start nothing new.
        if (view.translationY == translationY) { return }
        ViewCompat.animate(view)
            .translationY(translationY)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Forwards the icon view's dismiss callback straight to the view model.
     */
    override fun onDismiss2() {
        viewModel.onDismissed()
    }

    /**
     * Passes the route and the container's partner to the view model, then logs a conversion event
     * for Thanks or Skip; other LikeAction types are sent without a conversion event.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        viewModel.onApproachRouteClicked(ApproachRouteType.FinishWithPartner, container.partner)
        when (route) {
            is LikeAction.Thanks -> analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromIncoming)
            is LikeAction.Skip -> analyticsService.onEvent(Event.Conversion.Approach.SentNopeFromIncoming)
            else -> {}
        }
    }

    /**
     * Recomputed on each read from the live card stack, so it describes whichever card is on top
     * right now.
     */
    override fun getScreenEvent(): EventParameter.ScreenEventParameter {
            val container = binding.likeCardView
            // Example: with adapter k() equal to 0 the event is ReceiveLike with the current time;
            // with k() 5 and r2() 2 it is ReceiveLikeSwipeUser for the item at index 2; with r2()
            // 5 it is NothingParameter.
            return if (container.adapter.itemCount == 0) {
                 EventParameter.ScreenEventParameter.ReceiveLike(System.currentTimeMillis())
            } else {
                if (container.getCardStackLayoutManager().topPosition < container.adapter.itemCount) {
                    // The item is cast to PartnerCardItem to reach the partner's user id, so any
                    // other item type here would throw.
                    val card = container.adapter.getItem(container.getCardStackLayoutManager().topPosition) as PartnerCardItem
                    EventParameter.ScreenEventParameter.ReceiveLikeSwipeUser(
                        System.currentTimeMillis(),
                        card.partnerContent.detailPartner)
                 } else {
                    EventParameter.ScreenEventParameter.NothingParameter
                }
            }
        }

    /**
     * Shares the same screen event logic as the swipe handler.
     */
    override fun onScreenShown() {
        trackScreenEvent()
    }
    override fun prepareApproach() {}

    override fun onAction() {
        val router = appRouter
        val dialog = router.createPhotoBottomSheet()
        // The bottom sheet goes into the child fragment manager under the router's label as its
        // tag.
        dialog.show(childFragmentManager, router.getPhotoDialogClassName())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled returns and results without data leave swipeState untouched.
        if (resultCode != Activity.RESULT_OK ||  data == null) {
            return
        }
        val result = with (data) {
            val key = MultiplePartnerProfileResult.className
            val value = if (hasExtra(key)) {
                // Read failures are reported through ErrorReporter instead of being thrown from
                // here.
                runCatching { getSerializableExtraCompat(this, key, MultiplePartnerProfileResult::class.java) }
                    .onFailure { t -> Logger.logException(t) }
                    .getOrNull()
            } else {
                Logger.logException(IllegalArgumentException("No $key Serializable value found!"))
                null
            }
            value
        }!! as MultiplePartnerProfileResult

        // The result carries a pair of the partner and the action the user took on the profile
        // screen.
        val partner = result.value.first
        val type = result.value.second

        // Maps profile actions onto swipe states: Like, Look and Thanks act as Like; CSLike stays
        // CSLike; Skip, Hide and Block act as Skip. Every state is tagged PartnerProfileView, so
        // handleSwipe calls onClickAddCommittedOptionPhoto instead of sending a new approach.
        swipeState = when (type) {

            // いいね
            PartnerProfileActionType.Like,
            PartnerProfileActionType.Look,
            PartnerProfileActionType.Thanks -> {
                SwipeState.Like(Swipe.PartnerProfileView, partner)
            }

            //CSいいね
            PartnerProfileActionType.CSLike -> {
                SwipeState.CSLike(Swipe.PartnerProfileView, partner)
            }

            // スキップ
            PartnerProfileActionType.Skip,
            PartnerProfileActionType.Hide,
            PartnerProfileActionType.Block -> {
                SwipeState.Skip(Swipe.PartnerProfileView, partner)
            }

            // 何もなし
            PartnerProfileActionType.Nothing -> return
        }

        // Viewが作成されるまで待ってからスワイプする
        lifecycleScope.launch {
            // This result can arrive before the view is recreated, so the fragment's own scope
            // waits here for the first non-null view lifecycle owner before any view is touched.
            viewLifecycleOwnerLiveData.asFlow().first { it != null }
            // That method starts its own coroutine in the view's scope, which is tied to the view
            // that now exists.
            delayAndSwipeIfNeeded(partner)
        }
    }
    /**
     * Inflates without attaching to the container and sets up the three compose views; listeners
     * and event streams are wired later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBinding2.inflate(inflater, container, false)
        binding.composeView1.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    LikeFromPartnerStateContent(fragment = this@LikeFromPartnerFragment).renderContent()
                }
            }
        }
        setupComposeLikeFilterView()
        setupEmptyOutsideLikeFilterConditionView()
        return binding.root
    }

    override fun onDestroyView() {
        // Rx subscriptions are cleared before the view is torn down, so none of them reach a
        // binding whose view is gone.
        disposables.clear()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the view model after the framework call.
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the screen event before the card stack is configured, so it reflects the adapter as
        // it stands at that moment.
        trackScreenEvent()
        setupClickListeners()
        setupCardStackView()
        setupPartnerProfileNavigation()
        setupFinishIfNeeded()
        setupShowAnimation()

        // アニメーション状態
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                animatingState.collect {
                    // startButton is disabled for as long as a profile action is being replayed.
                    binding.includedBinding.root.isEnabled = !it
                }
            }
        }

        // Like the other launchIn collectors here, this runs for the whole view lifetime, not only
        // while started.
        viewModel.commitEvents
            .onEach {
                val router = appRouter
                val intent = router.createPhotoRegisterIntent(requireContext())
                startActivity(intent)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.mindMatchEvents
            .onEach {
                val manager = childFragmentManager
                val router = appRouter
                val sheet = router.createDialog()
                val tag = sheet::class.java.simpleName
                val fragment = manager.findFragmentByTag(tag)
                // Example: if a sheet with this class name is already resumed, the event is
                // ignored, so repeated events never stack duplicate sheets.
                val canShow = fragment == null || fragment.isResumed.not()
                if (canShow) {
                    sheet.show(manager, tag)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // LikeFilterのアクションをハンドルする
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.likeFilterActions.collect {
                    handleLikeFilterAction(it)
                }
            }
        }

        // The like filter's settings open as its bottom sheet.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.likeFilterSettingEvents.collect {
                    LikeFilterBottomSheetDialog().show(childFragmentManager, LikeFilterBottomSheetDialog::class.java.name)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.missionLinkEvents.collect {
                    openDeepLink(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                animatingState.collect {
                    if (!it) { resetAnimatingState() }
                }
            }
        }

        handleInAppReviewRequesting()
    }

    /**
     * 画面のクリックリスナを設定します。
     */
    private fun setupClickListeners() {
        // LikeFilterのボタン
        binding.button2.setOnClickListener {
            openLikeFilterSettings()
        }

        // ヘルプボタン
        binding.button1.setOnClickListener {
            openHelpPage()
        }

        // いいね・スキップボタンを下に移動しておく
        val translationY = resources.getDimension(R.dimen.swipe_button_area_height) + resources.getDimension(R.dimen.swipe_button_margin_bottom)
        // Both button containers start pushed below the screen by the button area height plus its
        // bottom margin; the show and hide events move them between there and 0.
        binding.includedBinding.likeContainer.translationY = translationY
        binding.includedPartnerBinding.nopeContainer.translationY = translationY

        // リセット
        viewModel.matchedRelay
            .subscribeBy {
                // Slides the buttons into view.
                animateTranslation(binding.includedBinding.likeContainer, 0f)
                animateTranslation(binding.includedPartnerBinding.nopeContainer, 0f)
            }
            .addTo(disposables)

        // 下へ移動
        viewModel.noMatchRelay
            .subscribeBy {
                // Slides them back to the offset set above.
                animateTranslation(binding.includedBinding.likeContainer, translationY)
                animateTranslation(binding.includedPartnerBinding.nopeContainer, translationY)
            }
            .addTo(disposables)

        with(binding.includedPartnerBinding) {
            root.setOnClickListener {
                val location = binding.likeCardView.let {
                    // Without a top card the tap is ignored and no Skip is emitted.
                    it.findTopCardLocation(it.getCardStackLayoutManager().topPosition)
                } ?: return@setOnClickListener
                // Goes through the shared flow so taps are throttled and animated like any other
                // swipe request.
                swipeEvents.tryEmit(SwipeState.Skip(Swipe.SwipedButton, location))
            }
            root.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> PressAnimator.startAnimation(nopeContainer)
                    MotionEvent.ACTION_UP -> PressAnimator.cancelAnimation(nopeContainer)
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the press animation starts.
                return@setOnTouchListener false
            }
        }
        with(binding.includedBinding) {
            root.setOnClickListener {
                val location = binding.likeCardView.let {
                    it.findTopCardLocation(it.getCardStackLayoutManager().topPosition)
                } ?: return@setOnClickListener
                // Same path as the skip button, emitting a Like for the top card instead.
                swipeEvents.tryEmit(SwipeState.Like(Swipe.SwipedButton, location))
            }
            root.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> PressAnimator.startAnimation(likeContainer)
                    MotionEvent.ACTION_UP -> PressAnimator.cancelAnimation(likeContainer)
                }
                // Unconsumed for the same reason as the skip button's touch listener.
                return@setOnTouchListener false
            }
        }
    }

    /**
     * スキップアニメ・いいねアニメの拡大縮小をリセットする。
     */
    private fun resetCardScales() {
        // Restores the scale values that onCardDragging changes.
        binding.includedPartnerBinding.root.scaleX = 1f
        binding.includedPartnerBinding.root.scaleY = 1f
        binding.includedBinding.root.scaleX = 1f
        binding.includedBinding.root.scaleY = 1f
    }

    /**
     * アニメーション状態をOFFにします。
     */
    private fun resetAnimatingState() {
        // Clearing the flag re-enables startButton through the collector in onViewCreated.
        animatingState.value = false
    }

    companion object
}
