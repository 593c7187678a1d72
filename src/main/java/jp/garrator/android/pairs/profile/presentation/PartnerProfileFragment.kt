/*
 * Shows one partner's profile as a two-column RecyclerView grid whose items are rebuilt from the
 * view model's loaded state. onViewCreated wires four things in a fixed order: the grid and its
 * adapter, the popup collector, the tip observer and the in-view tracking. Each Loaded state goes
 * through renderViewState into updateItems, which builds the item list, hands it to the
 * ItemAdapter and publishes the set of trackable components in visibleComponents.
 * trackingInViewEventLog turns that set into appear events for the components on screen. Approach
 * calls are forwarded to the parent ApproachFragment, and the binding and tip balloon exist only
 * between onCreateView and onDestroyView.
 */
package jp.garrator.android.pairs.profile.presentation

import com.xwray.groupie.GroupieViewHolder
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.SimpleItemAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.xwray.groupie.viewbinding.BindableItem
import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.legacy.android.behavior.profile.ShowMessageBalloonBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.partner.ProfileCommittedOptionIconView
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import jp.garrator.android.pairs.profile.presentation.committedoption.CommittedOptionDialog
import jp.garrator.android.pairs.profile.presentation.detail.community.ProfileDetailCommunitySection
import jp.garrator.android.pairs.profile.presentation.explanation.OnlineStatusExplanationBottomSheetDialog
import jp.garrator.android.pairs.profile.presentation.widget.BasicProfileView
import jp.garrator.android.pairs.profile.presentation.widget.ProfilePartnerImagesItem
import kotlin.reflect.KClass
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AnalyticsService
import unnamed.AppEvent
import unnamed.BadgeUiModel
import unnamed.BundleParcels
import unnamed.CommunityActionListener
import unnamed.ContentResult
import unnamed.DensityUtils
import unnamed.ImmutableList
import unnamed.IntroductionItem
import unnamed.LikeAction
import unnamed.PartnerProfileItems
import unnamed.ProfileDetailPromptSection
import unnamed.ProfileDetailSimilarPartnerFooterSection
import unnamed.ProfileDetailSimilarPartnerHeaderSection
import unnamed.SearchCriterion
import unnamed.SimilarPartnerItem
import unnamed.TooltipBalloonFactory
import unnamed.toImmutableList
import unnamed.AppEventBus
import unnamed.ApproachContainer
import unnamed.BindingViewHolder
import unnamed.CommunityReceivedProvider
import unnamed.DesiredProfileDividerItem
import unnamed.DesiredProfileFooterItem
import unnamed.DesiredProfileHeaderItem
import unnamed.DesiredProfileItem
import unnamed.FragmentPartnerProfileBinding
import unnamed.GridSpacingItemDecoration
import unnamed.ItemAdapter
import unnamed.LookStatus
import unnamed.LookStatusItem
import unnamed.MessageBalloonItem
import unnamed.PartnerImagesListener
import unnamed.ProfileIds
import unnamed.ProfileStrings
import unnamed.UserRatingItem
import unnamed.ViewModelFactory
import unnamed.toStableList

