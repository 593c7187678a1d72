/*
 * Drives a partner profile screen on top of a Redux store. It loads the partner on creation and
 * builds one view state by combining the base Redux state with the signed-in user, settings, the
 * partner content stream, worker state, the viewing order and the rest mode status. UI callbacks
 * become store actions built by PartnerProfileActionCreator, or one-shot Action values emitted on
 * notifications. A shared errorFlag controls both the committed-option tip and the browse-state
 * enabling in updateToolTipImagePreview. sentAppearEvents limits component-appear logging to one
 * send per event.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.LikeContext
import jp.garrator.android.pairs.core.main.legacy.android.value.VisitorContext
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogHandler
import unnamed.AnalyticsService
import unnamed.AppAction
import unnamed.DispatcherProvider
import unnamed.AppEffect
import unnamed.AppLogger
import unnamed.AppState
import unnamed.BadgeUiModel
import unnamed.BrowseStateUseCase
import unnamed.CommunityPickedRemainingFreeCountUseCase
import unnamed.CommunityRepository
import unnamed.DesiredProfileAvailabilityUseCase
import unnamed.Environment
import unnamed.ImmutableList
import unnamed.BadgeMapper
import unnamed.ContentResult
import unnamed.SearchCriterion
import unnamed.UserRatingMaster
import unnamed.toImmutableList
import unnamed.MeRepository
import unnamed.PartnerDataSource
import unnamed.ProfileRepository
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import unnamed.AppStore
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import unnamed.Action2
import unnamed.WorkerDispatcher2

/**
 * The store, the initial state and an error handler that logs through AppLogger go to
 * the local store (AndroidLocalStore). The settings flow from masterRepository is used as the user rating master in
 * viewState.
 */
