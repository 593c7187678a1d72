/*
 * Builds the state and one-shot effects for a profile screen showing the user, their profile
 * items, a top banner, a mission board, pinned communities and a private profile image. Repository
 * streams, local MutableStateFlows and the rest-mode status are merged into uiStateFlow, which
 * starts as UiState.Init and then becomes UiState.Ideal. User actions never navigate directly;
 * they append MyPageEffect values to the notifications list, which travels inside UiState.Ideal
 * until removeNotification takes them out. onViewCreated runs the requested transition once,
 * onResume reloads board, banner and user, and init starts the click collector for the private
 * image button.
 */
package jp.garrator.android.pairs.mypage.ui

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.a
import java.io.File
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import jp.garrator.android.pairs.mypage.domain.usecase.ObservePrivateProfileImageStatus
import jp.garrator.android.pairs.mypage.ui.photo.ProfilePhotoStatus
import jp.garrator.android.pairs.mypage.ui.private_profile_image.ImageSourceType
import jp.garrator.android.pairs.mypage.value.MyPageTransition
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsLogHandler
import unnamed.CommunityRepository
import unnamed.DesiredProfileUseCase
import unnamed.Environment
import unnamed.MypageTopBanner
import jp.garrator.android.pairs.infra.repository.MasterRepository
import unnamed.MeRepository
import jp.garrator.android.pairs.media.usecase.PhotoUseCase
import unnamed.PinnedCommunity
import unnamed.BenefitState
import unnamed.ProfileMissionBoard
import unnamed.ProfileMissionBoardUiState
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import unnamed.TopBanner
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import jp.garrator.android.pairs.session.WorkerDispatcher
import unnamed.Logger
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType

/**
 * Holds all screen state in flows scoped to viewModelScope, so every collector launched here is
 * cancelled when the ViewModel is cleared.
 */
