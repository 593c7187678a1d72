/*
 * Shows group-talk members as a list of partners to approach, combining Compose hosts, a view
 * binding and a view model's LiveData state. onCreateView inflates the binding, starts observing
 * uiState and hands binding.root to a Compose screen. Each Initialized state then refreshes the
 * empty state, the list callbacks and an optional gifts dialog. List taps build a LikeAction
 * tagged GROUP_TALK_APPROACH and pass it with the partner id to routeApproach, while
 * onApproachRequested gifts the partner and logs a conversion. Back press and both complete
 * buttons finish the host activity.
 */
package jp.garrator.android.pairs.group_talk.presentation.approach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkPartnerGiftsBottomSheetDialog
import unnamed.AnalyticsService
import unnamed.ApproachContainer
import unnamed.BottomCompleteButton
import unnamed.FragmentGroupTalkApproachBinding
import unnamed.GroupTalkApproachFragmentArgs
import unnamed.GroupTalkApproachScreen
import unnamed.LikeAction
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.themeType
import unnamed.toVisibility

class GroupTalkApproachFragment : ApproachFragment<EventParameter.ScreenEventParameter>() {

    private lateinit var binding: FragmentGroupTalkApproachBinding
    /**
     * Created lazily through the injected factory, so injection must finish before the first
     * access, which happens in onCreateView through observeState.
     */
    private val viewModel by viewModels<GroupTalkApproachViewModel> { factory }

    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkApproachViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsService

    val args: GroupTalkApproachFragmentArgs by navArgs()
    /**
     * Re-read from the navigation arguments on every access, so it is only usable once the
     * fragment's arguments are set.
     */
    val roomId: GroupTalkRoom.ID get() = args.roomId

    override fun prepareApproach() {
    }

    override fun onDismiss2() {
    }

    /**
     * Gifts the partner carried by the container through the view model, then logs a like
     * conversion.
     */
    override fun onApproachRequested(route: LikeAction, container: ApproachContainer) {
        viewModel.giftPartner(container.partner)

        // Only the two direct-like routes are logged: DirectLike as Like(false) and
        // DirectLikeMessage as Like(true). Thanks and look routes log nothing here.
        if (route is LikeAction.DirectLike) {
            analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromGroupTalk(false))
        } else if (route is LikeAction.DirectLikeMessage) {
            analyticsService.onEvent(Event.Conversion.Approach.SentLikeFromGroupTalk(true))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be assigned before observeState, because handleState reads binding
        // views whenever a state arrives.
        binding = FragmentGroupTalkApproachBinding.inflate(inflater, container, false)

        observeState()

        // Tied to viewLifecycleOwner, so the callback is removed with the view. While active, back
        // finishes the whole activity instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            complete()
        }

