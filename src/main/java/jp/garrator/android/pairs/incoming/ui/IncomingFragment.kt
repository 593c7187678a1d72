/*
 * Shows two swipeable pages under a segment control and keeps the selected page in step with two
 * activity-scoped view models. The view models publish badge, segment, loading and match-count
 * flows, which the view collects to move the pager, draw segment progress and turn swiping on or
 * off. Page callbacks report selections back to the view model. On each resume, a navigation
 * action from the fragment arguments or the activity intent is read once, dispatched to pick a
 * segment, then removed.
 */
package jp.garrator.android.pairs.incoming.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zhuinden.flowcombinetuplekt.combineTuple
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.incoming.ui.model.IncomingSegment
import jp.garrator.android.pairs.likefrompartner.ui.LikeFromPartnerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.IncomingBinding
import unnamed.IncomingFirstPage
import unnamed.IncomingSecondPage
import unnamed.LibS
import unnamed.Logger
import unnamed.NavigationFragmentAdapter
import unnamed.ViewModelFactory
import unnamed.getParcelable

class IncomingFragment : ScreenFragment() {

    @Inject
    internal lateinit var incomingViewModelFactory: ViewModelFactory<IncomingViewModel>

    @Inject
    lateinit var likeFromPartnerViewModelFactory: ViewModelFactory<LikeFromPartnerViewModel>

    /**
     * Both view models come from activityViewModels, so they belong to the host activity, outlive
     * this fragment's view and are shared with anything else in that activity that asks for the
     * same type.
     */
    private val incomingViewModel: IncomingViewModel by activityViewModels { incomingViewModelFactory }
    private val likeFromPartnerViewModel: LikeFromPartnerViewModel by activityViewModels { likeFromPartnerViewModelFactory }

    /**
     * Non-null only between onCreateView and onDestroyView; read it through requireBinding.
     */
    private var binding: IncomingBinding? = null

