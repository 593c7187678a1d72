/*
 * Emits a single Unit on commitChannel, suspending the caller until emit returns.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal suspend fun LikeFromPartnerViewModel.finishCommit() {
  commitChannel.emit(Unit)
}
