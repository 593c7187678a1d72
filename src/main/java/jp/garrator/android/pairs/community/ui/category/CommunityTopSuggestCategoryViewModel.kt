/*
 * Drives one suggested-community category screen. The category read from the saved-state arguments
 * picks both the title and the repository kind. The list on screen comes from observing that kind,
 * while fetchCommunities only requests more pages and advances the offset. joinCommunity queues a
 * toast action, and uiState merges the observed communities with pending actions until the UI
 * consumes each one through dismissAction.
 */
package jp.garrator.android.pairs.community.ui.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.CommunityGridItemUiState
import unnamed.CommunityTopSuggestCategoryUiState
import unnamed.StringResources2
import unnamed.ViewModelFactory

class CommunityTopSuggestCategoryViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val communityRepository: CommunityRepository,
    private val communityUserRepository: CommunityUserRepository,
) : BaseViewModel() {

    /**
     * This is read during construction, so missing arguments stop the ViewModel from being built.
     */
    private val args = CommunityTopSuggestCategoryArgs.fromSavedStateHandle(savedStateHandle)

    private val title = when (args.communityCategoryType) {
        CommunityTopSuggestCategoryType.Recommended -> TextResource.factory(StringResources2.recommendedTitle)
        CommunityTopSuggestCategoryType.Trend -> TextResource.factory(StringResources2.trendTitle)
        CommunityTopSuggestCategoryType.Popular -> TextResource.factory(StringResources2.popularTitle)
    }
    /**
     * The list is observed rather than taken from fetch results: what is shown follows the
     * repository's data for this kind as it changes.
     */
    private val communities = communityRepository.observeCommunitiesByKind(
        kindType = when (args.communityCategoryType) {
            CommunityTopSuggestCategoryType.Recommended -> CommunityCategoryKindType.Recommend
            CommunityTopSuggestCategoryType.Trend -> CommunityCategoryKindType.Trend
            CommunityTopSuggestCategoryType.Popular -> CommunityCategoryKindType.Popular
        },
    )

    // Number of communities fetched so far, used as the paging offset
    private val offset = MutableStateFlow(0)
    private val fetchMutex = Mutex()

    /**
     * Pending actions stay in uiState until dismissAction removes them, so any new collector still
     * sees a toast that has not been handled.
     */
    private val actions = MutableStateFlow<PersistentList<CommunityTopSuggestCategoryAction>>(
        value = CollectionUtils.emptyImmutableList(),
    )
    fun dismissAction(action: CommunityTopSuggestCategoryAction) {
        actions.update { it.remove(action) }
    }

    fun fetchCommunities() {
        viewModelScope.launch { fetchMutex.withLock {
            // Requests pages of 20 from the current offset. For example, after fetches that return
            // 20 and then 7 items, the next request starts at 27. On failure the offset does not
            // change, so a retry asks for the same page.
            communityRepository.fetchCommunitiesByKind(
                kind = when (args.communityCategoryType) {
                    CommunityTopSuggestCategoryType.Recommended -> CommunityCategoryKindType.Recommend
                    CommunityTopSuggestCategoryType.Trend -> CommunityCategoryKindType.Trend
                    CommunityTopSuggestCategoryType.Popular -> CommunityCategoryKindType.Popular
                },
                offset = offset.value,
                limit = 20,
            ).onSuccess { fetched ->
                offset.update { it + fetched.size }
            }
        } }
    }

    fun joinCommunity(communityId: Long) {
        viewModelScope.launch {
            // Only a successful join produces a toast; a failed join is dropped without any change
            // to state.
            communityUserRepository.join(communityId).onSuccess { community ->
                actions.update {
                    it.add(
                        CommunityTopSuggestCategoryAction.ShowCommunityJoinedToast(
                            communityName = community.name,
                        )
                    )
                }
            }
        }
    }

    /**
     * combine waits until both flows have emitted. Since actions already holds an empty list, the
     * first full state appears with the first communities emission, and the title-only initial
     * value is shown until then. WhileSubscribed stops collecting upstream once nothing observes
     * uiState.
     */
    val uiState = combine(
        communities,
        actions,
    ) { communities, uiActions ->
        CommunityTopSuggestCategoryUiState(
            title = title,
            communities = CollectionUtils.toImmutableList(
                communities.map {
                    CommunityGridItemUiState(
                        id = it.id,
                        imageUrl = it.photoUrl,
                        name = it.name,
                        isPickup = it.isPickup,
                        participants = it.participants,
                        isJoined = it.isJoin,
                        categoryId = it.category.id,
                    )
                }
            ),
            uiActions = uiActions,
        )
    }.stateIn(
        scope = viewModelScope,
        initialValue = CommunityTopSuggestCategoryUiState(
            title = title
        ),
        started = SharingStarted.WhileSubscribed(),
    )

    /**
     * This block is declared last because initializers run in order, and the fetch needs args and
     * offset to be set already.
     */
    init {
        fetchCommunities()
    }

    interface Factory : ViewModelFactory<CommunityTopSuggestCategoryViewModel>
}
