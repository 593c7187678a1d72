/*
 * Builds the (ItemSetting, country id) pair that ResidenceItemSettingPair takes in; apart from
 * forming the pair it does no work.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState

// Pairs the item setting state with the selected country id
internal suspend fun pairResidenceItemSetting(
    itemSetting: DesiredProfileViewState.ItemSetting,
    countryId: Long,
): Pair<DesiredProfileViewState.ItemSetting, Long> {
    return itemSetting to countryId
}
