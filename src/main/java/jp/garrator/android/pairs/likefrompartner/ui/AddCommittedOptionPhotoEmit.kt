/*
 * Emits a single Unit on mindMatchChannel, suspending the caller until emit returns.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal suspend fun LikeFromPartnerViewModel.addCommittedOptionPhoto() {
  mindMatchChannel.emit(Unit)
}
