/*
 * Handles the app's community API calls: creating, searching and fetching communities, their
 * attachments and category kinds. Suspend methods run calls from CommunityApi or
 * LegacyCommunityApi inside runApiCatching and return a Kotlin Result, which map converts only on
 * success. The observe methods and createCommunity return Single values from ReactiveCommunityApi.
 * createCommunity is the only chained flow: it first uploads a photo through photoClient, then
 * posts the new community with that photo's URL. The nested interfaces give each call's path
 * string and parameter names.
 */
package jp.garrator.android.pairs.community.data

import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import unnamed.CommunityAttachmentList
import unnamed.CommunityKindResponse
import unnamed.CommunityListResponse
import unnamed.CommunityResponse
import unnamed.CommunityResponseItem
import unnamed.ErrorHandler
import unnamed.JoinedCommunitiesResponse
import unnamed.LegacyClient
import unnamed.Lv1
import unnamed.SerializableBase
import unnamed.TS0
import unnamed.cv
import unnamed.jW2
import unnamed.nw1
import unnamed.ny2
import io.reactivex.Single
import unnamed.vr2

/**
 * コミュニティ関連APIの窓口
 */
class CommunityClient(
  private val errorHandler: ErrorHandler,
  private val communityService: CommunityApi,
  private val legacyCommunityService: LegacyCommunityApi,
  private val communityServiceForReactive: ReactiveCommunityApi,
  private val photoClient: LegacyClient
) : ClientType {

  override fun getErrorMapper(): ErrorHandler = errorHandler

  /**
   * The photo must be uploaded first, because the post body needs the URL it returns. The
   * destructured lambda parameter takes that URL as the upload result's first component. The
   * description is always sent as an empty string, and the created response becomes a Community
   * through toCommunity.
   */
  fun createCommunity(
    name: String,
    bitmap: Bitmap,
    categoryId: Long
  ): Single<Community> {
    return photoClient.uploadPhoto(PhotoType.COMMUNITY, bitmap)
      .flatMap { (photoUrl) ->
        // アップロードした写真のURLでコミュニティを作成する
        val postBody = nw1(
          mapOf(
            "name" to Lv1.c(name),
            "description" to Lv1.c(""),
            "photo_url" to Lv1.c(photoUrl),
            "category_id" to Lv1.b(categoryId)
          )
        )

        // This call is made inside the lambda, so posting depends on the upload result and never
        // runs before it.
        communityServiceForReactive.postCommunity(postBody)
      }
      .map { it.toCommunity() }
  }

  /**
   * searchLimit is sent as the limit parameter. The response keeps only its communities and total,
   * packed into a CommunityResponseItem.
   */
  fun observeSearchCommunities(
    offset: Int,
    searchLimit: Int,
    categoryId: Long,
    word: String,
    sortBy: String,
    sortOrder: String
  ): Single<CommunityResponseItem> =
    communityServiceForReactive.searchCommunities(
      offset = offset,
      limit = searchLimit,
      categoryId = categoryId,
      word = word,
      sortBy = sortBy,
      sortOrder = sortOrder
    ).map { response ->
      CommunityResponseItem(response.communities, response.total)
    }

  /**
   * Reads through the suspend-based legacy service, while observeCommunity reads the same path
   * through the reactive service.
   */
  suspend fun fetchCommunity(communityId: Long): Result<Community> = runApiCatching {
    legacyCommunityService.getCommunity(communityId).toCommunity()
  }

  suspend fun fetchCommunityAttachmentList(
    communityId: Long,
    nextCursor: String? = null,
    limit: Int? = null
  ): Result<CommunityAttachmentList> = runApiCatching {
    // A null limit becomes 20, so fetchCommunityAttachmentList(id) asks for 20 items. A null
    // cursor is passed on unchanged.
    communityService.getCommunityAttachments(
      communityId = communityId,
      limit = limit ?: 20,
      cursor = nextCursor
    )
  }

  /**
   * The fetch happens inside runApiCatching, but toCategoryKinds runs only on a successful Result.
   * A failure passes through unconverted.
   */
  suspend fun fetchCommunityCategoryKinds(): Result<List<CommunityCategoryKind>> = runApiCatching {
    communityService.getCommunityKinds()
  }.map { it.toCategoryKinds() }

  fun observeCommunity(communityId: Long): Single<Community> =
    communityServiceForReactive
      .getCommunity(communityId)
      .map { it.toCommunity() }

  /**
   * Returns the joined-communities response with no conversion, unlike fetchCommunity.
   */
  suspend fun fetchJoinedCommunities(): Result<JoinedCommunitiesResponse> = runApiCatching {
    communityService.getJoinedCommunities()
  }

  /**
   * 話題のコミュニティを取得
   */
  suspend fun getPickedCommunity(): Result<SerializableBase> = runApiCatching {
    communityService.getPickedCommunity()
  }

  /**
   * コミュニティ一覧を取得
   */
  suspend fun searchCommunitiesInAll(
    offset: Int,
    word: String,
    sortBy: String,
    sortOrder: String
  ): Result<CommunityListResponse> = runApiCatching {
    // Unlike the reactive search, this sends no limit and no category_id, only offset, word and
    // the sort pair.
    communityService.searchCommunities(
      offset = offset,
      word = word,
      sortBy = sortBy,
      sortOrder = sortOrder
    )
  }

  fun observeCommunitiesByCategory(
    categoryId: Long,
    offset: Int,
    sortBy: String,
    sortOrder: String
  ): Single<List<Community>> {
    // Named arguments matter here because this method's parameter order (categoryId first) differs
    // from the interface's order (offset first).
    return communityServiceForReactive.getCommunitiesByCategory(
      offset = offset,
      categoryId = categoryId,
      sortBy = sortBy,
      sortOrder = sortOrder
    ).map { it.communities }
  }

  suspend fun fetchCommunitiesByKindType(
    offset: Int,
    limit: Int,
    kindType: CommunityCategoryKindType
  ): Result<List<Community>> = runApiCatching {
    // The arguments are positional, so they must follow the interface order offset, limit, kind.
    // kindType.value is what gets sent as kind.
    communityService
      .getCommunitiesByKind(
        offset,
        limit,
        kindType.value
      )
  }.map { it.communities }

  /**
   * Reactive counterpart of fetchCommunitiesByKindType. It uses the same path and parameters and
   * keeps only the communities list.
   */
  fun observeCommunitiesByKindType(
    offset: Int,
    limit: Int,
    kindType: CommunityCategoryKindType
  ): Single<List<Community>> =
    communityServiceForReactive
      .getCommunitiesByKind(offset, limit, kindType.value)
      .map { it.communities }

  /**
   * コミュニティ一覧を取得する
   */
  interface CommunityApi {

    /**
     * Several methods share the path "community" and differ only in which named parameters they
     * send.
     */
    @TS0("community")
    suspend fun getCommunitiesByKind(
      @jW2("offset") offset: Int,
      @jW2("limit") limit: Int,
      @jW2("kind") kind: String
    ): CommunityListResponse

    @TS0("me/picked_community")
    suspend fun getPickedCommunity(): SerializableBase

    @TS0("community")
    suspend fun searchCommunities(
      @jW2("offset") offset: Int,
      @jW2("search_word") word: String,
      @jW2("sort_by") sortBy: String,
      @jW2("sort_order") sortOrder: String
    ): CommunityListResponse

    @TS0("me/community")
    suspend fun getJoinedCommunities(): JoinedCommunitiesResponse

    @TS0("community_attachment")
    suspend fun getCommunityAttachments(
      @jW2("community_id") communityId: Long,
      @jW2("limit") limit: Int?,
      @jW2("cursor") cursor: String?
    ): CommunityAttachmentList

    /**
     * The limit of 12 is fixed inside the path string, so callers cannot change it.
     */
    @TS0("community_kind?limit=12")
    suspend fun getCommunityKinds(): CommunityKindResponse
  }

  /**
   * コミュニティ一覧、詳細を取得する
   */
  interface ReactiveCommunityApi {
    @TS0("community")
    fun searchCommunities(
      @jW2("offset") offset: Int,
      @jW2("limit") limit: Int,
      @jW2("category_id") categoryId: Long,
      @jW2("search_word") word: String,
      @jW2("sort_by") sortBy: String,
      @jW2("sort_order") sortOrder: String
    ): Single<CommunityListResponse>

    /**
     * The body is the nw1 map built in createCommunity, holding name, description, photo_url and
     * category_id.
     */
    @vr2("community")
    fun postCommunity(
      @cv body: nw1
    ): Single<CommunityResponse>

    /**
     * The {community_id} placeholder in the path is matched by the name given to the annotated
     * communityId parameter.
     */
    @TS0("community/{community_id}")
    fun getCommunity(
      @ny2("community_id") communityId: Long
    ): Single<CommunityResponse>

    @TS0("community")
    fun getCommunitiesByKind(
      @jW2("offset") offset: Int,
      @jW2("limit") limit: Int,
      @jW2("kind") kind: String
    ): Single<CommunityListResponse>

    @TS0("community")
    fun getCommunitiesByCategory(
      @jW2("offset") offset: Int,
      @jW2("category_id") categoryId: Long,
      @jW2("sort_by") sortBy: String,
      @jW2("sort_order") sortOrder: String
    ): Single<CommunityListResponse>
  }

  interface LegacyCommunityApi {
    /**
     * Same path and placeholder as ReactiveCommunityApi.getCommunity, but declared as a suspend
     * function that returns CommunityResponse directly.
     */
    @TS0("community/{community_id}")
    suspend fun getCommunity(
      @ny2("community_id") communityId: Long
    ): CommunityResponse
  }
}
