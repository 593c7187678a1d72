/*
 * Fetches partners either by page number and size or by matching conditions. Both return a Result
 * that wraps a MatchPaginationResult, and the matching call's name and apiKey default to null.
 */
package unnamed

interface PartnerFetcher {
    
    /**
     * 相手を取得します
     * @param page ページ番号
     * @param pageSize ページサイズ
     * @return [MatchPaginationResult]
     */
    suspend fun fetchPartnerPage(page: Int, pageSize: Int): Result<MatchPaginationResult>

    /**
     * 相手をマッチング条件から取得します
     * @param min latest_acted_at の下限
     * @param max latest_acted_at の上限
     * @return [MatchPaginationResult]
     */
    suspend fun fetchMatchingPartners(min: String? = null, max: String? = null): Result<MatchPaginationResult>
}