    /**
     * Reports user and programmatic page changes back to the view model: selecting a page passes
     * its position and drops that segment's badge, and a settled scroll calls settleSegment.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            incomingViewModel.setBadgeCount(position)
            incomingViewModel.removeBadge(IncomingSegment.fromIndex(position))
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> incomingViewModel.settleSegment()
            }
        }
    }

    private fun handleArguments() {
        // Falls back to the activity's intent extra when the arguments carry no action
        val action: Action = arguments?.let { IncomingFragmentArgs.fromBundle(it) }?.action
            ?: requireActivity().intent?.let { intent ->
                val incomingAction = if (intent.hasExtra("action")) {
                    // A failed read is logged and becomes null, so handleArguments returns without
                    // dispatching anything.
                    runCatching {
                        intent.getParcelable("action", IncomingAction::class.java)
                    }.getOrElse { error ->
                        Logger.log(error)
                        null
                    }
                } else {
                    Logger.log(IllegalArgumentException("No action Parcelable value found!"))
                    null
                }
                // Reaching here with a null value also ends at the elvis return below, which skips
                // the cleanup steps.
                incomingAction?.let { IncomingAction.asIncomingAction(it) }
            }
            ?: return

        when (action) {
            is IncomingAction.Like -> dispatchLikeAction(like = action)
            is IncomingAction.Visitor -> dispatchVisitorAction(visitor = action)
        }

        // Clearing the arguments and removing both intent extras stops the same action from being
        // dispatched again on the next onResume.
        arguments?.clear()
        requireActivity().intent?.apply {
            removeExtra("tab")
            removeExtra("action")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = IncomingBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Both listeners are unregistered before binding is nulled, because requireBinding would throw
     * afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        requireBinding().segmentController.unregisterPagerListener(pager = requireBinding().viewPager)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        incomingViewModel.stopLoading()
        incomingViewModel.clearBadgeCount()
    }

    /**
     * handleArguments runs on every resume, not only the first, so actions delivered while the
     * fragment is already created are still handled.
     */
    override fun onResume() {
        super.onResume()
        handleArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page order must match the title order given to setupSegments, since segments and
        // pages are paired by position.
        val fragmentAdapter = NavigationFragmentAdapter(
            this,
            IncomingFirstPage,
            IncomingSecondPage,
        )
        requireBinding().apply {
            viewPager.adapter = fragmentAdapter
            segmentController.setupSegments(
                viewPager,
                getString(LibS.firstSegmentTitle),
                getString(LibS.secondSegmentTitle),
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished update when a newer badge state arrives; both
            // segments are redrawn on every emission.
            incomingViewModel.badgeState.collectLatest { badgeState ->
                requireBinding().segmentController.updateSegmentProgress(
                    segment = IncomingSegment.Like,
                    count = badgeState.likeBadge,
                )
                requireBinding().segmentController.updateSegmentProgress(
                    segment = IncomingSegment.Visitor,
                    count = badgeState.visitorBadge,
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            incomingViewModel.segment.collectLatest { segment ->
                segment?.apply {
                    // A null segment leaves the pager where it is.
                    requireBinding().viewPager.setCurrentItem(index)
                }
            }
        }

        // Switches to the segment with a new badge once loading has finished
        viewLifecycleOwner.lifecycleScope.launch {
            // Each combined emission is checked only while not loading. The order of the branches
            // sets priority: with both hasNewLike and hasNewVisitor true, Like is chosen. The last
            // branch needs match to equal 0 exactly, so a null match count never selects Visitor
            // there.
            combineTuple(
                incomingViewModel.loading,
                incomingViewModel.badgeState,
                likeFromPartnerViewModel.totalMatchCount,
            )
                .collectLatest { (loading, badge, match) ->
                    if (loading) return@collectLatest

                    when {
                        badge.hasNewLike -> {
                            incomingViewModel.changeSegment(IncomingSegment.Like)
                            incomingViewModel.startLoading()
                        }
                        badge.hasNewVisitor -> {
                            incomingViewModel.changeSegment(IncomingSegment.Visitor)
                            incomingViewModel.startLoading()
                        }
                        badge.hasNoBadge && match == 0 -> {
                            incomingViewModel.changeSegment(IncomingSegment.Visitor)
                            incomingViewModel.startLoading()
                        }
                    }
                }
        }

        // For example, when segmentCount equals IncomingSegment.Like.index and likeMatchCount is
        // 3, swiping is turned off. A null or zero match count leaves it on.
        viewLifecycleOwner.lifecycleScope.launch {
            combineTuple(
                likeFromPartnerViewModel.totalMatchCount,
                incomingViewModel.badgeCount,
            ).collectLatest { (likeMatchCount, segmentCount) ->
                val shouldDisableViewPagerInput = segmentCount == IncomingSegment.Like.index
                        && (likeMatchCount ?: 0) > 0

                requireBinding().viewPager.isUserInputEnabled = !shouldDisableViewPagerInput
            }
        }

        // Registered last, after the adapter and segments are set up; it is removed in
        // onDestroyView.
        requireBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Starts loading and moves to the Like segment for every Like action. Only OpenFilter also
     * opens the like view model's fetch gate (fetchLikeFromPartners).
     */
    private fun dispatchLikeAction(like: IncomingAction.Like) {
        incomingViewModel.startLoading()
        incomingViewModel.changeSegment(IncomingSegment.Like)
        when (like) {
            is IncomingAction.Like.OpenTop -> Unit
            is IncomingAction.Like.OpenFilter -> likeFromPartnerViewModel.fetchLikeFromPartners()
        }
    }

    /**
     * Same steps as the Like path, aimed at the Visitor segment; OpenTop adds nothing more.
     */
    private fun dispatchVisitorAction(visitor: IncomingAction.Visitor) {
        incomingViewModel.startLoading()
        incomingViewModel.changeSegment(IncomingSegment.Visitor)
        when (visitor) {
            is IncomingAction.Visitor.OpenTop -> Unit
        }
    }

    /**
     * Throws IllegalArgumentException when called outside the view's lifetime, before onCreateView
     * or after onDestroyView.
     */
    private fun requireBinding(): IncomingBinding = requireNotNull(binding)
}