        // The returned view hosts the inflated layout inside a Compose screen.
        val view = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view detaches, so it lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(themeType()) {
                    GroupTalkApproachScreen(
                        binding.root,
                        onClick = ::complete,
                    )
                }
            }
        }

        binding.listContainer.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {}
        }

        binding.bottomButton.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(themeType()) {
                    BottomCompleteButton(onClick = ::complete)
                }
            }
        }

        // Runs once per view creation. Because onResume follows, reload also runs right after this
        // on the first display.
        viewModel.loadApproach()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so returning from a profile or chat screen refreshes the list.
        viewModel.reload()
    }

    /**
     * Shared by the back callback and both complete buttons, so all three exits behave the same.
     */
    private fun complete() {
        requireActivity().finish()
    }

    private fun observeState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: GroupTalkApproachViewModel.UiState) = when (state) {
        is GroupTalkApproachViewModel.UiState.Initialized -> {
            // A pending user dialog is shown at most once per delivered state, because
            // showUserDialog asks the view model to clear it right away.
            state.dialogs.partnerGift?.let { showUserDialog(it.partnerId) }

            // The empty view and the list get opposite flags from the same members list.
            binding.emptyState.visibility = state.members.isEmpty().toVisibility()
            binding.listContainer.visibility = state.members.isNotEmpty().toVisibility()

            // Each row action maps to one handler below. Swiping a partner to the top selects it
            // in the view model.
            binding.partnerList.showPartners(
                partners = state.members,
                partnerGifts = state.partnerGifts,
                onLikeButtonClickListener = ::approachPartner,
                onLikeMessageButtonClickListener = ::dismissPartner,
                onLookButtonClickListener = ::reportPartner,
                onLookMessageButtonClickListener = ::blockPartner,
                onThanksLikeButtonClickListener = ::thankPartner,
                onMessageButtonClickListener = ::openPartnerChat,
                onPartnerClickListener = ::openPartnerProfile,
                onPartnerGiftClickListener = ::selectPartner,
            )
        }

        // Initial and Error change no views, so the screen keeps whatever it last showed.
        GroupTalkApproachViewModel.UiState.Initial -> {}
        GroupTalkApproachViewModel.UiState.Error -> {}
    }

    private fun openPartnerChat(partner: Partner.DetailPartner) {
        startActivity(
            appRouter.buildUrlIntent(requireContext(), partner.id),
        )
    }

    private fun openPartnerProfile(partner: Partner.DetailPartner) {
        // The tap is logged with the current time, the partner id and the raw room id before the
        // profile opens.
        analyticsLogHandler.track(
            EventParameter.TapEventParameter.GroupTalkGridUser.Approach(
                timestamp = System.currentTimeMillis(),
                partnerId = partner.id,
                talkId = roomId.value,
            ),
        )
        startActivity(
            appRouter.createMultiplePartnerProfileIntent(
                requireContext(),
                MultiplePartnerProfileSource.Grid.GroupTalkApproach(
                    partnerId = partner.id,
                    depth = PartnerProfileDepth(),
                ),
            ),
        )
    }

    private fun selectPartner(partner: Partner.DetailPartner) {
        viewModel.selectPartner(partner)
    }

    private fun approachPartner(partner: Partner.DetailPartner) {
        // Approach, dismiss, report and block each pass a different LikeAction to routeApproach,
        // all with the GROUP_TALK_APPROACH source.
        routeApproach(
            approachRouteType = LikeAction.DirectLike(
                actionSource = ActionSource(ActionSources.GROUP_TALK_APPROACH),
            ),
            partnerId = partner.id,
        )
    }

    private fun dismissPartner(partner: Partner.DetailPartner) {
        routeApproach(
            approachRouteType = LikeAction.DirectLikeMessage(
                actionSource = ActionSource(ActionSources.GROUP_TALK_APPROACH),
            ),
            partnerId = partner.id,
        )
    }

    private fun reportPartner(partner: Partner.DetailPartner) {
        routeApproach(
            approachRouteType = LikeAction.DirectLook(
                actionSource = ActionSource(ActionSources.GROUP_TALK_APPROACH),
            ),
            partnerId = partner.id,
        )
    }

    private fun blockPartner(partner: Partner.DetailPartner) {
        routeApproach(
            approachRouteType = LikeAction.DirectLookMessage(
                actionSource = ActionSource(ActionSources.GROUP_TALK_APPROACH),
            ),
            partnerId = partner.id,
        )
    }

    private fun thankPartner(partner: Partner.DetailPartner) {
        // The thanks route also carries the LIKE_THANKS_PERSONAL sorting tag.
        routeApproach(
            approachRouteType = LikeAction.Thanks(
                actionSource = ActionSource(ActionSources.GROUP_TALK_APPROACH),
                textType = DecideSortingDialog.TYPE.LIKE_THANKS_PERSONAL,
            ),
            partnerId = partner.id,
        )
    }

    private fun showUserDialog(userId: CoreUserType.ID) {
        val dialog = GroupTalkPartnerGiftsBottomSheetDialog.create(userId)
        // The dialog is shown with a null tag on the parent fragment manager.
        dialog.show(parentFragmentManager, null)
        viewModel.clearDialogs()
    }
}