open class PartnerProfileViewModel(
  application: Application,
  appStore: AppStore<AppState, AppAction, AppEffect>,
  private val id: CoreUserType.ID,
  private val source: MultiplePartnerProfileSource,
  private val analyticsService: AnalyticsService,
  private val actionCreator: PartnerProfileActionCreator,
  private val communityPickedUseCase: CommunityPickedRemainingFreeCountUseCase,
  private val partnerRepository: PartnerDataSource,
  private val userBrowseStateUserCase: BrowseStateUseCase,
  private val meRepository: MeRepository,
  masterRepository: ProfileRepository,
  private val communityRepository: CommunityRepository,
  private val inAppMessageRepository: InAppMessageRepository,
  workerDispatcher: WorkerDispatcher2,
  profileViewingOrderRepository: ProfileViewingOrderRepository,
  private val analyticsLogHandler: AnalyticsLogHandler,
  private val environment: Environment,
  private val isDesiredProfileAvailableInCurrentRegionUseCase: DesiredProfileAvailabilityUseCase,
  restModeStatusRepository: RestModeStatusRepository
) : AndroidLocalStore<ProfileState, AppState, PartnerProfileViewModel.Action>(
  application = application,
  initialState = ProfileState.idle(),
  globalStore = appStore,
  errorHandler = { e -> AppLogger.log(e) }
) {
  // Only the tip flow uses this stream. viewState subscribes to observeMe separately.
  private val meFlow = meRepository.observeMe()

  // Starts false. showError and the completion of loadPartnerProfile set it to true, and hideError
  // sets it back to false. Both the tip and updateToolTipImagePreview require it to be true.
  private val errorFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

  // Recomputes whenever the flag or the signed-in user changes. flowOn runs the upstream,
  // including the browse-state lookup inside the lambda, on the background dispatcher. Example:
  // flag true, me.id equal to id.value, and the lookup answering that the tip is still to be
  // shown gives true. If the tip was already shown, the result is false.
  val shouldShowCommittedOptionIconTip: LiveData<Boolean> =
    errorFlag.combine(meFlow) { flag, me ->
      if (!flag || me.id != id.value) {
        // Returns early so the lookup is not made when the flag is off or the profile is not
        // the signed-in user's own.
        return@combine false
      }
      // A failed lookup counts as already shown
      userBrowseStateUserCase.shouldShowCommittedOptionImageToolTip().getOrDefault(false)
    }.flowOn(DispatcherProvider.background()).asLiveData()

  // combineTuple emits only after all seven sources have produced a value, then emits again on any
  // change. distinctUntilChanged drops view states equal to the previous one, so the observers are
  // not re-bound for nothing. The LiveData collects in the viewModelScope context.
  val viewState: LiveData<ViewState> = combineTuple(
    stateFlow,
    meRepository.observeMe(),
    masterRepository.settingsFlow,
    // Each content result is paired with the communities that its partner pins or attaches to
    // photos, pinned ids first.
    source.partnerContent(id, partnerRepository).flatMapLatest { contentResult ->
      val partner = contentResult.value.partner.detail
      val pinnedCommunityIds = partner?.pinnedCommunities?.map { it.communityId } ?: emptyList()
      val photoCommunityIds = partner?.images?.mapNotNull { it.attachment?.communityId }?.distinct() ?: emptyList()
      communityRepository.observeCommunities(pinnedCommunityIds + photoCommunityIds).map { contentResult to it.filterNotNull() }
    },
    workerDispatcher.isCommittedOptionPhotoUploading(),
    profileViewingOrderRepository.getViewingOrderFlow(),
    restModeStatusRepository.observeRestModeActiveStatus()
  ).map { (state, me, userRatingMaster, partnerContent, workerState, profileDisplayOrder, restModeStatus) ->
    state.toViewState(
      me = me,
      userRatingMaster = userRatingMaster,
      partnerContent = partnerContent,
      workerState = workerState,
      profileDisplayOrder = profileDisplayOrder,
      restModeStatus = restModeStatus
    )
  }.distinctUntilChanged().asLiveData(
    context = viewModelScope.coroutineContext
  )

  // Holds the appear events already logged for this ViewModel, so that sendLogAppearEvent skips
  // repeats.
  private val sentAppearEvents = mutableSetOf<EventAttributeOnAppearComponent>()

  init {
    // Loads once at construction. The public loadPartnerProfile can be called again later to
    // reload.
    loadPartnerProfile()
  }

  // Builds the screen's view state from the store's state and the combined sources: Idle gives
  // Initial, and each partner state the Loaded form of the same name. The four profile sections
  // are built from the partner's detail (empty while only its summary is known), and desired
  // profiles are kept only where their group is available in the current region. The add button
  // is enabled while no committed-option photo is uploading.
  private suspend fun ProfileState.toViewState(
    me: Me,
    userRatingMaster: UserRatingMaster,
    partnerContent: Pair<ContentResult, List<Community>>,
    workerState: Boolean,
    profileDisplayOrder: List<ProfileViewingOrderSetting>,
    restModeStatus: Boolean
  ): ViewState {
    val (contentResult, communities) = partnerContent
    val partnerModel = contentResult.value.partner
    val partner: Partner = partnerModel.detail ?: partnerModel.toSummaryPartner()
    val detail = partnerModel.detail
    val region = environment.region
    val badgeUiModels = createBadgeList(partner).map { BadgeMapper.toUiModel(it) }
    val criteria = { build: (Partner.DetailPartner, Region) -> ImmutableList<SearchCriterion> ->
      detail?.let { build(it, region) } ?: emptyList<SearchCriterion>().toImmutableList()
    }
    val desiredProfiles = detail?.desiredProfiles.orEmpty()
      .filter { isDesiredProfileAvailableInCurrentRegionUseCase.isAvailable(it.groupId.value) }
      .toImmutableList()
    val isPromptEnabled = region.toggle.promptFeature().isEnabled()
    val args = LoadedValues(
      me = me,
      isCommittedOptionAddButtonEnabled = !workerState,
      badgeUiModelList = badgeUiModels,
      partnerProfileContainer = contentResult,
      userRatingMaster = userRatingMaster.selections,
      attachedCommunities = communities,
      profileDisplayOrder = profileDisplayOrder,
      isPromptEnabled = isPromptEnabled,
      desiredProfiles = desiredProfiles,
      profileBasicInfo = criteria(SearchCriterion::buildProfileCriteria),
      academicBackgroundOccupationAppearanceInfo = criteria(SearchCriterion::buildBackgroundCriteria),
      loveMarriageInfo = criteria(SearchCriterion::buildFamilyCriteria),
      personalityHobbyLivingInfo = criteria(SearchCriterion::buildLifestyleCriteria),
      isRestModeActive = restModeStatus
    )
    return when (this) {
      is ProfileState.Idle -> ViewState.Initial
      is ProfileState.PartnerState.Ideal -> args.run {
        ViewState.Loaded.Ideal(me, isCommittedOptionAddButtonEnabled, badgeUiModelList, partnerProfileContainer, this.userRatingMaster, attachedCommunities, profileDisplayOrder, isPromptEnabled, true, true, desiredProfiles, profileBasicInfo, academicBackgroundOccupationAppearanceInfo, loveMarriageInfo, personalityHobbyLivingInfo, isRestModeActive)
      }
      is ProfileState.PartnerState.Summary -> args.run {
        ViewState.Loaded.Summary(me, isCommittedOptionAddButtonEnabled, badgeUiModelList, partnerProfileContainer, this.userRatingMaster, attachedCommunities, profileDisplayOrder, isPromptEnabled, true, true, desiredProfiles, profileBasicInfo, academicBackgroundOccupationAppearanceInfo, loveMarriageInfo, personalityHobbyLivingInfo, isRestModeActive)
      }
      is ProfileState.PartnerState.Loading -> args.run {
        ViewState.Loaded.Loading(me, isCommittedOptionAddButtonEnabled, badgeUiModelList, partnerProfileContainer, this.userRatingMaster, attachedCommunities, profileDisplayOrder, isPromptEnabled, true, true, desiredProfiles, profileBasicInfo, academicBackgroundOccupationAppearanceInfo, loveMarriageInfo, personalityHobbyLivingInfo, isRestModeActive)
      }
      is ProfileState.PartnerState.SentPhotoRequest -> args.run {
        ViewState.Loaded.SentPhotoRequest(me, isCommittedOptionAddButtonEnabled, badgeUiModelList, partnerProfileContainer, this.userRatingMaster, attachedCommunities, profileDisplayOrder, isPromptEnabled, true, true, desiredProfiles, profileBasicInfo, academicBackgroundOccupationAppearanceInfo, loveMarriageInfo, personalityHobbyLivingInfo, isRestModeActive)
      }
    }
  }

  // The values that every Loaded form carries alike.
  private class LoadedValues(
    val me: Me,
    val isCommittedOptionAddButtonEnabled: Boolean,
    val badgeUiModelList: List<BadgeUiModel>,
    val partnerProfileContainer: ContentResult,
    val userRatingMaster: List<UserRatingSelectionMaster>,
    val attachedCommunities: List<Community>,
    val profileDisplayOrder: List<ProfileViewingOrderSetting>,
    val isPromptEnabled: Boolean,
    val desiredProfiles: ImmutableList<PartnerDesiredProfile>,
    val profileBasicInfo: ImmutableList<SearchCriterion>,
    val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>,
    val loveMarriageInfo: ImmutableList<SearchCriterion>,
    val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>,
    val isRestModeActive: Boolean
  )

  // Builds the badge list in a fixed order: Identity first, then Single. Identity is added only in
  // the Japan region. Example: a DetailPartner verified for both gives [Identity, Single] in Japan
  // and [Single] in Korea. A SummaryPartner always gives an empty list.
  private fun createBadgeList(partner: Partner): List<ProfileStatusBadgeType> {
    return when (partner) {
      is Partner.DetailPartner -> {
        val status: MutableList<ProfileStatusBadgeType> = mutableListOf()

        if (partner.isIdentityVerified) {
          // The when over Region has no else branch, so a new Region value needs its own branch
          // here.
          when (environment.region) {
            Region.Japan -> status.add(ProfileStatusBadgeType.Identity)
            Region.Korea -> Unit
          }
        }

        if (partner.isSingleVerified) {
          status.add(ProfileStatusBadgeType.Single)
        }

        status
      }

      is Partner.SummaryPartner -> mutableListOf()
    }
  }

  // Logs the VisitedProfile conversion first, then records the visit with an action source that
  // depends on the kind of source.
  private fun sendLaunchRequest() {
    analyticsService.log(Event.Conversion.VisitedProfile)

    // Card passes its action source through unchanged. Grid copies its action source with a
    // visitor context set. Profile sends no action source.
    val actionSource: ActionSource? = when (val source = this.source) {
      is MultiplePartnerProfileSource.Card -> source.actionSource()
      is MultiplePartnerProfileSource.Grid -> {
        // Active requires both isReflectVisitor and this profile's id matching the source's
        // partnerId. Example: partnerId "A" with id "A" gives Active, and with id "B" gives
        // Passive.
        if (source.actionSource().actionSources.isReflectVisitor && id.value == this.source.partnerId) {
          this.source.actionSource().copy(
            visitorContext = VisitorContext.Active
          )
        } else {
          this.source.actionSource().copy(
            visitorContext = VisitorContext.Passive
          )
        }
      }

      is MultiplePartnerProfileSource.Profile -> {
        null
      }
    }

    // Runs in viewModelScope, so the recording is cancelled if the ViewModel is cleared.
    dispatch(
      viewModelScope,
      actionCreator.visitPartner(
        partnerId = id.value,
        actionSource = actionSource
      )
    )
  }

  // Dispatches the load action. The completion handler runs when the job returned by dispatch
  // finishes, and it sets errorFlag to true through showError.
  fun loadPartnerProfile() {
    dispatch(
      viewModelScope,
      actionCreator.initialize(
        partnerId = id.value
      )
    ).invokeOnCompletion {
      showError()
    }
  }

  // Fetches the picked count first, then the detail partner. A failure in either call is caught by
  // runCatching, and no Action is emitted, so the tap has no visible effect.
  fun onLikeClicked(
    partnerId: String,
    actionSource: ActionSource,
    likeIntentCommunity: LikeIntent.Community,
    isFromPinnedCommunity: Boolean
  ) {
    viewModelScope.launch {
      runCatching {
        val pickedCount: Int = communityPickedUseCase.getCommunityPickedRemainingFreeCount().getOrThrow()
        Pair(
          pickedCount,
          partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerId)).getOrThrow()!!
        )
      }.onSuccess { pair ->
        val pickedCount = pair.first
        val detailPartner: Partner.DetailPartner = pair.second

        // Only the community daily pickup context computes free flags. Example: pickedCount 2 sets
        // isFreeLike and isFreeLikeMessage to true, and pickedCount 0 sets both to false.
        if (actionSource.likeContext is LikeContext.CommunityDailyPickup) {
          // いいねの無料権利が既にある
          val isFreeApproachRight: Boolean = pickedCount > 0

          notifications.emit(
            Action.LaunchLikeApproach(
              detailPartner = detailPartner,
              actionSource = actionSource,
              likeIntentCommunity = likeIntentCommunity,
              isFromPinnedCommunity = isFromPinnedCommunity,
              isFreeLike = isFreeApproachRight,
              isFreeLikeMessage = isFreeApproachRight
            )
          )
        } else {
          // Other like contexts leave both free flags at their default of false.
          notifications.emit(
            Action.LaunchLikeApproach(
              detailPartner = detailPartner,
              actionSource = actionSource,
              likeIntentCommunity = likeIntentCommunity,
              isFromPinnedCommunity = isFromPinnedCommunity
            )
          )
        }
      }
    }
  }

  fun onPartnerNameClicked() {
    // Ignores taps while the view state is Loaded.Loading. Initial, or a null value before the
    // first emission, does not match, so the tap proceeds.
    if (viewState.value is ViewState.Loaded.Loading) return

    // Fetches a fresh detail partner to build the badges. On failure nothing is sent.
    viewModelScope.launch {
      runCatching {
        partnerRepository.fetchDetailPartner(id).getOrThrow()!!
      }.onSuccess { result ->
        dispatch(
          viewModelScope,
          actionCreator.openProfileStatusBadgeInfoDialogIfNeeded(
            partnerId = id.value,
            profileStatusBadgeTypes = createBadgeList(result)
          )
        )
      }
    }
  }

  // Clearing the flag turns the tip flow to false and makes updateToolTipImagePreview return
  // without doing anything.
  fun hideError() {
    errorFlag.value = false
  }

  // Also used as the completion handler of loadPartnerProfile.
  fun showError() {
    errorFlag.value = true
  }

  // Sends a photo request to the partner; the screen moves to SentPhotoRequest with the refreshed
  // partner.
  fun sendPhoto() {
    dispatch(viewModelScope, actionCreator.fetchPartner(partnerId = id.value))
  }

  // Reloads the partner when the user comes back from a community that the profile opened.
  fun onCommunityReceived() {
    dispatch(viewModelScope, actionCreator.refresh(partnerId = id.value))
  }

  fun openMoreOptions() {
    dispatch(
      viewModelScope,
      actionCreator.openMoreOptions(
        partnerID = id.value
      )
    )
  }

  // Runs on every resume, so each return to the screen logs the conversion and records a visit
  // again. It also reports the screen to the in-app message repository.
  fun onResume() {
    sendLaunchRequest()
    viewModelScope.launch {
      inAppMessageRepository.sendScreenEvent(EventScreenName.PARTNER_DETAIL_PROFILE_SCREEN)
    }
  }

  fun onReportClicked() {
    dispatch(
      viewModelScope,
      actionCreator.report(
        partnerID = id.value
      )
    )
  }

  /**
   * プロフィールのコンポーネントが表示された時にログを送信
   */
  fun sendLogAppearEvent(event: EventAttributeOnAppearComponent) {
    // MeProfile sources never log. An event is added to sentAppearEvents only after handleEvent
    // returns, and equal events arriving after that are skipped.
    viewModelScope.launch {
      // MeProfileの場合はログを飛ばさない
      if (source is MultiplePartnerProfileSource.Profile.MeProfile || event in sentAppearEvents) return@launch

      analyticsLogHandler.handleEvent(
        EventParameter.ScreenEventParameter.PartnerComponentViewScreen(event, id.value)
      )

      sentAppearEvents.add(event)
    }
  }

  // Forwards the index unchanged to updatePartnerRating for this partner id.
  fun updateSelectedPhotoIndex(newIndex: Int) {
    viewModelScope.launch {
      partnerRepository.updatePartnerRating(id, newIndex)
    }
  }

  // Reloads the user instead of reading meFlow, and stops silently if the reload fails. It uses
  // the same gate as the tip: errorFlag is true and the profile is the user's own.
  fun updateToolTipImagePreview() {
    viewModelScope.launch {
      val me = meRepository.reloadMe().getOrElse { return@launch }
      val isValidated = errorFlag.value && me.id == id.value

      if (!isValidated) return@launch
      // A failed lookup counts as already shown, so the tip is recorded as shown only when the
      // lookup answers that it is still to be shown.
      val tipNotShown = userBrowseStateUserCase.shouldShowCommittedOptionImageToolTip().getOrDefault(false)

      if (tipNotShown) {
        userBrowseStateUserCase.saveShownToolTipInImagePreview()
      }
    }
  }

  // Each subtype fixes index: 0 for Initial and Loading, 8 for Ideal, SentPhotoRequest and
  // Summary.
  sealed class ViewState {
    abstract val index: Int

    data object Initial : ViewState() {
      override val index: Int = 0
    }

    /**
     * All four Loaded subtypes carry the same fields. This lets the UI read them without checking
     * the subtype, and only the subtype itself tells them apart, as onPartnerNameClicked does with
     * Loading.
     */
    sealed class Loaded : ViewState() {
      abstract val me: Me

      abstract val isCommittedOptionAddButtonEnabled: Boolean

      abstract val badgeUiModelList: List<BadgeUiModel>

      abstract val partnerProfileContainer: ContentResult

      abstract val userRatingMaster: List<UserRatingSelectionMaster>

      abstract val attachedCommunities: List<Community>

      abstract val profileDisplayOrder: List<ProfileViewingOrderSetting>

      abstract val isPromptEnabled: Boolean

      abstract val isGroupTalkEnabled: Boolean

      abstract val isSimilarPartnerEnabled: Boolean

      /**
       * These Loadable fields let each profile section carry its own loading state apart from the
       * rest of the screen.
       */
      abstract val desiredProfiles: ImmutableList<PartnerDesiredProfile>

      abstract val profileBasicInfo: ImmutableList<SearchCriterion>

      abstract val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>

      abstract val loveMarriageInfo: ImmutableList<SearchCriterion>

      abstract val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>

      abstract val isRestModeActive: Boolean

      data class Ideal(
        override val me: Me,
        override val isCommittedOptionAddButtonEnabled: Boolean,
        override val badgeUiModelList: List<BadgeUiModel>,
        override val partnerProfileContainer: ContentResult,
        override val userRatingMaster: List<UserRatingSelectionMaster>,
        override val attachedCommunities: List<Community>,
        override val profileDisplayOrder: List<ProfileViewingOrderSetting>,
        override val isPromptEnabled: Boolean,
        override val isGroupTalkEnabled: Boolean,
        override val isSimilarPartnerEnabled: Boolean,
        override val desiredProfiles: ImmutableList<PartnerDesiredProfile>,
        override val profileBasicInfo: ImmutableList<SearchCriterion>,
        override val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>,
        override val loveMarriageInfo: ImmutableList<SearchCriterion>,
        override val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>,
        override val isRestModeActive: Boolean
      ) : Loaded() {
        override val index: Int = 8
      }

      data class Loading(
        override val me: Me,
        override val isCommittedOptionAddButtonEnabled: Boolean,
        override val badgeUiModelList: List<BadgeUiModel>,
        override val partnerProfileContainer: ContentResult,
        override val userRatingMaster: List<UserRatingSelectionMaster>,
        override val attachedCommunities: List<Community>,
        override val profileDisplayOrder: List<ProfileViewingOrderSetting>,
        override val isPromptEnabled: Boolean,
        override val isGroupTalkEnabled: Boolean,
        override val isSimilarPartnerEnabled: Boolean,
        override val desiredProfiles: ImmutableList<PartnerDesiredProfile>,
        override val profileBasicInfo: ImmutableList<SearchCriterion>,
        override val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>,
        override val loveMarriageInfo: ImmutableList<SearchCriterion>,
        override val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>,
        override val isRestModeActive: Boolean
      ) : Loaded() {
        override val index: Int = 0
      }

      data class SentPhotoRequest(
        override val me: Me,
        override val isCommittedOptionAddButtonEnabled: Boolean,
        override val badgeUiModelList: List<BadgeUiModel>,
        override val partnerProfileContainer: ContentResult,
        override val userRatingMaster: List<UserRatingSelectionMaster>,
        override val attachedCommunities: List<Community>,
        override val profileDisplayOrder: List<ProfileViewingOrderSetting>,
        override val isPromptEnabled: Boolean,
        override val isGroupTalkEnabled: Boolean,
        override val isSimilarPartnerEnabled: Boolean,
        override val desiredProfiles: ImmutableList<PartnerDesiredProfile>,
        override val profileBasicInfo: ImmutableList<SearchCriterion>,
        override val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>,
        override val loveMarriageInfo: ImmutableList<SearchCriterion>,
        override val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>,
        override val isRestModeActive: Boolean
      ) : Loaded() {
        override val index: Int = 8
      }

      data class Summary(
        override val me: Me,
        override val isCommittedOptionAddButtonEnabled: Boolean,
        override val badgeUiModelList: List<BadgeUiModel>,
        override val partnerProfileContainer: ContentResult,
        override val userRatingMaster: List<UserRatingSelectionMaster>,
        override val attachedCommunities: List<Community>,
        override val profileDisplayOrder: List<ProfileViewingOrderSetting>,
        override val isPromptEnabled: Boolean,
        override val isGroupTalkEnabled: Boolean,
        override val isSimilarPartnerEnabled: Boolean,
        override val desiredProfiles: ImmutableList<PartnerDesiredProfile>,
        override val profileBasicInfo: ImmutableList<SearchCriterion>,
        override val academicBackgroundOccupationAppearanceInfo: ImmutableList<SearchCriterion>,
        override val loveMarriageInfo: ImmutableList<SearchCriterion>,
        override val personalityHobbyLivingInfo: ImmutableList<SearchCriterion>,
        override val isRestModeActive: Boolean
      ) : Loaded() {
        override val index: Int = 8
      }
    }
  }

  // One-shot events emitted on notifications for the view to handle, separate from the store actions
  // sent through dispatch.
  sealed class Action : Action2 {
    /**
     * The free flags default to false. onLikeClicked sets them only for the community daily pickup
     * context.
     */
    data class LaunchLikeApproach(
      val detailPartner: Partner.DetailPartner,
      val actionSource: ActionSource,
      val likeIntentCommunity: LikeIntent.Community,
      val isFromPinnedCommunity: Boolean,
      val isFreeLike: Boolean = false,
      val isFreeLikeMessage: Boolean = false
    ) : Action()

    data class OpenProfileStatusBadgeInfoDialog(
      val profileStatusBadgeTypes: List<ProfileStatusBadgeType>
    ) : Action()
  }
}
