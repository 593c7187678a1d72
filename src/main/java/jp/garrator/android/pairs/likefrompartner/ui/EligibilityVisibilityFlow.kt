/*
 * Cold flow that turns SettingsInfo into visibility state: each collection subscribes to source
 * and sends its values through an EligibilityMapCollector.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsInfo

internal class EligibilityVisibilityFlow(
  private val source: Flow<SettingsInfo>
) : Flow<LikeFromPartnerVisibilityState> {

  override suspend fun collect(collector: FlowCollector<LikeFromPartnerVisibilityState>) {
    source.collect(EligibilityMapCollector(collector))
  }
}
