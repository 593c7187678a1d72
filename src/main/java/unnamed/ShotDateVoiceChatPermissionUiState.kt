package unnamed

/**
 * UI state of the voice chat permissions.
 */
data class ShotDateVoiceChatPermissionUiState(
    val isMicGranted: Boolean,
    val isBluetoothGranted: Boolean
) : ChatSearchState
