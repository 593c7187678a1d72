/*
 * Suspending contract for fetching raw Data from a remote source.
 */
package unnamed

internal interface RemoteFetcher {

    /**
     * リモートから生データを取得する
     *
     * @return フェッチ結果
     */
    suspend fun fetch(): Data
}
