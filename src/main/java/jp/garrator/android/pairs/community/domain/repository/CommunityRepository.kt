/*
 * Sits between the remote community client and an in-memory community cache: every successful
 * remote fetch or create is written into the cache before the result reaches the caller, and
 * failures leave the cache untouched. Two styles run side by side: Rx singles, where the cache
 * write runs inside a success hook, and suspend functions returning Result, where the write is
 * guarded by isSuccess. Memory-only reads expose the cache as Flows, so callers observing a
 * community see values written by any of the fetch paths. getCommunity ties both together by
 * reading the cache first and falling back to a remote fetch.
 */
package jp.garrator.android.pairs.community.domain.repository

import android.graphics.Bitmap
import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.community.data.CommunityMemoryDataSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.CommunityRepository3
import unnamed.CommunityResponseItem
import unnamed.CommunitySearchResult
import unnamed.JoinedCommunitiesResponse
import unnamed.RxSingle

/**
 * Repository for community data.
 *
 * Provides access to remote community resources and keeps the in-memory cache in sync.
 * Implements [CommunityRepository3].
 *
 * ## Example
 * ```kotlin
 * // Fetch communities in a category
 * val communities = repository.fetchCommunitiesBySearchInCategory(categoryKindId, offset, limit, keyword, sortBy, sortOrder)
 *
 * // Create new community
 * repository.create(name, bitmap, categoryKindId)
 *
 * // Query memory cache
 * val cached = repository.observeCommunity(communityId)
 * ```
 *
 * @property communityMemoryDataSource Local memory cache of communities.
 * @property communityClient Remote API for community operations.
 */