/**
* プロフィール画面
*/
class PartnerProfileFragment : ApproachFragment<EventParameter.ScreenEventParameter.PartnerDetail>(), CommunityActionListener,
    DecideDialog.PositiveListener, BasicProfileView.ProfileActionListener, ProfileCommittedOptionIconView.Callback2 {

    companion object {

        /**
         * Argument key for the parcelable source; createInstance writes it and the profileSource
         * getter reads it back.
         */
        private const val KEY_SOURCE = "SOURCE"

        /**
         * Argument key for the partner id; createInstance writes it and the partnerId getter reads
         * it back.
         */
        private const val KEY_PARTNER_ID = "PARTNER_ID"

        /**
         * Request code passed with the community intent in onCommunitySelected; onActivityResult
         * matches it to notify the view model.
         */
        private const val REQUEST_CODE_COMMUNITY = 710

        /**
         * Maps each footer item class to the order setting it belongs to, so updateItems can
         * reorder footer items by the user's setting list. Lookup uses the exact runtime class.
         * The four desired-profile classes share ImportantValue, so they move as one block and
         * keep their relative order. A footer item whose setting is absent from the list is
         * dropped.
         */
        private val orderSettingsByItemType: Map<KClass<out BindableItem<*>>, ProfileViewingOrderSetting> =
            mapOf(
                ProfileDetailCommunitySection::class to ProfileViewingOrderSetting.MyTag,
                IntroductionItem::class to ProfileViewingOrderSetting.SelfIntroduction,
                UserRatingItem::class to ProfileViewingOrderSetting.Impression,
                DesiredProfileHeaderItem::class to ProfileViewingOrderSetting.ImportantValue,
                DesiredProfileItem::class to ProfileViewingOrderSetting.ImportantValue,
                DesiredProfileDividerItem::class to ProfileViewingOrderSetting.ImportantValue,
                DesiredProfileFooterItem::class to ProfileViewingOrderSetting.ImportantValue,
                PartnerProfileItems::class to ProfileViewingOrderSetting.ProfileItems,
            )

        /**
         * Maps item classes to the appear component they report and to a function that finds the
         * marker view inside their binding. updateItems uses it to collect which components exist
         * in the list, and getVisibleComponent uses it to test whether a bound item's marker is on
         * screen. Every entry looks up the same ProfileIds.centerVerticalSpace id in its own
         * layout.
         */
        private val componentsByItemType: Map<KClass<out BindableItem<*>>, ComponentBinding<ViewBinding>> =
            mapOf(
                ProfileDetailPromptSection::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.PAIRS_QUESTION
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                DesiredProfileItem::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.DESIRED_PROFILE
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                ProfileDetailCommunitySection::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.COMMUNITY
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                IntroductionItem::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.SELF_INTRODUCTION
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                UserRatingItem::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.IMPRESSION_FROM_OTHERS
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                PartnerProfileItems::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.PROFILE_PROPERTIES
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) },
                // The similar partners' section appears with its header.
                ProfileDetailSimilarPartnerHeaderSection::class to
                    ComponentBinding<ViewBinding>(
                        EventAttributeOnAppearComponent.SIMILAR_PARTNERS
                    ) { it.root.findViewById<View>(ProfileIds.centerVerticalSpace) }
            )

        /**
         * Both arguments are required, because the partnerId and profileSource getters throw when
         * either key is missing.
         */
        fun createInstance(source: MultiplePartnerProfileSource, partnerId: String): Fragment {
            return PartnerProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SOURCE, source)
                    putString(KEY_PARTNER_ID, partnerId)
                }
            }
        }

        /**
         * Pairs a component with the function that extracts its marker view from an item's
         * binding.
         */
        private class ComponentBinding<VB : ViewBinding>(
            val component: EventAttributeOnAppearComponent,
            val getCenterVerticalSpaceView: (VB) -> View?
        )
    }

    /**
     * The viewModels delegate reads this factory lazily on first access to viewModel, so it must
     * be assigned before onViewCreated or onResume touch the view model.
     */
    lateinit var factory: ViewModelFactory<PartnerProfileViewModel>

    lateinit var featureFlagRepository: FeatureFlagRepository

    lateinit var analyticsService: AnalyticsService

    private val viewModel: PartnerProfileViewModel by viewModels { factory }

    /**
     * Non-null only from onCreateView to onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FragmentPartnerProfileBinding? = null

    /**
     * Cached tooltip, created on demand by tipBalloonInstance and cleared in onDestroyView because
     * it is built with the old viewLifecycleOwner.
     */
    private var tipBalloon: Balloon? = null

    /**
     * A null value means nothing is tracked, either because this is the user's own profile or
     * because no list has been built yet. A set holds the components present in the current item
     * list, and trackingInViewEventLog reacts to each new value.
     */
    private val visibleComponents = MutableStateFlow<Set<EventAttributeOnAppearComponent>?>(null)

    /**
     * The click handlers are stored as properties, so every rebuild of the item list passes the
     * same function instances to the new items.
     */
    private val onPartnerClick = { partner: Partner.DetailPartner ->
        showPartnerProfile(partner)
    }

    private val onCommunityClick = { community: Community ->
        onCommunitySelected(community)
    }

    private val onSettingsClick = { onAddCommittedOptionPhotoClicked() }

    private val onCommunityPhotoClick = { communityId: Long, sectionId: Int, displayPosition: Int ->
        trackCommunityPhotoView(communityId, sectionId, displayPosition)
    }

    private val onShowDialogClick = { showDialog() }

    /**
     * Throws NullPointerException if the fragment was created without KEY_PARTNER_ID.
     */
    val partnerId: String get() = requireArguments().getString(KEY_PARTNER_ID)!!

    /**
     * The bundle is read again on every access, and a missing source throws IllegalStateException
     * rather than returning null.
     */
    val profileSource: MultiplePartnerProfileSource get() =
        BundleParcels.getParcelable(requireArguments(), KEY_SOURCE, MultiplePartnerProfileSource::class.java)
            ?: throw IllegalStateException("SOURCE param is required")

    /**
     * Creates the balloon the first time it is needed after each view creation. Creation reads
     * viewLifecycleOwner, so the first access must happen while a view exists.
     */
    private val tipBalloonInstance: Balloon
        get() {
            return if (tipBalloon != null) {
                tipBalloon!!
            } else {
                val balloon = createTipBalloon()
                tipBalloon = balloon
                balloon
            }
        }

    /**
     * The approach hooks delegate to the parent and do nothing when the parent is not an
     * ApproachFragment.
     */
    override fun onApproachRequested(approachRouteType: LikeAction, approachContainer: ApproachContainer) {
        (parentFragment as? ApproachFragment<*>)?.onApproachRequested(approachRouteType, approachContainer)
    }

    override fun prepareApproach() {
        (parentFragment as? ApproachFragment<*>)?.prepareApproach()
    }

    override fun onDismiss2() {
        (parentFragment as? ApproachFragment<*>)?.onDismiss2()
    }

    private fun sendCommunityLike(
        source: ActionSource,
        partner: Partner.DetailPartner,
        community: LikeIntent.Community,
        roundUpEnable: Boolean,
        withMessage: Boolean,
        isBoosted: Boolean
    ) {
        // prepareApproach runs before the behavior check, so the parent is prepared even when the
        // behavior starts no approach.
        prepareApproach()
        val profileSource = profileSource
        // Only a search-grouping card source carries a section id; every other source passes null.
        val sectionId = (profileSource as? MultiplePartnerProfileSource.Card.SearchGroupingCard)?.sectionId
        // Only Like and FreeLike start a like approach with the single community intent; every
        // other listed behavior ends the call without action.
        when (ApproachButtonBehavior.fromPartner(partner)) {
            ApproachButtonBehavior.FreeLike,
            ApproachButtonBehavior.Like,
            -> {
                // The like goes through the community that it was made from.
                routeApproach(
                    LikeAction.CommunityHopping(source, sectionId, community.community.id),
                    partner.id
                )
            }

            ApproachButtonBehavior.Look,
            ApproachButtonBehavior.LookDisabled,
            ApproachButtonBehavior.ThanksLike,
            ApproachButtonBehavior.LikeInReview,
            ApproachButtonBehavior.LikeInReviewWithMessage,
            ApproachButtonBehavior.LookInReview,
            ApproachButtonBehavior.LookInReviewWithMessage,
            ApproachButtonBehavior.Recommended,
            ApproachButtonBehavior.RecommendedWithMessage,
            ApproachButtonBehavior.Message,
            ApproachButtonBehavior.Hide,
            ApproachButtonBehavior.Block,
            ApproachButtonBehavior.PrivateMode,
            -> Unit
        }
    }

    /**
     * Both arguments are ignored, so any positive click from a DecideDialog hosted here counts as
     * a photo request. showPhotoRequestDialog is the only place such a dialog is opened.
     */
    override fun onPositive(type: DecideDialog.Type, bundle: Bundle?) {
        viewModel.sendPhoto()
    }

    override fun submitLike(partner: Partner.DetailPartner, intent: LikeIntent.Community, isJoin: Boolean) {
        // The like uses the id of the partner passed in, not partnerId, and takes its action
        // source from the current profileSource.
        viewModel.onLikeClicked(
            partner.id,
            profileSource.actionSource(),
            intent,
            isJoin
        )
    }

    // A tap on the partner's name opens the badge info sheet when the partner has badges.
    override fun onProfileClick() {
        viewModel.onPartnerNameClicked()
    }

    /**
     * Shows the explanation sheet unless one with the same tag is already resumed. An existing
     * sheet that is not resumed does not block a new one.
     */
    override fun onLastLoginClick() {
        val fragmentManager = childFragmentManager
        val name = OnlineStatusExplanationBottomSheetDialog::class.java.name
        val shownDialog = (fragmentManager.findFragmentByTag(name) as? DialogFragment)?.takeIf { it.isResumed }
        if (shownDialog == null) {
            val bottomSheetDialog = OnlineStatusExplanationBottomSheetDialog.newInstance()
            bottomSheetDialog.show(fragmentManager, name)
        }
    }

    override fun onAction() {
        val bottomSheetDialog = CommittedOptionDialog.create()
        bottomSheetDialog.show(childFragmentManager, CommittedOptionDialog::class.java.name)
    }

    /**
     * Non-OK results are ignored for every request code. Only the community request notifies the
     * view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_COMMUNITY -> {
                viewModel.onCommunityReceived()
            }
        }
    }

    /**
     * The binding is stored so that later setup code can reach it through requireBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPartnerProfileBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * setupRecyclerView must run first, because trackingInViewEventLog casts the recycler's layout
     * manager to GridLayoutManager and renderViewState needs the ItemAdapter to be installed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupNotification()
        setupObservers()
        trackingInViewEventLog()
    }

    /**
     * Clearing tipBalloon makes the next view build a fresh balloon tied to its own
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        binding = null
        tipBalloon = null
        super.onDestroyView()
    }

    /**
     * profileSource is read on every resume. The user's own profile skips both the view model
     * resume callback and the screen event.
     */
    override fun onResume() {
        super.onResume()

        // 自分以外のプロフィールの場合
        if (profileSource !is MultiplePartnerProfileSource.Profile.MeProfile) {
            viewModel.onResume()
            trackScreenEvent()
        }
    }

    /**
     * Tips are closed on every pause, so a visible tooltip never survives leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        viewModel.updateToolTipImagePreview()
    }

    /**
     * The balloon is tied to the view lifecycle, and clicking it tells the view model to close the
     * tips. The outside-touch listener does nothing itself, because dismissal on outside touches
     * comes from setDismissWhenTouchOutside.
     */
    private fun createTipBalloon(): Balloon {
        return TooltipBalloonFactory(requireContext()).createBuilder()
            .setTextResource(ProfileStrings.committedOptionTips)
            .setLifecycleOwner(viewLifecycleOwner)
            .setArrowSize(8)
            .setArrowPosition(0.09f)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            .setDismissWhenClicked(true)
            .setDismissWhenTouchOutside(true)
            .setOnBalloonClickListener { _: View ->
                this@PartnerProfileFragment.viewModel.updateToolTipImagePreview()
            }
            .setOnBalloonOutsideTouchListener { _: View, _: MotionEvent -> }
            .build()
    }

    /**
     * Walks the inclusive range between the two layout manager positions and collects the
     * component of each attached item whose marker is on screen. Either end being NO_POSITION
     * gives an empty list. Several items of one class, such as three DesiredProfileItems, can
     * yield the same component more than once.
     */
    private fun findVisibleComponents(layoutManager: GridLayoutManager): List<EventAttributeOnAppearComponent> {
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return emptyList()
        val last = layoutManager.findLastVisibleItemPosition()
        if (last == RecyclerView.NO_POSITION) return emptyList()

        // One rect is filled once and shared by every position checked in this pass.
        val recyclerViewRect = Rect()
        requireBinding().recyclerView.getDrawingRect(recyclerViewRect)
        return (first..last).mapNotNull {
            getVisibleComponent(it, requireBinding().recyclerView, recyclerViewRect, layoutManager)
        }
    }

    private fun getVisibleComponent(
        position: Int,
        recyclerView: RecyclerView,
        recyclerViewRect: Rect,
        layoutManager: GridLayoutManager
    ): EventAttributeOnAppearComponent? {
        // Children whose holder is not a BindingViewHolder, or whose item class has no entry in
        // componentsByItemType, report nothing.
        val child = layoutManager.findViewByPosition(position)
        val viewHolder = (if (child != null) recyclerView.getChildViewHolder(child) else null) as? BindingViewHolder<*> ?: return null
        val item = viewHolder.item as BindableItem<*>
        val binding = viewHolder.binding
        val view = componentsByItemType[item::class]?.getCenterVerticalSpaceView?.invoke(binding as ViewBinding) ?: return null

        // getLocationInWindow fills x into index 0 and y into index 1, and only y is compared.
        val viewRect = IntArray(2).apply {
            view.getLocationInWindow(this)
        }

        // The component counts as visible when the marker's y lies within top..bottom inclusive.
        // For example, with top 0 and bottom 1800, a marker at y 900 returns the component and a
        // marker at y -40 returns null.
        return viewRect[1].takeIf {
            it in recyclerViewRect.top..recyclerViewRect.bottom
        }?.let {
            componentsByItemType[item::class]?.component
        }
    }

    /**
     * Throws NullPointerException when called outside the view's lifetime.
     */
    private fun requireBinding() = binding!!

    /**
     * Builds the candidate detail sections. Their order here matters only within one setting
     * group, because updateItems reorders groups by the user's settings afterward.
     */
    private fun createFooterItem(
        me: Me,
        partner: Partner.DetailPartner,
        sentQuestionAnswers: ImmutableList<PartnerDesiredProfile>,
        sexualOrientationList: ImmutableList<SearchCriterion>,
        personalityList: ImmutableList<SearchCriterion>,
        friendList: ImmutableList<SearchCriterion>,
        lifestyleList: ImmutableList<SearchCriterion>,
        userRatingMasterList: List<UserRatingSelectionMaster>,
        communities: List<Community>,
        enableRating: Boolean,
        isCommunityFilterEnabled: Boolean
    ): List<BindableItem<*>> {
        return buildList {
            // Ratings appear only when enabled, master data is loaded and the partner has ratings.
            if (enableRating && userRatingMasterList.isNotEmpty() && partner.userRatings.isNotEmpty()) {
                // If two masters share an id, associateBy keeps the last one.
                val userRatingMasterMap = userRatingMasterList.associateBy { it.id }
                // Ratings without a matching master are dropped. For example, ratings 1, 2 and 3
                // with masters for only 1 and 3 give two details, and if none match, no rating
                // item is added.
                val adaptedUserRating =
                    partner.userRatings.mapNotNull { userRating ->
                        val master = userRatingMasterMap[userRating.id.value]
                        if (master != null) {
                            UserRating.Detail(
                                userRating.id,
                                userRating.percent,
                                master.name,
                                master.iconUrl,
                                master.category
                            )
                        } else {
                            null
                        }
                    }
                if (adaptedUserRating.isNotEmpty()) {
                    add(UserRatingItem(adaptedUserRating))
                }
            }
            // Lays out a header, each answer flagged when it is last, dividers between answers and
            // a footer. For example, three answers give seven items: H, I(false), D, I(false), D,
            // I(true), F.
            if (sentQuestionAnswers.isNotEmpty()) {
                val lastIndex = sentQuestionAnswers.lastIndex
                add(DesiredProfileHeaderItem)
                sentQuestionAnswers.forEachIndexed { index, question ->
                    add(DesiredProfileItem(lastIndex == index, question))
                    if (lastIndex != index) {
                        add(DesiredProfileDividerItem)
                    }
                }
                add(DesiredProfileFooterItem)
            }
            // The section receives this fragment as its CommunityLikeListener, and whether the
            // parent reports communities as received.
            if (partner.communities.isNotEmpty()) {
                add(
                    ProfileDetailCommunitySection(
                        partner,
                        me.id,
                        communities,
                        onPartnerClick,
                        onCommunityClick,
                        this@PartnerProfileFragment,
                        isCommunityReceived(partner),
                        isCommunityFilterEnabled,
                    )
                )
            }
            if (partner.introduction.isNotEmpty()) {
                add(IntroductionItem(partner))
            }

            // The properties item is always added, even when every property list is empty.
            add(
                PartnerProfileItems(
                    partner.id,
                    sexualOrientationList,
                    personalityList,
                    friendList,
                    lifestyleList,
                )
            )
        }
    }

    /**
     * Opens the community screen with the community depth incremented. An OK result comes back
     * through onActivityResult under REQUEST_CODE_COMMUNITY.
     */
    private fun onCommunitySelected(community: Community) {
        val depth = profileSource.depth
        startActivityForResult(
            appRouter.getCommunityDetailActivityIntent(
                requireContext(),
                community.id,
                depth.incrementCommunity(),
            ),
            REQUEST_CODE_COMMUNITY
        )
    }

    private fun showPartnerProfile(partner: Partner.DetailPartner) {
        startActivity(appRouter.buildPartnerDetailIntent(requireContext(), partner))
    }

    /**
     * Returns false whenever the parent does not implement CommunityReceivedProvider.
     */
    private fun isCommunityReceived(partner: Partner.DetailPartner): Boolean =
        (parentFragment as? CommunityReceivedProvider)?.isCommunityReceived(partner) ?: false

    // The images' add-photo button opens the committed-option photo register screen.
    private fun onAddCommittedOptionPhotoClicked() {
        startActivity(appRouter.createPhotoRegisterIntent(requireContext()))
    }

    /**
     * A dialog is shown only when no fragment with the dialog class's qualified name is already
     * attached, so repeated taps do not stack copies.
     */
    private fun showDialog() {
        val dialog = appRouter.createBottomSheet()
        val tag = dialog::class.qualifiedName
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            dialog.show(childFragmentManager, tag)
        }
    }

    /**
     * Serves as the tap callback of each similar partner grid item. A null source shows a
     * not-found popup and sends no analytics event, while a non-null source logs the tap and opens
     * that partner's profile.
     */
    private fun setPageViewLog(similarSource: MultiplePartnerProfileSource.Grid.Similar?) {
        if (similarSource == null) {
            AlertDialog.Builder(requireContext())
                .setMessage(ProfileStrings.similarPartnerNotFound)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }

        analyticsService.send(Event.Action2.PersonalView.SimilarPartner)
        startActivity(MultiplePartnerProfileActivity.createIntent(requireActivity(), similarSource))
    }

    /**
     * Reports which community photo was viewed for the current partnerId, along with its section
     * and display position.
     */
    private fun trackCommunityPhotoView(communityId: Long, sectionId: Int, displayPosition: Int) {
        getLogHandler().handleEvent(
            EventParameter.ScreenEventParameter.PartnerDetailCommunityPhoto(
                partnerId,
                sectionId,
                displayPosition,
                communityId
            )
        )
    }

    /**
     * repeatOnLifecycle cancels collection below STARTED and restarts it on return, so popups are
     * shown only while the view is at least started.
     */
    private fun setupNotification() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notifications.collect { handleAction(it) }
            }
        }
    }

    /**
     * The grid has two spans, and each position's span size is asked of its own item through
     * ItemSpanSizeLookup.
     */
    private fun setupRecyclerView() {
        val adapter = ItemAdapter<GroupieViewHolder>()
        (requireBinding().recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val layoutManager = GridLayoutManager(this.context, 2).apply {
            spanSizeLookup = ItemSpanSizeLookup(adapter, 2)
        }
        requireBinding().recyclerView.layoutManager = layoutManager
        requireBinding().recyclerView.adapter = adapter
        // The spacing decoration gets 4dp of spacing and the bottom margin taken from
        // profileSource, both converted to pixels.
        requireBinding().recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                DensityUtils.dpToPx(4f, requireContext()),
                DensityUtils.dpToPx(profileSource.marginBottom, requireContext())
            )
        )

        // View states are observed only after the adapter is installed, because updateItems
        // returns early unless the adapter is an ItemAdapter.
        viewModel.viewState.observe(viewLifecycleOwner) { renderViewState(it) }
        requireBinding().recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Only the first attached child is searched for the committed option icon. If that
                // child lacks it, the handler returns without notifying the view model.
                // getLocalVisibleRect returns true when any part of the icon is visible.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstItemView = recyclerView.getChildAt(0)
                    val optionIconView =
                        firstItemView?.findViewById<ProfileCommittedOptionIconView>(ProfileIds.committedOptionIcon) ?: return
                    val rect = Rect()
                    recyclerView.getHitRect(rect)
                    if (optionIconView.getLocalVisibleRect(rect)) {
                        viewModel.showError()
                    } else {
                        viewModel.hideError()
                    }
                }
            }
        )
    }

    /**
     * Builds the full item list for either a summary partner or a detail partner. It then replaces
     * the adapter contents and publishes the present components for tracking.
     */
    private fun updateItems(
        me: Me,
        conditionMatchTest: Boolean,
        images: List<BadgeUiModel>,
        partnerWithSimilar: ContentResult,
        sentQuestionAnswers: ImmutableList<PartnerDesiredProfile>,
        sexualOrientationList: ImmutableList<SearchCriterion>,
        userRatingMaster: List<UserRatingSelectionMaster>,
        communities: List<Community>,
        profileViewingOrderSettings: List<ProfileViewingOrderSetting>,
        isCommunityTagCarouselAppearTest: Boolean,
        isLookEnabled: Boolean,
        canShowSimilarProfile: Boolean,
        isCommunityFilterEnabled: Boolean,
        personalityList: ImmutableList<SearchCriterion>,
        friendList: ImmutableList<SearchCriterion>,
        lifestyleList: ImmutableList<SearchCriterion>,
    ) {
        val metaData = partnerWithSimilar.value.partner
        // Whether the detail is loaded decides which of the two partner forms drives the list; the
        // when below branches on that form's type.
        val remoteModel: Partner = if (metaData.isDetailLoaded) metaData.toDetailPartner() else metaData.toSummaryPartner()
        val partnerItemListener = object : PartnerImagesListener {

            // Swipe changes reach the host only when it is a MultiplePartnerProfileActivity.
            override fun onSwipeEnabledChanged(enabled: Boolean) {
                (requireActivity() as? MultiplePartnerProfileActivity)?.setSwipeEnabled(enabled)
            }

            override fun onPhotoRequestClick(partner: Partner) {
                showPhotoRequestDialog()
            }

            override fun onPageChanged(
                partner: PartnerModel,
                page: Int,
                direction: Boolean
            ) {
                // A true direction marks the option icon as shown and false marks it hidden. In
                // both cases the page change goes to the view model and is posted on the app event
                // bus.
                if (direction) {
                    viewModel.showError()
                } else {
                    viewModel.hideError()
                }
                viewModel.updateSelectedPhotoIndex(page)
                AppEventBus.post(
                    AppEvent.Profile.Photo.PageChanged(
                        PartnerContent(partner, page)
                    )
                )
            }
        }
        val adapter = requireBinding().recyclerView.adapter
        // The Message source uses a 20f swipe margin and every other source uses 56f.
        val swipeMarginWidth = if (profileSource is MultiplePartnerProfileSource.Profile.Message) 20f else 56f
        if (adapter !is ItemAdapter<*>) return
        val items: List<BindableItem<*>> = when (remoteModel) {
            is Partner.SummaryPartner -> {
                buildList {
                    // Only the Look, LookWithMessage and LikeWithMessage behaviors put a message
                    // balloon above the images.
                    val showBalloonBehavior = ShowMessageBalloonBehavior.fromPartner(remoteModel)
                    when (showBalloonBehavior) {
                        ShowMessageBalloonBehavior.Look,
                        ShowMessageBalloonBehavior.LookWithMessage,
                        ShowMessageBalloonBehavior.LikeWithMessage,
                        -> {
                            add(MessageBalloonItem(remoteModel))
                        }

                        else -> {}
                    }

                    // A summary partner gets only the balloon and the images. Neither class is in
                    // componentsByItemType, so visibleComponents becomes an empty set rather than
                    // null.
                    add(
                        ProfilePartnerImagesItem(
                            me,
                            swipeMarginWidth,
                            10f,
                            conditionMatchTest,
                            images,
                            onSettingsClick,
                            partnerWithSimilar,
                            partnerItemListener,
                            requireView(),
                            communities.toImmutableList(),
                            profileSource is MultiplePartnerProfileSource.Profile.MeProfile,
                            onShowDialogClick,
                            onCommunityPhotoClick
                        )
                    )
                }
            }

            is Partner.DetailPartner -> {
                // canShowProfiles gates the look status and every section below the images; the
                // images item is added regardless.
                // The details show while the partner's account is active (not suspended, withdrawn
                // or deleted).
                val showProfile = remoteModel.accountStatus
                buildList {
                    if (showProfile) {
                        // LookStatus.None adds no item, and any other status adds a
                        // LookStatusItem.
                        when (val lookMetaData = LookStatus.from(remoteModel)) {
                            is LookStatus.None -> {}
                            else -> add(
                                LookStatusItem(
                                    remoteModel,
                                    lookMetaData
                                )
                            )
                        }
                    }
                    add(
                        ProfilePartnerImagesItem(
                            me,
                            swipeMarginWidth,
                            10f,
                            conditionMatchTest,
                            images,
                            onSettingsClick,
                            partnerWithSimilar,
                            partnerItemListener,
                            requireView(),
                            communities.toImmutableList(),
                            profileSource is MultiplePartnerProfileSource.Profile.MeProfile,
                            onShowDialogClick,
                            onCommunityPhotoClick
                        )
                    )

                    // The prompt item depends only on the flag and on prompts being present, not
                    // on showProfile.
                    if (isCommunityTagCarouselAppearTest && remoteModel.prompts.isNotEmpty()) {
                        add(ProfileDetailPromptSection(remoteModel))
                    }
                    if (showProfile) {
                        val footerItems: List<BindableItem<*>> =
                            createFooterItem(
                                me = me,
                                partner = remoteModel,
                                sentQuestionAnswers = sentQuestionAnswers,
                                sexualOrientationList = sexualOrientationList,
                                personalityList = personalityList,
                                friendList = friendList,
                                lifestyleList = lifestyleList,
                                userRatingMasterList = userRatingMaster,
                                communities = communities,
                                enableRating = isLookEnabled,
                                isCommunityFilterEnabled = isCommunityFilterEnabled
                            )

                        // Concatenates the footer items setting by setting. For example, settings
                        // [ProfileItems, MyTag] yield the properties item followed by the
                        // community section. A rating or self-introduction item is then dropped,
                        // because its setting is not listed.
                        val sortedFooterItems =
                            profileViewingOrderSettings.flatMap { profileViewingOrderSetting ->
                                footerItems.filter {
                                    orderSettingsByItemType[it::class] ==
                                        profileViewingOrderSetting
                                }
                            }
                        addAll(sortedFooterItems)
                        // The similar section needs the view state flag, the source's permission
                        // and at least one similar partner.
                        if (canShowSimilarProfile && profileSource.canShowSimilar() &&
                            partnerWithSimilar.similarPartners.isNotEmpty()
                        ) {
                            add(
                                ProfileDetailSimilarPartnerHeaderSection(
                                    me,
                                    remoteModel
                                )
                            )
                            addAll(
                                partnerWithSimilar.similarPartners.mapIndexed { index, similarPartner ->
                                    val source = profileSource
                                    // Each grid item gets its own source with the similar depth
                                    // incremented, the current action source and the partner being
                                    // viewed.
                                    val similarSource =
                                        MultiplePartnerProfileSource.Grid.Similar(
                                            similarPartner.id,
                                            source.depth.incrementSimilar(),
                                            source.actionSource(),
                                            remoteModel
                                        )

                                    // The first flag is true for even indexes 0, 2 and 4, so
                                    // consecutive items alternate between true and false.
                                    SimilarPartnerItem(
                                        index % 2 == 0,
                                        me,
                                        similarPartner,
                                        similarSource,
                                        ::setPageViewLog
                                    )
                                }
                            )

                            add(ProfileDetailSimilarPartnerFooterSection(me))
                        }
                    }
                }
            }
        }

        // The unchecked cast relies on setupRecyclerView having created an
        // ItemAdapter<BindableItem<*>>.
        @Suppress("UNCHECKED_CAST")
        (adapter as ItemAdapter<BindableItem<*>>).update(items)
        // Publishing null for the user's own profile stops tracking. Otherwise the set holds each
        // mapped component once. For example, a self-introduction item and three desired-profile
        // items give {SELF_INTRODUCTION, DESIRED_PROFILE}.
        visibleComponents.value =
            if (profileSource is MultiplePartnerProfileSource.Profile.MeProfile) {
                null
            } else {
                items.mapNotNullTo(HashSet()) {
                    componentsByItemType[it::class]?.component
                }
            }
    }

    /**
     * Progress visibility is applied for every state, while Initial leaves the current items
     * untouched.
     */
    private fun renderViewState(viewState: PartnerProfileViewModel.ViewState) {
        // The progress shows while the partner is being loaded again.
        requireBinding().progressView.visibility =
            if (viewState is PartnerProfileViewModel.ViewState.Loaded.Loading) View.VISIBLE else View.GONE
        when (viewState) {
            PartnerProfileViewModel.ViewState.Initial -> Unit

            is PartnerProfileViewModel.ViewState.Loaded -> {
                updateItems(
                    me = viewState.me,
                    conditionMatchTest = viewState.isCommittedOptionAddButtonEnabled,
                    images = viewState.badgeUiModelList,
                    partnerWithSimilar = viewState.partnerProfileContainer,
                    sentQuestionAnswers = viewState.desiredProfiles,
                    sexualOrientationList = viewState.profileBasicInfo,
                    userRatingMaster = viewState.userRatingMaster,
                    communities = viewState.attachedCommunities,
                    profileViewingOrderSettings = viewState.profileDisplayOrder,
                    isCommunityTagCarouselAppearTest = viewState.isPromptEnabled,
                    isLookEnabled = viewState.isGroupTalkEnabled,
                    canShowSimilarProfile = viewState.isSimilarPartnerEnabled,
                    isCommunityFilterEnabled = viewState.isRestModeActive,
                    personalityList = viewState.academicBackgroundOccupationAppearanceInfo,
                    friendList = viewState.loveMarriageInfo,
                    lifestyleList = viewState.personalityHobbyLivingInfo,
                )
            }
        }
    }

    private fun setupObservers() {
        // A true value shows the tooltip. False or null calls B() on the balloon instance, which
        // creates the balloon first if none exists yet.
        viewModel.shouldShowCommittedOptionIconTip.observe(viewLifecycleOwner) {
            if (it == true) {
                showCommittedOptionIconTips()
            } else {
                tipBalloonInstance.dismiss()
            }
        }
    }

    private fun showCommittedOptionIconTips() {
        // The job runs in the view lifecycle scope, so destroying the view during the 300
        // millisecond delay cancels it. The tooltip is anchored only when the first child holds a
        // visible option icon, and posting defers the anchoring to the icon's message queue.
        viewLifecycleOwner.lifecycleScope.launch {
            // 少し待ってからツールチップを表示する
            delay(300)

            val firstItemView = requireBinding().recyclerView.getChildAt(0)
            val optionIconView = firstItemView?.findViewById<ProfileCommittedOptionIconView>(ProfileIds.committedOptionIcon)
            if (optionIconView != null && optionIconView.visibility == View.VISIBLE) {
                optionIconView.post { tipBalloonInstance.showAlignBottom(optionIconView) }
            }
        }
    }

    // The view model's one-shot actions: the badge info sheet (one at a time) and a like made from
    // a community, which the approach flow takes on.
    private fun handleAction(action: PartnerProfileViewModel.Action) {
        when (action) {
            is PartnerProfileViewModel.Action.OpenProfileStatusBadgeInfoDialog -> {
                val tag = ProfileStatusBadgeInfoDialogFragment::class.java.name
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    ProfileStatusBadgeInfoDialogFragment.newInstance(action.profileStatusBadgeTypes)
                        .show(childFragmentManager, tag)
                }
            }

            is PartnerProfileViewModel.Action.LaunchLikeApproach -> sendCommunityLike(
                action.actionSource,
                action.detailPartner,
                action.likeIntentCommunity,
                action.isFromPinnedCommunity,
                action.isFreeLikeMessage,
                action.isFreeLike
            )
        }
    }

    /**
     * A positive answer in this dialog comes back through onPositiveClick.
     */
    private fun showPhotoRequestDialog() {
        DecideDialog.newInstance(DecideDialog.Type.SendPhotoRequest)
            .show(childFragmentManager, DecideDialog::class.java.name)
    }

    /**
     * Own profiles are never tracked. Otherwise the job waits once for the fragment to reach
     * RESUMED and then, for each new visibleComponents value, reports the on-screen components
     * that are also in the set. flatMapLatest cancels the previous inner flow, and StateFlow skips
     * a value equal to the current one, so rebuilding an identical set triggers no new check.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun trackingInViewEventLog() {
        if (profileSource is MultiplePartnerProfileSource.Profile.MeProfile) {
            return
        }
        val layoutManager = requireBinding().recyclerView.layoutManager as GridLayoutManager
        viewLifecycleOwner.lifecycleScope.launch {
            // Fragment が RESUMED になるまで待つ
            lifecycle.withResumed {}

            visibleComponents.flatMapLatest { components ->
                if (components == null) {
                    emptyFlow()
                } else {
                    findVisibleComponents(layoutManager)
                        .filter { it in components }
                        .asFlow()
                        .onEach(viewModel::sendLogAppearEvent)
                }
            }.collect()
        }
    }

    /**
     * The parameter records the current time, partnerId and the source's depth each time it is
     * created.
     */
    override fun getScreenEvent(): EventParameter.ScreenEventParameter.PartnerDetail =
        EventParameter.ScreenEventParameter.PartnerDetail(
            System.currentTimeMillis(),
            partnerId,
            profileSource.depth
        )

    /**
     * Lets each item choose how many of the grid's two spans it covers at its position.
     */
    private class ItemSpanSizeLookup(
        private val adapter: ItemAdapter<GroupieViewHolder>,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = adapter.getItem(position).getSpanSize(spanCount, position)
    }
}
