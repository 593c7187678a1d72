/*
 * Provides violation-report master data and report submission by joining a remote data source with
 * an in-memory cache. Master reads go to the cache first and fall back to a network fetch, and
 * every successful fetch refreshes the cache. Cache observers therefore see each newly fetched
 * master. Report posts bypass the cache entirely.
 */
package jp.garrator.android.pairs.profile.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.profile.data.remote.UserViolationRemoteDataSource
import unnamed.Question
import unnamed.QuestionItem
import unnamed.UserViolationMemoryCache
import unnamed.ViolationMaster

/**
 * ユーザー違反報告リポジトリ
 *
 * Data層の入口。DataSourceとMemoryCacheを統合し、
 * メモリ優先の遅延ロードを提供
 */
class UserViolationRepository(
    private val remote: UserViolationRemoteDataSource,
    private val memory: UserViolationMemoryCache,
) {
    /**
     * ユーザー違反報告マスタ取得（API通信のみ）
     *
     * 毎回サーバーから最新のマスタを取得してMemoryCacheに保存
     */
    suspend fun fetchUserViolationMaster(): Result<ViolationMaster> {
        // The cache is written only on success; a failed fetch leaves any earlier master in place
        // and returns the failure unchanged.
        return remote.getUserViolationMaster().onSuccess { master ->
            memory.setMaster(master)
        }
    }

    /**
     * ユーザー違反報告マスタ取得（キャッシュ優先）
     *
     * キャッシュがあればそれを返し、なければfetchする
     */
    suspend fun getUserViolationMaster(): Result<ViolationMaster> {
        // キャッシュがあれば返す
        memory.getMaster()?.let {
            // A cache hit makes no network call, so a stored master is reused until
            // fetchUserViolationMaster runs again.
            return Result.success(it)
        }
        // なければfetch
        return fetchUserViolationMaster()
    }

    /**
     * マスタが存在するか
     */
    fun isMasterCached(): Boolean = memory.getMaster() != null

    /**
     * マスタの変更を監視
     */
    fun observeMaster() = memory.observeMaster()

    /**
     * ユーザーの違反報告を申請
     *
     * @param id 報告対象のユーザーID
     * @param categoryId 違反カテゴリID
     * @param answers 回答（選択肢）
     * @param texts 回答（テキスト）
     */
    suspend fun postUserViolation(
        id: CoreUserType.ID,
        categoryId: Long,
        answers: Map<Question.QuestionId, QuestionItem.Id>,
        texts: Map<Question.QuestionId, String>
    ): Result<Unit> {
        // The remote result is returned as is.
        return remote.postUserViolation(
            id,
            categoryId,
            answers,
            texts
        )
    }
}
