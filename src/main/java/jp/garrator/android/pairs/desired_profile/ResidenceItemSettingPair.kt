/*
 * Wraps a flow of (item setting, country id) pairs as a cold ResidenceViewState flow. Each collect subscribes
 * to the source through a ResidenceItemSettingPair around the downstream collector.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun DesiredPartnerProfileViewModel.residenceItemSettingPair(
    itemSettingState:
    Flow<Pair<DesiredProfileViewState.ItemSetting, Long>>
) = object : Flow<DesiredPartnerProfileViewModel.ResidenceViewState> {
    override suspend fun collect(collector: FlowCollector<DesiredPartnerProfileViewModel.ResidenceViewState>) {
        itemSettingState.collect(ResidenceItemSettingPair(collector))
    }
}
