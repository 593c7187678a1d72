/*
 * Pairs a profile viewing order setting with integer title and description values and a visibility
 * flag that defaults to true.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting

data class ProfileViewingOrderUiModel(
    val profileViewingOrderSetting: ProfileViewingOrderSetting,
    val title: Int,
    val description: Int,
    val shouldShow: Boolean = true
)
