/*
 * Declares the partner data contract with no implementation. Two calling styles coexist: some
 * methods return a Completable or Single stream, while the others are suspend functions
 * returning Result, so callers inspect success or failure on the returned value. Ids arrive either
 * as plain Strings or as CoreUserType.ID, depending on the method. Callers must handle both styles
 * and know which kind of id each parameter expects.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture

/**
 * observePartnerDetail takes partnerId before userId, while observePartner takes userId before
 * partnerId. Because both ids are Strings, a positional call with swapped arguments still
 * compiles, and named arguments avoid that. The paging methods take plain Int page numbers, and
 * the interface fixes no starting page. sendLikeIntents accepts a nullable partner String
 * alongside partnerId.
 */
interface PartnerRepository {
    /**
     * 相手のステータスを最新に同期させるためのAPI
     * @param userId マッチングしたユーザーID
     * @param partnerId 相手のユーザーID
     */
    fun observePartnerDetail(partnerId: String, userId: String, status: String?): Completable

    /**
     * おすすめの相手リストを取得する
     * @param page ページ番号
     * @return Single<List<Partner.DetailPartner>>
     */
    fun fetchPartners(page: Int): Single<List<Partner.DetailPartner>>

    /**
     * パートナーの詳細情報を取得
     * @param partnerId パートナーのユーザーID
     * @return Result<DetailPartner> 成功時はパートナーの詳細情報、失敗時は例外を含むResult
     */
    suspend fun fetchPartnerDetail(partnerId: String): Result<Partner.DetailPartner>

    /**
     * パートナーのプロフィール情報を取得
     * @param partnerId パートナーのユーザーID
     * @return Result<DetailPartner> 成功時はパートナーのプロフィール情報、失敗時は例外を含むResult
     */
    suspend fun fetchPartnerProfile(partnerId: String): Result<Partner.DetailPartner>

    /**
     * パートナーのサマリー情報を取得
     * @param partnerId パートナーのユーザーID
     * @return Result<CategorizedRoomListProvider.FavoriteContent> 成功時はパートナーのサマリー情報、失敗時は例外を含むResult
     */
    suspend fun fetchPartnerSummary(partnerId: String): Result<CategorizedRoomListProvider.FavoriteContent>

    /**
     * 相手の状態を最新に同期させるためのAPI
     * @param userId マッチングしたユーザーID
     * @param partnerId 相手のユーザーID
     * @param action アクション種別
     */
    fun observePartner(
        userId: String,
        partnerId: String,
        action: ActionSource
    ): Single<Partner.DetailPartner>

    /**
     * トップマッチング相手のプロフィール画像一覧を取得
     * @param userId ユーザーID
     * @return トップマッチング相手のプロフィール画像一覧を含むResult
     */
    suspend fun fetchTopMatchingPictures(
        userId: String
    ): Result<List<TopMatchingPartnerProfilePicture>>


    /**
     * パートナーをブロックする
     * @param partnerId ブロックするユーザーID
     * @return Result<Unit> 成功時はResult.success、失敗時は例外を含むResult.failure
     */
    suspend fun blockPartner(partnerId: String): Result<Unit>

    /**
     * パートナーをユーザーIDで取得
     * @param userId ユーザーID
     * @return Result<Partner.DetailPartner> 成功時はパートナーの詳細情報、失敗時は例外を含むResult
     */
    suspend fun fetchPartnerByUserId(userId: CoreUserType.ID): Result<Partner.DetailPartner>

    /**
     * パートナーを通報
     * @param partnerId パートナーID
     * @return Result<Unit> 成功時はResult.success、失敗時は例外を含むResult.failure
     */
    suspend fun reportPartner(partnerId: String): Result<Unit>

    /**
     * Has the same parameter and result types as fetchPartnerByUserId, so the compiler cannot
     * catch a call to the wrong one. Nothing in the two signatures separates them, so callers must
     * choose by name.
     */
    suspend fun fetchPartnerByCoreUserId(coreUserId: CoreUserType.ID): Result<Partner.DetailPartner>

    /**
     * パートナーに送信したコミュニティ：いいね、コミュニティ投稿：コメントリストを取得
     *
     * @param userId String ユーザーID
     * @param type String 取得対象タイプ（いいね、コメント）
     * @param page Int リクエストページ数
     * @return Result<List<Community>> コミュニティリスト
     */
    suspend fun fetchCommunities(userId: String, type: String, page: Int): Result<List<Community>>

    /**
     * パートナーのキャッシュをクリア
     * 
     * @return Result<Unit> 成功時はResult.success、失敗時は例外を含むResult.failure
     */
    suspend fun clearPartnerCache(): Result<Unit>

    /**
     * パートナーへのいいねを取り消す
     * 
     * @param partnerUserId 対象となるパートナーのユーザーID
     * @return Result<Unit> 成功時はResult.success、失敗時は例外を含むResult.failure
     */
    suspend fun unlikePartner(partnerUserId: String): Result<Unit>

    /**
     * パートナーを非表示にする
     * 
     * @param partnerUserId 対象となるパートナーのユーザーID
     * @return Result<Unit> 成功時はResult.success、失敗時は例外を含むResult.failure
     */
    suspend fun dismissPartner(partnerUserId: String): Result<Unit>

    /**
     * パートナーをページごとに取得する
     * 
     * @param size 1ページあたりの取得件数
     * @param page ページ番号
     * @return Result<UserLikesFromPartners> 成功時は取得結果、失敗時は例外を含むResult
     */
    suspend fun fetchPartnerPage(
        size: Int,
        page: Int
    ): Result<UserLikesFromPartners>

    /**
     * マッチングしたユーザーへ"いいね"のコミュニティアクション
     * @param userId ユーザーID
     * @param partnerId 相手のユーザーID
     * @param likeIntentEvaluationType 評価タイプ
     * @return Single<Partner.DetailPartner>
     */
    fun sendLikeIntents(
        userId: String,
        partnerId: String,
        likeIntentEvaluationType: List<LikeIntent>,
        source: ActionSource,
        partner: String?
    ): Single<Partner.DetailPartner>
}

/** The callers' other names for this contract; infra.repository.UserRepository implements it. */
typealias PartnerRepository4 = PartnerRepository
typealias UserRepository = PartnerRepository
