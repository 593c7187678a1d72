/*
 * Turns each (item setting, country id) pair into a residence action. It picks the country to
 * show, keeps only that country's residence items, and emits Initial or Ideal downstream. As a
 * FlowCollector, it lets residenceItemSettingPair chain it behind another flow.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import kotlinx.coroutines.flow.FlowCollector

internal class ResidenceItemSettingPair(
    private val downstream: FlowCollector<DesiredPartnerProfileViewModel.ResidenceViewState>,
) : FlowCollector<Pair<DesiredProfileViewState.ItemSetting, Long>> {

    override suspend fun emit(value: kotlin.Pair<DesiredProfileViewState.ItemSetting, Long>) {
        value.let { pair ->
            val (itemSetting, countryId) = pair

            // The cast throws if the master data is not Residence, so only residence settings may
            // reach here.
            val data = itemSetting.masterDesiredProfile.data as DesiredProfileData.Residence
            // A country id of 0 means none is selected yet, so the first country is used
            val targetCountryId =
                if (0L == countryId)
                    // Example: countryId 0 with countries [5, 7] gives 5. With no countries it
                    // stays 0, and Initial is emitted.
                    data.countries.firstOrNull()?.id ?: countryId
                else
                    countryId
            val profile = itemSetting.masterDesiredProfile.copy(
                data = data.copy(items = data.items.filter { it.countryId == targetCountryId })
            )
            val newState = itemSetting.copy(
                masterDesiredProfile = profile,
            )

            downstream.emit(
                when {
                    // Without countries there is nothing to pick, so the filtered state is
                    // dropped.
                    data.countries.isEmpty() -> {
                        DesiredPartnerProfileViewModel.ResidenceViewState.Initial
                    }
                    else -> {
                        DesiredPartnerProfileViewModel.ResidenceViewState.Ideal(
                            editingCountryId = targetCountryId,
                            countries = data.countries,
                            itemSetting = newState,
                        )
                    }
                }
            )
        }
    }
}
