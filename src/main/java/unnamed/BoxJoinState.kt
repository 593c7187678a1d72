/*
 * One shot-date theme's box as the user may join it (ShotDateBoxRepository.getBox): its users, how crowded it is,
 * whether the user is in it or may enter, what the button does (enterStatus), and the age condition: the ages a
 * partner may have (minAge..maxAge), the range offered first (ageLower..ageHigher), and whether it is fixed.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import kotlinx.collections.immutable.ImmutableList

data class BoxJoinState(
    val themeId: ShotDateThemeId,
    val boxId: ShotDateBoxId,
    val countOfUsers: Int,
    val urlsOfUsers: ImmutableList<Uri>,
    val waitingState: ShotDateBoxStatus,
    val hasEnterStatus: Boolean,
    val enterStatus: EntryAction,
    val isEntered: Boolean,
    val canEnter: Boolean,
    val condition: Condition,
) {
    data class Condition(val minAge: Int, val maxAge: Int, val ageLower: Int, val ageHigher: Int, val isReadonly: Boolean)
}
