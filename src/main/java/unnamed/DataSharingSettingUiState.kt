/*
 * Immutable UI state with two flags, both true by default; toString prints both.
 */
package unnamed

/**
 * [isLoading] 読み込み中かどうか
 * [isEnabled] 有効かどうか
 */
data class DataSharingSettingUiState(
    val isLoading: Boolean = true,
    val isEnabled: Boolean = true,
) {
    override fun toString(): String {
        return "DataSharingSettingUiState(isLoading=$isLoading, isEnabled=$isEnabled)"
    }
}
