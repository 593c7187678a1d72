/*
 * Emits a single Unit on photoAddChannel, suspending the caller until emit returns.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal suspend fun LikeFromPartnerViewModel.finishPhotoAdd() {
  photoAddChannel.emit(Unit)
}
