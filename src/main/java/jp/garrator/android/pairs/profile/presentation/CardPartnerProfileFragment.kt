/*
 * Shows a partner's profile opened from a card and drives the approach buttons under it. The
 * fragment reads a serialized card source from its arguments. It asks the view model to set up and
 * refresh the buttons, then reacts to the view model's action flow. Setup events rebuild the
 * button views. Like and skip events are turned into a LikeAction, chosen by the card source
 * subtype and the partner's button behavior, and handed to routeApproach. Once an approach
 * completes, onApproachRequested tracks an analytics event and finishes with a result, and a
 * separate Rx relay from the view model can also finish the screen. Buttons are disabled in
 * prepareApproach and re-enabled on completion or cancellation.
 */
package jp.garrator.android.pairs.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.ApproachContainer
import unnamed.ApproachIcon
import unnamed.AppDispatcher
import unnamed.CardPartnerProfileBinding
import androidx.core.os.BundleCompat
import io.reactivex.disposables.CompositeDisposable
import unnamed.LikeAction
import unnamed.LikeButton
import unnamed.MainThreadScheduler
import unnamed.SkipLikeButton
import unnamed.ViewModelFactory
import unnamed.addTo

class CardPartnerProfileFragment : PartnerProfileActionFragment() {

    /**
     * Holds the relay subscription made in partnerPairs; it is cleared in onDestroyView so the
     * subscription ends with the view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Must be assigned before actionViewModel is first read, because the viewModels delegate calls
     * this factory lazily on first access.
     */
    lateinit var viewModelFactory: ViewModelFactory<CardPartnerProfileViewModel>

    /**
     * Assigned in onCreateView; every method that uses it runs only after the view exists.
     */
    private lateinit var binding: CardPartnerProfileBinding

    /**
     * The viewModels delegate scopes the view model to this fragment, so it outlives view
     * recreation.
     */
    override val actionViewModel: CardPartnerProfileViewModel by viewModels { viewModelFactory }

    /**
     * Re-read from arguments on every access, not cached. The cast throws if arguments is null or
     * holds no "SOURCE" entry, so instances must come from newInstance.
     */
    override val partnerSource: MultiplePartnerProfileSource.Card
        get() = arguments?.let {
            BundleCompat.getSerializable(it, "SOURCE", MultiplePartnerProfileSource.Card::class.java)
        } as MultiplePartnerProfileSource.Card

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is not used directly; this screen's content is placed inside
        // baseBinding.contentContainer, and baseBinding.root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        // Registers the action collector here, ahead of the setup calls in onViewCreated.
        // Collection itself begins only once the view lifecycle reaches STARTED.
        observeAction()
        // attachToParent is false because the root is added by hand to the base layout's content
        // container on the next line.
        binding = CardPartnerProfileBinding.inflate(inflater, container, false)
        baseBinding.contentContainer.addView(binding.root)

