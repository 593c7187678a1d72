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
     * @param name 名前
     * @param apiKey APIキー
     * @return [MatchPaginationResult]
     */
    suspend fun fetchMatchingPartners(name: String? = null, apiKey: String? = null): Result<MatchPaginationResult>
}
