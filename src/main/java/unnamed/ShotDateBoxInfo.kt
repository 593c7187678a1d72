/*
 * What the box sheet shows (ShotDateBoxUseCase): nothing to join (the sheet goes back to the list), a box with a fixed
 * age range (BoxReadyState) or one whose range the user picks (ShotDateBoxWithSelectableTargetAge), the user's turn to
 * check in (BoxJoinedResult), or the user waiting in the box (ShotDateBoxWaitingInfo).
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

interface ShotDateBoxInfo

object EmptyShotDateBoxInfo : ShotDateBoxInfo

data class BoxReadyState(
    val boxId: ShotDateBoxId,
    val boxState: ShotDateBoxStatus,
    val userCount: Int,
    val userIcons: ChatItemState<Uri?>,
    val submitEnabled: Boolean,
    val submitAction: EntryAction,
    val selectedMinAge: Int,
    val selectedMaxAge: Int,
) : ShotDateBoxInfo

data class BoxJoinedResult(val boxId: ShotDateBoxId, val selectedMinAge: Int, val selectedMaxAge: Int) : ShotDateBoxInfo