        return baseBinding.root
    }

    override fun onDestroyView() {
        // Clears the Rx subscription before the base class tears down the view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the buttons are set up first, then the relay is subscribed, then the
        // button state is refreshed for the same partner id.
        actionViewModel.onSetupApproachButtons(CoreUserType.ID(partnerSource.partnerId))
        partnerPairs()
        actionViewModel.setupRefreshButtons(partnerSource.partnerId)
    }

    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                actionViewModel.actions.collect {
                    when (it) {
                        is CardPartnerProfileViewModel.ApproachEvent.SetUpApproachButtonsEvent -> {
                            // Rebuilds both button groups with the icon layouts carried by the
                            // event.
                            setupApproachButtons(it.likeButtonType, it.skipButtonType)
                        }
                        is CardPartnerProfileViewModel.ApproachEvent.LaunchLikeEvent -> launchLike(
                            it.actionSource,
                            it.detailPartner
                        )
                        is CardPartnerProfileViewModel.ApproachEvent.LaunchSkipEvent -> routeApproach(
                            when (val source = it.cardSource) {
                                is MultiplePartnerProfileSource.Card.SearchGroupingCard -> LikeAction.PickupLike.Nope(
                                    source.actionSource(),
                                    source.sectionId
                                )
                                is MultiplePartnerProfileSource.Card.LegacyPickup -> LikeAction.PickupLike.LegacyPickupNope(
                                    source.actionSource()
                                )
                                is MultiplePartnerProfileSource.Card.Approach -> LikeAction.Skip(
                                    source.actionSource(), DecideSortingDialog.TYPE.SKIP_THANKS_PERSONAL
                                )
                                is MultiplePartnerProfileSource.Card.Pickup -> LikeAction.NopeAction.Nope(
                                    source.actionSource(),
                                )
                            }, it.partnerId
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds two button styles that share the same click lambdas: inflated icon layouts in
     * likeButton/skipButton, and Compose buttons in duxLikeButton/duxSkipButton. The
     * approachButtons collector then decides which of them is shown.
     */
    private fun setupApproachButtons(
        likeIconType: ApproachIcon.ApproachLikeIcon,
        skipIconType: ApproachIcon.ApproachLikeIcon
    ) {
        with(binding) {
            // The source is captured once, so both lambdas use the same value instead of
            // re-reading arguments on each click.
            val cardPartnerSource = this@CardPartnerProfileFragment.partnerSource
            val onLikeAction = {
                actionViewModel.onLike(
                    cardPartnerSource.actionSource(),
                    cardPartnerSource.partnerId
                )
            }
            val onSkipAction = {
                actionViewModel.onSkip(
                    cardPartnerSource,
                    cardPartnerSource.partnerId
                )
            }

            // Clearing first makes a repeated setup event replace the icon layout rather than
            // stack a second one.
            likeButton.removeAllViews()
            layoutInflater.inflate(likeIconType.layoutResId, likeButton, true)
            likeButton.setOnClickListener { onLikeAction() }

            // The composition is disposed when the view tree's lifecycle is destroyed, so it does
            // not outlive the fragment's view.
            duxLikeButton.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            duxLikeButton.setContent {
                LikeButton(onClick = onLikeAction)
            }

            skipButton.removeAllViews()
            layoutInflater.inflate(skipIconType.layoutResId, skipButton, true)
            skipButton.setOnClickListener { onSkipAction() }

            duxSkipButton.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            duxSkipButton.setContent {
                SkipLikeButton(onClick = onSkipAction)
            }

            // Exactly one button group is visible for each state. LikeAndSkip shows the Compose
            // pair, ThanksLikeAndSkip shows the inflated pair, and Block, Hide and SendMessage
            // each show their single button. Every other button is set to GONE. For example, Hide
            // leaves only hidingButton visible.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    actionViewModel.approachButtons.collect {
                        duxLikeButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.LikeAndSkip) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        duxSkipButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.LikeAndSkip) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        likeButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.ThanksLikeAndSkip) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        skipButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.ThanksLikeAndSkip) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        blockingButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.Block) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        hidingButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.Hide) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        sendMessageButton.visibility =
                            if (it == CardPartnerProfileApproachButtonType.SendMessage) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                }
            }

            // Opens a chat with the partner id taken from the card source.
            sendMessageButton.setOnClickListener {
                openChat()
            }
        }
    }

    private fun partnerPairs() {
        // Results are moved onto the main thread before finishWithResult runs; each emission
        // destructures into the detail partner and the action type.
        actionViewModel.partnerActionRelay
            .observeOn(MainThreadScheduler.mainScheduler())
            .subscribeBy(
                onNext = { (detailPartner, partnerProfileActionType) ->
                    finishWithResult(detailPartner, partnerProfileActionType)
                }
            )
            .addTo(disposables)
    }

    /**
     * Toggles only the inflated like and skip views; the Compose buttons and the other buttons are
     * left as they are.
     */
    private fun setButtonsEnabled(enabled: Boolean) = with(binding) {
        likeButton.isEnabled = enabled
        skipButton.isEnabled = enabled
    }

    private fun launchLike(actionSource: ActionSource, detailPartner: Partner.DetailPartner) {
        // ApproachButtonBehavior.fromPartner(detailPartner) picks the branch. Look sends a Look action,
        // Like and FreeLike send a card-specific like, and ThanksLike sends Thanks. The remaining
        // behaviors do nothing, so tapping like has no effect for them.
        when (ApproachButtonBehavior.fromPartner(detailPartner)) {
            ApproachButtonBehavior.Look -> routeApproach(LikeAction.Look(actionSource), detailPartner.id)
            ApproachButtonBehavior.Like, ApproachButtonBehavior.FreeLike -> {
                // Binding the source to a val lets the branches smart-cast it. Pickup and
                // SearchGroupingCard pass the source's isFreeLike(), and SearchGroupingCard also
                // passes its sectionId.
                when (val source = partnerSource) {
                    is MultiplePartnerProfileSource.Card.LegacyPickup -> routeApproach(
                        LikeAction.PickupLike.LegacyPickupLike(
                            actionSource
                        ), detailPartner.id
                    )
                    is MultiplePartnerProfileSource.Card.Approach -> routeApproach(
                        LikeAction.Like(actionSource),
                        detailPartner.id
                    )
                    is MultiplePartnerProfileSource.Card.Pickup -> routeApproach(
                        LikeAction.NopeAction.Like(
                            actionSource,
                            isFreeLike = source.isFreeLike
                        ),
                        detailPartner.id
                    )
                    is MultiplePartnerProfileSource.Card.SearchGroupingCard -> routeApproach(
                        LikeAction.PickupLike.Like(
                            actionSource,
                            source.isFreeLike,
                            searchGroupingSectionId = source.sectionId
                        ),
                        detailPartner.id
                    )
                }
            }
            ApproachButtonBehavior.ThanksLike -> routeApproach(
                LikeAction.Thanks(
                    actionSource,
                    DecideSortingDialog.TYPE.LIKE_THANKS_PERSONAL
                ), detailPartner.id
            )
            ApproachButtonBehavior.Recommended,
            ApproachButtonBehavior.RecommendedWithMessage,
            ApproachButtonBehavior.Message,
            ApproachButtonBehavior.Hide,
            ApproachButtonBehavior.Block,
            ApproachButtonBehavior.PrivateMode,
            ApproachButtonBehavior.LookInReview,
            ApproachButtonBehavior.LookInReviewWithMessage,
            ApproachButtonBehavior.LikeInReview,
            ApproachButtonBehavior.LikeInReviewWithMessage,
            ApproachButtonBehavior.LookDisabled -> Unit
        }
    }

    /**
     * Re-enables the buttons that prepareApproach disabled, dispatches LoadPartner for the
     * returned partner, and then classifies the route.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        val partner = container.partner
        setButtonsEnabled(true)
        AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(partner))
        when (route) {
            // Like-type approaches: track the sent event and finish as a like
            is LikeAction.DirectLike,
            is LikeAction.DirectLikeMessage,
            is LikeAction.DirectLook,
            is LikeAction.DirectLookMessage,
            is LikeAction.CommunityHopping,
            is LikeAction.Like,
            is LikeAction.LikeWithoutCheckResource,
            is LikeAction.CSLike,
            is LikeAction.Look,
            is LikeAction.PickupLike.LegacyPickupLike,
            is LikeAction.PickupLike.LegacyPickupLikeWithCheckExperience,
            is LikeAction.PickupLike.Like,
            is LikeAction.Thanks,
            is LikeAction.NopeAction.Like -> {
                // For example, a CommunityLike with isPinned true gives LikeSent(isFree,
                // PinnedCommunity), while a plain Like gives LikeSent(isFree, Bottom). Look and
                // Thanks have events of their own.
                val event: Event.Conversion.Approach.PartnerProfile = when (route) {
                    is LikeAction.Look -> Event.Conversion.Approach.PartnerProfile.LookSent(container.isLikeMessage)
                    is LikeAction.Thanks -> Event.Conversion.Approach.PartnerProfile.ThanksSent
                    else -> Event.Conversion.Approach.PartnerProfile.LikeSent(
                        container.isLikeMessage,
                        if (route is LikeAction.CSLike) {
                            when (route.isFromPinnedCommunity) {
                                true -> Event.Conversion.Approach.PartnerProfile.LikeSent.Component.PinnedCommunity
                                false -> Event.Conversion.Approach.PartnerProfile.LikeSent.Component.Community
                            }
                        } else {
                            Event.Conversion.Approach.PartnerProfile.LikeSent.Component.Bottom
                        }
                    )
                }
                analyticsService.onEvent(event)
                // Every like-type route, Look and Thanks included, finishes with the Like result
                // type.
                finishWithResult(partner, PartnerProfileActionType.Like)
            }
            // Skip-type approaches
            is LikeAction.PickupLike.LegacyPickupNope,
            is LikeAction.PickupLike.LegacyPickupNopeWithCheckExperience,
            is LikeAction.PickupLike.Nope,
            is LikeAction.Skip,
            is LikeAction.NopeAction.Nope -> {
                // All skip-type routes share one analytics event and finish with the Skip result
                // type.
                analyticsService.onEvent(Event.Conversion.Approach.PartnerProfile.SkipSent)
                finishWithResult(partner, PartnerProfileActionType.Skip)
            }
        }
    }

    /**
     * On cancellation only the buttons are re-enabled; nothing is tracked and the screen stays
     * open.
     */
    override fun onDismiss2() = setButtonsEnabled(true)

    /**
     * Builds the launch intent through appRouter with a Chat remote action for the card's partner
     * id.
     */
    private fun openChat() {
        startActivity(
            appRouter.createLaunchIntent(
                requireContext(),
                LaunchFrom.RemoteAction.Chat(CoreUserType.ID(partnerSource.partnerId))
            )
        )
    }

    /**
     * A block is passed on to the view model's skipPartner with the partner id.
     */
    override fun onBlockPartner(partner: Partner) = actionViewModel.skipPartner(partner.id)

    override fun onHidePartner(partner: Partner) = actionViewModel.skipPartner(partner.id)

    /**
     * If getCurrentPartner returns null, nothing is refreshed.
     */
    override fun refreshPartnerPage() {
        getPartner()?.let {
            actionViewModel.refreshPartner(it.id)
        }
    }

    /**
     * Disables the inflated like and skip buttons until onApproachRequested or onCancelled
     * re-enables them.
     */
    override fun prepareApproach() = setButtonsEnabled(false)

    /**
     * Returns true exactly when the partner's state reports a like from the partner.
     */
    override fun isMatch(partner: Partner.DetailPartner): Boolean = partner.state.likeFromPartner()

    companion object {
        // Stores the source under "SOURCE", the key the partnerSource getter reads.
        // putSerializable requires the Card source to be Serializable.
        fun newInstance(source: MultiplePartnerProfileSource.Card): Fragment =
            CardPartnerProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "SOURCE",
                        source
                    )
                }
            }
    }
}
