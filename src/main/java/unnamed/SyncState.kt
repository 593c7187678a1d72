package unnamed

/**
 * 同期状態
 *
 */
sealed class SyncState {
    /**
     * 初期値
     */
    data object Initial : SyncState()

    /**
     * 同期データなし
     */
    data object None : SyncState()

    /**
     * 更新あり
     */
    data object Update : SyncState()
}
