/*
 * Backs a screen for choosing a joined community to pin. It pages community IDs for three category
 * groups and turns them into grid items through a reactive state. fetchCommunities appends each
 * page of IDs to a per-group flow. Whenever a group's list grows, uiState looks up the full
 * community records again and drops any community the user has already pinned. Two category-set
 * flows control paging: one blocks overlapping loads for a group, and the other stops paging once
 * a group returns an empty page.
 */
package jp.garrator.android.pairs.mypage.ui.community

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.CommunityGridItemUiState
import unnamed.CommunityRepository3
import unnamed.MeRepository2
import unnamed.PartnerRepository4
import unnamed.UiState2
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope

class PinnedCommunitySelectJoinedCommunityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val communityRepository: CommunityRepository3,
    private val userRepository: PartnerRepository4,
    meRepository: MeRepository2
) : BaseViewModel() {
    interface Factory : ViewModelFactory<PinnedCommunitySelectJoinedCommunityViewModel>

    /**
     * Arguments restored from saved state: communityId and comment go into every UiState2, and
     * photoUrl is passed to each fetch.
     */
    private val args = PinnedCommunityRegisterArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Collected community IDs for each group, in fetch order; the Hobby group's IDs are kept in
     * pinnedIds. The size of each list is also the offset for that group's next page.
     */
    private val pinnedIds = MutableStateFlow(CollectionUtils.empty<Long>())
    private val lifestyleIds = MutableStateFlow(CollectionUtils.empty<Long>())
    private val valuesIds = MutableStateFlow(CollectionUtils.empty<Long>())

    /**
     * Groups that returned an empty page and are not fetched again.
     */
    private val loadedCategories = MutableStateFlow<List<CommunityCategoryGroup>>(listOf())
    /**
     * Groups with a fetch in progress; a group is removed when its coroutine finishes, whether it
     * succeeded or failed.
     */
    private val loadingCategories = MutableStateFlow(CollectionUtils.empty<CommunityCategoryGroup>())

    /**
     * combine waits until all four flows have emitted once, then rebuilds the state on any change.
     * flatMapLatest cancels the previous observation when an ID list changes, so the repository is
     * observed again with the whole list. stateIn keeps the upstream running for 5000 ms after the
     * last collector leaves and starts from an empty UiState2.
     */
    val uiState: StateFlow<UiState2> = combine(
        pinnedIds.flatMapLatest { ids -> communityRepository.observeCommunities(ids) },
        lifestyleIds.flatMapLatest { ids -> communityRepository.observeCommunities(ids) },
        valuesIds.flatMapLatest { ids -> communityRepository.observeCommunities(ids) },
        meRepository.observeMe().map { me -> me.pinnedCommunities.map { it.communityId } }
    ) { pinned, lifestyle, values, alreadyPinned ->
        // すでにピン留めされているコミュニティは候補から外す。
        UiState2(args.pickUpCommunityTitle, args.requestCode,
            pinned.filterNotNull().map { it.toCommunityItem() }.filter {
                alreadyPinned.contains(it.id).not()
            }.let { CollectionUtils.immutableOf(it) },
            lifestyle.filterNotNull().map { it.toCommunityItem() }.filter {
                alreadyPinned.contains(it.id).not()
            }.let { CollectionUtils.immutableOf(it) },
            values.filterNotNull().map { it.toCommunityItem() }.filter {
                alreadyPinned.contains(it.id).not()
            }.let { CollectionUtils.immutableOf(it) },
        )
    }.stateIn(
        getViewModelCoroutineScope(this),
        SharingStarted.WhileSubscribed(5000),
        UiState2()
    )

    init {
        fetchCommunities(CommunityCategoryGroup.Hobby)
        fetchCommunities(CommunityCategoryGroup.Lifestyle)
        fetchCommunities(CommunityCategoryGroup.Values)
    }

    /**
     * Loads the next page for one group and can be called again later; it returns early for groups
     * that are loading or finished.
     */
    fun fetchCommunities(categoryGroup: CommunityCategoryGroup) {
        // すでに読み込み中のものはなにもしない。
        if (loadingCategories.value.contains(categoryGroup)) return

        // これ以上読み込むものがないカテゴリはスキップする。
        if (loadedCategories.value.contains(categoryGroup)) return

        getViewModelCoroutineScope(this).launch {
            loadingCategories.update { it.add(categoryGroup) }
            // Example: with 20 Lifestyle IDs held, offset 20 is passed, and a reply of 20 more
            // makes the next offset 40.
            val result = userRepository.fetchCommunities(
                args.userId,
                categoryGroup.key,
                // 取得済みの件数を次の読み込み位置として渡す。
                when (categoryGroup) {
                    CommunityCategoryGroup.Hobby -> pinnedIds.value.size
                    CommunityCategoryGroup.Lifestyle -> lifestyleIds.value.size
                    CommunityCategoryGroup.Values -> valuesIds.value.size
                }
            )
            // On failure nothing is added and the group is not marked as loaded, so a later call
            // fetches the same offset again.
            result.onSuccess { communities ->
                when (categoryGroup) {
                    CommunityCategoryGroup.Hobby -> pinnedIds.update { ids ->
                        ids.addAll(communities.map { it.id })
                    }
                    CommunityCategoryGroup.Lifestyle -> lifestyleIds.update { ids ->
                        ids.addAll(communities.map { it.id })
                    }
                    CommunityCategoryGroup.Values -> valuesIds.update { ids ->
                        ids.addAll(communities.map { it.id })
                    }
                }
                // 空が返ってきたら、そのカテゴリは読み込み完了とみなす。
                if (communities.isEmpty()) {
                    loadedCategories.update { list ->
                        list + categoryGroup
                    }
                }
            }
            // Runs after both success and failure, clearing the in-progress mark so the group can
            // be fetched again.
            loadingCategories.update { it.remove(categoryGroup) }
        }
    }

    /**
     * Converts a Community into a grid item, keeping only its category's id rather than the whole
     * category.
     */
    private fun Community.toCommunityItem(): CommunityGridItemUiState {
        return CommunityGridItemUiState(
            id,
            photoUrl,
            name,
            isPickup,
            participants,
            isJoin,
            category.id
        )
    }
}
