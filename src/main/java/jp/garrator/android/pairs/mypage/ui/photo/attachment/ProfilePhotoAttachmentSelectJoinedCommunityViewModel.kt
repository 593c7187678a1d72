/*
 * Loads a user's joined communities page by page in three category groups and exposes them as one
 * UI state. fetchCommunities asks the partner repository for the next page of a group, using the
 * number of ids already held as the offset, and appends the returned ids to that group's id flow.
 * Each id flow is observed through the community repository, and the three results are combined
 * with the title and description from the saved-state args. Construction starts the first fetch
 * for every group.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import androidx.lifecycle.SavedStateHandle as t
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CommunityGridItemUiState
import unnamed.CommunityRepository3
import unnamed.PartnerRepository4
import unnamed.ProfilePhotoAttachmentSelectJoinedCommunityUiState
import unnamed.ViewModelFactory
import unnamed.CollectionUtils
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.StateFlow
import unnamed.emptyImmutableList
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

internal class ProfilePhotoAttachmentSelectJoinedCommunityViewModel constructor(
    private val savedStateHandle: t,
    private val communityRepository: CommunityRepository3,
    private val userRepository: PartnerRepository4,
) : BaseViewModel() {

    interface Factory : ViewModelFactory<ProfilePhotoAttachmentSelectJoinedCommunityViewModel>

    private val args =
        ProfilePhotoAttachmentSelectJoinedCommunityArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Community ids fetched so far for each group, in fetch order; each list's size is the offset
     * for that group's next page.
     */
    private val hobbyCommunityIds = MutableStateFlow(CollectionUtils.empty<Long>())
    private val lifestyleCommunityIds = MutableStateFlow(CollectionUtils.empty<Long>())
    private val valuesCommunityIds = MutableStateFlow(CollectionUtils.empty<Long>())

    // Groups whose last fetch returned no communities; they are not fetched again.
    private val loadingGroups = MutableStateFlow(emptyList<CommunityCategoryGroup>())
    // Groups with a fetch currently in progress.
    private val requestedGroups = MutableStateFlow(CollectionUtils.empty<CommunityCategoryGroup>())

    /**
     * Copies a community into a grid cell state; isPickup feeds isNewParticipant and participants
     * feeds memberCount.
     */
    private fun Community.toCommunityItem(): CommunityGridItemUiState {
        return CommunityGridItemUiState(
            id = id,
            imageUrl = photoUrl,
            name = name,
            isPickup = isPickup,
            participants = participants,
            isJoined = isJoin,
            categoryId = category.id,
        )
    }

    /**
     * flatMapLatest drops the previous observation each time a group's id list grows, so each
     * group always reflects its current ids. Upstream stays active for 5000 ms after the last
     * collector leaves, so a brief resubscription does not restart it; until the first combined
     * emission, collectors see the default state.
     */
    val uiState: StateFlow<ProfilePhotoAttachmentSelectJoinedCommunityUiState> = combine(
        hobbyCommunityIds.flatMapLatest { ids ->
            communityRepository.observeCommunities(ids)
        },
        lifestyleCommunityIds.flatMapLatest { ids ->
            communityRepository.observeCommunities(ids)
        },
        valuesCommunityIds.flatMapLatest { ids ->
            communityRepository.observeCommunities(ids)
        },
    ) { hobby, lifestyle, values ->
        ProfilePhotoAttachmentSelectJoinedCommunityUiState(
            title = args.title(),
            description = args.description(),
            hobbyCommunities = hobby.filterNotNull().map { it.toCommunityItem() }.toImmutableList(),
            lifeStyleCommunities = lifestyle.filterNotNull().map { it.toCommunityItem() }.toImmutableList(),
            valueCommunities = values.filterNotNull().map { it.toCommunityItem() }.toImmutableList(),
        )
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ProfilePhotoAttachmentSelectJoinedCommunityUiState()
    )

    fun fetchCommunities(categoryGroup: CommunityCategoryGroup) {
        // Exhausted groups and groups with a fetch in flight are skipped, so the same page is not
        // requested twice.
        if (loadingGroups.value.contains(categoryGroup)) return
        if (requestedGroups.value.contains(categoryGroup)) return
        viewModelCoroutineScope.launch {
            requestedGroups.update { it.add(categoryGroup) }
            // Example: with 20 hobby ids already held, the next hobby request uses offset 20.
            val offset = when (categoryGroup) {
                CommunityCategoryGroup.Hobby -> hobbyCommunityIds.value.size
                CommunityCategoryGroup.Lifestyle -> lifestyleCommunityIds.value.size
                CommunityCategoryGroup.Values -> valuesCommunityIds.value.size
            }
            // Only a success changes the ids; on failure the group stays fetchable and a later
            // call retries from the same offset.
            userRepository.fetchCommunities(args.userId(), categoryGroup.key, offset)
                .onSuccess { communities: List<Community> ->
                    fun addIds(holder: MutableStateFlow<PersistentList<Long>>) {
                        val ids = communities.map { it.id }
                        holder.update { it.addAll(ids) }
                    }
                    when (categoryGroup) {
                        CommunityCategoryGroup.Hobby -> addIds(hobbyCommunityIds)
                        CommunityCategoryGroup.Lifestyle -> addIds(lifestyleCommunityIds)
                        CommunityCategoryGroup.Values -> addIds(valuesCommunityIds)
                    }
                    // An empty page marks the end of the group.
                    if (communities.isEmpty()) {
                        loadingGroups.update { older: List<CommunityCategoryGroup> ->
                            older + categoryGroup
                        }
                    }
                }
            // Runs after both success and failure, releasing the group for later calls.
            requestedGroups.update { it.remove(categoryGroup) }
        }
    }

    /**
     * Loads the first page of each group, with offset 0 because the id lists start empty.
     */
    init {
        fetchCommunities(CommunityCategoryGroup.Hobby)
        fetchCommunities(CommunityCategoryGroup.Lifestyle)
        fetchCommunities(CommunityCategoryGroup.Values)
    }
}
