/*
 * Turns a failing upstream screen-state flow into one final error state, so collectors get the
 * Error content instead of an exception.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// Falls back to the error content when the upstream state flow fails.
internal fun Flow<MessageScreenUiState>.uiState(): Flow<MessageScreenUiState> = catch {
    // Progress is Completed rather than Failed here, and the flow ends after this emit.
    emit(
        MessageScreenUiState(
            MessageScreenUiState.Content.Error,
            MessageScreenUiState.MessageProgress.Completed,
            MessageMenu.HideInactiveUser
        )
    )
}
