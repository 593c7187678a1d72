/*
 * Emits a single Unit on profileMissionChannel, suspending the caller until emit returns.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal suspend fun LikeFromPartnerViewModel.realMindMatchCountLabel() {
  profileMissionChannel.emit(Unit)
}
