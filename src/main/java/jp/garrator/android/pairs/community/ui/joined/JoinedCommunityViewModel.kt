/*
 * Loads, page by page, the communities a user has joined in three category groups and exposes them
 * as one UI state. Each fetch appends the returned community ids to that group's id flow, and
 * flatMapLatest then re-observes the repository for the whole id list, so the shown items come
 * from repository observation rather than the fetch result. These three flows are combined with
 * the pending one-shot events into uiState. The groups being loaded and the list of completed
 * categories gate every further fetch.
 */
package jp.garrator.android.pairs.community.ui.joined

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CommunityGridItemUiState
import unnamed.JoinedCommunityUiState
import unnamed.PartnerRepository4
import unnamed.ViewModelFactory

class JoinedCommunityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val communityUserRepository: CommunityUserRepository,
    private val communityRepository: CommunityRepository,
    private val userRepository: PartnerRepository4,
) : BaseViewModel() {

    /**
     * Supplies the nickname shown in the title and the userId sent with every page request.
     */
    private val args = JoinedCommunityActivityArgs
        .fromSavedStateHandle(savedStateHandle)

    /**
     * Ids only ever grow by appending in fetch order, and each list's size doubles as the paging
     * offset.
     */
    private val hobbyIds = MutableStateFlow(persistentListOf<Long>())
    private val lifestyleIds = MutableStateFlow(persistentListOf<Long>())
    private val valuesIds = MutableStateFlow(persistentListOf<Long>())

    // Categories for which a fetch returned no more communities
    private val loadedCategories = MutableStateFlow<List<CommunityCategoryGroup>>(emptyList())

    /**
     * Events stay in the state until consumeAction removes them, so a collector that resubscribes
     * sees them again.
     */
    private val pendingActions = MutableStateFlow(persistentListOf<CommunityEvent>())

    /**
     * The groups whose page is being fetched: a fetch call for one of them returns without
     * requesting anything, so the three first pages that init asks for all go out.
     */
    private val loading = MutableStateFlow(emptySet<CommunityCategoryGroup>())

    /**
     * combine emits only after all four sources have emitted once. Until then, and while nobody
     * collects, the default JoinedCommunityUiState() is exposed. WhileSubscribed() with no timeout
     * stops the upstream observation as soon as the last subscriber leaves.
     */
    val uiState = combine(
        hobbyIds.flatMapLatest {
            communityRepository.observeCommunities(it)
        },
        lifestyleIds.flatMapLatest {
            communityRepository.observeCommunities(it)
        },
        valuesIds.flatMapLatest {
            communityRepository.observeCommunities(it)
        },
        pendingActions,
    ) { hobbies, lifestyles, values, actions ->
        JoinedCommunityUiState(
            nickname = args.nickname,
            hobbyCommunities = hobbies
                .map { it.toCommunityItem() }
                .toPersistentList(),
            lifeStyleCommunities = lifestyles
                .map { it.toCommunityItem() }
                .toPersistentList(),
            valueCommunities = values
                .map { it.toCommunityItem() }
                .toPersistentList(),
            uiActions = actions,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        JoinedCommunityUiState(),
    )

    /**
     * Flattens the nested category to its id for the grid item.
     */
    private fun Community.toCommunityItem() = CommunityGridItemUiState(
        id = this.id,
        imageUrl = this.photoUrl,
        name = this.name,
        isPickup = this.isPickup,
        participants = this.participants,
        isJoined = this.isJoin,
        categoryId = this.category.id,
    )

    /**
     * Requests the first page of each group, with start 0 since every id list begins empty.
     */
    init {
        fetchCommunities(CommunityCategoryGroup.Hobby)
        fetchCommunities(CommunityCategoryGroup.Lifestyle)
        fetchCommunities(CommunityCategoryGroup.Values)
    }

    fun consumeAction(action: CommunityEvent) {
        viewModelScope.launch {
            pendingActions.update {
                // Removes the first element equal to the action; an unknown action leaves the list
                // unchanged.
                it.remove(action)
            }
        }
    }

    fun fetchCommunities(categoryGroup: CommunityCategoryGroup) {
        // After a group returned an empty page, further calls for it stop here, so reaching the
        // end again sends no request.
        if (loadedCategories.value.contains(categoryGroup)) return
        if (categoryGroup in loading.value) return

        viewModelScope.launch {
            loading.update { it + categoryGroup }

            // Offset of the next page: number of ids already loaded for the category
            val start = when (categoryGroup) {
                CommunityCategoryGroup.Hobby -> hobbyIds.value.size
                CommunityCategoryGroup.Lifestyle -> lifestyleIds.value.size
                CommunityCategoryGroup.Values -> valuesIds.value.size
            }

            // On failure only the onSuccess block is skipped: the ids stay unchanged, so a retry
            // asks for the same start.
            userRepository
                .fetchCommunities(args.userId, categoryGroup.key, start)
                .onSuccess { communities ->
                    when (categoryGroup) {
                        CommunityCategoryGroup.Hobby -> {
                            hobbyIds.update {
                                // Example: with 20 hobby ids held, a page of 15 gives 35 ids, and
                                // the next request uses start 35.
                                it.addAll(communities.map { c -> c.id })
                            }
                            // Only an empty page marks the group complete; a short but non-empty
                            // page still allows another request.
                            if (communities.isEmpty()) {
                                loadedCategories.update {
                                    mutableListOf<CommunityCategoryGroup>().apply {
                                        addAll(it)
                                        add(CommunityCategoryGroup.Hobby)
                                    }
                                }
                            }
                        }

                        CommunityCategoryGroup.Lifestyle -> {
                            lifestyleIds.update {
                                it.addAll(communities.map { c -> c.id })
                            }

                            if (communities.isEmpty()) {
                                loadedCategories.update {
                                    mutableListOf<CommunityCategoryGroup>().apply {
                                        addAll(it)
                                        add(CommunityCategoryGroup.Lifestyle)
                                    }
                                }
                            }
                        }

                        CommunityCategoryGroup.Values -> {
                            valuesIds.update {
                                it.addAll(communities.map { c -> c.id })
                            }

                            if (communities.isEmpty()) {
                                loadedCategories.update {
                                    mutableListOf<CommunityCategoryGroup>().apply {
                                        addAll(it)
                                        add(CommunityCategoryGroup.Values)
                                    }
                                }
                            }
                        }
                    }
                }

            // Reached after both success and failure results, re-enabling fetches for this group.
            loading.update { it - categoryGroup }
        }
    }

    fun joinCommunity(communityId: Long) {
        viewModelScope.launch {
            communityUserRepository
                .join(communityId)
                .onSuccess {
                    // Each successful join adds its own toast event carrying the name from the
                    // join result, even for repeated joins.
                    pendingActions.update { action ->
                        action.add(CommunityEvent.ShowCommunityJoinedToast(it.name))
                    }
                }
        }
    }

    /**
     * Implemented elsewhere to build the view model with its SavedStateHandle and repositories.
     */
    interface Factory : ViewModelFactory<JoinedCommunityViewModel>
}
