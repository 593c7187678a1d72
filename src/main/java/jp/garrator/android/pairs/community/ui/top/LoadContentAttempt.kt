/*
 * Forwards to invokeLoadContent and returns its Result unchanged, without throwing on failure.
 */
package jp.garrator.android.pairs.community.ui.top

private suspend fun CommunityViewModel.loadContentAttempt(): Result<Unit> =
    invokeLoadContent()
