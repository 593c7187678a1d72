/*
 * One login bonus as the top screen's banner shows it: the kind of reward, which of the login
 * days it is, and how many were given.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.LoginBonusDays
import jp.garrator.android.pairs.core.main.legacy.android.value.RewardType

data class ListItemType(
    val rewardType: RewardType,
    val loginBonusDays: LoginBonusDays,
    val rewardAmount: Int,
)
