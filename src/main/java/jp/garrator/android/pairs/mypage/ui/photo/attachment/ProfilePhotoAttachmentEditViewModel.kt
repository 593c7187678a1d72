/*
 * Builds the screen state for editing a profile photo's comment and attached community, and posts
 * the edit. The navigation arguments in SavedStateHandle seed the comment and the selected
 * community. Seven flows are combined into one StateFlow: the original community, the selected
 * community, the comment, the loading flag, the user's id with their unblurred images, pending
 * one-shot actions, and rest mode. selectCommunity, clearSelectedCommunity and updateComment
 * change these inputs. onCompleteButtonClicked posts the change and, on success, queues Empty; the
 * UI then hands it back to sendAction to consume it.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CommunityRepository
import unnamed.EnabledStateSource
import unnamed.MeRepository
import unnamed.ProfilePhotoAttachedCommunity
import unnamed.ProfilePhotoAttachmentEditUiState
import unnamed.ViewModelFactory
import unnamed.toImmutableList

public class ProfilePhotoAttachmentEditViewModel public constructor(
    private val savedStateHandle: SavedStateHandle,
    private val meRepository: MeRepository,
    private val communityRepository: CommunityRepository,
    private val meProfileRepository: MeProfileRepository,
    restModeStatusRepository: EnabledStateSource
) : BaseViewModel() {
    private val editState: ProfilePhotoAttachmentEditFragmentArgs by lazy {
        ProfilePhotoAttachmentEditFragmentArgs.fromSavedStateHandle(savedStateHandle)
    }

    /**
     * A negative argument id means no community attached. For example, -1 becomes null, so both
     * community flows emit null.
     */
    private val editingCommunityId: Long? = editState.communityId.takeIf { it >= 0 }
    private val selectedCommunityId = MutableStateFlow(editingCommunityId)

    private val comment = MutableStateFlow(editState.comment ?: "")
    private val isLoading = MutableStateFlow(false)

    private val meFlow = meRepository.observeMe()
    /**
     * One-shot actions waiting for the UI. Because this is a set, adding Empty twice before it is
     * consumed leaves a single entry.
     */
    private val actionQueue = MutableStateFlow(persistentSetOf<AttachmentSelection>())

    /**
     * Before the first combined emission, collectors see the default state. The upstream stays
     * active for 5000 ms after the last collector leaves. The photo URL is found by the argument's
     * imageId among unblurred images, or is empty if that id is absent.
     */
    public val uiState: StateFlow<ProfilePhotoAttachmentEditUiState> = combineTuple(
        // 元のcommunityと選択中のcommunityを監視
        createCommunityFlow(editingCommunityId),
        selectedCommunityId.flatMapLatest {
            // flatMapLatest drops the previous community's observation on each new selection, so
            // updates for an old id cannot replace the current one.
            createCommunityFlow(it)
        },
        comment,
        isLoading,
        meFlow.map { it.id to it.allImagesTypesWithoutBlur }.distinctUntilChanged(),
        actionQueue,
        restModeStatusRepository.enabledState
    ).map { (originCommunity, selectedCommunity, comment, isLoading, imageList, action, isRestMode) ->
        ProfilePhotoAttachmentEditUiState(
            isLoading = isLoading,
            initialCommunity = originCommunity,
            community = selectedCommunity,
            isRestModeActive = isRestMode == true,
            previewPhotoUrl = imageList.second
                .firstOrNull { it.id == editState.imageId }
                ?.url
                ?: "",
            initialComment = editState.comment,
            meId = imageList.first,
            comment = comment,
            uiActions = action.toImmutableList()
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ProfilePhotoAttachmentEditUiState()
    )

    /**
     * A null id still emits once, because combineTuple produces no state until every source has
     * emitted.
     */
    private fun createCommunityFlow(communityId: Long?): Flow<ProfilePhotoAttachedCommunity?> = if (communityId == null) {
        flow {
            emit(null)
        }
    } else {
        communityRepository.observeCommunity(communityId).map { community ->
            community?.let {
                ProfilePhotoAttachedCommunity(
                    id = community.id,
                    name = community.name,
                    iconUrl = community.photoUrl,
                    isPickup = community.isPickup
                )
            }
        }
    }

    /**
     * Removes an action the UI has handled so later states do not deliver it again.
     */
    public fun sendAction(action: AttachmentSelection) {
        actionQueue.update { it.remove(action) }
    }

    public fun updateComment(comment: String) {
        this.comment.update { comment }
    }

    public fun clearSelectedCommunity() {
        selectedCommunityId.update { null }
    }

    public fun selectCommunity(communityId: Long) {
        selectedCommunityId.update { communityId }
    }

    public fun onCompleteButtonClicked() {
        if (isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            try {
                // The two booleans report whether the comment and the community differ from the
                // navigation arguments.
                meProfileRepository.postProfilePhotoAttachment(
                    editState.imageId,
                    (editState.comment ?: "") != comment.value,
                    editingCommunityId != selectedCommunityId.value,
                    comment.value,
                    selectedCommunityId.value
                ).onSuccess {
                    // Runs only on success; a failed post leaves the queue unchanged.
                    actionQueue.update { actions -> actions.add(AttachmentSelection.Empty) }
                }
            } finally {
                isLoading.value = false
            }
        }
    }

    public interface Factory : ViewModelFactory<ProfilePhotoAttachmentEditViewModel>
}
