/*
 * Drives the photo edit screen of "my page": the list of profile photos, uploads, deletes,
 * reordering, comment attachments, a private profile image and a promotional top banner. Screen
 * state comes from the session store's upload state, the current user, a tooltip preference, a
 * local "changing" flag and the private-image benefit status, and is exposed as viewState. Work
 * that changes the store is handed to appStore through actionCreator observables. Writes to the
 * private profile image go straight to meProfileRepository, followed by a profile refresh.
 * One-shot UI effects are queued in actions, and the UI must remove each one with removeActionFrom
 * once it has handled it.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.graphics.Bitmap

import androidx.lifecycle.viewModelScope

import com.zhuinden.flowcombinetuplekt.b

import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import jp.garrator.android.pairs.mypage.domain.usecase.ObservePrivateProfileImageStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.AppAction
import unnamed.AppState
import unnamed.BaseViewModel
import unnamed.BenefitState
import unnamed.EventController
import unnamed.ImageBannerUiModel
import unnamed.Logger
import unnamed.MeRepository
import unnamed.ProfileImageEditTopBanner
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.UploadState

internal class MyPageEditPhotoViewModel(
    sessionStore: StoreObservables,
    meRepository: MeRepository,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val actionCreator: MyPageEditPhotoActionCreator,
    private val inAppMessageRepository: InAppMessageRepository,
    private val meProfileRepository: MeProfileRepository,
    private val preference: SessionVolatilePreferenceType,
    private val analyticsLogHandler: EventController,
    private val observePrivateProfileImageStatus: ObservePrivateProfileImageStatus,
) : BaseViewModel() {

    /**
     * True while a set or unset of the private profile image is in flight. compareAndSet on it
     * lets only one such request run at a time, and its value becomes Ideal.isLoading.
     */
    private val changingPrivateProfileImage = MutableStateFlow(false)

    /**
     * One-shot commands for the UI, queued through addAction and consumed by the UI.
     */
    sealed class Action {
        data object Finish : Action()
        data object OpenCamera : Action()
        data object OpenLibrary : Action()
        data object OpenPhotoRequestScreen : Action()
        data class OpenAttachmentEdit(
            val imageId: Long,
            val comment: String?,
            val communityId: Long?,
        ) : Action()
        data object ShowToastForUploadPhotoSuccess : Action()
        data object ShowToastForDeletePhotoSuccess : Action()

        data class ShowMyPageEditPhotoActionBottomSheet(
            val imageId: Long,
            val showDeleteCommentOption: Boolean,
            val showDeletePhotoOption: Boolean,
            val showSetAsPrivateProfileImageOption: Boolean,
            val showUnsetPrivateProfileImageOption: Boolean,
        ) : Action()

        data class ShowPrivateProfileImageChangeConfirmationDialog(
            val imageId: Long
        ) : Action()

        data class PerformDeepLink(val deepLink: String) : Action()
    }

    /**
     * Holds the pending actions in the order they were added. The same action can sit in the list
     * more than once, for example two toasts queued before the UI consumes either.
     */
    private val actionQueue: MutableStateFlow<List<Action>> = MutableStateFlow(listOf())
    val actions: StateFlow<List<Action>> = actionQueue.asStateFlow()

    private fun addAction(action: Action) {
        // update applies the append atomically, so actions added from different coroutines are not
        // lost.
        actionQueue.update { it + action }
    }

    /**
     * Initial is used until the session has an image upload state. Content carries the data the
     * photo list needs.
     */
    sealed class ViewState {
        abstract val isLoading: Boolean

        data object Initial : ViewState() {
            override val isLoading: Boolean = true
        }

        sealed class Content : ViewState() {
            abstract val me: Me
            abstract val images: List<ImageType>
            abstract val showAttachmentToolTip: Boolean
            abstract val privateProfileImageStatus: BenefitState

            data class Loading(
                override val me: Me,
                override val images: List<ImageType>,
                override val showAttachmentToolTip: Boolean,
                override val privateProfileImageStatus: BenefitState
            ) : Content() {
                override val isLoading: Boolean = true
            }

            data class Error(
                override val me: Me,
                override val images: List<ImageType>,
                override val showAttachmentToolTip: Boolean,
                override val privateProfileImageStatus: BenefitState
            ) : Content() {
                override val isLoading: Boolean = false
            }

            data class Ideal(
                override val me: Me,
                override val images: List<ImageType>,
                override val showAttachmentToolTip: Boolean,
                override val privateProfileImageStatus: BenefitState,
                val isChangingPrivateProfileImage: Boolean
            ) : Content() {
                /**
                 * Unlike Loading and Error, Ideal shows progress only while a private-image change
                 * is running.
                 */
                override val isLoading: Boolean = isChangingPrivateProfileImage
            }
        }
    }

    /**
     * The defaults mean no banner and click and display callbacks that do nothing.
     */
    data class TopBannerUiState(
        val banner: ImageBannerUiModel? = null,
        val onClicked: () -> Unit = { },
        val onDisplayed: () -> Unit = { }
    )

    /**
     * Initializers and init run in declaration order. topBanner and viewState are not yet
     * initialized here, so dispatchInitialLoad must not touch them.
     */
    init {
        dispatchInitialLoad()
    }

    /**
     * Null when there is no banner or the last fetch failed, because refreshTopBanner stores
     * getOrNull.
     */
    private val topBanner = MutableStateFlow<ProfileImageEditTopBanner?>(null)

    // The banner is fetched again every time collection of the UI state starts
    val topBannerUiState: StateFlow<TopBannerUiState> = topBanner
        .onStart { refreshTopBanner() }
        .map { banner ->
            TopBannerUiState(
                banner = banner?.run {
                    // hasLink is false for an empty deeplink. For example, deeplink "" gives a
                    // banner that shows but reports no link.
                    ImageBannerUiModel(
                        id = id,
                        url = image.url,
                        width = image.width,
                        height = image.height,
                        clickable = deeplink.isNotEmpty()
                    )
                },
                onClicked = {
                    if (banner != null) {
                        // The deep link is queued for the UI to open, and the tap is then sent to
                        // analytics.
                        addAction(Action.PerformDeepLink(banner.deeplink))
                        sendTopBannerTapEvent(banner)
                    }
                },
                onDisplayed = {
                    if (banner != null) {
                        // Display logging is skipped while no banner is loaded.
                        sendTopBannerDisplayEvent(banner)
                    }
                }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), TopBannerUiState())

    /**
     * With WhileSubscribed(5000L) the inputs stay active for five seconds after the last collector
     * leaves. The lambda maps the current inputs to a ViewState, and each time it runs it may also
     * enqueue an action as a side effect.
     */
    val viewState: StateFlow<ViewState> = b(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        ViewState.Initial,
        sessionStore
            .publishStateChanges()
            .distinctUntilChanged(),
        meRepository.observeMe(),
        preference.observe(SessionVolatilePreferenceType.Target.HaveSeenProfilePhotoAttachmentToolTip, false),
        changingPrivateProfileImage,
        observePrivateProfileImageStatus()
    ) { loggedInState, me, showAttachmentToolTip, changingPrivateProfileImage, privateProfileImageStatus ->
        when (val contentState = loggedInState.presentation.uploadState) {
            // No upload state yet, so the screen stays in its loading placeholder and no action is
            // queued.
            UploadState.EmptyState -> ViewState.Initial
            is UploadState.ImageState -> {
                // The ad-hoc state turns into a one-shot action here. Waiting queues the delete
                // toast, Uploading opens the photo request screen, Completed queues the upload
                // toast, and Idle queues nothing.
                when(contentState.getAdHocState()) {
                    UploadState.ImageState.AdHocState.Waiting -> {
                        addAction(Action.ShowToastForDeletePhotoSuccess)
                    }
                    UploadState.ImageState.AdHocState.Uploading -> {
                        addAction(Action.OpenPhotoRequestScreen)
                    }
                    UploadState.ImageState.AdHocState.Completed -> {
                        addAction(Action.ShowToastForUploadPhotoSuccess)
                    }
                    UploadState.ImageState.AdHocState.Idle -> Unit
                }

                // The preference records whether the tool tip has been seen, so it is negated here
                when (contentState) {
                    is UploadState.ImageState.Ideal -> ViewState.Content.Ideal(
                        me,
                        contentState.getImages(),
                        !showAttachmentToolTip,
                        privateProfileImageStatus,
                        changingPrivateProfileImage
                    )

                    is UploadState.ImageState.Loading -> ViewState.Content.Loading(
                        me,
                        contentState.getImages(),
                        !showAttachmentToolTip,
                        privateProfileImageStatus
                    )

                    is UploadState.ImageState.Error -> ViewState.Content.Error(
                        me,
                        contentState.getImages(),
                        !showAttachmentToolTip,
                        privateProfileImageStatus
                    )
                }
            }
        }
    }

    /**
     * Starts the store's initial load in viewModelScope. The view model does not keep the returned
     * handle.
     */
    private fun dispatchInitialLoad() {
        appStore.dispatch(
            scope = viewModelScope,
            action = actionCreator.initialize()
        )
    }

    /**
     * After this write the tooltip flag in viewState becomes false, because the lambda negates the
     * stored value.
     */
    fun hideAttachmentToolTip() {
        viewModelScope.launch {
            preference.put(SessionVolatilePreferenceType.Target.HaveSeenProfilePhotoAttachmentToolTip, true)
        }
    }

    /**
     * Removes only the first element equal to target. Data classes compare by value, so a copy
     * with equal fields removes the queued one.
     */
    fun removeActionFrom(target: Action) {
        actionQueue.update { it - target }
    }

    /**
     * The reload goes to appStore as an action, and its result reaches viewState through the
     * session state.
     */
    fun reloadViewState() {
        appStore.dispatch(MyPageEditPhotoAction.ReloadPhotos)
    }

    fun openCamera() {
        addAction(Action.OpenCamera)
    }

    fun openLibrary() {
        addAction(Action.OpenLibrary)
    }

    /**
     * Returns the dispatch handle so callers can attach invokeOnCompletion.
     */
    private fun refreshProfileJob() = appStore.dispatch(
        scope = viewModelScope,
        action = actionCreator.refreshMe()
    )

    fun refreshAll() {
        refreshProfileJob()
        sendMyPageEditPhotoScreenEvent()
    }

    /**
     * Finish is queued after the refresh completes, whether or not it failed, because the
     * throwable is not inspected.
     */
    fun finishAfterRefresh() {
        refreshProfileJob().invokeOnCompletion { finishOnRefreshCompletion(it) }
    }

    private fun finishOnRefreshCompletion(e: Throwable?) {
        addAction(Action.Finish)
    }

    /**
     * Does nothing outside Content. first throws if no image has imageId, so the id must come from
     * the current images.
     */
    fun openAttachmentEdit(imageId: Long) {
        val contentState = viewState.value as? ViewState.Content ?: return
        val targetImage = contentState.images.first { it.id == imageId }
        val attachment = targetImage.attachment
        addAction(
            Action.OpenAttachmentEdit(
                imageId = imageId,
                comment = attachment?.comment,
                communityId = attachment?.communityId
            )
        )
    }

    /**
     * The top banner is fetched again after the upload subscription completes, whether it
     * succeeded or failed.
     */
    fun uploadProfilePhoto(bitmap: Bitmap) {
        appStore
            .dispatch(
                scope = viewModelScope,
                action = actionCreator.registerImage(bitmap)
            )
            .invokeOnCompletion { refreshTopBannerOnUploadCompletion(it) }
    }

    private fun refreshTopBannerOnUploadCompletion(t: Throwable?) {
        refreshTopBanner()
    }

    private fun refreshTopBannerOnDeleteCompletion(t: Throwable?) {
        refreshTopBanner()
    }

    /**
     * Reads the benefit status once, and proceeds only when it is Granted. The confirmation dialog
     * is queued only if the caller asks for it and a private image already exists. For example,
     * Granted with profileImage null and shouldShowChangeConfirmation true sets the image
     * directly.
     */
    fun setPrivateProfileImage(
        imageId: Long,
        shouldShowChangeConfirmation: Boolean
    ) {
        viewModelScope.launch {
            val status = observePrivateProfileImageStatus().first()
            val profileImage = when (status) {
                BenefitState.Available.NotGranted, BenefitState.Unavailable -> return@launch
                is BenefitState.Available.Granted -> status.image
            }

            if (shouldShowChangeConfirmation) {
                if (profileImage != null) {
                    addAction(
                        Action.ShowPrivateProfileImageChangeConfirmationDialog(
                            imageId = imageId
                        )
                    )
                } else {
                    setPrivateProfileImageInternal(imageId)
                }
            } else {
                setPrivateProfileImageInternal(imageId)
            }
        }
    }

    /**
     * Returns at once if another change already holds the flag. The flag is reset after both
     * success and failure. refreshProfileJob is launched but not awaited, so the flag clears
     * before the refresh finishes.
     */
    private suspend fun setPrivateProfileImageInternal(imageId: Long) {
        if (!changingPrivateProfileImage.compareAndSet(expect = false, update = true)) return

        meProfileRepository.setPrivateProfileImage(imageId)
            .onSuccess {
                refreshProfileJob()
            }
            .onFailure {
                Logger.e(it)
            }

        changingPrivateProfileImage.value = false
    }

    /**
     * Same gate and flag handling as setPrivateProfileImageInternal, with no confirmation step.
     */
    fun unsetPrivateProfileImage(imageId: Long) {
        viewModelScope.launch {
            val status = observePrivateProfileImageStatus().first()
            when (status) {
                BenefitState.Available.NotGranted, BenefitState.Unavailable -> return@launch
                is BenefitState.Available.Granted -> Unit
            }

            if (!changingPrivateProfileImage.compareAndSet(expect = false, update = true)) return@launch

            meProfileRepository.unsetPrivateProfileImage(imageId = imageId)
                .onSuccess {
                    refreshProfileJob()
                }
                .onFailure {
                    Logger.e(it)
                }

            changingPrivateProfileImage.value = false
        }
    }

    /**
     * On success the profile is refreshed, so the removed comment disappears through viewState.
     */
    fun deleteAttachment(imageId: Long) {
        viewModelScope.launch {
            meProfileRepository.deleteProfilePhotoAttachment(imageId)
                .onSuccess {
                    refreshProfileJob()
                }
                .onFailure {
                    Logger.e(it)
                }
        }
    }

    /**
     * As with upload, the banner is fetched again after the delete subscription completes.
     */
    fun deletePhoto(imageId: Long) {
        appStore
            .dispatch(
                scope = viewModelScope,
                action = actionCreator.deleteImage(imageId)
            )
            .invokeOnCompletion { refreshTopBannerOnDeleteCompletion(it) }
    }

    /**
     * Builds the bottom sheet options from the current Content state. It does nothing for unknown
     * ids or outside Content.
     */
    fun showPhotoActionSheet(imageId: Long) {
        val contentState = viewState.value as? ViewState.Content ?: return
        val targetImage = contentState.images.firstOrNull {
            it.id == imageId
        } ?: return

        // Identity comparison against the Main value of the value-package ImageType, not the
        // entity ImageType imported at the top.
        val isMainImage = targetImage.imageType === jp.garrator.android.pairs.core.main.legacy.android.value.ImageType.Main

        // A default main image gets no action sheet at all.
        if (isMainImage && targetImage.isDefault) {
            return
        }

        var showSetAsPrivateProfileImageOption = false
        var showUnsetPrivateProfileImageOption = false

        when (val privateProfileImageState = contentState.privateProfileImageStatus) {
            BenefitState.Available.NotGranted -> Unit
            is BenefitState.Available.Granted -> {
                // Only non-default images can change private status. An image that is already
                // private offers unset. Otherwise set is offered when no private image exists or
                // the existing one is not awaiting review. For example, Granted with
                // profileImage.isReviewWaiting true and a non-private target shows neither option.
                val isTargetImageAsDefaultPublicPhoto = targetImage.isDefault
                val isTargetImageAsPrivateProfilePhoto = targetImage.isPrivate
                val profileImage = privateProfileImageState.image

                if (!isTargetImageAsDefaultPublicPhoto) {
                    if (isTargetImageAsPrivateProfilePhoto) {
                        showUnsetPrivateProfileImageOption = true
                    } else if (profileImage == null || !profileImage.isReviewWaiting()) {
                        showSetAsPrivateProfileImageOption = true
                    }
                }
            }
            BenefitState.Unavailable -> Unit
        }

        // Delete is offered only for non-main images when the user has more than one committed,
        // non-placeholder image. For example, with 2 such images a sub photo is deletable, and
        // with 1 it is not.
        addAction(
            Action.ShowMyPageEditPhotoActionBottomSheet(
                imageId = targetImage.id,
                showDeleteCommentOption = (targetImage.attachment != null),
                showDeletePhotoOption = !isMainImage && contentState.me.imagesWithoutPlaceholderAndCommittedOption.size > 1,
                showSetAsPrivateProfileImageOption = showSetAsPrivateProfileImageOption,
                showUnsetPrivateProfileImageOption = showUnsetPrivateProfileImageOption
            )
        )
    }

    /**
     * Reports that the edit image screen was shown to the in-app message repository.
     */
    private fun sendMyPageEditPhotoScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.OTHER_MY_PAGE_EDIT_IMAGE_SCREEN)
        }
    }

    /**
     * Returns whether a swap was dispatched. Outside Content it returns false with no swap.
     * Without a granted private image, or with no private image, the swap always goes ahead. With
     * one, the swap is skipped when the private image sits at fromPosition or toPosition. For
     * example, a private image at index 2 and a move from 0 to 2 return false.
     */
    fun selectDefaultImageIfNeeded(fromPosition: Int, toPosition: Int): Boolean {
        val contentState = viewState.value as? ViewState.Content ?: return false

        val needsDefaultImageSelectionOrUpdate = when (val privateProfileImageState = contentState.privateProfileImageStatus) {
            BenefitState.Available.NotGranted, BenefitState.Unavailable -> {
                true
            }
            is BenefitState.Available.Granted -> {
                privateProfileImageState.image?.let { profileImage ->
                    val positionOfTargetImage = contentState.images.indexOfFirst { it.id == profileImage.id }
                    // -1 means the private image is not in the list, which still allows the swap.
                    positionOfTargetImage == -1 || (positionOfTargetImage != fromPosition && positionOfTargetImage != toPosition)
                } ?: true
            }
        }

        if (needsDefaultImageSelectionOrUpdate) {
            appStore.dispatch(
                scope = viewModelScope,
                action = actionCreator.swapImage(
                    from = fromPosition,
                    to = toPosition
                )
            )
        }

        return needsDefaultImageSelectionOrUpdate
    }

    /**
     * Fetches in viewModelScope. A failed fetch stores null, which hides any banner shown before.
     */
    private fun refreshTopBanner() {
        viewModelScope.launch {
            topBanner.update {
                inAppMessageRepository.getProfileImageEditTopBanner()
                    .getOrNull()
            }
        }
    }

    /**
     * Sends a tap analytics event with the banner id and code.
     */
    private fun sendTopBannerTapEvent(banner: ProfileImageEditTopBanner) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.MyPageEditPhotoTopBanner(
                id = banner.id,
                code = banner.code
            )
        )
    }

    /**
     * The impression log goes to the in-app message repository only when isCountBannerImpression
     * is set. The analytics screen event is sent on every display.
     */
    private fun sendTopBannerDisplayEvent(banner: ProfileImageEditTopBanner) {
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(banner.id)
            }
        }

        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.MyPageEditPhotoTopBanner(
                id = banner.id,
                code = banner.code
            )
        )
    }
}
