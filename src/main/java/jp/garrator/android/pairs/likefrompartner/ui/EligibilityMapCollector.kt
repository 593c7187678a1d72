/*
 * Converts each SettingsInfo into a LikeFromPartnerVisibilityState, copying isEligible and
 * hasPendingLikes unchanged and deriving emptyState through EmptyState.MAPPER.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsInfo

internal class EligibilityMapCollector(
  private val downstream: FlowCollector<LikeFromPartnerVisibilityState>
) : FlowCollector<SettingsInfo> {

  override suspend fun emit(value: SettingsInfo) {
    // Every input value produces exactly one output value; nothing is filtered or merged.
    downstream.emit(
      LikeFromPartnerVisibilityState(
        isEligible = value.isEligible,
        hasPendingLikes = value.hasPendingLikes,
        emptyState = LikeFromPartnerVisibilityState.EmptyState.MAPPER.map(value)
      )
    )
  }
}
