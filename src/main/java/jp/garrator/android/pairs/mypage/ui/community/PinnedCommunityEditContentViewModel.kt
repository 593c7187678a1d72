/*
 * Drives the screen that edits an existing pinned community or registers a new one, with a comment
 * and an optional photo. It combines the observed community with its own state flows into one UI
 * state, which keeps running for five seconds after the last subscriber leaves. A picked photo is
 * shown from its local URI at once and then uploaded. The URL returned by the upload is the one
 * sent on completion. A successful submit queues a navigation action, which the UI must clear with
 * removeAction after handling it.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CommunityRepository
import unnamed.PinnedCommunityEditContentUiState
import unnamed.ProfileImageApi
import unnamed.ViewModelFactory
import kotlinx.collections.immutable.persistentSetOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull

class PinnedCommunityEditContentViewModel(
    private val savedStateHandle: SavedStateHandle,
    communityRepository: CommunityRepository,
    private val meProfileRepository: MeProfileRepository,
    private val photoUseCase: ProfileImageApi,
) : BaseViewModel() {

    interface Factory : ViewModelFactory<PinnedCommunityEditContentViewModel>

    /**
     * Navigation arguments read from saved state; the flows declared below read this while the
     * object is built, so it is loaded then rather than on first UI use.
     */
    private val state by lazy { PinnedCommunityEditContentArgs.fromSavedStateHandle(savedStateHandle) }

    private val isSubmitting = MutableStateFlow(false)

    private val comment = MutableStateFlow(state.comment.orEmpty())

    /**
     * URI shown in the UI, which changes as soon as a photo is picked; uploadedPhotoUrl changes
     * only once the upload succeeds, and it is the value that gets submitted.
     */
    private val localPhotoUrl = MutableStateFlow<String?>(state.photoUrl)

    private val uploadedPhotoUrl = MutableStateFlow<String?>(state.photoUrl)

    /**
     * Pending navigation actions; because this is a set, adding an equal action twice keeps one
     * entry until removeAction drops it.
     */
    private val actions = MutableStateFlow(persistentSetOf<CommunityNavAction>())

    /**
     * photoUrl and initialComment come straight from the arguments, so they always show the values
     * the screen opened with, while the rest follow live edits.
     */
    internal val uiState = combineTuple(
        communityRepository.observeCommunity(state.communityId).filterNotNull(),
        isSubmitting,
        comment,
        localPhotoUrl,
        uploadedPhotoUrl,
        actions,
    ).map { (community, isSubmitting, comment, localPhotoUrl, uploadedPhotoUrl, actions) ->
        PinnedCommunityEditContentUiState(
            isSubmitting = isSubmitting,
            communityName = community.name,
            communityPhotoUrl = community.photoUrl,
            isCommunity = community.isPickup,
            photoUrl = state.photoUrl,
            localPhotoUrl = localPhotoUrl,
            uploadedPhotoUrl = uploadedPhotoUrl,
            initialComment = state.comment,
            comment = comment,
            actions = actions,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = PinnedCommunityEditContentUiState()
    )

    internal fun removeAction(action: CommunityNavAction) = actions.update {
        it.remove(action)
    }

    fun setComment(comment: String) = this.comment.update {
        comment
    }

    fun onCompleteButtonClicked() {
        // Both values are read before the coroutine starts, so edits made during the request do
        // not change what is sent.
        val comment = comment.value
        val uploadedPhotoUrl = uploadedPhotoUrl.value
        isSubmitting.update { true }
        viewModelScope.launch {
            // An existing comment or photo means the pinned community is edited, otherwise it is newly registered
            val result = if (state.comment != null || state.photoUrl != null) {
                meProfileRepository.postUpdatePinnedCommunity(
                    pinnedCommunityId = state.pinnedCommunityId,
                    hasChangedComment = state.comment.orEmpty() != comment,
                    comment = comment,
                    hasChangedPhotoUrl = state.photoUrl != uploadedPhotoUrl,
                    photoUrl = uploadedPhotoUrl,
                )
            } else {
                meProfileRepository.postRegisterPinnedCommunity(
                    id = state.communityId,
                    comment = comment,
                    draftId = uploadedPhotoUrl,
                )
            }
            // On failure no action is queued; the screen stays and only the submitting flag is
            // reset.
            result.onSuccess {
                actions.update {
                    it.add(CommunityNavAction.NoArgCommunityNavAction)
                }
            }
            isSubmitting.update { false }
        }
    }

    /**
     * Clears both URLs, so a later submit sends a null photo.
     */
    fun clearPhotos() {
        localPhotoUrl.update { null }
        uploadedPhotoUrl.update { null }
    }

    fun photoUploaded(photoUrl: String) {
        viewModelScope.launch {
            // Saved before the local URL is overwritten, so a failed upload can put back the photo
            // shown before.
            val previousLocalPhotoUrl = localPhotoUrl.value
            val previousUploadedPhotoUrl = uploadedPhotoUrl.value
            isSubmitting.update { true }
            localPhotoUrl.update { photoUrl }
            photoUseCase.uploadIconUrl(Uri.parse(photoUrl))
                .onSuccess { url ->
                    uploadedPhotoUrl.update { url }
                }
                .onFailure {
                    // Restore the photos shown before the failed upload
                    localPhotoUrl.update { previousLocalPhotoUrl }
                    uploadedPhotoUrl.update { previousUploadedPhotoUrl }
                }
            // Runs after both outcomes, so the submitting flag never stays set after an upload.
            isSubmitting.update { false }
        }
    }
}
