/*
 * ShotDateBoxInfo variant holding a box id, the selected minimum and maximum ages, and an icon
 * Uri.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateBoxWaitingInfo(
    val boxId: ShotDateBoxId,
    val selectedMinAge: Int,
    val selectedMaxAge: Int,
    val iconUri: Uri,
) : ShotDateBoxInfo