class MyPageViewModel(
    workerDispatcher: WorkerDispatcher,
    private val transition: MyPageTransition,
    private val desiredProfileUseCase: DesiredProfileUseCase,
    private val userBrowseStateUserCase: UserBrowseStateUseCase,
    private val meRepository: MeRepository,
    private val meProfileRepository: MeProfileRepository,
    masterRepository: MasterRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    private val communityRepository: CommunityRepository,
    private val analyticsLogHandler: AnalyticsLogHandler,
    private val getProfileMissionBoardIfNeeded: GetProfileMissionBoardIfNeeded,
    environment: Environment,
    private val restModeStatusRepository: RestModeStatusRepository,
    private val observePrivateProfileImageStatus: ObservePrivateProfileImageStatus,
    private val ioDispatcher: CoroutineDispatcher,
    private val photoUseCase: PhotoUseCase,
) : ViewModel() {

    /**
     * Set by onCommittedOptionOnlyAlreadyShown so the committed-option prompt hides at once in
     * this session, without waiting for the stored flag to be read again.
     */
    private val committedOptionOnlyAlreadyShown: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Shared busy flag for user refreshes and pinned-community deletion; refreshMe and
     * deletePinnedCommunity return early while it is true, and it feeds isLoading in the UI state.
     */
    private val refreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Guards handleTransition so the constructor's transition is applied at most once per
     * ViewModel.
     */
    private val transitionHandled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Queue of pending effects; entries stay until removeNotification removes them, so an effect
     * the UI has not yet handled is still delivered with the next state.
     */
    private val notifications: MutableStateFlow<PersistentList<MyPageEffect>> = MutableStateFlow(persistentListOf())

    /**
     * The stored flag is read once through a one-value flow. Example: if
     * hasShownCommittedOptionOnly fails, getOrNull gives null, null == false is false, and the
     * prompt stays hidden; it shows only for an enabled user, a successful false and no local
     * dismissal.
     */
    val shouldShowCommittedOptionOnly: LiveData<Boolean> = combine(
        meRepository.observeMe(),
        flow { emit(userBrowseStateUserCase.shouldShowCommittedOptionOnly()) },
        committedOptionOnlyAlreadyShown,
    ) { me, hasShown, alreadyShown ->
        me.isCommittedOptionEnabled && hasShown.getOrNull() == true && !alreadyShown
    }.asLiveData()

    /**
     * Starts as false until the repository emits, and keeps its upstream active for 5000 ms after
     * the last subscriber leaves, so brief unsubscriptions do not restart the status stream.
     */
    private val isRestModeActive: StateFlow<Boolean> = restModeStatusRepository
        .observeRestModeActiveStatus()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            false
        )

    /**
     * Latest banner message from refreshTopBanner, or null when none was returned or the fetch
     * failed.
     */
    private val topBannerState: MutableStateFlow<MypageTopBanner?> = MutableStateFlow(null)

    /**
     * Filled by onResume; it is read both for the board UI and for onClickProfileMission, so card
     * positions refer to this same list.
     */
    private val profileMissionBoard: MutableStateFlow<ProfileMissionBoard?> = MutableStateFlow(null)

    val profileMissionBoardUiState: StateFlow<ProfileMissionBoardUiState?> =
        combine(profileMissionBoard, isRestModeActive) { board, isRestModeActive ->
            // The board is hidden while rest mode is active.
            board?.takeIf { !isRestModeActive }?.let {
                // The click handler receives a card position, which onClickProfileMission resolves
                // against the current board.
                ProfileMissionBoardUiState(it, ::onClickProfileMission)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            null
        )

    /**
     * A buffer of one with DROP_OLDEST lets tryEmit always succeed without suspending; during a
     * burst only the newest pending click is kept.
     */
    private val addPrivateProfileImageClicks =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * True while uploadPrivateProfileImage runs; it blocks a second upload and is shown as
     * loading.
     */
    private val isUploading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Recomputed whenever either the user or the master data emits; both item streams take the
     * same inputs and differ only in the builder function.
     */
    private val pairsProfileItemsStream: Flow<ImmutableList<ProfileType>> =
        combine(meRepository.observeMe(), masterRepository.profileMasterFlow) { me, master ->
            pairsProfileItemsStream(me, master, environment)
        }

    private val profileDetailItemsStream: Flow<ImmutableList<ProfileType>> =
        combine(meRepository.observeMe(), masterRepository.profileMasterFlow) { me, master ->
            profileDetailItemsStream(me, master, environment)
        }

    /**
     * Starts as UiState.Init and is kept active for 5000 ms after the last subscriber leaves.
     * flatMapLatest restarts the communities stream with the new pinned ids each time the user
     * emits, so the pair always matches one Me value.
     */
    val uiStateFlow: StateFlow<UiState> =
        a(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            UiState.Init,
            meRepository.observeMe().flatMapLatest { me ->
                communityRepository
                    .observeCommunities(me.pinnedCommunities.map { it.communityId })
                    .map { communities -> me to communities }
            },
            topBannerState,
            workerDispatcher.isCommittedOptionPhotoUploading(),
            refreshing,
            notifications,
            profileMissionBoard,
            pairsProfileItemsStream,
            profileDetailItemsStream,
            isRestModeActive,
            observePrivateProfileImageStatus(),
            isUploading,
        ) { meWithPinnedCommunities, topBanner, isUploadingCommittedOptionImage, isRefreshing, notifications,
            profileMissionBoard, pairsProfileItems, profileDetailItems, isRestModeActive,
            privateProfileImageStatus, isUploadingPrivateProfileImage ->
            val (me, communities) = meWithPinnedCommunities
            // Rest mode hides the banner even if one was loaded earlier, and the click and
            // impression handlers below see the same null.
            val banner = topBanner?.takeIf { !isRestModeActive }
            val topBannerUiState = TopBannerUiState(
                banner = banner?.let {
                    // The last flag is true only when the deep link string is not empty.
                    TopBanner(it.id, it.image, it.deeplink, it.isCountBannerImpression)
                },
                onClicked = {
                    if (banner != null) {
                        // The deep link is sent as an effect for the UI to open; the tap analytics
                        // event follows it.
                        addNotification(MyPageEffect.PerformDeepLink(banner.deeplink))
                        sendTopBannerTapEvent(banner)
                    }
                },
                onDisplayed = {
                    if (banner != null) {
                        // Called by the UI when the banner is shown; with no banner nothing is
                        // sent.
                        sendTopBannerImpressionEvent(banner)
                    }
                }
            )
            // Uses the committed-option upload flag from the worker dispatcher, not the
            // private-image flag isUploading.
            val committedOptionSection = me.toCommittedOptionSection(isUploadingCommittedOptionImage)
            // Each pinned entry must have a matching community in the fetched list; first throws
            // when none has that id. Name and icon come from the community, while the photo,
            // comment, review state and pickup come from the pinned entry.
            val pinnedCommunities = me.pinnedCommunities
                .map { pinnedCommunity ->
                    val community = communities.filterNotNull().first { community -> community.id == pinnedCommunity.communityId }
                    PinnedCommunity(
                        id = pinnedCommunity.id,
                        communityId = pinnedCommunity.communityId,
                        communityName = community.name,
                        comment = pinnedCommunity.comment,
                        communityPhotoUrl = pinnedCommunity.imageUrl,
                        communityIconUrl = community.photoUrl,
                        isPickup = pinnedCommunity.isPickup,
                        inReview = pinnedCommunity.reviewStatus == ReviewStatus.WAITING
                    )
                }
                .toPersistentList()
            // Example: refreshing false and a private image upload running gives isLoading true,
            // so loadingVisibility is View.VISIBLE.
            val isLoading = isRefreshing || isUploadingPrivateProfileImage
            // Based on the raw board, so it is true even in rest mode, when
            // profileMissionBoardUiState hides the board.
            val hasRoundedTopCorners = profileMissionBoard != null
            val isPromptEnabled = environment.region.toggle.prompt.isEnabled
            UiState.Ideal(
                me = me,
                pairsProfileItems = pairsProfileItems,
                profileDetailItems = profileDetailItems,
                topBanner = topBannerUiState,
                hasRoundedTopCorners = hasRoundedTopCorners,
                isPromptEnabled = isPromptEnabled,
                committedOptionSection = committedOptionSection,
                pinnedCommunities = pinnedCommunities,
                isLoading = isLoading,
                notifications = notifications,
                isRestModeActive = isRestModeActive,
                privateProfileImageStatus = privateProfileImageStatus
            )
        }

    /**
     * The click collector must start here, or clicks emitted earlier would sit in the one-slot
     * buffer with nothing handling them.
     */
    init {
        setupAddOrChangePrivateProfileImageClickStream()
    }

    /**
     * Uploads the picture as a profile photo and marks the photo that the upload added (the newest id) as the
     * private profile image.
     */
    private suspend fun uploadPrivateImage(imageUri: Uri): Result<Unit> =
        photoUseCase.updateCoverFromUri(imageUri).mapCatching { me ->
            meProfileRepository.setPrivateProfileImage(me.images.maxBy { it.id }.id).getOrThrow()
        }

    /**
     * Runs on ioDispatcher because deleting a file is blocking I/O.
     */
    private suspend fun deleteOldImage(imageUri: Uri) {
        withContext(ioDispatcher) {
            // A Uri without a path deletes nothing, and the Boolean from delete is ignored.
            imageUri.path?.let { path -> File(path).delete() }
        }
    }

    /**
     * The order of the branches matters: a disabled option gives Hidden even during an upload, and
     * an upload gives UploadingPhoto before any review status is checked.
     */
    private fun Me.toCommittedOptionSection(isUploading: Boolean): ProfilePhotoStatus =
        when {
            !isCommittedOptionEnabled -> ProfilePhotoStatus.Hidden
            isUploading -> ProfilePhotoStatus.Registered.UploadingPhoto
            else -> images.firstOrNull { it.imageType == ImageType.CommittedOptionMain }?.let { image ->
                when (image.reviewStatus) {
                    ReviewStatus.WAITING -> ProfilePhotoStatus.Registered.Reviewed.InReview(image)
                    ReviewStatus.OK -> ProfilePhotoStatus.Registered.Reviewed.ReviewApproved(image)
                    ReviewStatus.NG -> ProfilePhotoStatus.Registered.Reviewed.ReviewRefused(image)
                }
            } ?: ProfilePhotoStatus.Registered.PhotoNotRegistered
        }

    /**
     * Loads a fresh user before sending the effect; if fetchMe fails, no effect is sent and
     * nothing happens.
     */
    private fun moveToDesiredProfile() {
        viewModelScope.launch {
            meRepository.fetchMe()
                .onSuccess { addNotification(MyPageEffect.MoveToDesiredProfile(it)) }
        }
    }

    private fun moveToIntroduction() {
        viewModelScope.launch {
            meRepository.fetchMe()
                .onSuccess { addNotification(MyPageEffect.MoveToIntroduction(it)) }
        }
    }

    // region PinnedCommunity
    fun deletePinnedCommunity(pinnedCommunityId: Long) {
        // Does nothing while another refresh or delete holds the refreshing flag.
        viewModelScope.launch {
            if (refreshing.value) return@launch
            refreshing.update { true }
            // On failure the flag is cleared and the user is not refreshed, so the list keeps the
            // entry.
            meProfileRepository.deletePinnedCommunity(pinnedCommunityId).getOrElse {
                refreshing.update { false }
                return@launch
            }
            // The list updates only through the refreshed user stream; the flag stays true until
            // this finishes.
            meRepository.refreshMe()
            refreshing.update { false }
        }
    }
    // endregion PinnedCommunity

    // region DesiredProfile
    fun deleteDesiredPartnerProfile(id: CoreDesiredProfileType.Id): Job =
        viewModelScope.launch {
            // Returns the Job so callers can wait for or cancel the deletion.
            desiredProfileUseCase.delete(id)
        }
    // endregion DesiredProfile

    private fun onClickProfileMission(position: Int): Job =
        viewModelScope.launch {
            // position must be a valid index into the current cards; a null board does nothing,
            // but an out-of-range index throws from get.
            profileMissionBoard.value?.missions?.get(position)?.let { card ->
                addNotification(MyPageEffect.PerformDeepLink(card.deeplink))
            }
        }

    /**
     * Appends to the persistent list, so effects keep their order and equal effects can be queued
     * more than once.
     */
    private fun addNotification(message: MyPageEffect) {
        notifications.update { list ->
            list.add(message)
        }
    }

    // region TopBanner
    private suspend fun refreshTopBanner() {
        // A failed status fetch leaves the current banner unchanged, and rest mode skips loading.
        val isRestMode = restModeStatusRepository.getRestModeActiveStatus().getOrElse { return }
        if (isRestMode) return
        // A failed banner fetch stores null, which clears any banner shown before.
        topBannerState.update { inAppMessageRepository.getMyPageTopBanner().getOrNull() }
    }

    private fun sendTopBannerTapEvent(banner: MypageTopBanner) {
        analyticsLogHandler.send(EventParameter.TapEventParameter.MyPageTopBanner(banner.id, banner.code))
    }

    private fun sendTopBannerImpressionEvent(banner: MypageTopBanner) {
        // The repository impression is sent only when the message enables it; the analytics screen
        // event below is always sent.
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(banner.code)
            }
        }
        analyticsLogHandler.send(EventParameter.ScreenEventParameter.MyPageTopBanner(banner.id, banner.code))
    }
    // endregion TopBanner

    private fun handleTransition() {
        // Later calls of onViewCreated return here, so the transition effect is never queued
        // twice.
        if (transitionHandled.value) return

        when (transition) {
            MyPageTransition.Nothing -> Unit
            MyPageTransition.EditPhoto -> {
                addNotification(MyPageEffect.TransitionPhotoEdit)
            }
            MyPageTransition.PinnedCommunity -> {
                viewModelScope.launch {
                    // The scroll effect is queued 300 ms after the call rather than at once.
                    delay(300)
                    addNotification(MyPageEffect.ScrollToPinnedCommunity)
                }
            }
            MyPageTransition.DesiredProfile -> moveToDesiredProfile()
            MyPageTransition.EditIntroduction -> moveToIntroduction()
        }
        // Set right away, even though the scroll and fetch branches queue their effects later in
        // coroutines.
        transitionHandled.value = true
    }

    fun onViewCreated() {
        handleTransition()
    }

    fun onAddOrChangePrivateProfileImageClicked() {
        // Never suspends; the click is taken up by the collector started in init.
        addPrivateProfileImageClicks.tryEmit(Unit)
    }

    fun onCommittedOptionOnlyAlreadyShown(): Job = viewModelScope.launch {
        // The local flag is set first so the prompt hides before the persistent mark is written.
        committedOptionOnlyAlreadyShown.update { true }
        userBrowseStateUserCase.saveNavigationCommittedOptionOpenProfileEdit()
    }

    fun onHelpClicked() {
        viewModelScope.launch {
            // Reads a single current status, so the sheet reflects the status at tap time; Hidden
            // shows nothing.
            when (val status = observePrivateProfileImageStatus().first()) {
                BenefitState.Unavailable -> Unit
                is BenefitState.Available.Granted ->
                    addNotification(MyPageEffect.UiEffect.ShowExplanationBottomSheet(true))
                is BenefitState.Available.NotGranted ->
                    addNotification(MyPageEffect.UiEffect.ShowExplanationBottomSheet(false))
            }
        }
    }

    fun onOpenFemaleRegularPlanLp() {
        addNotification(MyPageEffect.UiEffect.OpenFemaleRegularPlanLp)
    }

    fun refreshMe() {
        // compareAndSet makes the check and set one step: of two quick calls only the first starts
        // a refresh.
        if (!refreshing.compareAndSet(false, true)) return

        viewModelScope.launch {
            meRepository.refreshMe()
            refreshing.value = false
        }
    }

    fun setupAddOrChangePrivateProfileImageClickStream() {
        // Each click that passes the 500 ms throttle reads the current image status once and picks
        // the effect from it.
        addPrivateProfileImageClicks
            .throttleFirst(500L)
            .map { observePrivateProfileImageStatus().first() }
            .onEach { status ->
                when (status) {
                    BenefitState.Unavailable -> Unit
                    is BenefitState.Available.NotGranted ->
                        addNotification(MyPageEffect.UiEffect.ShowFemaleRegularPlanFeaturesBottomSheet)
                    is BenefitState.Available.Granted ->
                        if (status.image != null) {
                            // An existing image leads to the existing-image dialog; without one
                            // the user picks a source first.
                            addNotification(MyPageEffect.UiEffect.ShowExistingImageDialog)
                        } else {
                            addNotification(MyPageEffect.UiEffect.ShowImageSourceBottomSheet)
                        }
                }
            }
            .launchIn(viewModelScope)
    }

    fun onCameraPermissionDenied() {
        addNotification(MyPageEffect.UiEffect.ShowFailedCameraPermissionSnackBar)
    }

    fun removeNotification(target: MyPageEffect) {
        // PersistentList.remove removes only the first equal element. Data objects match by
        // identity and data classes by value, so with two PerformDeepLink("x") queued one call
        // removes one of them.
        notifications.update { list ->
            list.remove(target)
        }
    }

    fun onPhotoSectionClicked() {
        // Clicks before the first Ideal state are ignored.
        val uiState = uiStateFlow.value as? UiState.Ideal ?: return
        // Hidden and UploadingPhoto fall into the else branch and queue nothing.
        when (uiState.committedOptionSection) {
            ProfilePhotoStatus.Registered.PhotoNotRegistered -> {
                addNotification(MyPageEffect.MoveToRegisterCommittedOptionPhoto)
            }
            is ProfilePhotoStatus.Registered.Reviewed -> {
                addNotification(MyPageEffect.ShowDialogConfirmUpdatePhoto)
            }
            else -> Unit
        }
    }

    fun onImageSourceSelected(imageSourceType: ImageSourceType) {
        when (imageSourceType) {
            ImageSourceType.FROM_CAMERA -> addNotification(MyPageEffect.UiEffect.OpenCamera)
            ImageSourceType.FROM_LIBRARY -> addNotification(MyPageEffect.UiEffect.OpenLibrary)
        }
    }

    fun uploadPrivateProfileImage(imageUri: Uri) {
        // A call during an upload is dropped, not queued.
        if (isUploading.value) return

        viewModelScope.launch {
            isUploading.value = true
            // After a successful upload the local file at imageUri is deleted; on failure the file
            // is kept and the error is only logged.
            uploadPrivateImage(imageUri)
                .onSuccess { deleteOldImage(imageUri) }
                .onFailure { error -> Logger.e(error, "postPrivateProfilePhoto") }
            // Cleared after either outcome, so a failed upload does not leave the screen loading.
            isUploading.value = false
        }
    }

    fun onResume() {
        viewModelScope.launch {
            // A failed rest-mode fetch skips both the board and the banner for this resume.
            val isRestMode = restModeStatusRepository.getRestModeActiveStatus().getOrElse { return@launch }
            if (isRestMode) return@launch
            // Replaces the board with the new result; a failed fetch stores null, which hides the
            // board and lets the banner load.
            val board = profileMissionBoard.updateAndGet { getProfileMissionBoardIfNeeded().getOrNull() }
            // The top banner is only loaded when there is no profile mission board.
            if (board == null) {
                refreshTopBanner()
            }
        }

        // Sent on every resume, separately from the two coroutines around it.
        sendMyPageScreenEvent()

        viewModelScope.launch {
            // Unlike refreshMe, this sets the flag without first checking it, so it runs even
            // while another refresh holds the flag.
            refreshing.update { true }
            meRepository.refreshMe()
            refreshing.update { false }
        }
    }

    /**
     * Sent in its own coroutine so onResume does not wait for it.
     */
    private fun sendMyPageScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.OTHER_MY_PAGE_EDIT_PROFILE_SCREEN)
        }
    }

    /**
     * Effects the screen handles once and then passes back to removeNotification; data objects and
     * value-equal data classes are what let removal find the right entry.
     */
    sealed class MyPageEffect {
        data object TransitionPhotoEdit : MyPageEffect()
        data class ShowToast(val textId: Int) : MyPageEffect()
        data object MoveToRegisterCommittedOptionPhoto : MyPageEffect()
        data object ShowDialogConfirmUpdatePhoto : MyPageEffect()
        data object ScrollToPinnedCommunity : MyPageEffect()

        data class MoveToDesiredProfile(val me: Me) : MyPageEffect()
        data class MoveToIntroduction(val me: Me) : MyPageEffect()
        data class PerformDeepLink(val deepLink: String) : MyPageEffect()

        /**
         * Subgroup used for the private profile image, camera and plan screens.
         */
        sealed class UiEffect : MyPageEffect() {
            data object OpenCamera : UiEffect()
            data object OpenLibrary : UiEffect()
            data object ShowImageSourceBottomSheet : UiEffect()
            data object ShowFailedCameraPermissionSnackBar : UiEffect()
            data object ShowExistingImageDialog : UiEffect()
            data object ShowFemaleRegularPlanFeaturesBottomSheet : UiEffect()
            data class ShowExplanationBottomSheet(val isBenefitGranted: Boolean) : UiEffect()
            data object OpenFemaleRegularPlanLp : UiEffect()
        }
    }

    /**
     * Visibility values are View constants so the view layer can apply them directly.
     */
    sealed class UiState {
        abstract val contentVisibility: Int
        abstract val loadingVisibility: Int

        /**
         * Shown before the combined state has its first value: content hidden, loading visible.
         */
        data object Init : UiState() {
            override val contentVisibility: Int = View.GONE
            override val loadingVisibility: Int = View.VISIBLE
        }

        data class Ideal(
            val me: Me,
            val pairsProfileItems: ImmutableList<ProfileType>,
            val profileDetailItems: ImmutableList<ProfileType>,
            val topBanner: TopBannerUiState,
            val hasRoundedTopCorners: Boolean,
            val isPromptEnabled: Boolean,
            val committedOptionSection: ProfilePhotoStatus,
            val pinnedCommunities: PersistentList<PinnedCommunity>,
            val isLoading: Boolean,
            val notifications: PersistentList<MyPageEffect>,
            val isRestModeActive: Boolean,
            val privateProfileImageStatus: BenefitState
        ) : UiState() {
            override val contentVisibility: Int = View.VISIBLE

            /**
             * Follows isLoading only, so the content stays visible while loading.
             */
            override val loadingVisibility: Int = when {
                isLoading -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The defaults give no banner and no-op handlers, so an empty instance can be shown safely.
     */
    data class TopBannerUiState(
        val banner: TopBanner? = null,
        val onClicked: () -> Unit = {},
        val onDisplayed: () -> Unit = {}
    )
}
