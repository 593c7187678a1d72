/*
 * Shows one partner's profile, opened from a grid source, with an approach button at the bottom.
 * The partner id comes from the fragment arguments and is passed to GridPartnerProfileViewModel.
 * The view model's partner flow is combined with a local loading flag to rebuild the button. A
 * click goes back to the view model, which emits approach actions; observeAction turns these into
 * routeApproach calls or opens messaging. Base-class callbacks then clear the loading flag, reload
 * the partner and track the conversion. Both ViewModelFactory fields must be assigned before
 * either view model is first read.
 */
package jp.garrator.android.pairs.profile.presentation

import android.os.Bundle
import androidx.core.os.BundleCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event.Conversion.Approach.PartnerProfile
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.ApproachIcon
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.ApproachContainer
import unnamed.FragmentGridPartnerProfileBinding
import unnamed.LikeAction
import unnamed.LikeAction.Like
import unnamed.LikeAction.LikeWithoutCheckResource
import unnamed.LikeAction.Look
import unnamed.LikeAction.CSLike
import unnamed.ViewModelFactory

class GridPartnerProfileFragment : PartnerProfileActionFragment() {
    /**
     * Only valid when the fragment was built by newInstance; a missing or non-Grid source makes
     * this cast throw.
     */
    override val partnerSource: MultiplePartnerProfileSource.Grid
        get() = arguments?.let { BundleCompat.getParcelable(it, "SOURCE", MultiplePartnerProfileSource::class.java) } as MultiplePartnerProfileSource.Grid

    companion object Factory {
        fun newInstance(source: MultiplePartnerProfileSource.Grid): Fragment {
            val fragment = GridPartnerProfileFragment()
            fragment.arguments = Bundle().apply {
                // Uses the same "SOURCE" key that partnerSource reads back.
                putParcelable("SOURCE", source)
            }
            return fragment
        }
    }

    /**
     * The viewModels lambda reads this lazily, so it must be set before actionViewModel is first
     * accessed.
     */
    lateinit var factory: ViewModelFactory<GridPartnerProfileViewModel>

    override val actionViewModel: GridPartnerProfileViewModel by viewModels { factory }

    lateinit var multiplePartnerProfileFactory: ViewModelFactory<MultiplePartnerProfileViewModel>
    /**
     * Activity-scoped, so every fragment of the same activity that asks for it gets the same
     * instance.
     */
    private val multiplePartnerProfileViewModel: MultiplePartnerProfileViewModel by activityViewModels { multiplePartnerProfileFactory }

    /**
     * True from prepareApproach until onApproachRequested or onDismiss2; while true the approach
     * button stays disabled.
     */
    private val loadingState = MutableStateFlow(false)

    private var _binding: FragmentGridPartnerProfileBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Cleared, not disposed, in onDestroyView, so it can take new subscriptions when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                actionViewModel.actions.collect { action ->
                    when (action) {
                        is GridPartnerProfileViewModel.ApproachLaunch.LaunchCSLike -> {
                            val likeAction = CSLike(partnerSource.actionSource(), listOf(action.likeIntent), false, action.isFreeLike, action.isFreeLikeMessage)
                            routeApproach(likeAction, action.partnerId)
                        }
                        is GridPartnerProfileViewModel.ApproachLaunch.LaunchNormalApproach -> {
                            // Either free flag skips performApproachAction; for example
                            // isFreeLike=false and isFreeLikeMessage=true still routes
                            // LikeWithoutCheckResource.
                            if (action.isFreeLike or action.isFreeLikeMessage) {
                                routeApproach(
                                    LikeWithoutCheckResource(partnerSource.actionSource(), isFreeLike = action.isFreeLike, isFreeLikeMessage = action.isFreeLikeMessage), action.partner.id
                                )
                            } else {
                                performApproachAction(partnerSource.actionSource(), action.partner)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the approach button from the partner's ApproachIcon, or freezes it while an
     * approach is in progress.
     */
    private fun updateApproachView(partner: Partner?, isLoading: Boolean) {
        with(binding.approachButtonContainer) {
            // Returns before removeAllViews, so the current button stays visible but cannot be
            // clicked while loading.
            if (isLoading) {
                isClickable = false
                isEnabled = false
                setOnClickListener(null)
                return
            }

            removeAllViews()
            // With no partner the container is left empty.
            if (partner == null) {
                return
            }

            val config = ApproachIcon.actionIcon(partner as Partner.DetailPartner)
            layoutInflater.inflate(config.layoutResId, binding.approachButtonContainer, true)

            isClickable = config.isClickable
            isEnabled = config.isEnabled

            // A clickable panel forwards clicks to the view model, which answers through the
            // actions flow collected in observeAction.
            if (config.isClickable) {
                setOnClickListener { actionViewModel.onApproachButtonClicked(partnerSource.actionSource()) }
            } else {
                setOnClickListener(null)
            }
        }
    }

    /**
     * Clearing the flag makes the combined collector redraw the button as enabled.
     */
    override fun onDismiss2() {
        loadingState.value = false
    }

    /**
     * The view model is told first, then loading is cleared and LoadPartner is dispatched
     * app-wide, and the conversion is tracked last.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        val partner = container.partner
        actionViewModel.onApproachCompleted(route, partner)

        loadingState.value = false

        AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(partner))

        when (route) {
            is Like, is LikeWithoutCheckResource, is LikeAction.Thanks,
            is CSLike,
            is Look, -> {
                // For example, CSLike with isFromPinnedCommunity=true gives LikeSent
                // with sendFrom=PinnedCommunity, while Like or LikeWithoutCheckResource gives
                // sendFrom=Bottom.
                val conversion = when (route) {
                    is Look -> PartnerProfile.LookSent(container.isLikeMessage)
                    is LikeAction.Thanks, -> PartnerProfile.ThanksSent
                    else -> {
                        val sendFrom = when (route) {
                            is CSLike -> when (route.isFromPinnedCommunity) {
                                true -> PartnerProfile.LikeSent.Component.PinnedCommunity
                                false -> PartnerProfile.LikeSent.Component.Community
                            }
                            else -> PartnerProfile.LikeSent.Component.Bottom
                        }
                        PartnerProfile.LikeSent(container.isLikeMessage, sendFrom)
                    }
                }

                analyticsService.onEvent(conversion)
            }
            // The remaining approach types send no conversion event
            else -> Unit
        }
    }

    override fun onBlockPartner(partner: Partner) {
        actionViewModel.refreshPartner(partner.id)
    }

    override fun onHidePartner(partner: Partner) {
        actionViewModel.refreshPartner(partner.id)
    }

    override fun refreshPartnerPage() {
        // Does nothing when there is no current partner.
        val partner = getPartner() ?: return
        actionViewModel.refreshPartner(partner.id)
        // Also points the activity-scoped view model at this partner.
        multiplePartnerProfileViewModel.setPartnerId(partner.id)
    }

    override fun prepareApproach() {
        loadingState.value = true
    }

    private fun observePartnerList() {
        // Each relay item is a pair passed to finishWithResult; it is observed on the main thread
        // because finishWithResult acts on the fragment.
        actionViewModel.approachRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                finishWithResult(it.first, it.second)
            }.addTo(disposables)
    }

    /**
     * True only when likeFromPartner() is true.
     */
    override fun isMatch(partner: Partner.DetailPartner): Boolean =
        partner.state.likeFromPartner()

    private fun performApproachAction(source: ActionSource, partner: Partner.DetailPartner) {
        // FreeLike and Like both route a plain Like; Message opens messaging; the review,
        // recommended, hide, block and private-mode cases do nothing.
        when (ApproachButtonBehavior.fromPartner(partner)) {
            ApproachButtonBehavior.FreeLike -> {
                routeApproach(Like(source), partner.id)
            }
            ApproachButtonBehavior.ThanksLike -> {
                routeApproach(LikeAction.Thanks(source, DecideSortingDialog.TYPE.LIKE_THANKS_PERSONAL), partner.id)
            }
            ApproachButtonBehavior.Like -> {
                routeApproach(Like(source), partner.id)
            }
            ApproachButtonBehavior.Look -> {
                routeApproach(Look(source), partner.id)
            }
            ApproachButtonBehavior.LookInReview,
            ApproachButtonBehavior.LookInReviewWithMessage,
            ApproachButtonBehavior.Recommended,
            ApproachButtonBehavior.RecommendedWithMessage,
            ApproachButtonBehavior.LookDisabled,
            -> Unit
            ApproachButtonBehavior.Message -> openPartnerMessage(partner.id)
            ApproachButtonBehavior.Hide -> Unit
            ApproachButtonBehavior.Block -> Unit
            ApproachButtonBehavior.LikeInReview -> Unit
            ApproachButtonBehavior.PrivateMode -> Unit
            ApproachButtonBehavior.LikeInReviewWithMessage -> Unit
        }
    }

    private fun openPartnerMessage(partnerId: String) {
        // Builds the intent from the partner id alone and starts it with this fragment.
        val intent = appRouter.buildUrlIntent(requireContext(), partnerId)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super call creates baseBinding, which must exist before the fragment's own layout is
        // added to its contentContainer.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, because it is added to baseBinding.contentContainer by hand.
        _binding = FragmentGridPartnerProfileBinding.inflate(inflater, container, false)
        baseBinding.contentContainer.addView(binding.root)
        return baseBinding.root
    }

    override fun onDestroyView() {
        // Subscriptions are dropped before the binding is nulled, so a late relay emission cannot
        // reach a destroyed view.
        disposables.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        actionViewModel.observeSession()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePartnerList()

        // Requests the partner before the collectors start, so partnerFlow can deliver the first
        // state.
        actionViewModel.refreshPartner(partnerSource.partnerId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combineTuple emits once both flows have a value; distinctUntilChanged skips
                // redraws when neither the partner nor the loading flag changed.
                combineTuple(actionViewModel.partnerFlow, loadingState).distinctUntilChanged().collect { (partner, isLoading) ->
                    updateApproachView(partner, isLoading)
                }
            }
        }

        // Approach actions are collected only after the button observer is in place.
        observeAction()
    }
}