class CommunityRepository(
  private val communityMemoryDataSource: CommunityMemoryDataSource,
  private val communityClient: CommunityClient,
) : CommunityRepository3 {

  //region Create (Remote with local sync)

  /**
   * Creates a new community and adds it to local memory on success.
   *
   * @param name Community name.
   * @param bitmap Avatar image.
   * @param communityCategoryKindId Category kind ID for the community.
   * @return Observable emitting created [Community].
   */
  fun create(
    name: String,
    bitmap: Bitmap,
    communityCategoryKindId: Long,
  ): RxSingle<Community> {
    // The avatar Bitmap is handed to the client as is; this method neither scales nor recycles it.
    return communityClient.createCommunity(
      name = name,
      bitmap = bitmap,
      categoryId = communityCategoryKindId,
    ).doOnSuccess {
      // runBlocking blocks whichever thread delivers the success until the cache write finishes,
      // so the cache already holds the new community when a subscriber receives it.
      runBlocking {
        communityMemoryDataSource.updateCommunity(it)
      }
    }
  }

  //endregion

  //region Read (Remote with local sync)

  /**
   * Fetches community search results and stores in memory.
   *
   * @param communityCateogryKindId Category kind ID.
   * @param offset Index of the first result.
   * @param limit Results per page.
   * @param keyword Search keyword.
   * @param sortBy Sort field.
   * @param sortOrder Sort direction.
   * @return Observable emitting [CommunityResponseItem].
   */
  fun fetchCommunitiesBySearchInCategory(
    communityCateogryKindId: Long,
    offset: Int,
    limit: Int,
    keyword: String,
    sortBy: String,
    sortOrder: String,
  ): RxSingle<CommunityResponseItem> {
    // Only this search variant returns the full response; the cache receives just
    // response.communities, so paging fields in the response are never cached.
    return communityClient.observeSearchCommunities(
      offset = offset,
      searchLimit = limit,
      categoryId = communityCateogryKindId,
      word = keyword,
      sortBy = sortBy,
      sortOrder = sortOrder,
    ).doOnSuccess { response ->
      runBlocking {
        // On a failed single the doOnSuccess hook never runs, so an error leaves previously cached
        // communities as they were.
        communityMemoryDataSource.updateCommunities(response.communities)
      }
    }
  }

  /**
   * Fetches sorted communities by category and stores in memory.
   *
   * Unlike [fetchCommunitiesBySearchInCategory], returns only the list of communities.
   *
   * @param communityCateogryKindId Category kind ID.
   * @param offset Index of the first result.
   * @param sortBy Field to sort by.
   * @param sortOrder Sort direction.
   * @return Observable emitting list of [Community].
   */
  fun fetchCommunitiesByCategory(
    communityCateogryKindId: Long,
    offset: Int,
    sortBy: String,
    sortOrder: String,
  ): RxSingle<List<Community>> =
    communityClient.observeCommunitiesByCategory(
      categoryId = communityCateogryKindId,
      offset = offset,
      sortBy = sortBy,
      sortOrder = sortOrder,
    ).doOnSuccess { communities ->
      runBlocking {
        // These communities are stored without any category kind, even though the request was
        // scoped by category ID.
        communityMemoryDataSource.updateCommunities(communities)
      }
    }

  /**
   * Fetches a community by ID and stores in memory.
   *
   * @param communityId Community identifier.
   * @return Observable emitting the [Community].
   */
  fun fetchCommunityAsSingle(communityId: Long): RxSingle<Community> {
    // Rx counterpart of fetchCommunity: both write the fetched community into the same cache, one
    // through a blocking success hook and one inline in a coroutine.
    return communityClient.observeCommunity(communityId)
      .doOnSuccess { community ->
        runBlocking {
          communityMemoryDataSource.updateCommunity(community)
        }
      }
  }

  /**
   * Fetches community category kinds and stores kind-community mappings.
   *
   * @return Result wrapping the list of [CommunityCategoryKind] on success or exception on failure.
   */
  suspend fun fetchCommunityCategoryKinds(): Result<List<CommunityCategoryKind>> {
    // The client already wraps errors in a Result, so there is no try/catch here, unlike
    // searchCommunitiesByKeywordInAll.
    val result = communityClient.fetchCommunityCategoryKinds()
    if (result.isSuccess) {
      // Because isSuccess was checked, getOrThrow cannot throw here. Each kind is written
      // separately, so three kinds mean three cache updates, each keyed by its kindType.
      result.getOrThrow().forEach { communityCategoryKind ->
        communityMemoryDataSource.updateCommunitiesWithCategory(
          type = communityCategoryKind.kindType,
          list = communityCategoryKind.communities,
        )
      }
    }
    // The original Result is returned, not a rebuilt one, so callers see exactly what the client
    // produced, including its exception on failure.
    return result
  }

  /**
   * Pass-through with no cache write: joined communities fetched here are never stored in memory.
   */
  suspend fun fetchJoinedCommunities(): Result<JoinedCommunitiesResponse> {
    return communityClient.fetchJoinedCommunities()
  }

  /**
   * Fetches a community from the remote API and stores it in memory on success.
   */
  override suspend fun fetchCommunity(communityId: Long): Result<Community> {
    val result = communityClient.fetchCommunity(communityId)
    if (result.isSuccess) {
      // Safe to unwrap since the branch only runs on success; a failed fetch skips the cache and
      // falls through to return the failure.
      val community = result.getOrThrow()
      communityMemoryDataSource.updateCommunity(community)
    }
    return result
  }

  /**
   * Returns the cached community, or fetches it from the remote API when it is not cached.
   */
  suspend fun getCommunity(communityId: Long): Result<Community> {
    // first() takes the cache's current value for this ID without waiting for later emissions;
    // null means the community is not cached.
    val cachedCommunity = communityMemoryDataSource.observeCommunityOrNull(communityId).first()
    // A cache hit, for example ID 5 already stored, returns success with no network call. A miss
    // goes through fetchCommunity, which also fills the cache, so the next call for that ID is
    // served from memory.
    return cachedCommunity?.let { Result.success(it) } ?: fetchCommunity(communityId)
  }
  //endregion

  //region Read (Memory)

  /**
   * Observes a community from local memory.
   *
   * @param communityId The community ID.
   * @return Flow emitting the [Community] or null.
   */
  override fun observeCommunity(communityId: Long): Flow<Community?> {
    // Reads memory only and never triggers a fetch; the Flow can emit null until some fetch or
    // save stores this ID.
    return communityMemoryDataSource.observeCommunity(communityId)
  }

  /**
   * Observes all communities of a specific kind from local memory.
   *
   * @param kindType The community category kind.
   * @return Flow emitting list of [Community] in that kind.
   */
  fun observeCommunitiesByKind(kindType: CommunityCategoryKindType): Flow<List<Community>> {
    // Results here depend on cache writes that carry a kind, such as fetchCommunityCategoryKinds
    // and fetchCommunitiesByKind.
    return communityMemoryDataSource.observeCommunitiesByKind(kindType)
  }

  override fun observeCommunities(communityIds: List<Long>): Flow<List<Community>> {
    // Memory-only lookup by a list of IDs; no remote request is made for IDs missing from the
    // cache.
    return communityMemoryDataSource.observeCommunities(communityIds)
  }

  /**
   * Saves communities directly to memory.
   *
   * @param communities List of communities to save.
   */
  override suspend fun saveAll(communities: List<Community>) {
    // Writes straight to memory without contacting the server, so anything saved here exists only
    // in the cache.
    communityMemoryDataSource.updateCommunities(communities)
  }

  override suspend fun updateCommunity(community: Community) {
    // Local update only; the server is not told about this change.
    communityMemoryDataSource.updateCommunity(community)
  }

  //endregion

  //region Search

  /**
   * Fetches communities by category kind for reactive updates.
   *
   * Different from [fetchCommunitiesByKind] which is suspend-based:
   * this version returns a reactive Single that emits communities.
   *
   * @param kindType Community category kind type.
   * @param offset Index of the first result.
   * @param limit Number of items per page.
   * @return Observable emitting list of [Community].
   */
  fun fetchCommunitiesByKindForReactive(
    kindType: CommunityCategoryKindType,
    offset: Int,
    limit: Int,
  ): RxSingle<List<Community>> =
    communityClient.observeCommunitiesByKindType(
      offset = offset,
      limit = limit,
      kindType = kindType,
    ).doOnSuccess { communities ->
      runBlocking {
        communityMemoryDataSource.updateCommunities(communities)
      }
    }

  /**
   * Fetches communities by category kind via suspend function.
   *
   * Returns a Result wrapper for error handling without RxJava.
   * Updates memory cache with fetched communities.
   *
   * @param kind Community category kind type.
   * @param offset Index of the first result.
   * @param limit Number of items per page.
   * @return Result wrapping the list of communities on success or exception on failure.
   */
  suspend fun fetchCommunitiesByKind(
    kind: CommunityCategoryKindType,
    offset: Int,
    limit: Int,
  ): Result<List<Community>> {
    // Suspend counterpart of fetchCommunitiesByKindForReactive, wrapping errors in a Result
    // instead of an Rx error.
    val result = communityClient.fetchCommunitiesByKindType(
      offset = offset,
      limit = limit,
      kindType = kind,
    )
    if (result.isSuccess) {
      val communities = result.getOrThrow()
      // Unlike the reactive variant, which stores the list without a kind, this path passes
      // kind, so kind-based cache lookups can pick up these communities.
      communityMemoryDataSource.updateCommunitiesWithCategory(kind, communities)
    }
    return result
  }

  /**
   * Searches communities by query in all communities.
   *
   * @param query Search keyword.
   * @param offset Index of the first result.
   * @return Result wrapping CommunitySearchResult on success or exception on failure.
   */
  suspend fun searchCommunitiesByKeywordInAll(
    query: String,
    offset: Int,
  ): Result<CommunitySearchResult> {
    // The try block also turns exceptions from toCommunity and from the cache write into a failure
    // Result, not only exceptions from the client.
    return try {
      // Sorting is fixed to participants in descending order; callers choose only the query and
      // page. getOrThrow rethrows a client failure into the catch below.
      val response = communityClient.searchCommunitiesInAll(
        offset = offset,
        word = query,
        sortBy = "participants",
        sortOrder = "desc",
      ).getOrThrow()

      // Each item in instances is converted to a Community and cached before the result is built,
      // so the cache holds this page even if the caller ignores it.
      val communities = response.instances.map { it.toCommunity() }
      communityMemoryDataSource.updateCommunities(communities)

      // Response paging fields are renamed here: herePage becomes currentPage and totalPage
      // becomes totalPages; nextPage and limit are copied as is.
      Result.success(
        CommunitySearchResult(
          communities = communities,
          currentPage = response.herePage,
          nextPage = response.nextPage,
          totalPages = response.totalPage,
          limit = response.limit,
        ),
      )
    } catch (throwable: Throwable) {
      // Any throwable caught above becomes the failure, so callers of this method receive errors
      // as a Result, never as a thrown exception.
      Result.failure(throwable)
    }
  }
  //endregion

}
