/*
 * Runs a community discovery screen: a search box, a category list while the box is blank, and a
 * paged grid of search results. Raw input in searchWord is turned by sampled into SearchState
 * transitions, and searchResults starts a search on Entered or Updated. The collector started in
 * init writes each outcome into communityPageState. uiState merges the classified word, the
 * searching flag, category items and mapped community items into one state, and hands out the
 * private handlers as callbacks. Search, paging and joining all change the list through
 * communityPageState alone.
 */
package jp.garrator.android.pairs.community.ui.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.community.extension.toUiStates
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommunityGridItemUiState
import unnamed.CommunitySearchResult

class CommunityDiscoverViewModel(
    private val communityRepository: CommunityRepository,
    private val communityUserRepository: CommunityUserRepository,
    private val communityCategoryRepository: CommunityCategoryRepository,
) : ViewModel() {
    /**
     * Each value compares one input with the one before it: Entered means text appeared in a blank
     * box, Updated means the trimmed text changed, Emptied means the box became blank, and
     * NoSignal means nothing to act on.
     */
    private sealed class SearchState {
        abstract val value: String

        data class NoSignal(override val value: String = "") : SearchState()
        data class Entered(override val value: String = "") : SearchState()
        data class Updated(override val value: String = "") : SearchState()
        data class Emptied(override val value: String = "") : SearchState()
    }

    private val isSearching = MutableStateFlow(false)
    private val isPaging = MutableStateFlow(false)
    private val searchWord = MutableStateFlow("")
    private val sampledSearchWord = sampled(searchWord).distinctUntilChanged()
    private val categories = MutableStateFlow<ImmutableList<CommunityCategory>>(persistentListOf())
    private val categoryItems = categories.toUiStates()
    private val communityPageState = MutableStateFlow(CommunitySearchResult())

    private val communityItems = communityPageState.transform {
        emit(it.mapToUiStates())
    }

    /**
     * Tuples taken while isSearching is true are dropped, so the flag falling does not restart the
     * same search; the !searching check keeps a second search from starting while one is marked
     * running.
     */
    private val searchResults = combineTuple(sampledSearchWord, isSearching)
        .filter { (_, searching) -> !searching }
        .distinctUntilChanged()
        .transform { (searchWordState, searching) ->
            val currentState = communityPageState.value

            if (!searching && (searchWordState is SearchState.Entered || searchWordState is SearchState.Updated)) {
                isSearching.update { true }

                // searchCommunity returns the fallback on any failure, so a failed search keeps
                // the grid that was already shown.
                emit(searchCommunity(searchWord = searchWordState.value, fallback = currentState))

                isSearching.update { false }
            } else if (searchWordState is SearchState.Emptied) {
                // Clearing the box resets to an empty default result, which also drops any pages
                // already loaded.
                emit(CommunitySearchResult())
            } else {
                emit(currentState)
            }
        }

    /**
     * This collector is the only place search outcomes reach communityPageState, and it runs for
     * the ViewModel's whole life, whether or not uiState has subscribers.
     */
    init {
        viewModelScope.launch {
            searchResults.collect { result ->
                communityPageState.update { result }
            }
        }
    }

    /**
     * The upstream combine stays active for 5 seconds after the last subscriber leaves, and new
     * subscribers get an empty default state first.
     */
    val uiState: StateFlow<CommunityDiscoverUiState> = combineTuple(
        sampledSearchWord,
        isSearching,
        categoryItems,
        communityItems,
        searchWord,
    ).map { (
                searchWordState,
                isSearching,
                categoryList,
                communityList,
                rawInput,
            ) ->
        val content = when {
            // サーチ ワードが空のときは、カテゴリー一覧を返す。
            searchWordState.value.isEmpty() -> {
                // カテゴリーがまだ空のときは Loading を返す。
                if (categoryList.isEmpty()) {
                    CommunityDiscoverUiState.Content.Loading
                } else {
                    CommunityDiscoverUiState.Content.CategoryList(
                        list = categoryList,
                    )
                }
            }

            searchWordState.value.isNotEmpty() -> {
                if (communityList.isEmpty()) {
                    // 入力直後・更新直後で検索中のときは、結果がまだ届いていないので Loading を返す
                    val isTypingDone = isSearching && (
                        searchWordState is SearchState.Entered ||
                            searchWordState is SearchState.Updated
                        )
                    // For example, after typing "cat" into an empty box the state is
                    // Entered("cat") with isSearching true, so Loading shows; once the search ends
                    // with no hits, isSearching is false and Empty shows.
                    if (isTypingDone) {
                        CommunityDiscoverUiState.Content.Loading
                    } else {
                        CommunityDiscoverUiState.Content.Empty
                    }
                } else {
                    CommunityDiscoverUiState.Content.CommunityList(
                        list = communityList,
                    )
                }
            }

            else -> CommunityDiscoverUiState.Content.Loading
        }

        // The handlers are passed as function references, so the UI calls back into this ViewModel
        // without holding it directly.
        CommunityDiscoverUiState(
            input = rawInput,
            content = content,
            onChangeInput = ::onChangeSearchWord,
            onJoinCommunity = ::onJoinCommunity,
            onReachCommunityEnd = ::onReachCommunityEnd,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = CommunityDiscoverUiState(),
    )

    /**
     * Only success updates categories; on failure the list stays as it was, so a blank search box
     * keeps showing Loading.
     */
    fun loadCategories() {
        viewModelScope.launch {
            communityCategoryRepository.fetchCommunityCategories()
                .onSuccess {
                    val items = it.toImmutableList()
                    categories.update { items }
                }
        }
    }

    /**
     * Reads the current snapshot and returns null if categories are not loaded yet or no id
     * matches.
     */
    fun findCategory(id: Long): CommunityCategory? {
        return categories.value.find { it.id == id }
    }

    /**
     * runningReduce emits the first input unchanged as NoSignal and then folds each new input
     * against the previous result. Example: "" then "ca" gives Entered("ca"); "ca " trims to the
     * same text and gives NoSignal("ca"); "cat" gives Updated("cat"); "" gives Emptied(); a
     * further "" gives NoSignal().
     */
    private fun sampled(flow: Flow<String>): Flow<SearchState> {
        return flow
            .map { SearchState.NoSignal(it) }
            .runningReduce<SearchState> { searchWord, sampledWord ->
                val currentSearchWord = searchWord.value.trim()
                val currentSampledWord = sampledWord.value.trim()

                if (currentSearchWord.isEmpty() && currentSampledWord.isEmpty()) {
                    SearchState.NoSignal()
                } else if (currentSearchWord.isNotEmpty() && currentSampledWord.isEmpty()) {
                    SearchState.Emptied()
                } else if (currentSearchWord.isEmpty() && currentSampledWord.isNotEmpty()) {
                    SearchState.Entered(currentSampledWord)
                } else if (currentSearchWord == currentSampledWord) {
                    SearchState.NoSignal(currentSampledWord)
                } else {
                    SearchState.Updated(currentSampledWord)
                }
            }
    }

    private suspend fun searchCommunity(
        searchWord: String,
        fallback: CommunitySearchResult,
    ): CommunitySearchResult {
        return runCatching {
            // Pauses briefly before the request. Page offset 0 is always asked for, so a new
            // search starts from the first page.
            delay(100)

            communityRepository.searchCommunitiesByKeywordInAll(searchWord, 0).getOrThrow()
        }.getOrElse { fallback }
    }

    private suspend fun pagingCommunityIfPossible(): Result<Unit> {
        return runCatching {
            // 検索中、または、追加ローディング中は何もしない
            if (isSearching.value || isPaging.value) return@runCatching

            val lastPageResult = communityPageState.value
            // 全要素表示済みなら何もしない
            if (lastPageResult.totalPages <= lastPageResult.currentPage) return@runCatching

            isPaging.update { true }

            // Uses the live search word, trimmed like in sampled, and the offset held in the last
            // stored result.
            val keyword = searchWord.value.trim()
            val result = communityRepository.searchCommunitiesByKeywordInAll(
                keyword,
                communityPageState.value.let { it.currentPage * it.limit },
            ).getOrThrow()

            // New page metadata replaces the old, while items are appended; distinctBy keeps the
            // first copy of each id, so items already shown, including local join marks, win over
            // repeats.
            communityPageState.update {
                if (keyword != searchWord.value.trim()) return@update it
                result.copy(
                    communities = (it.communities + result.communities).distinctBy { x -> x.id },
                )
            }

            isPaging.update { false }
        }.onFailure { isPaging.update { false } }
    }

    private suspend fun CommunitySearchResult.mapToUiStates(): ImmutableList<CommunityGridItemUiState> {
        // Mapping runs on the Default dispatcher, so large result lists are converted off the
        // collecting thread.
        return withContext(Dispatchers.Default) {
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
            }.toImmutableList()
        }
    }

    private fun onChangeSearchWord(value: String) {
        searchWord.update { value }
    }

    /**
     * Marks the community as joined in the local list before the join request is launched, so the
     * grid updates without waiting for the repository.
     */
    private fun onJoinCommunity(communityId: Long) {
        communityPageState.update { r ->
            r.copy(
                communities = r.communities
                    .map {
                        if (it.id == communityId) {
                            it.copy(isJoin = true)
                        } else {
                            it
                        }
                    },
            )
        }

        viewModelScope.launch {
            communityUserRepository.join(communityId)
        }
    }

    /**
     * Each call launches its own coroutine; the guards in pagingCommunityIfPossible decide whether
     * a page is actually requested.
     */
    private fun onReachCommunityEnd() {
        viewModelScope.launch {
            pagingCommunityIfPossible()
        }
    }

    companion object
}
